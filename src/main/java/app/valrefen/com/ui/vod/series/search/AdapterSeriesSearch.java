/*
 * Shows series search results in a RecyclerView. The full list passed in is never displayed
 * directly: getFilter matches names case-insensitively into filteredSeries, and that list drives
 * the item count, binding and click lookups. Each row shows the name, a Glide-loaded cover,
 * favourite and played icons, and enlarges when focused. Clicks and long clicks on a card are
 * forwarded with the matching series to the SeriesClickListener.
 */
package app.valrefen.com.ui.vod.series.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.series.SeriesModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class AdapterSeriesSearch extends RecyclerView.Adapter<AdapterSeriesSearch.SeriesViewHolder> implements Filterable {

    /**
     * Kept as the reference given to the constructor, so later changes to that list show up in the
     * next filter run.
     */
    private List<SeriesModel> allSeries; // Lista completa
    /**
     * Replaced wholesale by publishResults; every position used by the adapter and the holders
     * indexes this list.
     */
    private List<SeriesModel> filteredSeries; // Lista filtrada
    private Context context;
    private SeriesClickListener listener;

    public AdapterSeriesSearch(List<SeriesModel> theNewSeries, Context thecontext, SeriesClickListener theListener) {

        allSeries = theNewSeries;
        context = thecontext;
        listener = theListener;
        // Starting empty means no rows appear until a non-empty query has been filtered.
        filteredSeries = new ArrayList<>(); // Inicialmente vacía
    }


    @Override
    public AdapterSeriesSearch.SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdapterSeriesSearch.SeriesViewHolder viewHolder;
//        ADAPTARSE A LO QUE HAY QUE REDUCIR O EXTENDER
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                viewHolder = new AdapterSeriesSearch.SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_phone, parent, false));
                break;
            case 1:
                viewHolder = new AdapterSeriesSearch.SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_tv, parent, false));
                break;
            case 2:
                viewHolder = new AdapterSeriesSearch.SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_tv, parent, false));
                break;
            default:
                viewHolder = new AdapterSeriesSearch.SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_tv, parent, false));
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        // The position refers to the filtered list, not allSeries, because getItemCount reports
        // the filtered size.
        SeriesModel series = filteredSeries.get(position); // Usar filteredSeries
        // Configurar la transparencia de fondo
        holder.seriesLinear.getBackground().setAlpha(200);

        // Establecer el nombre de la serie
        holder.seriesName.setText(series.getName());

        // Configurar las opciones de carga de imágenes con Glide
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // Cargar la imagen de portada de la serie con Glide
        Glide.with(context)
                .load(series.getCover())
                .apply(requestOptions)
                .into(holder.seriesImage);

        // Animaciones de enfoque para scaleX y scaleY
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(holder.itemSeriesCard, "scaleX", 1.2f);
        // Animators are rebuilt on every bind, so each recycled holder animates its own current
        // card.
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(holder.itemSeriesCard, "scaleY", 1.2f);
        ObjectAnimator elevationAnimator = ObjectAnimator.ofFloat(holder.itemSeriesCard, "cardElevation", 20f);
        elevationAnimator.setDuration(200);
        scaleXAnimator.setDuration(200);
        scaleYAnimator.setDuration(200);

        // Animaciones de desenfoque para scaleX y scaleY
        ObjectAnimator scaleXAnimator2 = ObjectAnimator.ofFloat(holder.itemSeriesCard, "scaleX", 1.0f);
        ObjectAnimator elevationAnimator2 = ObjectAnimator.ofFloat(holder.itemSeriesCard, "cardElevation", 0f);
        ObjectAnimator scaleYAnimator2 = ObjectAnimator.ofFloat(holder.itemSeriesCard, "scaleY", 1.0f);
        elevationAnimator2.setDuration(200);
        scaleXAnimator2.setDuration(200);
        scaleYAnimator2.setDuration(200);

        // Configuración de AnimatorSet para enfoque
        AnimatorSet scaleUpAnimator = new AnimatorSet();
        // play().with().with() starts all three together: over 200 ms the card grows to 1.2 times
        // its size and rises to elevation 20.
        scaleUpAnimator.play(elevationAnimator).with(scaleXAnimator).with(scaleYAnimator);

        // Configuración de AnimatorSet para desenfoque
        AnimatorSet scaleDownAnimator = new AnimatorSet();
        // Runs the reverse together, back to scale 1.0 and elevation 0.
        scaleDownAnimator.play(elevationAnimator2).with(scaleXAnimator2).with(scaleYAnimator2);

        // Asignar animaciones al cambiar el foco del CardView
        holder.itemSeriesCard.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scaleUpAnimator.start();
            } else {
                scaleDownAnimator.start();
            }
            // The name is marked selected on both focus gain and loss, so it stays selected once
            // the card has been focused.
            holder.seriesName.setSelected(true);
        });

        // Configurar visibilidad del icono de favoritos
        if (series.getFavorite() == 1) {
            holder.imgSeriesFav.setVisibility(ImageView.VISIBLE);
        } else {
            holder.imgSeriesFav.setVisibility(ImageView.GONE);
        }

        // Configurar visibilidad del ícono por episodio reproducido
        if (series.getSelectedEpisod()==-1) {
            holder.imgSeriesPlayed.setVisibility(ImageView.GONE);
        } else {
            holder.imgSeriesPlayed.setVisibility(ImageView.VISIBLE);
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call; performFiltering runs on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                List<SeriesModel> filteredResults = new ArrayList<>();
                // An empty query produces an empty result, clearing the list instead of showing
                // every series.
                if (!query.isEmpty()) {
                    for (SeriesModel series : allSeries) {
                        // Filtrar si el nombre contiene el texto de búsqueda (sin importar mayúsculas/minúsculas)
                        if (series.getName().toLowerCase().contains(query.toLowerCase())) {
                            filteredResults.add(series);
                        }
                    }
                }

                // Empaquetar los resultados en FilterResults
                FilterResults results = new FilterResults();
                results.values = filteredResults;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Actualiza la lista filtrada
                filteredSeries = (List<SeriesModel>) filterResults.values;
                notifyDataSetChanged(); // Notificar al adaptador que los datos han cambiado
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredSeries.size(); // Devuelve el tamaño de la lista filtrada
    }

    /**
     * Implemented by the screen hosting the search; it receives the series taken from the filtered
     * list, and the adapter position for favourite changes.
     */
    public interface SeriesClickListener {
        void onSeriesSelected(SeriesModel selectedSeries);
        void onFavoriteToggled(SeriesModel series, int position);
    }

    class SeriesViewHolder extends RecyclerView.ViewHolder{
        //        BIND DE LAS IMAGENES
        @BindView(R.id.seriesImage)
        ImageView seriesImage;
        //        BIND DEL NOMBRE
        @BindView(R.id.seriesName)
        TextView seriesName;
        @BindView(R.id.itemSeriesCard)
        CardView itemSeriesCard;
        //        BIND DE FAV SERIE
        @BindView(R.id.imgseriesFav)
        ImageView imgSeriesFav;
//BIND FONDO DE TEXTO
@BindView(R.id.seriesLinear)
LinearLayout seriesLinear;
@BindView(R.id.imgSeriesPlayed)
ImageView imgSeriesPlayed;
        /**
         * ButterKnife.bind finds the matching _ViewBinding class, which fills the annotated fields
         * and attaches the card's click handlers.
         */
        SeriesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.itemSeriesCard)
        void openPlayerActivity(){
            // NO_POSITION occurs while the item is being removed or the data set has just changed;
            // the click is then dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onSeriesSelected( filteredSeries.get(getAdapterPosition()));
        }
        @OnLongClick(R.id.itemSeriesCard)
        boolean SetFavorites() {
            // Returns true even with no position, so the long press is still consumed and no
            // ordinary click follows.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
            // The same adapter position is read twice, both times against filteredSeries.
            listener.onFavoriteToggled(filteredSeries.get(getAdapterPosition()), getAdapterPosition());
            return true;
        }
    }
}
