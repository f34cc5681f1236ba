/*
 * Looks up a series-category row's name text and container in the row view, assigns them to the
 * view holder, and sends taps on the container to the holder's clicked().
 */
package app.valrefen.com.ui.vod.series;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdapterSeriesCategories$SeriesCategoriesViewHolder_ViewBinding implements Unbinder {
  /**
   * Each findRequired* call throws if the row view has no view with that id or the view has the
   * wrong type. The quoted text names the field in that error.
   */
  public AdapterSeriesCategories$SeriesCategoriesViewHolder_ViewBinding(
      final AdapterSeriesCategories.SeriesCategoriesViewHolder target, View view) {
    target.tv_series_category_name_item = Utils.findRequiredViewAsType(view, R.id.tv_series_category_name_item, "field 'tv_series_category_name_item'", TextView.class);
    view = Utils.findRequiredView(view, R.id.linear_series_category_item, "field 'linear_series_category_item' and method 'clicked'");
    target.linear_series_category_item = Utils.castView(view, R.id.linear_series_category_item, "field 'linear_series_category_item'", LinearLayout.class);
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked();
      }
    });
  }

  /**
   * There is nothing to release because this binding keeps no fields of its own.
   */
  @Override
  public void unbind() {
  }
}
