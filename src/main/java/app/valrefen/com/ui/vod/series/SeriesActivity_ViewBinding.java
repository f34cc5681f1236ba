/*
 * Looks up the activity's two main lists, search icon, search field, search results list and
 * search panel in the inflated layout, assigns them to its fields, and sends clicks on the search
 * icon to showSearch.
 */
package app.valrefen.com.ui.vod.series;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SeriesActivity_ViewBinding implements Unbinder {
  public SeriesActivity_ViewBinding(final SeriesActivity target, View view) {
    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted text names the field in that error.
    target.rv_Series = Utils.findRequiredViewAsType(view, R.id.rv_Series, "field 'rv_Series'", RecyclerView.class);
    target.rv_SeriesCategories = Utils.findRequiredViewAsType(view, R.id.rv_SeriesCategories, "field 'rv_SeriesCategories'", RecyclerView.class);
    // The icon is kept in a local variable because the same view becomes the field and also
    // carries the click listener.
    View searchIcon = Utils.findRequiredView(view, R.id.img_search_series, "field 'img_search_series' and method 'showSearch'");
    target.img_search_series = Utils.castView(searchIcon, R.id.img_search_series, "field 'img_search_series'", ImageView.class);
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    searchIcon.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSearch();
      }
    });
    target.ed_search_series = Utils.findRequiredViewAsType(view, R.id.ed_search_series, "field 'ed_search_series'", EditText.class);
    target.rv_search_series = Utils.findRequiredViewAsType(view, R.id.rv_search_series, "field 'rv_search_series'", RecyclerView.class);
    target.linearSeriesSearch = Utils.findRequiredViewAsType(view, R.id.linearSeriesSearch, "field 'linearSeriesSearch'", LinearLayout.class);
  }

  /**
   * There is nothing to release because this binding keeps no fields of its own.
   */
  @Override
  public void unbind() {
  }
}
