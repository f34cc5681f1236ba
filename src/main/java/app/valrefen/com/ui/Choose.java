/*
 * Drives the home screen. It picks a phone or TV layout and shows a clock. It shows a strip of
 * recently updated items that scrolls on its own, and entry points to the live, movie and series
 * screens. A settings panel opens dialogs that write straight into AppPreferences: player type,
 * subtitle size, server link, aspect ratio, time zone, reboot flag and the category-lock password.
 * ContentSyncViewModel LiveData observed in onCreate fills both the lock-menu categories and the
 * update strip. The string currentScreen records which panel is showing and decides how onKeyDown
 * treats the back and D-pad keys.
 */
package app.valrefen.com.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.LastUpdateModel;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.exo.PlayerExo;
import app.valrefen.com.ui.introActivity.IntroActivity;
import app.valrefen.com.ui.lastUpdate.AdapterLastUpdate;
import app.valrefen.com.ui.live.LiveZalPlayer;
import app.valrefen.com.ui.live.subMenu.AdapterCategories;
import app.valrefen.com.ui.login.Login;
import app.valrefen.com.ui.newGuide.TimeZoneSearchDialog;
import app.valrefen.com.ui.vod.movies.MoviesActivity;
import app.valrefen.com.ui.vod.series.SeriesActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import search.dialog.listener.OnItemSelectedListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Implements the category-adapter and update-strip callbacks. Of these, only
 * onLockedCategoryClicked and onOpenPlayer have bodies; the others are empty.
 */
public class Choose extends AppCompatActivity implements AdapterCategories.CategoryListener, AdapterLastUpdate.MovieActionListener {

    /**
     * Replaced by a new adapter each time a successful update result arrives; it holds the tripled
     * list built in onLastUpdateResource.
     */
    private AdapterLastUpdate lastUpdateAdapter;
    /**
     * Taken from ZalApp in onCreate and read by every dialog and settings handler, so none of them
     * may run before onCreate reaches that assignment.
     */
    private AppPreferences settings;


