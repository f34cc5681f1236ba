/*
 * Binds the MoviesViewHolder fields to views found in the item layout and wires clicks on the card
 * to the holder's methods. The constructor looks up each required view by id, stores it on the
 * holder and attaches the listeners. unbind reverses this exactly once: it clears the holder's
 * fields and detaches both listeners.
 */
package app.valrefen.com.ui.lastUpdate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdapterLastUpdate$MoviesViewHolder_ViewBinding implements Unbinder {
    private AdapterLastUpdate.MoviesViewHolder target;
    /**
     * Kept only so unbind can remove the click and long-click listeners from the card later.
     */
    private View itemMovieCardView;

    public AdapterLastUpdate$MoviesViewHolder_ViewBinding(final AdapterLastUpdate.MoviesViewHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves the field and both handlers; if the id is absent it throws, and the
        // message names all three bindings.
        view = Utils.findRequiredView(source, R.id.itemMovieCard, "field 'itemMovieCard', method 'openPlayerActivity', and method 'SetFavorites'");
        target.itemMovieCard = Utils.castView(view, R.id.itemMovieCard, "field 'itemMovieCard'", CardView.class);
        this.itemMovieCardView = view;
        // The debouncing listener drops repeat taps that come in quick succession, so a double tap
        // opens the player once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPlayerActivity();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // Returns the holder's result, which tells the view whether the long press was
                // consumed.
                return target.SetFavorites();
            }
        });
        target.movieVodImage = Utils.findRequiredViewAsType(source, R.id.movieImage, "field 'movieVodImage'", ImageView.class);
        target.movieVodName = Utils.findRequiredViewAsType(source, R.id.movieName, "field 'movieVodName'", TextView.class);
        target.imgVodMovieFav = Utils.findRequiredViewAsType(source, R.id.imgMovieFav, "field 'imgVodMovieFav'", ImageView.class);
        target.movieLinear = Utils.findRequiredViewAsType(source, R.id.movieLinear, "field 'movieLinear'", LinearLayout.class);
        target.category_Tv = Utils.findRequiredViewAsType(source, R.id.category_Tv, "field 'category_Tv'", TextView.class);
    }

    @Override
    public void unbind() {
        AdapterLastUpdate.MoviesViewHolder target = this.target;
        // A second unbind call fails here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemMovieCard = null;
        target.movieVodImage = null;
        target.movieVodName = null;
        target.imgVodMovieFav = null;
        target.movieLinear = null;
        target.category_Tv = null;

        // Listeners are removed as well as fields cleared, so the card no longer holds references
        // to the old holder.
        this.itemMovieCardView.setOnClickListener(null);
        this.itemMovieCardView.setOnLongClickListener(null);
        this.itemMovieCardView = null;

    }
}
