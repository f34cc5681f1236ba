/*
 * Shows movie categories in a RecyclerView and tracks which row was last focused. Focus changes
 * swap the row background and report the position to a CategoriesListener. The same handler
 * records that position in selectedPosition. During a bind, a row whose position matches
 * selectedPosition requests focus, so focus comes back to that row after rebinding. setFocusable
 * and setSelectedPosition are read only in onBindViewHolder. Their effect therefore shows only
 * after the rows are bound again.
 */
package app.valrefen.com.ui.vod.movies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.moviesCategories.MoviesCategoriesModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class AdapterMoviesCategories extends RecyclerView.Adapter<AdapterMoviesCategories.MoviesCategoriesViewHolder> {

    private List<MoviesCategoriesModel> categories;
    private Context context;
    private CategoriesListener listener;
    /**
     * Starts at 0, so the first bind of row 0 takes focus while the list is focusable.
     */
    private int selectedPosition;
    /**
     * Boxed flag that onBindViewHolder unboxes. It must not be null, or binding throws.
     */
    private Boolean focusable = true;


    AdapterMoviesCategories(Context context, List<MoviesCategoriesModel> categories, CategoriesListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    // Highlights the focused category and remembers it as the selected one.
    private void onCategoryFocusChanged(MoviesCategoriesViewHolder holder, int position, View view, boolean hasFocus) {
        // Gaining focus sets the focused background, notifies the listener and records the row as
        // selected.
        if (hasFocus) {
            holder.linear_movie_category_item.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.item_channel_style_focused));
            listener.onCategoryFocused(position);
            selectedPosition = position;
        } else {
            // Losing focus only restores the normal background. selectedPosition keeps the last
            // focused row, so a later bind can give focus back to it.
            holder.linear_movie_category_item.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.item_channel_style_normal));
        }
    }

    @Override
    public void onBindViewHolder(MoviesCategoriesViewHolder holder, int position) {
        // Both branches set the flag, so a recycled row never keeps the previous focusable state.
        if (focusable)
            holder.linear_movie_category_item.setFocusable(true);
        else
            holder.linear_movie_category_item.setFocusable(false);

        MoviesCategoriesModel model = categories.get(position);
        // String.replace removes every occurrence of the prefix, so "VOD | Action" is shown as
        // "Action".
        holder.tv_movie_category_name_item.setText(model.getCategoryName().replace("VOD | ",""));

        // Setting the listener replaces the one left from an earlier bind. The new one captures
        // this bind's position.
        holder.linear_movie_category_item.setOnFocusChangeListener((view, hasFocus) -> onCategoryFocusChanged(holder, position, view, hasFocus));

        // When focus actually moves here, requestFocus triggers the handler above. That handler
        // reports this position to the listener again.
        if (selectedPosition == position && focusable) {
            holder.linear_movie_category_item.requestFocus();
        }
    }

    @Override
    public MoviesCategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MoviesCategoriesViewHolder viewHolder;
        // Device type 0 uses the phone layout; every other type uses the TV layout.
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                // Device type 0 inflates the phone row, types 1 and 2 inflate the TV row, and any
                // other value falls to the default, which also inflates the TV row.
                viewHolder = new MoviesCategoriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movies_categories_phone, parent, false));
                break;
            case 1:
            case 2: {
                viewHolder =  new MoviesCategoriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movies_categories_tv, parent, false));
                break;
            }
            default: {
                viewHolder = new MoviesCategoriesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movies_categories_tv, parent, false));

            }
        }

        return viewHolder;
    }

    public void setFocusable(Boolean focusable) {
        this.focusable = focusable;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class MoviesCategoriesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_movie_category_item)
        LinearLayout linear_movie_category_item;
        @BindView(R.id.tv_movie_category_name_item)
        TextView tv_movie_category_name_item;

        MoviesCategoriesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.linear_movie_category_item)
        void clicked() {
            // Passes the category at the holder's current adapter position, not the position it
            // had when it was bound.
            listener.onCategoryClicked(categories.get(getAdapterPosition()));
        }
    }

    /**
     * Callbacks for the screen that hosts the category list. A click passes the category model,
     * while a focus change passes only the row position.
     */
    public interface CategoriesListener {
        void onCategoryClicked(MoviesCategoriesModel category);
        void onCategoryFocused(int position);
    }

}