    @BindView(R.id.tv_App_Version)
    TextView tv_App_Version;
    @BindView(R.id.tv_OS_Version)
    TextView tv_OS_Version;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_password)
    TextView tv_password;
    @BindView(R.id.tv_Date)
    TextView tv_Date;
    @BindView(R.id.tv_expireDate)
    TextView tv_expireDate;
    @BindView(R.id.tv_device)
    TextView tv_device;
    @BindView(R.id.tv_help)
    TextView tv_help;
    @BindView(R.id.tv_lock_category)
    TextView tv_lock_category;

    /**
     * Set once in onCreate and refreshed by the time-tick receiver registered in onStart.
     */
    @BindView(R.id.current_time)
    TextView current_time;
    @BindView(R.id.current_date)
    TextView current_date;

    @BindView(R.id.linearLive)
    LinearLayout live;
    @BindView(R.id.linearMovies)
    LinearLayout movies;
    @BindView(R.id.linearSeries)
    LinearLayout series;
    @BindView(R.id.linearInfo)
    LinearLayout linearInfo;
    @BindView(R.id.linearClearDisk)
    LinearLayout linearClearDisk;
    @BindView(R.id.first_layout_help)
    LinearLayout first_layout_help;
    @BindView(R.id.linearReboot)
    LinearLayout linearReboot;
    @BindView(R.id.linearShowEPG)
    LinearLayout linearShowEPG;
    @BindView(R.id.linearAspectRatio)
    LinearLayout linearAspectRatio;
    /**
     * Horizontal strip of updated items; startAutoScroll moves it and a touch pauses it.
     */
    @BindView(R.id.lastUpdateRv)
    RecyclerView lastUpdateRv;
    /**
     * Loading indicator that stays visible until the first successful update result is applied.
     */
    @BindView(R.id.lastUpdateProgress)
    FrameLayout lastUpdateProgress;
    @BindView(R.id.checkboxReboot)
    CheckBox checkboxReboot;
    @BindView(R.id.checkboxEPG)
    CheckBox checkboxEPG;
    @BindView(R.id.titleLayout)
    LinearLayout titleLayout;
    @BindView(R.id.help_View)
    ConstraintLayout help_View;
    @BindView(R.id.categoryLayoutMenu)
    ConstraintLayout categoryLayoutMenu;
    @BindView(R.id.rv_categorySubMenu)
    RecyclerView rv_categoryS;
    @BindView(R.id.mainMotionLayout)
    MotionLayout mainMotionLayout;
    @BindView(R.id.customizeSettingsView)
    ConstraintLayout customizeSettingsView;
    @BindView(R.id.chooseFr)
    FrameLayout chooseFr;

    /**
     * Auto-scroll state created by startAutoScroll; all three stay unset until update data first
     * succeeds, which is why onResume and onStop check for null.
     */
    Runnable scrollRunnable;
    Handler scrollHandler;
    int scrollDelay;

    /**
     * Holds one of "choose", "sub_menu_cat", "help" or "customize_settings"; every panel switch
     * must update it, because onKeyDown branches on this value.
     */
    private String currentScreen = "choose";

    /**
     * Kept as a field so onAspectRatioSelected can dismiss the dialog after a choice.
     */
    AlertDialog aspectRatioDialog;
    private RecyclerView.LayoutManager layoutManager;
    private AdapterCategories categoriesAdapter;
    private String userName, password;
    /**
     * Item width in pixels computed from the strip's measured width and passed to
     * AdapterLastUpdate.
     */
    int lastUpdateItemWidth = 0;

    /**
     * A fresh receiver is created in each onStart and unregistered in onStop.
     */
    BroadcastReceiver timeReceiver;

    /**
     * The same list instance is handed to categoriesAdapter, so applyCategories refills it in
     * place rather than replacing it.
     */
    private ArrayList<LiveCategoryModel> categories = new ArrayList<>();
    /**
     * The English locale keeps the output fixed, so month names in the date stay English whatever
     * the device language is.
     */
    private final SimpleDateFormat timeFormat =
            new SimpleDateFormat( "HH:mm", Locale.ENGLISH );
    private final SimpleDateFormat dateFormat =
            new SimpleDateFormat( "dd MMMM yyyy", Locale.ENGLISH );
    /**
     * "mobile" or "tv", set in onCreate; the dialog setups call equals on it to pick widths and
     * focus behaviour.
     */
    public String deviceType;
    ContentSyncViewModel viewModel;
    /**
     * True while the user has touched the strip within the last three seconds; the auto-scroll
     * loop skips its step while it is true.
     */
    Boolean userTouching = false;
    /**
     * Countdown that clears userTouching; each new touch cancels it and starts a new one.
     */
    CountDownTimer touchTimer;

    /**
     * Validates the category-lock password typed in the dialog. Only an exact match with the
     * stored lock opens the category menu.
     */
    private void checkPassword(EditText pass, AlertDialog b, View view) {
        Boolean done = false;
        // Any input shorter than three characters is rejected before comparison, so "ab" gets the
        // prompt while "abc" is compared.
        if (pass.getText().toString().length() == 0 || pass.getText().toString().length() < 3) {
            pass.setError("please write password");
            Toast.makeText(this, "please write password", Toast.LENGTH_SHORT).show();
        } else if (settings.getPassLock().equals(pass.getText().toString())) {
            done = true;
        } else {
            pass.setError("wrong password");
            Toast.makeText(this, "wrong password", Toast.LENGTH_SHORT).show();
        }
        // The menu is shown before the dialog is dismissed, so focus can move to the category
        // list.
        if (done) {
            showCategoryMenu();
            b.dismiss();
        }
    }

    /**
     * Changes the lock password in three checks: the old password must match the stored lock, the
     * new one must pass the length test, and the confirmation must equal it.
     */
    private void changePassword(
        EditText pass, EditText newPass, EditText confirmPass, AlertDialog b, View view
    ) {
        Boolean done = false;
        if (pass.getText().toString().length() == 0 || pass.getText().toString().length() < 3) {
            pass.setError("please write password");
            Toast.makeText(this, "please write password", Toast.LENGTH_SHORT).show();
        } else {
            if (settings.getPassLock().equals(pass.getText().toString())) {

                // Only new passwords of zero to two characters are stopped here; a three-character
                // one goes on to the match check.
                if (newPass.getText().length() < 3) {
                    String toastMessage = "The new password must be at least four letters";
                    newPass.setError(toastMessage);
                    Toast toast = Toast.makeText(this, toastMessage, Toast.LENGTH_LONG);
                    toast.show();
                } else if (newPass.getText().toString().equals(confirmPass.getText().toString())) {
                    done = true;
                } else {
                    String toastMessage = "The password is not match";
                    confirmPass.setError(toastMessage);
                    Toast toast = Toast.makeText(this, toastMessage, Toast.LENGTH_LONG);
                    toast.show();
                }

            } else {

                pass.setError("wrong password");
                Toast.makeText(this, "wrong password", Toast.LENGTH_SHORT).show();
            }
        }
        // The stored lock is overwritten only when every check above passed; on any failure the
        // dialog stays open.
        if (done) {
            settings.setPassLock(newPass.getText().toString());
            Toast.makeText(this, "Password successfully changed", Toast.LENGTH_LONG).show();
            b.dismiss();
        }
    }

    /**
     * Reuses the single-password layout for changing the password by retitling it and making the
     * new and confirm fields visible.
     */
    private void setupChangePasswordDialog(View view, AlertDialog b, DialogInterface dialog) {
        TextView textHeader = view.findViewById(R.id.text_header);
        EditText pass = view.findViewById(R.id.et_pass);
        EditText newPass = view.findViewById(R.id.et_new_pass);
        EditText confirmPass = view.findViewById(R.id.et_confirm_pass);
        TextView close = view.findViewById(R.id.tv_close);
        TextView ok = view.findViewById(R.id.tv_ok);

        textHeader.setText("Change password");
        pass.setHint("Old Password");
        newPass.setVisibility(View.VISIBLE);
        confirmPass.setVisibility(View.VISIBLE);
        pass.requestFocus();

        // On TV the dialog is forced to 450 dp wide; on phones the width is left as the layout
        // gives it.
        if (!deviceType.equals("mobile")) {
            int width = dpToPx(450);
            b.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Clicks go through changePassword, which dismisses the dialog only on success.
        ok.setOnClickListener(v -> changePassword(pass, newPass, confirmPass, b, v));

        close.setOnClickListener(v -> dialog.cancel());
    }

    /**
     * Player picker: each of the three rows stores a player code (1, 2 or 3) and closes the
     * dialog.
     */
    private void setupPlayerDialog(final View view, AlertDialog b, DialogInterface dialog) {
        final LinearLayout btVLC = view.findViewById(R.id.tv_vlc);
        final ImageView img_vlc = view.findViewById(R.id.img_vlc);
        final LinearLayout btExo = view.findViewById(R.id.tv_exo);
        final ImageView img_exo = view.findViewById(R.id.img_exo);
        final LinearLayout btIJK = view.findViewById(R.id.tv_ijk);
        final ImageView img_IJK = view.findViewById(R.id.img_ijk);
        if (deviceType.equals("mobile")) {
            int width = dpToPx(350);
            b.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int width = dpToPx(450);
            b.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // On TV, btVLC and btExo are made focusable so the remote can reach them; btIJK gets
            // no such call here.
            btVLC.setFocusable(true);
            btVLC.setFocusableInTouchMode(true);
            btExo.setFocusable(true);
            btExo.setFocusableInTouchMode(true);
        }
        btVLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.setPlayerType(1);
                b.dismiss();
            }
        });

        btExo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.setPlayerType(2);
                b.dismiss();
            }
        });

        btIJK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.setPlayerType(3);
                b.dismiss();
            }
        });
        // Shows the tick image next to the stored player and focuses that row. A code other than
        // 1–3 leaves the images as the layout defines them.
        int type = AppPreferences.getPlayerType();
        if (type == 1) {
            img_vlc.setVisibility(View.VISIBLE);
            img_exo.setVisibility(View.GONE);
            img_IJK.setVisibility(View.GONE);
            btVLC.requestFocus();
        } else if (type == 2) {

            img_vlc.setVisibility(View.GONE);
            img_IJK.setVisibility(View.GONE);
            img_exo.setVisibility(View.VISIBLE);
            btExo.requestFocus();
        } else if (type == 3) {
            img_vlc.setVisibility(View.GONE);
            img_exo.setVisibility(View.GONE);
            img_IJK.setVisibility(View.VISIBLE);
            btIJK.requestFocus();
        }
    }

    /**
     * Sets up the lock-password prompt; OK goes to checkPassword and close cancels the dialog.
     */
    private void setupPasswordDialog(View view, AlertDialog b, DialogInterface dialog) {
        EditText pass = view.findViewById(R.id.et_pass);
        TextView close = view.findViewById(R.id.tv_close);
        TextView ok = view.findViewById(R.id.tv_ok);

        pass.requestFocus();

        if (!deviceType.equals("mobile")) {
            int width = dpToPx(450);
            b.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ok.setOnClickListener(v -> checkPassword(pass, b, v));

        close.setOnClickListener(v -> dialog.cancel());
    }

    /**
     * Builds one numbered row per entry in links and marks the one equal to the stored URL. The
     * entries are cast to String, so the list must hold strings.
     */
    private void setupServerDialog(AlertDialog b, View view, ArrayList links, DialogInterface dialog) {
        if (deviceType.equals("mobile")) {
            int width = dpToPx(350);

            b.getWindow()
                    .setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int width = dpToPx(450);

            b.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        LinearLayout linearLayout = view.findViewById(R.id.choose_server_layout);

        for (Object o : links) {
            Log.e("links", (String) o);
        }
        // Labels run from 1, so three links give rows "1", "2" and "3"; each row's tag keeps its
        // full link for the click handler.
        for (int i = 0; i < links.size(); i++) {
            TextView child = new TextView(this);
            child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            child.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            child.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            child.setBackground(
                    ContextCompat.getDrawable(this, R.drawable.setting_item_background)
            );
            child.setText(String.valueOf(i + 1));
            linearLayout.addView(child);
            boolean mobile = deviceType.equals("mobile");
            child.setPadding(10, 10, 10, 10);
            if (mobile) {
                child.setTextSize(18);
            } else {

                child.setTextSize(20);
                child.setFocusable(true);
                child.setFocusableInTouchMode(true);
            }
            // The row whose link equals settings.getUrl() gets the done icon and focus; if none
            // match, no row is marked.
            if (links.get(i).equals(settings.getUrl())) {
                child.setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                        ContextCompat.getDrawable(this, R.drawable.ic_done), null
                );
                child.requestFocus();
            }
            child.setTag(links.get(i));
            // Saves the clicked row's link as the active URL and closes the dialog.
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("url", child.getTag().toString());
                    settings.setUrl(child.getTag().toString());
                    b.dismiss();
                }
            });
        }
    }

    /**
     * Subtitle size stepper. The displayed text is the running value, and each accepted step is
     * saved at once.
     */
    private void setupSubtitleSizeDialog(View view, AlertDialog b, DialogInterface dialog) {
        ImageView plus = view.findViewById(R.id.font_plus);
        ImageView minus = view.findViewById(R.id.font_minus);
        TextView fontSize = view.findViewById(R.id.font_size);

        fontSize.setText(String.valueOf(settings.getSubtitleSize()));
        boolean mobile = deviceType.equals("mobile");

        if (mobile) {
            int width = dpToPx(350);
            b.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int width = dpToPx(450);
            b.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            plus.setFocusable(true);
            plus.setFocusableInTouchMode(true);
            minus.setFocusable(true);
            minus.setFocusableInTouchMode(true);
            plus.requestFocus();
        }

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next value is parsed from the text view, so it must always hold a plain
                // integer.
                int numb = Integer.parseInt(fontSize.getText().toString()) + 1;
                // The limits keep the saved size between 17 and 62; from 62 a plus click computes
                // 63 and is ignored.
                if (numb < 63) {
                    settings.setSubtitleSize(numb);
                    fontSize.setText(String.valueOf(numb));
                }
            }
        });
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int numb = Integer.parseInt(fontSize.getText().toString()) - 1;
                // From 17 a minus click computes 16, which fails the test, so 17 is the lowest
                // size that can be saved.
                if (numb > 16) {
                    settings.setSubtitleSize(numb);
                    fontSize.setText(String.valueOf(numb));
                }
            }
        });
    }

    /**
     * Opens the password prompt; the category lock menu appears only after checkPassword accepts
     * the input.
     */
    @OnClick
    void categoryLock() {
        showCategoryLockDialog();
    }

    /**
     * A null LiveData value is ignored, so the previous category list stays on screen.
     */
    private void onCategoriesLoaded(List<LiveCategoryModel> categories) {
        if (categories != null) {
            applyCategories(categories);
        }
    }

    /**
     * Removes entries from the passed list itself before copying; a list of size 0 or 1 is kept
     * whole, and a list of 5 leaves 3.
     */
    private void applyCategories(List<LiveCategoryModel> categories) {
        // the first two entries are not shown in the lock menu
        if (categories.size() > 1) {
            categories.remove(0);
            categories.remove(0);
        }
        // Refilling the shared list and then notifying is what makes the adapter redraw, since the
        // adapter keeps this same instance.
        this.categories.clear();
        this.categories.addAll(categories);
        categoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSetFavorite(LastUpdateModel response, int itemPosition) {
    }

    @Override
    public void onFocusChanged(LastUpdateModel model, Boolean hasFocus, int position) {
    }

    /**
     * Opens PlayerExo directly with the item's URL and name.
     */
    @Override
    public void onOpenPlayer(LastUpdateModel response) {
        PlayerExo.launchUrl(this, response.getUrl(), response.getName());
    }

    /**
     * Only a SUCCESS result with non-null data does anything; null, other statuses and empty data
     * leave the progress view showing.
     */
    private void onLastUpdateResource(Resource<List<LastUpdateModel>> resourceLive) {
        if (resourceLive == null)
            return;
        switch (resourceLive.status) {
            case SUCCESS:
                if (resourceLive.data == null)
                    return;
                else {
                    // Posted to the view so the code runs after layout, when
                    // lastUpdateRv.getWidth() is non-zero.
                    lastUpdateRv.post(new Runnable() {
                        @Override
                        public void run() {
                            // On a phone 100 dp of margin is subtracted and the rest split into
                            // four; on TV 150 dp and five. For example, a 1080 px strip at density
                            // 2.0 gives (1080 − 200) / 4 = 220 px per item on a phone.
                            if (deviceType.equals("mobile"))
                                lastUpdateItemWidth =
                                        (lastUpdateRv.getWidth() - dpToPx(100)) / 4;
                            else
                                lastUpdateItemWidth =
                                        (lastUpdateRv.getWidth() - dpToPx(150)) / 5;

                            lastUpdateRv.setHasFixedSize(true);
                            // The data is appended three times, so ten items become thirty and the
                            // auto-scroll has a longer run before it reaches the end.
                            List<LastUpdateModel> list = new ArrayList<>();
                            list.addAll(resourceLive.data);
                            list.addAll(resourceLive.data);
                            list.addAll(resourceLive.data);
                            lastUpdateAdapter =
                                    new AdapterLastUpdate(list, Choose.this,
                                            Choose.this, lastUpdateItemWidth);
                            lastUpdateRv.setAdapter(lastUpdateAdapter);
                            lastUpdateProgress.setVisibility(View.GONE);
                            titleLayout.setVisibility(View.VISIBLE);
                            // Plays the MotionLayout transition and only then starts the scroll
                            // loop, which waits four seconds before its first step.
                            mainMotionLayout.transitionToEnd();
                            startAutoScroll();
                        }
                    });
                }
            default:
                break;
        }
    }

    /**
     * Uses the same layouts as the category-lock prompt. The fields are wired in the on-show
     * callback, so the window exists when its width is set.
     */
    private void showChangePasswordDialog() {

        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView;
        if (deviceType.equals("mobile")) {
            dialogView = factory.inflate(R.layout.dialog_change_pass_phone, null);
        } else {
            dialogView = factory.inflate(R.layout.dialog_change_pass_tv, null);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog b = builder.create();
        b.setOnShowListener(
                dialog -> {
                    setupChangePasswordDialog(dialogView, b, dialog);
                }
        );
        b.show();
    }

    /**
     * Inflates the player picker; setupPlayerDialog runs once the dialog is showing.
     */
    private void showPlayerDialog() {

        LayoutInflater factory = LayoutInflater.from(this);

        final View dialogView = factory.inflate(R.layout.dialog_change_player, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog b = builder.create();
        b.setOnShowListener(
                dialog -> {
                    setupPlayerDialog(dialogView, b, dialog);
                }
        );
        b.show();
    }

    /**
     * The lock prompt shares the change-password layouts; setupPasswordDialog leaves the extra
     * fields as the layout has them.
     */
    private void showCategoryLockDialog() {

        LayoutInflater factory = LayoutInflater.from(this);
        final View dialogView;
        if (deviceType.equals("mobile")) {
            dialogView = factory.inflate(R.layout.dialog_change_pass_phone, null);
        } else {
            dialogView = factory.inflate(R.layout.dialog_change_pass_tv, null);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog b = builder.create();
        b.setOnShowListener(
                dialog -> {
                    setupPasswordDialog(dialogView, b, dialog);
                }
        );
        b.show();
    }

    /**
     * Builds the server picker from the stored link list.
     */
    private void showServerDialog() {

        LayoutInflater factory = LayoutInflater.from(this);

        final View dialogView = factory.inflate(R.layout.dialog_change_server, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog b = builder.create();
        // The links are copied into a new list before showing, and that list is what
        // setupServerDialog iterates.
        ArrayList links = new ArrayList<>();
        links.addAll(settings.getEncryptedLinks());
        b.setOnShowListener(
                dialog -> {
                    setupServerDialog(b, dialogView, links, dialog);
                }
        );
        b.show();
    }

    /**
     * Inflates the subtitle-size dialog; its values come from settings in setupSubtitleSizeDialog.
     */
    private void showSubtitleSizeDialog() {

        LayoutInflater factory = LayoutInflater.from(this);

        final View dialogView = factory.inflate(R.layout.dialog_subtitle_sieze, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog b = builder.create();
        b.setOnShowListener(
                dialog -> {
                    setupSubtitleSizeDialog(dialogView, b, dialog);
                }
        );
        b.show();
    }

    @Override
    public void onCategoryClicked(LiveCategoryModel model, int itemPosition) {

    }

    /**
     * Applies the shared tile background; onCreate uses it for the live, movies and series tiles.
     */
    private void applyChooseBackground(LinearLayout l) {
        l.setBackground(ContextCompat.getDrawable(this, R.drawable.choose_live_background));
    }

    /**
     * On focus the layout grows to 1.2 times its size and rises to elevation 20 over 200 ms; on
     * focus loss a second set returns it to scale 1 and elevation 0.
     */
    private void addFocusAnimation(LinearLayout layout) {
        ObjectAnimator elevate =
                ObjectAnimator.ofFloat(layout, "elevation", 20f);
        ObjectAnimator scaleX =
                ObjectAnimator.ofFloat(layout, "scaleX", 1.2f);
        ObjectAnimator scaleY =
                ObjectAnimator.ofFloat(layout, "scaleY", 1.2f);
        elevate.setDuration(200);
        scaleX.setDuration(200);
        scaleY.setDuration(200);

        ObjectAnimator elevateX = ObjectAnimator.ofFloat(layout, "elevation", 0f);
        ObjectAnimator scaleXX = ObjectAnimator.ofFloat(layout, "scaleX", 1f);
        ObjectAnimator scaleYY = ObjectAnimator.ofFloat(layout, "scaleY", 1f);
        elevateX.setDuration(200);
        scaleXX.setDuration(200);
        scaleYY.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(elevate).with(scaleX).with(scaleY);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.play(elevateX).with(scaleXX).with(scaleYY);
        layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    animatorSet.start();
                else
                    animatorSet1.start();
            }
        });
    }

    /**
     * Switches to the lock menu: it hides the info and settings panels, sets the screen tag, and
     * puts the adapter in lock mode before redrawing.
     */
    private void showCategoryMenu() {
        linearInfo.setVisibility(View.GONE);
        customizeSettingsView.setVisibility(View.GONE);
        currentScreen = "sub_menu_cat";
        categoriesAdapter.setSourceTag(currentScreen);
        categoriesAdapter.setLockMode(true);
        categoriesAdapter.notifyDataSetChanged();
        categoryLayoutMenu.setVisibility(View.VISIBLE);
        rv_categoryS.requestFocus();
    }

    /**
     * Fills the help panel with the stored user name and password, the expiry date and the device
     * build details.
     */
    private void showHelpPanel() {
        help_View.setVisibility(View.VISIBLE);
        currentScreen = "help";
        tv_App_Version.setText("3.5.6");
        tv_userName.setText(userName);
        tv_password.setText(password);
        String expireDate = settings.getExpirationDate();
        Long timeStamp = null;
        // The expiry is stored as a numeric string of seconds; if none is stored, tv_Date is left
        // unchanged.
        if (expireDate != null) {
            timeStamp = Long.parseLong(expireDate);
            tv_Date.setText(formatDate(timeStamp));
        }
        String buildInfo = Build.MODEL + " - " + Build.VERSION.RELEASE;
        tv_OS_Version.setText(buildInfo);
        tv_device.setText(Build.MANUFACTURER);
    }

    /**
     * Deletes depth-first: all children go before the directory itself. The first failure returns
     * false, and siblings not yet reached are left in place. Null or an entry that is neither file
     * nor directory returns false.
     */
    public static boolean deleteRecursively(File folderToDelete) {
        if (folderToDelete != null && folderToDelete.isDirectory()) {
            String[] files = folderToDelete.list();
            for (int i = 0; i < files.length; i++) {
                boolean succeeded = deleteRecursively(new File(folderToDelete, files[i]));
                if (!succeeded) {
                    return false;
                }
            }
            return folderToDelete.delete();
        }
        if (folderToDelete != null && folderToDelete.isFile())
            return folderToDelete.delete();
        return false;
    }

    @Override
    public void onCategoryFocused(LiveCategoryModel item) {


    }

    /**
     * Toggles the lock through the view model: a locked category (flag 1) is unlocked, anything
     * else is locked. The clicked position is then kept as the focus target for the redraw.
     */
    @Override
    public void onLockedCategoryClicked(LiveCategoryModel model, int position) {
        if (model.getIsLocked() == 1)
            viewModel.unlockCategory(model);
        else
            viewModel.lockCategory(model);
        categoriesAdapter.setInitialFocusPosition(position);
        categoriesAdapter.notifyDataSetChanged();
    }

    /**
     * Rounds to the nearest pixel. For example, 450 dp at density 1.5 gives 675 + 0.5 = 675.5,
     * which is cast to 675.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Treats its input as seconds since the epoch, converts to milliseconds, adds the default time
     * zone's offset for that instant, and formats the result as year-month-day.
     */
    private String formatDate(long longDate) {
        Calendar cal = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        cal.setTimeInMillis(longDate * 1000L);
        cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        Date date = cal.getTime();
        return formatter.format(date);
    }

    /**
     * Restores the views that showCustomizeSettings hides and marks the main screen as current.
     */
    private void showMainMenu() {
        live.setVisibility(View.VISIBLE);
        movies.setVisibility(View.VISIBLE);
        series.setVisibility(View.VISIBLE);
        lastUpdateRv.setVisibility(View.VISIBLE);
        linearInfo.setVisibility(View.VISIBLE);
        currentScreen = "choose";
        customizeSettingsView.setVisibility(View.GONE);
    }

    /**
     * Sets up the activity: it picks the layout by device class, binds views, observes view-model
     * data, wires the lock-menu adapter and loads stored settings. Observers are registered before
     * settings is assigned; LiveData only delivers once the activity is started, so the handlers
     * see it set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int deviceType = ZalApp.getDeviceType(this);
        // Code 0 gives the phone layout, and codes 1 and 2 both give the TV layout.
        switch (deviceType) {
            case 0:
                this.deviceType = "mobile";
                setContentView(R.layout.activity_choose_phone);
                break;
            case 1:
                this.deviceType = "tv";
                setContentView(R.layout.activity_choose_tv);
                break;
            case 2:
                this.deviceType = "tv";
                setContentView(R.layout.activity_choose_tv);
                break;
        }
        ButterKnife.bind(this);
        current_time.setText(timeFormat.format(new Date()));
        current_date.setText(dateFormat.format(new Date()));
        viewModel =
                ViewModelProviders.of(this).get(ContentSyncViewModel.class);
        viewModel.getLiveCategories().observe(this, this::onCategoriesLoaded);
        viewModel.fetchLastUpdates().observe(this, this::onLastUpdateResource);
        if (!viewModel.loaded)
            viewModel.loaded = true;
        categoriesAdapter =
                new AdapterCategories(this, categories, 0, this);
        layoutManager = new LinearLayoutManager(this);
        rv_categoryS.setLayoutManager(layoutManager);
        rv_categoryS.setHasFixedSize(true);
        rv_categoryS.setAdapter(categoriesAdapter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        settings = ZalApp.getLocalCache();
        // With no stored lock, "0000" becomes the category-lock password.
        if (settings.getPassLock() == null) {
            settings.setPassLock("0000");
        }
        userName = settings.getUserName();
        password = settings.getPassword();
        applyChooseBackground(live);
        applyChooseBackground(movies);
        applyChooseBackground(series);
        addFocusAnimation(linearInfo);
        // The expiry is shown here on the main screen; showHelpPanel shows it again in the help
        // panel.
        String expireDate = settings.getExpirationDate();
        Long timeStamp = null;
        if (expireDate != null) {
            timeStamp = Long.parseLong(expireDate);
            tv_expireDate.setText(formatDate(timeStamp));
        }
        // The live tile takes initial focus for D-pad navigation.
        live.requestFocus();

    }

    /**
     * Opens the live player screen; this activity stays on the back stack.
     */
    @OnClick
    void GoLive() {
        Intent intent = new Intent(Choose.this, LiveZalPlayer.class);
        startActivity(intent);
    }

    @OnClick
    void GoMovies() {
        Intent intent = new Intent(Choose.this, MoviesActivity.class);
        startActivity(intent);
    }

    @OnClick
    void GoSeries() {
        Intent intent = new Intent(Choose.this, SeriesActivity.class);
        startActivity(intent);
    }

    /**
     * Called from onStart to hide the status and navigation bars in sticky immersive mode.
     */
    private void hideSystemUi() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * Wipes the stored settings and the view model's cached data, then opens Login and finishes,
     * so back does not return here.
     */
    @OnClick
    void SignOut() {
        settings.clear();
        viewModel.clearCachedData();
        Intent in = new Intent(this, Login.class);
        startActivity(in);
        finish();
    }

    /**
     * Opens the intro screen and finishes this one.
     */
    @OnClick
    void ViewIntro() {
        Intent intent = new Intent(this, IntroActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Deletes the app cache directory tree; any exception is swallowed, and the toast is then not
     * shown.
     */
    @OnClick
    void clearDisk() {
        try {
            deleteRecursively(getCacheDir());
            Toast.makeText(this, "Disk Cleared", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @OnClick
    void ChangePassword() {
        showChangePasswordDialog();
    }

    @OnClick
    void ChangePlayer() {
        showPlayerDialog();
    }

    @OnClick
    void showAspectRatio() {
        showAspectRatioDialog();
    }

    @OnClick
    void ChangeSubtitleSize() {
        showSubtitleSizeDialog();
    }

    /**
     * Collects the platform time-zone IDs once each, in their original order, into a searchable
     * dialog; picking one saves it as the app time zone.
     */
    public void showTimeZoneDialog() {
        String[] allTimeZones = TimeZone.getAvailableIDs();
        ArrayList<String> timeZones = new ArrayList<>();
        // The contains check drops repeated IDs while keeping the first occurrence of each.
        for (String id : allTimeZones) {
            if (!timeZones.contains(id)) {
                timeZones.add(id);
            }
        }
        TimeZoneSearchDialog timeZoneSearchDialog = new TimeZoneSearchDialog(
                this,
                timeZones,
                "Select or Search Time Zone",
                R.style.DialogAnimations_SmileWindow, "Close"
        );
        timeZoneSearchDialog.setCancellable(true);
        timeZoneSearchDialog.setShowKeyboard(true);
        timeZoneSearchDialog.setOnItemSelectedListener(
                new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(String s, int i) {
                        Log.e("tzDebug", s);
                        settings.setTimeZone(s);
                    }
                }
        );
        timeZoneSearchDialog.showDialog();
    }

    /**
     * Two fixed choices; the selection goes to onAspectRatioSelected.
     */
    public void showAspectRatioDialog() {
        CharSequence[] values = {
                " Original - Keep original aspect ratio ",
                " Stretch - stretch video to fit display"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Change Aspect Ratio.");
        // checked item: 0 for "original", 1 for any other mode
        builder.setSingleChoiceItems(values, settings.getScaleMode().equals("original") ? 0 : 1, (dialog, which) -> onAspectRatioSelected(dialog, which));
        aspectRatioDialog = builder.create();
        aspectRatioDialog.show();
    }

    /**
     * Routes remote keys by currentScreen. Up and down reach normal focus handling only on the
     * four known screens and are consumed otherwise. Back steps one panel outward and is always
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                switch (currentScreen) {
                    case "choose":
                    case "sub_menu_cat":
                    case "help":
                    case "customize_settings":
                        return super.onKeyDown(keyCode, event);
                    default:
                        return true;
                }
            case KeyEvent.KEYCODE_DPAD_UP:
                switch (currentScreen) {
                    case "choose":
                    case "sub_menu_cat":
                    case "help":
                    case "customize_settings":
                        return super.onKeyDown(keyCode, event);
                    default:
                        return true;
                }
            // Back goes from the lock menu to the settings panel, from help to settings, and from
            // settings to the main menu; only the main screen lets the activity handle back
            // itself.
            case KeyEvent.KEYCODE_BACK:
                switch (currentScreen) {
                    case "sub_menu_cat":
                        linearInfo.setVisibility(View.VISIBLE);
                        categoryLayoutMenu.setVisibility(View.GONE);
                        customizeSettingsView.setVisibility(View.VISIBLE);
                        currentScreen = "customize_settings";
                        customizeSettingsView.requestFocus();
                        // Focus is requested on the lock entry after the panel so the remote lands
                        // on the item that opened the menu.
                        tv_lock_category.requestFocus();
                        break;
                    case "help":
                        hideHelpView();
                        break;
                    case "customize_settings":
                        showMainMenu();
                        break;
                    default:
                        onBackPressed();
                        break;
                }
                return true;
            default:
                Log.d("OnKey", String.valueOf(keyCode));
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns from help to the settings panel with focus on the help entry.
     */
    private void hideHelpView() {
        help_View.setVisibility(View.GONE);
        currentScreen = "customize_settings";
        customizeSettingsView.requestFocus();
        tv_help.requestFocus();
    }

    /**
     * Index 0 stores "original" and index 1 stores "stretch"; the dialog is closed in either case.
     */
    private void onAspectRatioSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                settings.setScaleMode("original");
                break;
            case 1:
                settings.setScaleMode("stretch");
                break;
        }
        aspectRatioDialog.dismiss();
    }

    /**
     * Restarts the scroll loop one second after resuming; before the first successful load there
     * is nothing to restart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (scrollHandler != null && scrollRunnable != null)
            scrollHandler.postDelayed(scrollRunnable, 1000);
    }

    /**
     * Registers the time-tick receiver, which the system sends once a minute, so the clock updates
     * while the activity is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        hideSystemUi();

        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    current_time.setText(timeFormat.format(new Date()));
                    current_date.setText(dateFormat.format(new Date()));
                }
            }
        };
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /**
     * Stopping also removes the pending scroll step; onResume posts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        //unregister your receiver here
        if (timeReceiver != null)
            unregisterReceiver(timeReceiver);
        if (scrollHandler != null && scrollRunnable != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Reapplies fullscreen and hidden-navigation flags each time the window regains focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    /**
     * Starts a loop that moves the strip 5 px every 50 ms, about 100 px per second, beginning
     * after 4 s. It also adds a touch listener that pauses the loop.
     */
    public void startAutoScroll() {
        scrollDelay = 50;
        scrollHandler = new Handler();
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // The step is skipped while any child of the strip has focus or a touch is recent,
                // so D-pad browsing and dragging are not fought.
                if ((lastUpdateRv.findFocus() == null) && (!userTouching))
                    lastUpdateRv.smoothScrollBy(5, 0);
                // The runnable reposts itself on every run, so skipped steps only pause the
                // scroll; it stops only through removeCallbacks in onStop.
                scrollHandler.postDelayed(this, scrollDelay);
            }
        };
        scrollHandler.postDelayed(scrollRunnable, 4000);
        lastUpdateRv.addOnItemTouchListener(
                new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(
                            @androidx.annotation.NonNull RecyclerView rv,
                            @androidx.annotation.NonNull MotionEvent e
                    ) {
                        // Any touch starts or restarts a 3-second window; scrolling resumes only
                        // after three seconds with no new touch.
                        userTouching = true;
                        if (touchTimer != null)
                            touchTimer.cancel();
                        touchTimer = new CountDownTimer(3000, 1000) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                userTouching = false;
                            }

                        }.start();
                        // Returning false lets the strip keep handling the touch itself, such as
                        // drags and item clicks.
                        return false;
                    }

                    @Override
                    public void onTouchEvent(
                            @androidx.annotation.NonNull RecyclerView rv,
                            @androidx.annotation.NonNull MotionEvent e
                    ) {
                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    }
                }
        );
    }

    /**
     * Hides the main tiles and the strip, shows the settings panel, and syncs the reboot checkbox
     * with the stored flag (1 means checked).
     */
    @OnClick
    void showCustomizeSettings() {
        live.setVisibility(View.GONE);
        movies.setVisibility(View.GONE);
        series.setVisibility(View.GONE);
        linearInfo.setVisibility(View.GONE);
        currentScreen = "customize_settings";
        customizeSettingsView.setVisibility(View.VISIBLE);
        lastUpdateRv.setVisibility(View.GONE);
        tv_help.requestFocus();
        if (settings.getReboot() == 1) {
            checkboxReboot.setChecked(true);
        } else {
            checkboxReboot.setChecked(false);
        }
    }

    @OnClick
    void showTimeZone() {
        showTimeZoneDialog();
    }

    /**
     * Inverts the reboot setting: a checked box stores 0 and an unchecked one stores 1, and the
     * box is then set to match the stored value.
     */
    @OnClick
    void reboot() {
        int rebootFlag;
        if (checkboxReboot.isChecked()) {
            rebootFlag = 0;
        } else {
            rebootFlag = 1;
        }
        settings.setReboot(rebootFlag);
        checkboxReboot.setChecked(rebootFlag != 0);
    }

    @OnClick
    void showServerInfo() {
        showServerDialog();
    }

    /**
     * Only flips the EPG checkbox; nothing in this method saves its state.
     */
    @OnClick
    void showEPG() {
        if (checkboxEPG.isChecked()) {
            checkboxEPG.setChecked(false);
        } else {
            checkboxEPG.setChecked(true);
        }
    }

    /**
     * Opens the help panel, which onKeyDown closes again with the back key.
     */
    @OnClick
    void showHelp() {
        showHelpPanel();
    }
}
