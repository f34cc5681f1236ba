/*
 * Binds a search row's required channelName view into its holder's field and sends taps on that
 * view to the holder's clicked method.
 */
package app.valrefen.com.ui.live.search;

import android.view.View;
import android.widget.TextView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdapterSearch$searchViewHolder_ViewBinding implements Unbinder {

  public AdapterSearch$searchViewHolder_ViewBinding(final AdapterSearch.searchViewHolder target,
      View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.channelName, "field 'channelName' and method 'clicked'");
    target.channelName = Utils.castView(view, R.id.channelName, "field 'channelName'", TextView.class);
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
