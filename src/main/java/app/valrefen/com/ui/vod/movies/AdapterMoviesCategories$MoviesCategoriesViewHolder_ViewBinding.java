/*
 * Binds one category row view to its holder. It fills the name text field and the row container
 * field. Short clicks on the container go through a debouncing listener to the holder's clicked
 * method.
 */
package app.valrefen.com.ui.vod.movies;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdapterMoviesCategories$MoviesCategoriesViewHolder_ViewBinding implements Unbinder {
  public AdapterMoviesCategories$MoviesCategoriesViewHolder_ViewBinding(final AdapterMoviesCategories.MoviesCategoriesViewHolder target,
      View source) {
    target.tv_movie_category_name_item = Utils.findRequiredViewAsType(source, R.id.tv_movie_category_name_item, "field 'tv_movie_category_name_item'", TextView.class);
    View view;
    // One lookup serves both the container field and its click handler, so the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.linear_movie_category_item, "field 'linear_movie_category_item' and method 'clicked'");
    target.linear_movie_category_item = Utils.castView(view, R.id.linear_movie_category_item, "field 'linear_movie_category_item'", LinearLayout.class);
    // Rapid repeated taps turn into a single call to clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clicked();
      }
    });
  }

  @Override
  public void unbind() {

  }
}
