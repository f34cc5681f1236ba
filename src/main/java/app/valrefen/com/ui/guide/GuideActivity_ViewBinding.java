/*
 * Assigns each view field of GuideActivity by looking up its id in the given root view, with the
 * type cast checked.
 */
package app.valrefen.com.ui.guide;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  /**
   * findRequiredViewAsType throws if a view is missing or of the wrong type, naming the quoted
   * field in the message.
   */
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    target.progressLoading = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoading'", ProgressBar.class);
    target.guide_rv = Utils.findRequiredViewAsType(source, R.id.guide_rv, "field 'guide_rv'", RecyclerView.class);
    target.epgTitleLayout = Utils.findRequiredViewAsType(source, R.id.epgTitleLayout, "field 'epgTitleLayout'", ConstraintLayout.class);
    target.epg_title = Utils.findRequiredViewAsType(source, R.id.epg_title, "field 'epg_title'", TextView.class);
    target.epg_disc = Utils.findRequiredViewAsType(source, R.id.epg_disc, "field 'epg_disc'", TextView.class);
    target.epg_date = Utils.findRequiredViewAsType(source, R.id.epg_date, "field 'epg_date'", TextView.class);
    target.epg_time = Utils.findRequiredViewAsType(source, R.id.epg_time, "field 'epg_time'", TextView.class);
    target.channelName = Utils.findRequiredViewAsType(source, R.id.channelName, "field 'channelName'", TextView.class);
    target.epgLoading = Utils.findRequiredViewAsType(source, R.id.epgLoading, "field 'epgLoading'", ProgressBar.class);
  }

  /**
   * Does nothing, so the activity's view fields stay assigned.
   */
  @Override
  public void unbind() {
  }
}
