/*
 * Copies every view the live player screen needs out of an inflated layout into fields of a
 * LiveZalPlayer, and attaches that screen's click handlers. All the work happens in the
 * constructor. Each lookup searches the given root view by resource ID, checks the found view's
 * class, and stores it on the target, so the target's fields are filled once construction returns.
 * For each clickable view, the same View object is both stored in a field and given a debouncing
 * listener that calls one no-argument method on the target. The root must already be inflated and
 * hold every listed ID, or construction stops partway with an exception.
 */
package app.valrefen.com.ui.live;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * Butter Knife binder for LiveZalPlayer that keeps no state of its own, because views and
 * listeners are written straight onto the target rather than held by this object.
 */
public class LiveZalPlayer_ViewBinding implements Unbinder {
  /**
   * Runs every lookup in one fixed sequence, and the target fields it writes must be reachable
   * from this package. If a required ID is absent or holds another class, Utils throws; fields
   * assigned before that point stay set and later ones stay unassigned.
   */
  public LiveZalPlayer_ViewBinding(LiveZalPlayer target, View view) {
    // findRequiredViewAsType does lookup and type check in one call. The quoted text only names
    // the field in the exception message when the ID is missing or the view is not a PlayerView.
    target.playerView = Utils.findRequiredViewAsType(view, R.id.video_view, "field 'playerView'", PlayerView.class);
    target.guideIcon = Utils.findRequiredViewAsType(view, R.id.guideIcon, "field 'guideIcon'", ImageView.class);
    target.zalPlayerLoadingView = Utils.findRequiredViewAsType(view, R.id.zalPlayerLoadingView, "field 'zalPlayerLoadingView'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.zalPlayerProgressBar, "field 'progressBar'", ProgressBar.class);
    target.subMenu = Utils.findRequiredViewAsType(view, R.id.frame_SubMenu, "field 'subMenu'", ConstraintLayout.class);
    target.settingView = Utils.findRequiredViewAsType(view, R.id.settingView, "field 'settingView'", RelativeLayout.class);
    target.tv_CategoryName = Utils.findRequiredViewAsType(view, R.id.tv_categoryNameSubMenu, "field 'tv_CategoryName'", TextView.class);
    target.rv_channels = Utils.findRequiredViewAsType(view, R.id.rv_channelsSubMenu, "field 'rv_channels'", RecyclerView.class);
    target.rv_categoryS = Utils.findRequiredViewAsType(view, R.id.rv_categorySubMenu, "field 'rv_categoryS'", RecyclerView.class);
    // smallDialog and the views bound after it are separate required lookups, so each of their IDs
    // must be present in the same inflated root, not in a separately inflated dialog layout.
    target.smallDialog = Utils.findRequiredViewAsType(view, R.id.frame_smallDialog, "field 'smallDialog'", FrameLayout.class);
    target.tv_smallDialog_Channel_Info = Utils.findRequiredViewAsType(view, R.id.tv_smallDialog_Channel_Info, "field 'tv_smallDialog_Channel_Info'", TextView.class);
    target.tv_smallDialog_ChannelName = Utils.findRequiredViewAsType(view, R.id.tv_smallDialog_ChannelName, "field 'tv_smallDialog_ChannelName'", TextView.class);
    target.img_smallDialog_favorite = Utils.findRequiredViewAsType(view, R.id.img_smallDialog_favorite, "field 'img_smallDialog_favorite'", ImageView.class);
    target.tv_smallDialog_Channel_AddToFavorites = Utils.findRequiredViewAsType(view, R.id.tv_smallDialog_Channel_AddToFavorites, "field 'tv_smallDialog_Channel_AddToFavorites'", TextView.class);
    target.img_smallDialog_ViewMode = Utils.findRequiredViewAsType(view, R.id.img_smallDialog_ViewMode, "field 'img_smallDialog_ViewMode'", ImageView.class);
    target.tv_smallDialog_Channel_ViewMode = Utils.findRequiredViewAsType(view, R.id.tv_smallDialog_Channel_ViewMode, "field 'tv_smallDialog_Channel_ViewMode'", TextView.class);
    // Views that need both a field and a click handler are first fetched untyped, so the exact
    // same View object can be cast into the field and then given the listener. The message names
    // both uses, so a failure points at either one.
    View infoView = Utils.findRequiredView(view, R.id.linear_smallDialog_Info, "field 'linear_smallDialog_Info' and method 'showChannelInfo'");
    // castView throws if the view under linear_smallDialog_Info is not a LinearLayout, and it does
    // so before any listener is attached.
    target.linear_smallDialog_Info = Utils.castView(infoView, R.id.linear_smallDialog_Info, "field 'linear_smallDialog_Info'", LinearLayout.class);
    // DebouncingOnClickListener drops further clicks until the first one has been handled on the
    // main thread, so a rapid double tap here calls showChannelInfo once rather than twice.
    infoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the constructor parameter captured by the anonymous listener, so clicks reach
        // this player object for as long as the view keeps the listener.
        target.showChannelInfo();
      }
    });
    // Same fetch, cast and listen pattern as the info row; a tap here calls updateFavoriteState.
    View favoriteView = Utils.findRequiredView(view, R.id.linear_smallDialog_Favorite, "field 'linear_smallDialog_Favorite' and method 'updateFavoriteState'");
    target.linear_smallDialog_Favorite = Utils.castView(favoriteView, R.id.linear_smallDialog_Favorite, "field 'linear_smallDialog_Favorite'", LinearLayout.class);
    favoriteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateFavoriteState();
      }
    });
    // Tapping this row calls switchViewMode. Like every handler in this binding, it passes no
    // arguments and no reference to the clicked view.
    View viewModeView = Utils.findRequiredView(view, R.id.linear_smallDialog_ViewMode, "field 'linear_smallDialog_ViewMode' and method 'switchViewMode'");
    target.linear_smallDialog_ViewMode = Utils.castView(viewModeView, R.id.linear_smallDialog_ViewMode, "field 'linear_smallDialog_ViewMode'", LinearLayout.class);
    viewModeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchViewMode();
      }
    });
    // left and right are bound without listeners, so any click behaviour for them has to be set up
    // by the target itself.
    target.left = Utils.findRequiredViewAsType(view, R.id.img_left, "field 'left'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(view, R.id.img_right, "field 'right'", ImageView.class);
    target.channel_info_root = Utils.findRequiredViewAsType(view, R.id.channel_info_root, "field 'channel_info_root'", ConstraintLayout.class);
    target.channel_info_logo = Utils.findRequiredViewAsType(view, R.id.channel_info_logo, "field 'channel_info_logo'", ImageView.class);
    target.tv_channel_name = Utils.findRequiredViewAsType(view, R.id.tv_channel_name, "field 'tv_channel_name'", TextView.class);
    target.tv_channel_num = Utils.findRequiredViewAsType(view, R.id.tv_channel_num, "field 'tv_channel_num'", TextView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(view, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    // The guide block fields, from the layout and loading bar through the now and next titles and
    // times, are plain required lookups. Every one of them must exist in the layout even when
    // nothing fills them.
    target.epglayout = Utils.findRequiredViewAsType(view, R.id.epglayout, "field 'epglayout'", LinearLayout.class);
    target.epgLoading = Utils.findRequiredViewAsType(view, R.id.epgLoading, "field 'epgLoading'", ProgressBar.class);
    target.info_now_title = Utils.findRequiredViewAsType(view, R.id.info_now_title, "field 'info_now_title'", TextView.class);
    target.epg_duration = Utils.findRequiredViewAsType(view, R.id.epg_duration, "field 'epg_duration'", TextView.class);
    target.epg_time_progress = Utils.findRequiredViewAsType(view, R.id.epg_time_progress, "field 'epg_time_progress'", ProgressBar.class);
    target.now_epg_from = Utils.findRequiredViewAsType(view, R.id.now_epg_from, "field 'now_epg_from'", TextView.class);
    target.now_epg_to = Utils.findRequiredViewAsType(view, R.id.now_epg_to, "field 'now_epg_to'", TextView.class);
    target.info_next_title = Utils.findRequiredViewAsType(view, R.id.info_next_title, "field 'info_next_title'", TextView.class);
    target.next_epg_from = Utils.findRequiredViewAsType(view, R.id.next_epg_from, "field 'next_epg_from'", TextView.class);
    target.next_epg_to = Utils.findRequiredViewAsType(view, R.id.next_epg_to, "field 'next_epg_to'", TextView.class);
    target.channelNumView = Utils.findRequiredViewAsType(view, R.id.channelNumView, "field 'channelNumView'", FrameLayout.class);
    target.tv_channel_number = Utils.findRequiredViewAsType(view, R.id.tv_channel_number, "field 'tv_channel_number'", TextView.class);
    // The field tvImage, the ID img_tv_settings and the handler showTvGuide all differ, so
    // renaming any of them in the target or layout means matching the strings and calls here.
    View tvSettingsView = Utils.findRequiredView(view, R.id.img_tv_settings, "field 'tvImage' and method 'showTvGuide'");
    target.tvImage = Utils.castView(tvSettingsView, R.id.img_tv_settings, "field 'tvImage'", ImageView.class);
    tvSettingsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showTvGuide();
      }
    });
    // tvText is bound as a plain field; clicks on it are not routed to any target method by this
    // binding.
    target.tvText = Utils.findRequiredViewAsType(view, R.id.tv_tv_setting, "field 'tvText'", TextView.class);
    View searchSettingsView = Utils.findRequiredView(view, R.id.img_search_settings, "field 'searchImage' and method 'showAppSearch'");
    target.searchImage = Utils.castView(searchSettingsView, R.id.img_search_settings, "field 'searchImage'", ImageView.class);
    searchSettingsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showAppSearch();
      }
    });
    // layout_search_btn is only stored. The search handler sits on img_search_settings, so only
    // taps that land on that image view call showAppSearch.
    target.layout_search_btn = Utils.findRequiredViewAsType(view, R.id.layout_search_btn, "field 'layout_search_btn'", LinearLayout.class);
    target.searchText = Utils.findRequiredViewAsType(view, R.id.tv_search_setting, "field 'searchText'", TextView.class);
    View settingSettingsView = Utils.findRequiredView(view, R.id.img_setting_settings, "field 'settingImage' and method 'showAppSetting'");
    target.settingImage = Utils.castView(settingSettingsView, R.id.img_setting_settings, "field 'settingImage'", ImageView.class);
    settingSettingsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showAppSetting();
      }
    });
    target.settingText = Utils.findRequiredViewAsType(view, R.id.tv_setting_setting, "field 'settingText'", TextView.class);
    // exitApp is wired like the other setting buttons: the image view gets the listener and its
    // text view, bound next, gets none.
    View exitSettingsView = Utils.findRequiredView(view, R.id.img_exit_settings, "field 'exitImage' and method 'exitApp'");
    target.exitImage = Utils.castView(exitSettingsView, R.id.img_exit_settings, "field 'exitImage'", ImageView.class);
    exitSettingsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.exitApp();
      }
    });
    target.exitText = Utils.findRequiredViewAsType(view, R.id.tv_exit_setting, "field 'exitText'", TextView.class);
    target.tv_message_setting = Utils.findRequiredViewAsType(view, R.id.tv_message_setting, "field 'tv_message_setting'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(view, R.id.searchView, "field 'searchView'", LinearLayout.class);
    // ed_search must be an EditText and rv_search a RecyclerView. The binding attaches no text
    // watcher or adapter, leaving both to the target.
    target.ed_search = Utils.findRequiredViewAsType(view, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.rv_search = Utils.findRequiredViewAsType(view, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    target.help_View = Utils.findRequiredViewAsType(view, R.id.help_View, "field 'help_View'", ConstraintLayout.class);
    target.tv_device = Utils.findRequiredViewAsType(view, R.id.tv_device, "field 'tv_device'", TextView.class);
    target.tv_OS_Version = Utils.findRequiredViewAsType(view, R.id.tv_OS_Version, "field 'tv_OS_Version'", TextView.class);
    target.tv_Date = Utils.findRequiredViewAsType(view, R.id.tv_Date, "field 'tv_Date'", TextView.class);
    target.tv_App_Version = Utils.findRequiredViewAsType(view, R.id.tv_App_Version, "field 'tv_App_Version'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(view, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_password = Utils.findRequiredViewAsType(view, R.id.tv_password, "field 'tv_password'", TextView.class);
    target.customizeSettingsView = Utils.findRequiredViewAsType(view, R.id.customizeSettingsView, "field 'customizeSettingsView'", ConstraintLayout.class);
    // The reboot and guide rows get click handlers, but the two checkboxes bound after them do
    // not, so toggling a checkbox directly is not forwarded to the target here.
    View rebootView = Utils.findRequiredView(view, R.id.linearReboot, "field 'linearReboot' and method 'reboot'");
    target.linearReboot = Utils.castView(rebootView, R.id.linearReboot, "field 'linearReboot'", LinearLayout.class);
    rebootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.reboot();
      }
    });
    View showEpgView = Utils.findRequiredView(view, R.id.linearShowEPG, "field 'linearShowEPG' and method 'showEPG'");
    target.linearShowEPG = Utils.castView(showEpgView, R.id.linearShowEPG, "field 'linearShowEPG'", LinearLayout.class);
    showEpgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showEPG();
      }
    });
    target.checkboxEPG = Utils.findRequiredViewAsType(view, R.id.checkboxEPG, "field 'checkboxEPG'", CheckBox.class);
    target.checkboxReboot = Utils.findRequiredViewAsType(view, R.id.checkboxReboot, "field 'checkboxReboot'", CheckBox.class);
    View aspectRatioView = Utils.findRequiredView(view, R.id.linearAspectRatio, "field 'linearAspectRatio' and method 'showAspectRatio'");
    target.linearAspectRatio = Utils.castView(aspectRatioView, R.id.linearAspectRatio, "field 'linearAspectRatio'", LinearLayout.class);
    aspectRatioView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showAspectRatio();
      }
    });
    // SignOut is called exactly as declared on the target, capital first letter included, so
    // renaming it there requires changing this call.
    View restAppView = Utils.findRequiredView(view, R.id.linearRestApp, "field 'linearRestApp' and method 'SignOut'");
    target.linearRestApp = Utils.castView(restAppView, R.id.linearRestApp, "field 'linearRestApp'", LinearLayout.class);
    restAppView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.SignOut();
      }
    });
    View clearDiskView = Utils.findRequiredView(view, R.id.linearClearDisk, "field 'linearClearDisk' and method 'clearDisk'");
    target.linearClearDisk = Utils.castView(clearDiskView, R.id.linearClearDisk, "field 'linearClearDisk'", LinearLayout.class);
    clearDiskView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearDisk();
      }
    });
    // tv_help is the only TextView here that is both a field and a click source. The cast fails if
    // the layout uses a different widget class for that ID.
    View helpView = Utils.findRequiredView(view, R.id.tv_help, "field 'tv_help' and method 'showHelp'");
    target.tv_help = Utils.castView(helpView, R.id.tv_help, "field 'tv_help'", TextView.class);
    helpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showHelp();
      }
    });
    target.playerActivity = Utils.findRequiredViewAsType(view, R.id.playerActivity, "field 'playerActivity'", CoordinatorLayout.class);
    // The record control is bound as a ConstraintLayout container, and the listener sits on that
    // container, so taps anywhere within its bounds call onRecordClicked.
    View recordRateRoot = Utils.findRequiredView(view, R.id.record_rate_root, "field 'recordRateRootView' and method 'onRecordClicked'");
    target.recordRateRootView = Utils.castView(recordRateRoot, R.id.record_rate_root, "field 'recordRateRootView'", ConstraintLayout.class);
    recordRateRoot.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRecordClicked();
      }
    });
    target.recordStateIcon = Utils.findRequiredViewAsType(view, R.id.record_state_icon, "field 'recordStateIcon'", ImageView.class);
    target.recordStateText = Utils.findRequiredViewAsType(view, R.id.record_state_text, "field 'recordStateText'", TextView.class);
    // The Chronometer is only stored; starting, stopping or resetting its count is left to the
    // target.
    target.chronometer = Utils.findRequiredViewAsType(view, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.current_time = Utils.findRequiredViewAsType(view, R.id.current_time, "field 'current_time'", TextView.class);
    // Both an ExoPlayer PlayerView and an IjkVideoView are required lookups in the same layout, so
    // binding fails if either one is missing.
    target.ijkVideoView = Utils.findRequiredViewAsType(view, R.id.ijkVideoView, "field 'ijkVideoView'", IjkVideoView.class);
    target.ijkVideoViewLayout = Utils.findRequiredViewAsType(view, R.id.ijkVideoViewLayout, "field 'ijkVideoViewLayout'", LinearLayout.class);
    // The MediaRouteButton is only stored; this binding sets no route selector on it.
    target.mediaRouteButton = Utils.findRequiredViewAsType(view, R.id.mediaRouteButton, "field 'mediaRouteButton'", MediaRouteButton.class);
    target.bottom_info_root = Utils.findRequiredViewAsType(view, R.id.bottom_info_root, "field 'bottom_info_root'", ConstraintLayout.class);
    // Each of the five rows from homeLayout to recordLayout maps to one open method on the target.
    // The pairs are independent, so one can be removed here and in the layout without affecting
    // the rest.
    View homeView = Utils.findRequiredView(view, R.id.homeLayout, "field 'homeLayout' and method 'openHome'");
    target.homeLayout = Utils.castView(homeView, R.id.homeLayout, "field 'homeLayout'", LinearLayout.class);
    homeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openHome();
      }
    });
    View audioView = Utils.findRequiredView(view, R.id.audioLayout, "field 'audioLayout' and method 'openAudio'");
    target.audioLayout = Utils.castView(audioView, R.id.audioLayout, "field 'audioLayout'", LinearLayout.class);
    audioView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openAudio();
      }
    });
    View subTitleView = Utils.findRequiredView(view, R.id.subTitleLayout, "field 'subTitleLayout' and method 'openSubtitle'");
    target.subTitleLayout = Utils.castView(subTitleView, R.id.subTitleLayout, "field 'subTitleLayout'", LinearLayout.class);
    subTitleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openSubtitle();
      }
    });
    View tvGuideView = Utils.findRequiredView(view, R.id.tvGuideLayout, "field 'tvGuideLayout' and method 'openTvGuide'");
    target.tvGuideLayout = Utils.castView(tvGuideView, R.id.tvGuideLayout, "field 'tvGuideLayout'", LinearLayout.class);
    tvGuideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openTvGuide();
      }
    });
    View recordView = Utils.findRequiredView(view, R.id.recordLayout, "field 'recordLayout' and method 'openRecord'");
    target.recordLayout = Utils.castView(recordView, R.id.recordLayout, "field 'recordLayout'", LinearLayout.class);
    recordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openRecord();
      }
    });
    // The parameter view is reassigned here to the toolsLayout view, so this must stay the last
    // lookup. Any lookup added after it would search only under toolsLayout and fail for IDs
    // outside it. toolsLayout has no field on the target and is fetched only to attach a listener.
    view = Utils.findRequiredView(view, R.id.toolsLayout, "method 'ShowToolsView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // ShowToolsView keeps its capital first letter and must match the target's method name
        // exactly.
        target.ShowToolsView();
      }
    });
  }

  /**
   * Calling unbind changes nothing: the target's fields and all the click listeners set above stay
   * in place.
   */
  @Override
  public void unbind() {
  }
}
