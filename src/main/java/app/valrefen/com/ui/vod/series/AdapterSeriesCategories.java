/*
 * Fills a RecyclerView with series categories and shows each name without its "SRS | " prefix. The
 * focused row gets a different background. The hosting screen passes in the shared category list
 * and a listener, and the adapter reports focus gains and taps back through that listener. The
 * adapter also remembers the index that last gained focus. setFocusable and setFocusedPosition
 * only affect later binds, so rows already on screen change only after the caller triggers a
 * notify. The row layout is chosen per device type.
 */
package app.valrefen.com.ui.vod.series;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.seriesCategory.SeriesCategoriesModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class AdapterSeriesCategories extends RecyclerView.Adapter<AdapterSeriesCategories.SeriesCategoriesViewHolder> {
    private Context context;
    /**
     * This is the caller's list, held by reference. The owner refills it in place and then calls
     * notifyDataSetChanged.
     */
    private List<SeriesCategoriesModel> categories;
    /**
     * Holds the row that last gained focus or the index set by the host. When that row is bound
     * while the list is focusable, it requests focus. It starts at 0.
     */
    private int focusedPosition;
    /**
     * When false, every bound row becomes non-focusable, so key navigation cannot enter the list.
     */
    private Boolean focusable=true;
    private CategoryListener listener;

    /**
     * A tap reports the category object. A focus gain reports only its index.
     */
    public interface CategoryListener {
        void onCategoryClick(SeriesCategoriesModel category);
        void onCategoryFocused(int position);
    }

    AdapterSeriesCategories(Context context, List<SeriesCategoriesModel> categories, CategoryListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AdapterSeriesCategories.SeriesCategoriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Device type 0 gets the phone row layout. Types 1 and 2, and any other value, get the TV
        // layout.
        int deviceType = ZalApp.getDeviceType(context);
        switch (deviceType) {
            case 1:
            case 2:
                    return new SeriesCategoriesViewHolder(LayoutInflater.from(context)
                            .inflate(R.layout.item_series_categories_tv,
                                    parent, false));

            case 0: {
                return new SeriesCategoriesViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_series_categories_phone,
                                parent, false));
            }
            default: {

                return new SeriesCategoriesViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_series_categories_tv,
                                parent, false));
            }
        }

    }

    /**
     * Swaps the row background between the focused and normal drawables. On a focus gain it also
     * notifies the listener and records the position, so a later rebind can give focus back to the
     * same row.
     */
    private void onItemFocusChanged(final SeriesCategoriesViewHolder holder, final int position,
                                    final View view, final boolean hasFocus) {

        final LinearLayout linear = holder.linear_series_category_item;
        if (hasFocus) {
            linear.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.item_channel_style_focused));
            listener.onCategoryFocused(position);
            focusedPosition=position;
        } else {
            linear.setBackground(ContextCompat.getDrawable(context,
                    R.drawable.item_channel_style_normal));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final SeriesCategoriesViewHolder holder, final int position) {

         // Focusability is set again on every bind because a recycled holder keeps the setting
         // from the row it showed before.
         if (focusable){
             holder.linear_series_category_item.setFocusable(true);
         }else {
             holder.linear_series_category_item.setFocusable(false);


         }
        SeriesCategoriesModel currentItem = categories.get(position);
        // For example, "SRS | Drama" is shown as "Drama". Names without the prefix are shown
        // unchanged.
        holder.tv_series_category_name_item.setText(currentItem.getCategoryName()
                .replace("SRS | ", ""));

        // The lambda captures the position at bind time, so it is replaced on every bind to match
        // the row the holder now shows.
        holder.linear_series_category_item.setOnFocusChangeListener((view, hasFocus) ->
                onItemFocusChanged(holder, position, view, hasFocus));



        // Rebinding the remembered row pulls focus back to it. This is how focus returns to the
        // list after the host re-enables focus and calls notifyDataSetChanged.
        if (focusedPosition == position) {
            if (focusable){
                holder.linear_series_category_item.requestFocus();
            }

        }

    }

    public void setFocusable(Boolean focusable) {
        this.focusable = focusable;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class SeriesCategoriesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_series_category_name_item)
        TextView tv_series_category_name_item;
        @BindView(R.id.linear_series_category_item)
        LinearLayout linear_series_category_item;

        SeriesCategoriesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * This handler has no id here. The generated binding attaches it to the row container.
         */
        @OnClick

        void clicked() {
            // Finds the tapped category from the holder's adapter position at the moment of the
            // click.
            listener.onCategoryClick(categories.get(getAdapterPosition()));
        }
    }

    /**
     * The new index only takes effect when that row is next bound.
     */
    public void setFocusedPosition(int focusedPosition) {
        this.focusedPosition=focusedPosition;
    }
}
