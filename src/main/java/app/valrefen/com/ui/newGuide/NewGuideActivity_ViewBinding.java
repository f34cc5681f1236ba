/*
 * Looks up each view of NewGuideActivity's layout by id in source and assigns it, cast to its
 * type, to a field of the activity. Utils.findRequiredViewAsType throws when a view is missing or
 * has another type, quoting the field name in the message.
 */
package app.valrefen.com.ui.newGuide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.hmaserv.guideview.ui.GuideView;

public class NewGuideActivity_ViewBinding implements Unbinder {
  public NewGuideActivity_ViewBinding(NewGuideActivity target, View source) {
    // Every lookup is required, so the constructor must run after the activity's layout is
    // inflated and holds each id.
    target.channelName = Utils.findRequiredViewAsType(source, R.id.tv_chanel_name, "field 'channelName'", TextView.class);
    target.epg_title = Utils.findRequiredViewAsType(source, R.id.epg_title, "field 'epg_title'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_content, "field 'contentLayout'", LinearLayout.class);
    target.epg_disc = Utils.findRequiredViewAsType(source, R.id.epg_disc, "field 'epg_disc'", TextView.class);
    target.epgTitleLayout = Utils.findRequiredViewAsType(source, R.id.epg_title_layout, "field 'epgTitleLayout'", ConstraintLayout.class);
    target.epgLoading = Utils.findRequiredViewAsType(source, R.id.epg_loading_layout, "field 'epgLoading'", ProgressBar.class);
    target.full_screen = Utils.findRequiredViewAsType(source, R.id.full_screen, "field 'full_screen'", FrameLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", PlayerView.class);
    target.main_media_frame = Utils.findRequiredViewAsType(source, R.id.main_media_frame, "field 'main_media_frame'", FrameLayout.class);
    // guideView is bound to the id list, not to a guide-named id.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.list, "field 'guideView'", GuideView.class);
    target.current_time = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'current_time'", TextView.class);
    target.player_progress = Utils.findRequiredViewAsType(source, R.id.player_progress, "field 'player_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
