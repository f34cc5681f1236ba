/*
 * Shows movies as cards in a RecyclerView and reports user actions on them to a MoviesListener.
 * onCreateViewHolder chooses a phone or TV layout. onBindViewHolder fills in the name, the poster
 * loaded through Glide, and the favorite and played markers. It also builds the grow and shrink
 * animators that run when the card gains or loses focus. The holder's click and long click, and
 * each focus change, go back through the listener with the movie at that row.
 */
package app.valrefen.com.ui.vod.movies;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdapterMovies extends RecyclerView.Adapter<AdapterMovies.MoviesViewHolder> {

    /**
     * The caller's list is kept as is and not copied, so any later change to it needs a
     * RecyclerView notify call before the rows show it.
     */
    private List<MoviesModel> movies;
    private Context context;
    /**
     * Receives every click, long click and focus event from the rows.
     */
    private MoviesListener listener;

    AdapterMovies(List<MoviesModel> movies, Context context, MoviesListener listener) {
        this.movies = movies;
        this.context = context;
        this.listener = listener;
    }

    // Reports the focus state to the listener and plays the matching card animation.
    private void onMovieFocusChanged(MoviesModel model, int position, MoviesViewHolder holder, AnimatorSet enlargeSet, AnimatorSet shrinkSet, View view, boolean hasFocus) {
        // On gaining focus the card grows to 1.2x with elevation 20. On losing focus it returns to
        // 1x with elevation 0. Each transition takes 200 ms.
        if (hasFocus) {
            listener.onMovieFocusChanged(model, true, position);
            holder.movieVodName.setSelected(true);
            enlargeSet.start();
        }else{
            listener.onMovieFocusChanged(model, false, position);
            holder.movieVodName.setSelected(false);
            shrinkSet.start();
        }
    }

    private void animateView(View view) {
        // Scales the view from 0 to full size around its own center, with both pivots at 0.5 of
        // its size, over 1000 ms.
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
        scale.setDuration(1000);
        view.startAnimation(scale);
    }

    @Override
    public void onBindViewHolder(MoviesViewHolder holder, int position) {
        // RecyclerView passes a position between 0 and getItemCount() - 1, so this get stays in
        // range.
        MoviesModel model = movies.get(position);
        holder.movieVodName.setText(model.getName());

        // The default icon shows until the poster loads. DiskCacheStrategy.ALL keeps both the
        // downloaded data and the cropped result on disk, so cards seen again while scrolling load
        // faster.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(com.bumptech.glide.Priority.HIGH);
        Glide.with(context).load(model.getStreamIcon()).apply(options).into(holder.movieVodImage);

        // With a single value, each ObjectAnimator runs from the property's current value to that
        // target. The cardElevation and scale properties are set through the card's matching
        // setters.
        ObjectAnimator elevationUp = ObjectAnimator.ofFloat(holder.itemMovieCard, "cardElevation", 20);
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleX", 1.2f);
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleY", 1.2f);

        elevationUp.setDuration(200);
        scaleXUp.setDuration(200);
        scaleYUp.setDuration(200);

        ObjectAnimator elevationDown = ObjectAnimator.ofFloat(holder.itemMovieCard, "cardElevation", 0);
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleX", 1f);
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(holder.itemMovieCard, "scaleY", 1f);

        elevationDown.setDuration(200);
        scaleXDown.setDuration(200);
        scaleYDown.setDuration(200);

        // play(...).with(...) starts all three animators together, so elevation and both scale
        // axes change as one 200 ms step.
        AnimatorSet enlargeSet = new AnimatorSet();
        enlargeSet.play(elevationUp)
                .with(scaleXUp)
                .with(scaleYUp);

        AnimatorSet shrinkSet = new AnimatorSet();
        shrinkSet.play(elevationDown)
                .with(scaleXDown)
                .with(scaleYDown);

        // Setting the listener replaces any listener left from an earlier bind of this recycled
        // holder. The new one captures this bind's model, position and animator sets.
        holder.itemMovieCard.setOnFocusChangeListener((view, hasFocus) -> onMovieFocusChanged(model, position, holder, enlargeSet, shrinkSet, view, hasFocus));

        // Only a favorite value of exactly 1 shows the marker. Both branches set visibility so a
        // recycled holder never keeps the previous movie's marker.
        if (model.getFavorite()==1)
            holder.imgVodMovieFav.setVisibility(View.VISIBLE);
        else
            holder.imgVodMovieFav.setVisibility(View.GONE);

        // A saved player time above zero marks the movie as already played. Zero or a negative
        // value hides the marker.
        if (model.getPlayerTime()>0)
            holder.imgMoviePlayed.setVisibility(View.VISIBLE);
        else
            holder.imgMoviePlayed.setVisibility(View.GONE);

        // This runs on every bind, so a recycled holder plays the grow-in effect again each time
        // it scrolls into view.
        animateView(holder.itemView);
    }

    @Override
    public MoviesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Device type 0 uses the phone layout; every other type uses the TV layout.
        switch (ZalApp.getDeviceType(context)) {
            case 0:
                return new MoviesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_phone, parent, false));
            case 1:
            case 2: {
                return new MoviesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_tv, parent, false));
            }
            default: {
                return new MoviesViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_tv, parent, false));
            }
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor and must not be used before it
     * runs.
     */
    class MoviesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itemMovieCard)
        CardView itemMovieCard;
        @BindView(R.id.movieImage)
        ImageView movieVodImage;
        @BindView(R.id.movieName)
        TextView movieVodName;
        @BindView(R.id.imgMovieFav)
        ImageView imgVodMovieFav;
        @BindView(R.id.movieLinear)
        LinearLayout movieLinear;
        @BindView(R.id.imgMoviePlayed)
        ImageView imgMoviePlayed;

        MoviesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.itemMovieCard)
        void openPlayerActivity() {
            // getAdapterPosition() returns NO_POSITION (-1) once the row has been removed or while
            // an update is pending. Returning here avoids calling movies.get(-1).
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onCategoryMovieClicked(movies.get(getAdapterPosition()));
        }

        @OnLongClick(R.id.itemMovieCard)
        boolean SetFavorites() {
            // Returning true even when there is no position still consumes the long press.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
            listener.onCategoryMovieLongClicked(movies.get(getAdapterPosition()),getAdapterPosition());
            return true;
        }

    }

    /**
     * Callbacks for the screen that hosts the list. Each one receives the MoviesModel at the row's
     * current position, and two of them also get that position.
     */
    public interface MoviesListener {
        void onCategoryMovieClicked(MoviesModel movie);
        void onCategoryMovieLongClicked(MoviesModel movie, int position);
        void onMovieFocusChanged(MoviesModel movie, Boolean isFocused, int position);
    }
}
