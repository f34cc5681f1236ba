/*
 * Binds one movie item view to its holder by looking up each required child by id, casting it to
 * the declared widget type and storing it in the holder's fields. The card is looked up once and
 * serves both as a field and as the target of two handlers that forward to the holder. A short
 * click goes to openPlayerActivity, and a long click goes to SetFavorites. A missing id makes the
 * lookup throw, and the message names the bindings that depend on it.
 */
package app.valrefen.com.ui.vod.movies;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdapterMovies$MoviesViewHolder_ViewBinding implements Unbinder {
  public AdapterMovies$MoviesViewHolder_ViewBinding(final AdapterMovies.MoviesViewHolder target,
      View source) {
    View view;
    // The description names the field and both methods, so a failed lookup reports every binding
    // that needed this id.
    view = Utils.findRequiredView(source, R.id.itemMovieCard, "field 'itemMovieCard', method 'openPlayerActivity', and method 'SetFavorites'");
    target.itemMovieCard = Utils.castView(view, R.id.itemMovieCard, "field 'itemMovieCard'", CardView.class);
    // The debouncing listener turns rapid repeated taps into one call to openPlayerActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openPlayerActivity();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        // SetFavorites returns true on both of its paths, so the long press is consumed and no
        // short click follows it.
        return target.SetFavorites();
      }
    });
    target.movieVodImage = Utils.findRequiredViewAsType(source, R.id.movieImage, "field 'movieVodImage'", ImageView.class);
    target.movieVodName = Utils.findRequiredViewAsType(source, R.id.movieName, "field 'movieVodName'", TextView.class);
    target.imgVodMovieFav = Utils.findRequiredViewAsType(source, R.id.imgMovieFav, "field 'imgVodMovieFav'", ImageView.class);
    target.movieLinear = Utils.findRequiredViewAsType(source, R.id.movieLinear, "field 'movieLinear'", LinearLayout.class);
    target.imgMoviePlayed = Utils.findRequiredViewAsType(source, R.id.imgMoviePlayed, "field 'imgMoviePlayed'", ImageView.class);
  }

  @Override
  public void unbind() {

  }
}
