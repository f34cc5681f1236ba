/*
 * Lists series as cards showing a cover loaded through Glide, the title, a favourite marker and a
 * played marker. Focus changes, taps and long presses are reported through OnSeriesActionListener.
 * Each bind builds a grow and shrink animation pair tied to the card's focus, and it also replays
 * a scale-in entrance animation on the whole row. On a tap or long press, the holder reads the
 * adapter's list and listener at the current adapter position.
 */
package app.valrefen.com.ui.vod.series;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.util.List;

public class AdapterSeries extends RecyclerView.Adapter<AdapterSeries.SeriesViewHolder> {

    private List<SeriesModel> seriesList;
    private Context context;
    private OnSeriesActionListener listener;

    /**
     * The list is stored as passed, not copied, so edits made to it by the caller show once the
     * adapter is notified.
     */
    AdapterSeries(List<SeriesModel> seriesList, Context context, OnSeriesActionListener listener) {
        this.seriesList = seriesList;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // Device type 0 gets the phone row layout; 1, 2 and any other value get the TV layout.
        switch (ZalApp.getDeviceType(context)){
            case 0:{
                return new SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_phone, parent, false));
            }
            case 1:
            case 2:{
                return new SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_tv, parent, false));
            }
            default:{
                return new SeriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_series_tv, parent, false));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SeriesViewHolder holder, int position) {
        SeriesModel currentSeries = seriesList.get(position);

        holder.seriesName.setText(currentSeries.getName());

        // The cover is centre-cropped to the image bounds, and default_icon shows until it loads.
        // Both the source and the resized images are cached on disk, and the load runs at high
        // priority.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // Loading into a reused ImageView replaces Glide's earlier request for that view, so a
        // recycled row does not end up showing another series' cover.
        Glide.with(context).load(currentSeries.getCover()).apply(options).into(holder.seriesImage);

        //animation for card view
        ObjectAnimator toLargeCardViewElevation = ObjectAnimator.ofFloat(holder.itemSeriesCard, "cardElevation", 20);
        // Each animator has only an end value, so it starts from the card's current scale or
        // elevation. An interrupted grow shrinks back from where it stopped. Both directions last
        // 200 ms.
        ObjectAnimator toLargeLayoutScaleX = ObjectAnimator.ofFloat(holder.itemSeriesCard, "scaleX", 1.2f);
        ObjectAnimator toLargeLayoutScaleY = ObjectAnimator.ofFloat(holder.itemSeriesCard, "scaleY", 1.2f);
        toLargeCardViewElevation.setDuration(200);
        toLargeLayoutScaleX.setDuration(200);
        toLargeLayoutScaleY.setDuration(200);

        ObjectAnimator toSmallCardViewElevation = ObjectAnimator.ofFloat(holder.itemSeriesCard, "cardElevation", 0);
        ObjectAnimator toSmallLayoutScaleX = ObjectAnimator.ofFloat(holder.itemSeriesCard, "scaleX", 1f);
        ObjectAnimator toSmallLayoutScaleY = ObjectAnimator.ofFloat(holder.itemSeriesCard, "scaleY", 1f);
        toSmallCardViewElevation.setDuration(200);
        toSmallLayoutScaleX.setDuration(200);
        toSmallLayoutScaleY.setDuration(200);

        //on focus
        AnimatorSet selectedItems = new AnimatorSet();
        selectedItems.play(toLargeCardViewElevation)
                .with(toLargeLayoutScaleX)
                .with(toLargeLayoutScaleY);

        //on drop focus
        AnimatorSet unSelectedItems = new AnimatorSet();
        unSelectedItems.play(toSmallCardViewElevation)
                .with(toSmallLayoutScaleX)
                .with(toSmallLayoutScaleY);

        // The listener hears about the focus change before the animation starts. It receives the
        // series and position captured when this row was bound.
        holder.itemSeriesCard.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                listener.onSeriesFocusChanged(currentSeries, true, position);
                selectedItems.start();
                holder.seriesName.setSelected(true);

            } else {
                listener.onSeriesFocusChanged(currentSeries,false,position);
                unSelectedItems.start();
                holder.seriesName.setSelected(false);
            }
        });

        // The favourite marker shows only when the value is exactly 1; any other value hides it.
        if (currentSeries.getFavorite() == 1){
            holder.imgSeriesFav.setVisibility(View.VISIBLE);
        }else {
            holder.imgSeriesFav.setVisibility(View.GONE);
        }

        // A value of -1 hides the played marker; any other value, 0 included, shows it.
        if (currentSeries.getSelectedEpisod() == -1){
            holder.imgSeriesPlayed.setVisibility(View.GONE);
        }else {
            holder.imgSeriesPlayed.setVisibility(View.VISIBLE);
        }

        // This runs on every bind, so rows scale in again each time they scroll back into view or
        // are rebound.
        playEntranceAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    /**
     * The row scales from 0 to full size on both axes around its own centre (0.5 of its width and
     * height) over 1000 ms. Because this is a view animation, only the drawing changes, not the
     * layout bounds.
     */
    private void playEntranceAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        view.startAnimation(anim);
    }

    /**
     * onSeriesFocusChanged fires on both gaining and losing focus, with the flag saying which; the
     * other two methods report a long press and a tap.
     */
    public interface OnSeriesActionListener {
        void onSeriesLongClicked(SeriesModel seriesModel, int position);
        void onSeriesFocusChanged(SeriesModel seriesModel, Boolean isFocused, int position);
        void onSeriesClicked(SeriesModel seriesModel);
    }

    /**
     * One series card. ButterKnife.bind fills its six fields from the inflated row.
     */
    class SeriesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.seriesImage)
        ImageView seriesImage;
        @BindView(R.id.seriesName)
        TextView seriesName;
        @BindView(R.id.itemSeriesCard)
        CardView itemSeriesCard;
        @BindView(R.id.imgseriesFav)
        ImageView imgSeriesFav;
        @BindView(R.id.seriesLinear)
        LinearLayout seriesLinear;
        @BindView(R.id.imgSeriesPlayed)
        ImageView imgSeriesPlayed;

        SeriesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnLongClick(R.id.itemSeriesCard)
        boolean SetFavorites() {
            // Even without a position the press is consumed by returning true, so no click follows
            // it.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return true;
            listener.onSeriesLongClicked(seriesList.get(this.getAdapterPosition()), this.getAdapterPosition());
            return true;
        }

        @OnClick(R.id.itemSeriesCard)
        void openPlayerActivity() {
            // A holder whose row is being removed reports NO_POSITION (-1). Returning here keeps
            // seriesList.get from being called with -1.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onSeriesClicked(seriesList.get(this.getAdapterPosition()));
        }

    }

}
