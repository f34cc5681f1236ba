/*
 * Connects the views of an inflated layout to fields and methods of a Choose object. The
 * constructor looks each id up in the source hierarchy in turn, casts it to the field's declared
 * type and stores it on the target. For clickable entries it also installs a listener that calls
 * the matching target method. The source must already contain every listed id, the target's view
 * fields are only set once the constructor has returned, and unbind() leaves all of that in place.
 */
package app.valrefen.com.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class Choose_ViewBinding implements Unbinder {
  /**
   * Lookups run in a fixed order and each one throws if its id is missing or of the wrong type, so
   * a failure part-way leaves earlier fields set and later ones still unset on the target.
   */
  public Choose_ViewBinding(final Choose target, View source) {
    // One local is reused for every clickable view; each listener captures the final target, not
    // this variable, so later reassignment does not affect it.
    View view;
    // Butter Knife's findRequiredView throws IllegalStateException naming the description string
    // when the id is absent from source, instead of returning null.
    view = Utils.findRequiredView(source, R.id.linearLive, "field 'live' and method 'GoLive'");
    // castView throws IllegalStateException when the found view is not a LinearLayout, so the
    // layout's view type must match the declared field.
    target.live = Utils.castView(view, R.id.linearLive, "field 'live'", LinearLayout.class);
    // DebouncingOnClickListener drops a click while a previous one is being handled: its enable
    // flag is shared by every instance and is reset by a post to the main thread, so of two taps
    // on live, movies or any other bound view that land before that post runs, only the first
    // calls its handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.GoLive();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearMovies, "field 'movies' and method 'GoMovies'");
    target.movies = Utils.castView(view, R.id.linearMovies, "field 'movies'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.GoMovies();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearSeries, "field 'series' and method 'GoSeries'");
    target.series = Utils.castView(view, R.id.linearSeries, "field 'series'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.GoSeries();
      }
    });
    // Views bound with findRequiredViewAsType get a field but no listener; the lookup and cast
    // checks are combined in one call.
    target.help_View = Utils.findRequiredViewAsType(source, R.id.help_View, "field 'help_View'", ConstraintLayout.class);
    target.first_layout_help = Utils.findRequiredViewAsType(source, R.id.first_layout_help, "field 'first_layout_help'", LinearLayout.class);
    target.tv_device = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tv_device'", TextView.class);
    target.tv_OS_Version = Utils.findRequiredViewAsType(source, R.id.tv_OS_Version, "field 'tv_OS_Version'", TextView.class);
    target.tv_Date = Utils.findRequiredViewAsType(source, R.id.tv_Date, "field 'tv_Date'", TextView.class);
    target.tv_App_Version = Utils.findRequiredViewAsType(source, R.id.tv_App_Version, "field 'tv_App_Version'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", TextView.class);
    target.lastUpdateProgress = Utils.findRequiredViewAsType(source, R.id.lastUpdateProgress, "field 'lastUpdateProgress'", FrameLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.customizeSettingsView = Utils.findRequiredViewAsType(source, R.id.customizeSettingsView, "field 'customizeSettingsView'", ConstraintLayout.class);
    // reboot, showEPG, showAspectRatio and clearDisk are wired to the row layouts, while
    // checkboxEPG and checkboxReboot below are bound without listeners, so taps on the checkboxes
    // themselves call no target method from here.
    view = Utils.findRequiredView(source, R.id.linearReboot, "field 'linearReboot' and method 'reboot'");
    target.linearReboot = Utils.castView(view, R.id.linearReboot, "field 'linearReboot'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reboot();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearShowEPG, "field 'linearShowEPG' and method 'showEPG'");
    target.linearShowEPG = Utils.castView(view, R.id.linearShowEPG, "field 'linearShowEPG'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEPG();
      }
    });
    target.checkboxEPG = Utils.findRequiredViewAsType(source, R.id.checkboxEPG, "field 'checkboxEPG'", CheckBox.class);
    target.checkboxReboot = Utils.findRequiredViewAsType(source, R.id.checkboxReboot, "field 'checkboxReboot'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.linearAspectRatio, "field 'linearAspectRatio' and method 'showAspectRatio'");
    target.linearAspectRatio = Utils.castView(view, R.id.linearAspectRatio, "field 'linearAspectRatio'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAspectRatio();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearClearDisk, "field 'linearClearDisk' and method 'clearDisk'");
    target.linearClearDisk = Utils.castView(view, R.id.linearClearDisk, "field 'linearClearDisk'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearDisk();
      }
    });
    target.chooseFr = Utils.findRequiredViewAsType(source, R.id.chooseFr, "field 'chooseFr'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tv_help' and method 'showHelp'");
    target.tv_help = Utils.castView(view, R.id.tv_help, "field 'tv_help'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock_category, "field 'tv_lock_category' and method 'categoryLock'");
    target.tv_lock_category = Utils.castView(view, R.id.tv_lock_category, "field 'tv_lock_category'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.categoryLock();
      }
    });
    target.categoryLayoutMenu = Utils.findRequiredViewAsType(source, R.id.categoryLayoutMenu, "field 'categoryLayoutMenu'", ConstraintLayout.class);
    // The field name rv_categoryS differs from its id rv_categorySubMenu; renaming either one
    // means changing this line to match.
    target.rv_categoryS = Utils.findRequiredViewAsType(source, R.id.rv_categorySubMenu, "field 'rv_categoryS'", RecyclerView.class);
    // linearInfo calls showCustomizeSettings; the customizeSettingsView container bound earlier
    // has no listener of its own.
    view = Utils.findRequiredView(source, R.id.linearInfo, "field 'linearInfo' and method 'showCustomizeSettings'");
    target.linearInfo = Utils.castView(view, R.id.linearInfo, "field 'linearInfo'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCustomizeSettings();
      }
    });
    target.lastUpdateRv = Utils.findRequiredViewAsType(source, R.id.lastUpdateRv, "field 'lastUpdateRv'", RecyclerView.class);
    target.current_time = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'current_time'", TextView.class);
    target.current_date = Utils.findRequiredViewAsType(source, R.id.current_date, "field 'current_date'", TextView.class);
    target.tv_expireDate = Utils.findRequiredViewAsType(source, R.id.tv_expireDate, "field 'tv_expireDate'", TextView.class);
    target.mainMotionLayout = Utils.findRequiredViewAsType(source, R.id.mainMotionLayout, "field 'mainMotionLayout'", MotionLayout.class);
    // From here on the views only get click handlers and no target field, so Choose cannot reach
    // them through this binding.
    view = Utils.findRequiredView(source, R.id.tv_change_player, "method 'ChangePlayer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ChangePlayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_subtitle_size, "method 'ChangeSubtitleSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ChangeSubtitleSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_view_intro, "method 'ViewIntro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ViewIntro();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pass, "method 'ChangePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ChangePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_server, "method 'showServerInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showServerInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_time_zone, "method 'showTimeZone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTimeZone();
      }
    });
    // Last lookup; after it every field and listener above is in place, and tv_logOut's SignOut is
    // debounced like the rest.
    view = Utils.findRequiredView(source, R.id.tv_logOut, "method 'SignOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SignOut();
      }
    });
  }

  /**
   * Empty: target fields keep their view references and listeners stay attached after this call.
   */
  @Override
  public void unbind() {
  }
}
