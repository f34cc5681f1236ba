/*
 * Robolectric tests of the Choose menu activity. Each test stores an account in the preferences
 * and builds Login from the launcher intent. It follows the Intent that Login starts into Choose,
 * then waits until the content sync has filled the Room tables with the counts the server serves.
 * After that it clicks views, fills dialogs and sends keys, idling the main looper after each step
 * so posted work has run before views, toasts, preferences or the DAO are read. Preferences, the
 * DAO and the default time zone are process-wide, so clear() resets them before every test and
 * stopServer() puts them back afterwards.
 */
package app.valrefen.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TimeZone;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.db.ContentDao;
import app.valrefen.com.data.model.LastUpdateModel;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.exo.PlayerExo;
import app.valrefen.com.ui.introActivity.IntroActivity;
import app.valrefen.com.ui.live.LiveZalPlayer;
import app.valrefen.com.ui.login.Login;
import app.valrefen.com.ui.vod.movies.MoviesActivity;
import app.valrefen.com.ui.vod.series.SeriesActivity;
import standin.StandInServer;

/** The main menu a signed-in account reaches from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTest {
    private final StandInServer server = new StandInServer();
    /**
     * The preferences and the DAO come from ZalApp statics, so they outlive a single test; that is
     * why clear() empties them first.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences settings = ZalApp.getLocalCache();
    private final ContentDao dao = ZalApp.getDatabase().getZalDao();
    /**
     * Captured when the test instance is built, before clear() swaps in UTC, so stopServer() can
     * restore the machine's own zone.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set by signIn(int) and reused by signIn(), so signIn() with no port only works after
     * signIn(int) has run in the same test.
     */
    private String url;

    @Before
    public void clear() {
        // A fixed zone makes the expiry text and the clock render the same way on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        settings.clear();
        dao.clearLiveCategories();
        dao.clearChannels();
        dao.clearMovies();
        dao.clearSeries();
    }

    @After
    public void stopServer() throws InterruptedException {
        // Background work is awaited before the server stops, so a sync still running does not
        // meet a stopped server or write to the DAO after the test ends.
        Await.workDone();
        server.stop();
        TimeZone.setDefault(zone);
    }

    /** signs alice in on a stand-in server and opens the menu from the launcher, the content sync done */
    private Choose signIn(int port) throws Exception {
        String base = server.start(port);
        // The base address ends in a slash. The stored url drops it, which is why the carousel
        // test expects url + "/movie/…".
        url = base.substring(0, base.length() - 1);
        return signIn();
    }

    private Choose signIn() throws Exception {
        // Marking the intro as seen and storing credentials and an expiry lets the launcher path
        // go on past Login without a sign-in form.
        settings.setIntroOpened(true);
        settings.setUserName("alice");
        settings.setPassword("secret");
        settings.setUrl(url);
        settings.setExpirationDate("1893456000");
        // Two server addresses, the current one and one other; settingsPanelStoresEachChoice
        // relies on there being exactly two so it can pick the other.
        settings.setEncryptedLinks(new HashSet<>(Arrays.asList(url, "http://127.0.0.1:1")));
        return open();
    }

    private Choose open() throws Exception {
        // Login is started exactly as the launcher would start it, and started() takes the Intent
        // it fires, which Choose is then built from.
        Activity login = Robolectric.buildActivity(Login.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Choose choose = Robolectric.buildActivity(Choose.class, started(login)).setup().get();
        // The counts 3 channels, 3 movies, 2 series and 4 live categories are what a finished sync
        // leaves. Waiting here keeps sync writes from racing the test's own checks and edits.
        Await.until(dao::getAllChannels, list -> list.size() == 3 && dao.getMovies().size() == 3 && dao.getAllSeries().size() == 2
                && dao.getLiveCategories().size() == 4);
        return choose;
    }

    private static Intent started(Activity from) {
        // Idling first lets a startActivity posted to the main looper run; getNextStartedActivity
        // also removes the Intent it returns, so each call sees the next one.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static String screen(Intent intent) {
        // Screens are compared by class name against X.class.getName().
        return intent.getComponent().getClassName();
    }

    private static void click(View view) {
        view.performClick();
        // Click handlers may post work, so the looper is drained before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static Dialog dialog() {
        // getLatestDialog returns the most recently shown dialog; idling first includes one shown
        // by posted work.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void key(Activity activity, int code) {
        // Only a key-down event is sent, and the checks after key() rely on Choose acting on that
        // alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void syncKeepsFavouritesLocksAndPositionsAcrossASecondSync() throws Exception {
        Choose choose = signIn(0);
        // the user locks Sports behind the lock password (first the wrong one)
        click(choose, R.id.linearInfo);
        // Opening the category lock list first asks for the lock password.
        click(choose, R.id.tv_lock_category);
        Dialog passwordDialog = dialog();
        ((EditText) passwordDialog.findViewById(R.id.et_pass)).setText("1234");
        click(passwordDialog.findViewById(R.id.tv_ok));
        // A wrong entry shows a toast and leaves the dialog open for another try.
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(passwordDialog.isShowing());
        ((EditText) passwordDialog.findViewById(R.id.et_pass)).setText("0000");
        click(passwordDialog.findViewById(R.id.tv_ok));
        assertTrue(!passwordDialog.isShowing() && choose.findViewById(R.id.categoryLayoutMenu).isShown());
        RecyclerView categories = choose.findViewById(R.id.rv_categorySubMenu);
        // Row 1 of the adapter is the one the test expects to read Sports.
        Await.until(() -> categories.findViewHolderForAdapterPosition(1), holder -> true);
        assertEquals("Sports", ((TextView) categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_channel_name_item)).getText().toString());
        click(categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linear_channel_item));
        // In the DAO's ordering the same category sits at index 3, not 1, because the DAO list and
        // the adapter order rows differently.
        Await.until(dao::getLiveCategories, list -> list.get(3).getIsLocked() == 1);
        // a favourite channel and a movie watched half way
        ChannelModel channel = dao.getChannel(2);
        channel.setFavorite(1);
        dao.updateChannels(channel);
        dao.updateWatched(202, 60000);
        // rows the server no longer has: their going shows the second sync has run
        dao.insertLiveCategories(new LiveCategoryModel("99", "Gone", 0));
        // Reusing the channel object with a new num inserts an extra row, not an update, so the
        // table holds 4 channels until a sync replaces it.
        channel.setNum(99);
        dao.insertChannels(channel);
        MoviesModel movie = new MoviesModel();
        movie.setNum(99);
        dao.insertMovies(movie);

        // open() re-runs the launcher path with the stored account. Its wait for 3 channels and 3
        // movies only passes once the extra rows are gone, which proves the second sync ran.
        open();
        Await.until(dao::getLiveCategories, list -> list.size() == 4 && list.get(3).getIsLocked() == 1);
        Await.until(dao::getFavoriteChannels, list -> list.size() == 1 && list.get(0).getStreamId() == 102);
        // Index 1 of the synced movie list is the movie whose position was set to 60000 ms before
        // the sync.
        Await.until(dao::getMovies, list -> list.get(1).getPlayerTime() == 60000);
    }

    @Test
    public void lastUpdatesCarouselShowsThePortalsListAndPlaysAClick() throws Exception {
        // stored by an earlier start: Laugh Out (203) as a favourite update
        LastUpdateModel favourite = new LastUpdateModel();
        favourite.setId("203");
        favourite.setFavorite(1);
        dao.insertLastUpdates(favourite);
        // the portal's address is the setting portal_url, so the stand-in answers on its port
        Choose choose = signIn(Uri.parse(app.getString(R.string.portal_url)).getPort());
        RecyclerView carousel = choose.findViewById(R.id.lastUpdateRv);
        // Nine items is the length of the list the portal serves.
        Await.until(carousel::getAdapter, adapter -> adapter.getItemCount() == 9);
        assertEquals(View.GONE, choose.findViewById(R.id.lastUpdateProgress).getVisibility());
        RecyclerView.ViewHolder first = Await.until(() -> carousel.findViewHolderForAdapterPosition(0), holder -> true);
        // The first card is the update stored as a favourite before sign-in, shown with its name,
        // its category label and the favourite icon.
        assertEquals("Laugh Out", ((TextView) first.itemView.findViewById(R.id.movieName)).getText().toString());
        assertEquals("VOD | Comedy", ((TextView) first.itemView.findViewById(R.id.category_Tv)).getText().toString());
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.imgMovieFav).getVisibility());
        // The stored update had only an id and a flag. Once every row has a name, the sync has
        // merged the portal's details into the stored rows.
        Await.until(dao::getLastUpdates, list -> list.size() == 3 && list.stream().allMatch(u -> u.getName() != null));
        // Exactly one favourite shows the stored flag survived the merge and no other row gained
        // it.
        assertEquals(1, dao.getLastUpdates().stream().filter(u -> u.getFavorite() == 1).count());

        click(first.itemView.findViewById(R.id.itemMovieCard));
        Intent player = started(choose);
        assertEquals(PlayerExo.class.getName(), screen(player));
        // The play URL is the server url, the account's name and password, and the stream id with
        // an .mp4 suffix.
        assertEquals(url + "/movie/alice/secret/203.mp4", player.getStringExtra("url"));
    }

    @Test
    public void clockDateExpiryAndHelpShowTheAccount() throws Exception {
        Choose choose = signIn(0);
        assertTrue(text(choose, R.id.current_time).matches("\\d\\d:\\d\\d"));
        assertTrue(text(choose, R.id.current_date).matches("\\d\\d [A-Z][a-z]+ \\d{4}"));
        assertEquals("2030-01-01", text(choose, R.id.tv_expireDate));
        ((TextView) choose.findViewById(R.id.current_time)).setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(choose, R.id.current_time).matches("\\d\\d:\\d\\d"));

        click(choose, R.id.linearInfo);
        click(choose, R.id.tv_help);
        assertTrue(choose.findViewById(R.id.help_View).isShown());
        assertEquals("alice", text(choose, R.id.tv_userName));
        assertEquals("secret", text(choose, R.id.tv_password));
        assertEquals("2030-01-01", text(choose, R.id.tv_Date));
        assertEquals("3.5.6", text(choose, R.id.tv_App_Version));
        // The device line shows the manufacturer reported by the platform.
        assertEquals(Build.MANUFACTURER, text(choose, R.id.tv_device));
    }

    @Test
    public void changeLockPasswordChecksEachEntry() throws Exception {
        Choose choose = signIn(0);
        click(choose, R.id.linearInfo);
        click(choose, R.id.tv_change_pass);
        Dialog dialog = dialog();
        EditText old = dialog.findViewById(R.id.et_pass), fresh = dialog.findViewById(R.id.et_new_pass), confirm = dialog.findViewById(R.id.et_confirm_pass);
        // Each row is old, new and confirmation text, then the toast expected. The order follows
        // the checks: empty entry, wrong old password, new one too short ("12" is two characters,
        // under four, though both entries match), mismatch, then success.
        String[][] tries = {
                {"", "", "", "please write password"},
                {"9999", "", "", "wrong password"},
                {"0000", "12", "12", "The new password must be at least four letters"},
                {"0000", "4321", "4322", "The password is not match"},
                {"0000", "4321", "4321", "Password successfully changed"}};
        for (String[] t : tries) {
            old.setText(t[0]);
            fresh.setText(t[1]);
            confirm.setText(t[2]);
            click(dialog.findViewById(R.id.tv_ok));
            assertEquals(t[3], ShadowToast.getTextOfLatestToast());
        }
        // Only the last row stores the new lock password and closes the dialog; earlier rows leave
        // the dialog open.
        assertEquals("4321", settings.getPassLock());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void settingsPanelStoresEachChoice() throws Exception {
        Choose choose = signIn(0);
        click(choose, R.id.linearInfo);
        assertTrue(choose.findViewById(R.id.customizeSettingsView).isShown());

        click(choose, R.id.tv_change_player);
        click(dialog().findViewById(R.id.tv_ijk));
        // The player choice is stored as a number, read here through a static getter.
        assertEquals(3, AppPreferences.getPlayerType());

        click(choose, R.id.tv_change_subtitle_size);
        Dialog subtitle = dialog();
        click(subtitle.findViewById(R.id.font_plus));
        // One plus tap takes the size to 29.
        assertEquals(29, settings.getSubtitleSize());
        for (int i = 0; i < 20; i++) {
            click(subtitle.findViewById(R.id.font_minus));
        }
        // Twenty minus taps from 29 would reach 9 or lower with any step of at least one, so
        // ending at 17 shows a lower limit of 17.
        assertEquals(17, settings.getSubtitleSize());

        click(choose, R.id.choose_server);
        ViewGroup servers = dialog().findViewById(R.id.choose_server_layout);
        assertEquals(2, servers.getChildCount());
        // Each server row carries its address as its tag; the row whose tag is not the current url
        // is the other server.
        View other = servers.getChildAt(0).getTag().equals(url) ? servers.getChildAt(1) : servers.getChildAt(0);
        click(other);
        assertEquals("http://127.0.0.1:1", settings.getUrl());

        click(choose, R.id.choose_time_zone);
        Dialog zones = dialog();
        ListView list = zones.findViewById(R.id.time_zone_list);
        int all = list.getAdapter().getCount();
        ((EditText) zones.findViewById(R.id.time_zone_search)).setText("tokyo");
        // Typing filters the list through posted work, so the looper is idled before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // More than 100 zones unfiltered, and one match for "tokyo".
        assertTrue(all > 100 && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        assertEquals("Asia/Tokyo", settings.getTimeZone());

        click(choose, R.id.linearAspectRatio);
        ListView ratios = ((AlertDialog) dialog()).getListView();
        // Item 1 of the aspect ratio list stores the "stretch" scale mode.
        shadowOf(ratios).performItemClick(1);
        assertEquals("stretch", settings.getScaleMode());

        click(choose, R.id.linearReboot);
        // Each tap toggles the reboot setting between 1 and 0.
        assertEquals(1, settings.getReboot());
        click(choose, R.id.linearReboot);
        assertEquals(0, settings.getReboot());
        click(choose, R.id.linearShowEPG);
        assertTrue(((CheckBox) choose.findViewById(R.id.checkboxEPG)).isChecked());

        File cached = new File(choose.getCacheDir(), "picture.png");
        // A file placed in the cache directory beforehand must be gone after Clear Disk.
        assertTrue(cached.createNewFile());
        click(choose, R.id.linearClearDisk);
        assertTrue(!cached.exists());
        assertEquals("Disk Cleared", ShadowToast.getTextOfLatestToast());

        click(choose, R.id.tv_view_intro);
        assertEquals(IntroActivity.class.getName(), screen(started(choose)));
    }

    @Test
    public void keysMoveBetweenMenuSettingsCategoriesAndHelp() throws Exception {
        Choose choose = signIn(0);
        click(choose, R.id.linearInfo);
        click(choose, R.id.tv_help);
        // Back closes the innermost panel first: help returns to settings.
        key(choose, KeyEvent.KEYCODE_BACK);
        assertTrue(!choose.findViewById(R.id.help_View).isShown() && choose.findViewById(R.id.customizeSettingsView).isShown());

        click(choose, R.id.tv_lock_category);
        Dialog passwordDialog = dialog();
        ((EditText) passwordDialog.findViewById(R.id.et_pass)).setText("0000");
        click(passwordDialog.findViewById(R.id.tv_ok));
        assertTrue(choose.findViewById(R.id.categoryLayoutMenu).isShown());
        key(choose, KeyEvent.KEYCODE_BACK);
        assertTrue(!choose.findViewById(R.id.categoryLayoutMenu).isShown() && choose.findViewById(R.id.customizeSettingsView).isShown());
        // Closing the category list hands focus back to the item that opened it.
        assertTrue(choose.findViewById(R.id.tv_lock_category).isFocused());

        key(choose, KeyEvent.KEYCODE_BACK);
        assertTrue(!choose.findViewById(R.id.customizeSettingsView).isShown() && choose.findViewById(R.id.linearLive).isShown());
        key(choose, KeyEvent.KEYCODE_BACK);
        // Back on the bare menu finishes the activity.
        assertTrue(choose.isFinishing());
    }

    @Test
    public void tilesOpenLiveMoviesAndSeries() throws Exception {
        Choose choose = signIn(0);
        int[] tiles = {R.id.linearLive, R.id.linearMovies, R.id.linearSeries};
        Class<?>[] screens = {LiveZalPlayer.class, MoviesActivity.class, SeriesActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(choose, tiles[i]);
            Intent intent = started(choose);
            assertEquals(screens[i].getName(), screen(intent));
            // Each started Intent is built into its screen, which checks that the screen can start
            // with the extras the tile sent.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
        }
    }

    @Test
    public void signOutFromTheMenuAndFromLiveSettingsClearsTheAccount() throws Exception {
        Choose choose = signIn(0);
        click(choose, R.id.tv_logOut);
        assertEquals(Login.class.getName(), screen(started(choose)));
        // Signing out starts Login, finishes Choose, removes the stored user name and empties the
        // content tables.
        assertTrue(choose.isFinishing());
        assertNull(settings.getUserName());
        Await.until(dao::getAllChannels, list -> list.isEmpty() && dao.getMovies().isEmpty() && dao.getLiveCategories().isEmpty());

        // signIn() reuses the url from the first sign-in; the server is still running.
        choose = signIn();
        click(choose, R.id.linearLive);
        Activity live = Robolectric.buildActivity(LiveZalPlayer.class, started(choose)).setup().get();
        click(live, R.id.img_setting_settings);
        click(live, R.id.linearRestApp);
        // Reset App in the live player's settings signs out in the same way as the menu does.
        assertEquals(Login.class.getName(), screen(started(live)));
        assertTrue(live.isFinishing());
        assertNull(settings.getUserName());
        Await.until(dao::getAllChannels, list -> list.isEmpty() && dao.getMovies().isEmpty() && dao.getLiveCategories().isEmpty());
    }
}
