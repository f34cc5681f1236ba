/*
 * Connects a season row's card and name text to the holder and sends taps on the card to its click
 * method. Both views are required, so a row layout without either id fails when the holder is
 * built.
 */
package app.valrefen.com.ui.vod.series;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdapterSeasonInPlayer$seasonsViewHolder_ViewBinding implements Unbinder {
  public AdapterSeasonInPlayer$seasonsViewHolder_ViewBinding(final AdapterSeasonInPlayer.seasonsViewHolder target,
      View source) {
    View view;
    // The same card view serves as both the field and the click target.
    view = Utils.findRequiredView(source, R.id.itemSeason, "field 'itemSeason' and method 'click'");
    target.itemSeason = Utils.castView(view, R.id.itemSeason, "field 'itemSeason'", CardView.class);
    // The debouncing listener collapses a burst of taps into one click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
