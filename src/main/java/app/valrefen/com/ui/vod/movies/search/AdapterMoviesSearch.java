/*
 * Shows movie search results in a RecyclerView: the full movie list is kept as given, and only the
 * subset produced by the filter is bound and counted. Calling getFilter().filter(query) matches
 * names case-insensitively off the UI thread, then swaps in the new result list and redraws every
 * row. Each bound card loads its poster, marks favorites and previously played titles, and
 * animates on focus. Taps and long presses hand the movie at the holder's current filtered
 * position to the listener.
 */
package app.valrefen.com.ui.vod.movies.search;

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
import app.valrefen.com.data.model.movies.MoviesModel;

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

public class AdapterMoviesSearch extends RecyclerView.Adapter<AdapterMoviesSearch.MoviesViewHolder> implements Filterable {
    private List<MoviesModel> movies;
    /**
     * Starts empty, so no rows show until a filter pass publishes a non-empty result; every pass
     * replaces it with a new list.
     */
    private List<MoviesModel> filteredMovies;
    private Context context;
    private OnMovieActionListener listener;

    public interface OnMovieActionListener {
        void onMovieClicked(MoviesModel movie);

        void onMovieLongClicked(MoviesModel movie, int position);
    }

    public AdapterMoviesSearch(List<MoviesModel> movies, Context context, OnMovieActionListener listener) {
        this.movies = movies;
        this.context = context;
        this.listener = listener;
        this.filteredMovies = new ArrayList<>();
    }

    @Override
    public MoviesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Device type 0 gets the phone layout; every other value, including 1 and 2, gets the TV
        // layout, because both inner branches inflate item_movie_tv.
        int deviceType = ZalApp.getDeviceType(context);
        if (deviceType != 0) {
            if (deviceType != 1 && deviceType != 2) {
                return new MoviesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_tv, parent, false));
            }
            return new MoviesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_tv, parent, false));
        }
        return new MoviesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_phone, parent, false));
    }

    @Override
    public void onBindViewHolder(MoviesViewHolder holder, int position) {
        MoviesModel movie = filteredMovies.get(position);
        // Alpha 200 out of 255 leaves the label strip's background about 78% opaque.
        holder.movieLinear.getBackground().setAlpha(200);
        holder.movieVodName.setText(movie.getName());

        // Glide shows default_icon until the poster loads and caches both the source and the
        // resized image on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(context)
                .load(movie.getStreamIcon())
                .apply(options)
                .into(holder.movieVodImage);

        // Each bind builds fresh animators. Gaining focus lifts the card to elevation 20 and
        // scales it to 1.2x, and losing focus returns it to 0 and 1x, each over 200 ms with all
        // three properties running together.
        ObjectAnimator elevationIn = ObjectAnimator.ofFloat(holder.itemMovieCard, "cardElevation", 20);
        ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleX", 1.2f);
        ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleY", 1.2f);
        elevationIn.setDuration(200);
        scaleXIn.setDuration(200);
        scaleYIn.setDuration(200);

        ObjectAnimator elevationOut = ObjectAnimator.ofFloat(holder.itemMovieCard, "cardElevation", 0);
        ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleX", 1f);
        ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleY", 1f);
        elevationOut.setDuration(200);
        scaleXOut.setDuration(200);
        scaleYOut.setDuration(200);

        AnimatorSet focusInSet = new AnimatorSet();
        focusInSet.play(elevationIn).with(scaleXIn).with(scaleYIn);

        AnimatorSet focusOutSet = new AnimatorSet();
        focusOutSet.play(elevationOut).with(scaleXOut).with(scaleYOut);

        // The listener is replaced on every bind, so a recycled card drives the animators made for
        // its current row; the name's selected state follows focus.
        holder.itemMovieCard.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                focusInSet.start();
                holder.movieVodName.setSelected(true);
            } else {
                focusOutSet.start();
                holder.movieVodName.setSelected(false);
            }
        });

        // Only a favorite value of exactly 1 shows the favorite icon; any other value hides it,
        // which also clears the icon on recycled views.
        if (movie.getFavorite() == 1) {
            holder.imgVodMovieFav.setVisibility(View.VISIBLE);
        } else {
            holder.imgVodMovieFav.setVisibility(View.GONE);
        }

        // A positive saved player time shows the played marker; zero or a negative value hides it.
        if (movie.getPlayerTime() > 0) {
            holder.imgMoviePlayed.setVisibility(View.VISIBLE);
        } else {
            holder.imgMoviePlayed.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return filteredMovies.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on the Filter worker thread and reads movies there. An empty query yields
                // an empty list rather than all movies; otherwise a movie is kept when its
                // lower-cased name contains the lower-cased query, so "man" matches "Batman
                // Returns".
                String query = charSequence.toString();
                List<MoviesModel> filteredList = new ArrayList<>();

                if (!query.isEmpty()) {
                    for (MoviesModel movie : movies) {
                        if (movie.getName().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(movie);
                        }
                    }
                }

                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread with the list built in performFiltering;
                // notifyDataSetChanged rebinds every row because no per-item difference is
                // computed.
                filteredMovies = (List<MoviesModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Inner rather than static, so its handlers read the adapter's current filteredMovies and
     * listener.
     */
    class MoviesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemMovieCard)
        CardView itemMovieCard;
        @BindView(R.id.movieLinear)
        LinearLayout movieLinear;
        @BindView(R.id.movieImage)
        ImageView movieVodImage;
        @BindView(R.id.movieName)
        TextView movieVodName;
        @BindView(R.id.imgMovieFav)
        ImageView imgVodMovieFav;
        @BindView(R.id.imgMoviePlayed)
        ImageView imgMoviePlayed;

        MoviesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.itemMovieCard)
        void openPlayerActivity() {
            // NO_POSITION means the holder is not tied to a row, for example right after the data
            // set is replaced, so indexing filteredMovies with it would be invalid.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onMovieClicked(filteredMovies.get(getAdapterPosition()));
        }

        @OnLongClick(R.id.itemMovieCard)
        boolean SetFavorites() {
            // Returns true even when skipped so the long press is still consumed; the listener
            // gets the position within the filtered list, not within movies.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
            listener.onMovieLongClicked(filteredMovies.get(getAdapterPosition()), getAdapterPosition());
            return true;
        }
    }
}
