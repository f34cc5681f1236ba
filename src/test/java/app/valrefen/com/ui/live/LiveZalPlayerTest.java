/*
 * Drives LiveZalPlayer as a user does on the phone layout, after three channels and four live
 * categories are synced from a StandInServer into Room before each test. Every test opens the
 * screen through open(), which first destroys any screen left open. stop() ends the last screen,
 * awaits outstanding work and stops the servers. The key helpers dispatch real down and up events
 * and then idle the main looper, while until waits with the app's clock running. Playback is
 * checked by the URI handed to ExoPlayer, read from the VLC player by reflection, or read from the
 * IJK view's shadow.
 */
package app.valrefen.com.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.function.Supplier;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.SignedIn;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.db.ContentDao;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.ContentSyncViewModel;
import app.valrefen.com.ui.exo.TrackSelectionDialog;
import app.valrefen.com.ui.newGuide.NewGuideActivity;
import app.valrefen.com.ui.vod.VodZalPlayer;
import app.valrefen.com.ui.vod.movies.MoviesActivity;
import app.valrefen.com.ui.vod.series.SeriesActivity;
import standin.StandInServer;

/** Live TV (LiveZalPlayer) as a user drives it, on the phone layout, with content synced from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveZalPlayerTest {
    private final StandInServer server = new StandInServer();
    private final AppPreferences account = ZalApp.getLocalCache();
    private final ContentDao dao = ZalApp.getDatabase().getZalDao();
    /**
     * A second server that only the recording test starts, on the recorder port; it stays null
     * otherwise, which stop() checks.
     */
    private StandInServer recorder;
    private String base;
    /**
     * Controller of the screen opened last, kept so it can be paused, stopped and destroyed before
     * the next open and after each test.
     */
    private ActivityController<LiveZalPlayer> controller;

    @Before
    public void signInAndSync() throws Exception {
        base = server.start(0);
        SignedIn.alice(base);
        dao.clearChannels();
        dao.clearLiveCategories();
        // The view model is created only for its effect on Room; the wait holds until Room has
        // three channels and four categories, the counts the lists below rely on.
        new ContentSyncViewModel();
        Await.until(dao::getAllChannels, list -> list.size() == 3 && dao.getLiveCategories().size() == 4);
    }

    @After
    public void stop() throws InterruptedException {
        if (controller != null) {
            // The open screen's lifecycle ends first, then outstanding work is awaited, and only
            // then do the recorder and the server stop.
            controller.pause().stop().destroy();
        }
        Await.workDone();
        if (recorder != null) {
            recorder.stop();
        }
        server.stop();
    }

    private LiveZalPlayer open() throws Exception {
        // Opening again destroys the previous screen, so tests that reopen with other settings
        // have a single screen alive.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(LiveZalPlayer.class).setup();
        return controller.get();
    }

    /** Waits for a condition while the app's clock runs (Room, Retrofit and the filters answer on other threads). */
    private static <T> T until(Supplier<T> value, Predicate<T> done) throws InterruptedException {
        return Await.untilClockRuns(value, done);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Sends a matching down and up pair to the activity, as a remote press does, then idles so
     * that posted work finishes before the next assertion.
     */
    private static void key(Activity screen, int code) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    private static void longPress(Activity screen, int code) {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        screen.dispatchKeyEvent(down);
        // The repeat copy carries FLAG_LONG_PRESS, repeat count 1 and a time 600 ms after the
        // down, which is how a held key is reported; the up follows.
        screen.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, down.getEventTime() + 600, 1, KeyEvent.FLAG_LONG_PRESS));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    private String live(int streamId) {
        // For example, live(101) is base + "live/alice/secret/101.ts", the stream URL expected for
        // stream id 101 with the signed-in credentials.
        return base + "live/alice/secret/" + streamId + ".ts";
    }

    /** the URI ExoPlayer was given */
    private static String playing(LiveZalPlayer screen) {
        Player player = screen.playerView.getPlayer();
        // Null when the view has no ExoPlayer, as with the other player types, or when the player
        // has no media item yet, which lets until keep polling.
        return player == null || player.getCurrentMediaItem() == null ? null : player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** the URI the VLC stand-in was given */
    private static String playingVlc(LiveZalPlayer screen) {
        // Reads the private vlcPlayer field, then its media field and that object's uri, by
        // reflection; null while no media was given.
        Object media = field(field(screen, "vlcPlayer"), "media");
        return media == null ? null : field(media, "uri").toString();
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, so the field must be
            // declared there and not inherited; any reflective failure fails the test.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> names(RecyclerView list, int... textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The optional text id defaults to tv_channel_name_item; only attached children are
            // read, so the result lists just the rows the RecyclerView has laid out.
            names.add(((TextView) list.getChildAt(i).findViewById(textId.length > 0 ? textId[0] : R.id.tv_channel_name_item)).getText().toString());
        }
        return names;
    }

    private static View item(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_channel_name_item)).getText().toString().equals(name)) {
                // Returns the channel item inside the matching row, the view the tests click and
                // long-click.
                return row.findViewById(R.id.linear_channel_item);
            }
        }
        throw new AssertionError(name + " not in " + names(list));
    }

    @Test
    public void playsLiveChannelsZapsAndFindsNumbers() throws Exception {
        account.setChannelId(5);   // the last channel played stood at an index the list no longer has: the first one plays
        LiveZalPlayer screen = open();
        // Stream 101 belongs to channel 1, the first in the list.
        until(() -> playing(screen), live(101)::equals);
        // DPAD_UP moves to the next channel, 102, and DPAD_DOWN moves back; a second DPAD_DOWN at
        // the first channel stays put and shows the toast.
        key(screen, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(live(102), playing(screen));
        key(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(live(101), playing(screen));
        key(screen, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("First Channels in Category", ShadowToast.getTextOfLatestToast());

        // Typing 3 shows the digit; the number is then looked up, stream 103 plays, and the number
        // view is hidden.
        key(screen, KeyEvent.KEYCODE_3);
        assertEquals("3", screen.tv_channel_number.getText().toString());
        until(() -> playing(screen), live(103)::equals);
        assertEquals(View.GONE, screen.channelNumView.getVisibility());
        // No channel has number 9, so the toast appears and 103 keeps playing.
        key(screen, KeyEvent.KEYCODE_9);
        until(ShadowToast::getTextOfLatestToast, "Channel Not Found"::equals);
        assertEquals(live(103), playing(screen));
    }

    @Test
    public void vlcAndIjkPlayTheSameStreamFromTheLastChannel() throws Exception {
        // Player type 1 plays through VLC and type 0 through IJK, as the assertions on each screen
        // show.
        account.setPlayerType(1);
        LiveZalPlayer vlc = open();
        until(() -> playingVlc(vlc), live(101)::equals);
        key(vlc, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(live(102), playingVlc(vlc));
        // With VLC chosen, the ExoPlayer view is given no player.
        assertNull(vlc.playerView.getPlayer());
        // The stored channel index follows the zap, 1 for the second channel (102), which the IJK
        // screen then opens with.
        until(account::getChannelId, index -> index == 1);

        account.setPlayerType(0);
        LiveZalPlayer ijk = open();
        until(() -> shadowOf(ijk.ijkVideoView).getVideoPath(), live(102)::equals);
        assertEquals(View.VISIBLE, ijk.ijkVideoViewLayout.getVisibility());
    }

    @Test
    public void channelMenusListGridAndFavourites() throws Exception {
        LiveZalPlayer screen = open();
        until(() -> playing(screen), live(101)::equals);
        // This cast uses androidx's GridLayoutManager, because its single-type import shadows this
        // package's class of the same name; span 1 is the list mode, and 2 follows
        // setViewMode("grid") below.
        assertEquals(1, ((GridLayoutManager) screen.rv_channels.getLayoutManager()).getSpanCount());
        // Clicking the player surface opens the sub-menu with the category and channel lists.
        click(screen.playerActivity);
        assertEquals(View.VISIBLE, screen.subMenu.getVisibility());
        // Favorite comes first, then All Channels and the two synced categories; All Channels
        // lists all three channels.
        until(() -> names(screen.rv_categoryS), List.of("Favorite", "All Channels", "News", "Sports")::equals);
        until(() -> names(screen.rv_channels), List.of("News One", "News Two", "Sport Live")::equals);

        click(item(screen.rv_categoryS, "Sports"));
        until(() -> names(screen.rv_channels), List.of("Sport Live")::equals);
        // Long-clicking a channel toggles it as a favourite in Room; here it adds stream 103.
        item(screen.rv_channels, "Sport Live").performLongClick();
        until(dao::getFavoriteChannels, list -> list.size() == 1 && list.get(0).getStreamId() == 103);
        Await.workDone();   // the screen's own answer to the change too: Room gives the channels again and the list follows
        click(item(screen.rv_categoryS, "Favorite"));
        until(() -> names(screen.rv_channels), List.of("Sport Live")::equals);
        click(item(screen.rv_channels, "Sport Live"));
        assertEquals(live(103), playing(screen));

        click(screen.playerActivity);
        until(() -> names(screen.rv_channels), List.of("Sport Live")::equals);
        item(screen.rv_channels, "Sport Live").performLongClick();
        // The second long-click removes it, and the Favorite list still on screen empties.
        until(dao::getFavoriteChannels, List::isEmpty);
        until(() -> names(screen.rv_channels), List::isEmpty);

        account.setViewMode("grid");
        // Reopened in grid view mode, the channel list lays out two columns.
        LiveZalPlayer grid = open();
        assertEquals(2, ((GridLayoutManager) grid.rv_channels.getLayoutManager()).getSpanCount());
    }

    @Test
    public void lockedCategoryAsksForTheLockPassword() throws Exception {
        // Marks category "2", Sports, as locked, with 4321 as the lock password.
        LiveCategoryModel sports = new LiveCategoryModel("2", "Sports", 0);
        sports.setIsLocked(1);
        dao.updateLiveCategories(sports);
        account.setPassLock("4321");
        LiveZalPlayer screen = open();
        until(() -> playing(screen), live(101)::equals);
        click(screen.playerActivity);
        until(() -> names(screen.rv_categoryS), names -> names.size() == 4);
        // Only the locked category shows its lock icon.
        assertEquals(View.VISIBLE, item(screen.rv_categoryS, "Sports").findViewById(R.id.lockImg).getVisibility());
        assertEquals(View.GONE, item(screen.rv_categoryS, "News").findViewById(R.id.lockImg).getVisibility());

        click(item(screen.rv_categoryS, "Sports"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pass = dialog.findViewById(R.id.et_pass);
        pass.setText("1111");
        click(dialog.findViewById(R.id.tv_ok));
        // A wrong password sets an error on the field and keeps the dialog open; the right one
        // below dismisses it and opens Sports.
        assertEquals("wrong password", pass.getError().toString());
        assertTrue(dialog.isShowing());
        pass.setText("4321");
        click(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());
        until(() -> names(screen.rv_channels), List.of("Sport Live")::equals);

        // Once Sports is unlocked, News opens straight after.
        click(item(screen.rv_categoryS, "News"));
        until(() -> names(screen.rv_channels), List.of("News One", "News Two")::equals);

        // on a TV the remote moves the focus to the category and RIGHT opens it: the same password is asked
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.touchscreen", false);
        LiveZalPlayer tv = open();
        assertEquals("tv", tv.deviceType);
        until(() -> playing(tv), uri -> uri != null);
        // Center and then LEFT are the remote presses used to reach the category list.
        key(tv, KeyEvent.KEYCODE_DPAD_CENTER);
        key(tv, KeyEvent.KEYCODE_DPAD_LEFT);
        until(() -> names(tv.rv_categoryS), names -> names.size() == 4);
        // Making Sport Live a favourite gives the Favorite category a channel, so that opening it
        // shows something.
        ChannelModel sport = dao.getChannelsByCategory("2").get(0);
        sport.setFavorite(1);
        dao.updateChannels(sport);
        item(tv.rv_categoryS, "Favorite").requestFocus();   // the first category opens as the others do
        key(tv, KeyEvent.KEYCODE_DPAD_RIGHT);
        until(() -> names(tv.rv_channels), List.of("Sport Live")::equals);
        key(tv, KeyEvent.KEYCODE_DPAD_LEFT);
        item(tv.rv_categoryS, "Sports").requestFocus();
        key(tv, KeyEvent.KEYCODE_DPAD_RIGHT);
        Dialog asked = ShadowDialog.getLatestDialog();
        // A new password dialog, not the one dismissed earlier, is showing after RIGHT on the
        // locked category.
        assertTrue(asked != dialog && asked.isShowing() && asked.findViewById(R.id.et_pass) != null);
    }

    @Test
    public void searchNarrowsTheChannelsAndPlaysTheChoice() throws Exception {
        LiveZalPlayer screen = open();
        until(() -> playing(screen), live(101)::equals);
        click(screen.playerActivity);
        click(screen.searchImage);
        assertEquals(View.VISIBLE, screen.searchView.getVisibility());
        // The search adapter is set asynchronously; waiting until it exists keeps the typing from
        // coming before it.
        until(() -> screen.rv_search.getAdapter(), adapter -> true);
        screen.ed_search.setText("news");
        // Matching ignores case: "news" finds both News channels, each shown as number and name.
        until(() -> names(screen.rv_search, R.id.channelName), List.of("1 - News One", "2 - News Two")::equals);
        // the filtering, on its worker thread, leaves the list shown alone: its results are published on the UI thread
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        // Invoked directly on the test thread, performFiltering only computes results and does not
        // publish them, so the adapter still holds two items afterwards.
        filtering.invoke(((Filterable) screen.rv_search.getAdapter()).getFilter(), "TWO");
        assertEquals(2, screen.rv_search.getAdapter().getItemCount());
        screen.ed_search.setText("TWO");
        until(() -> names(screen.rv_search, R.id.channelName), List.of("2 - News Two")::equals);
        click(screen.rv_search.getChildAt(0).findViewById(R.id.channelName));
        // Choosing a result plays its channel, closes the search and updates the channel name.
        until(() -> playing(screen), live(102)::equals);
        assertEquals(View.GONE, screen.searchView.getVisibility());
        assertEquals("News Two", screen.tv_channel_name.getText().toString());
    }

    @Test
    public void epgBannerShowsNowAndNextWithTickingProgress() throws Exception {
        LiveZalPlayer screen = open();
        // The banner fills in after the EPG answer, so the test waits for the title of the
        // programme on now.
        until(() -> screen.info_now_title.getText().toString(), "World Report"::equals);
        assertEquals("News One", screen.tv_channel_name.getText().toString());
        assertEquals("1", screen.tv_channel_num.getText().toString());
        assertEquals(View.VISIBLE, screen.guideIcon.getVisibility());   // the channel has an archive
        assertEquals("Weather", screen.info_next_title.getText().toString());
        assertEquals("60 Min", screen.epg_duration.getText().toString());
        assertEquals(View.VISIBLE, screen.epglayout.getVisibility());
        // A 60-minute programme gives the progress bar a maximum of 3,600,000 ms; the progress
        // must then grow while the clock runs.
        assertEquals(3_600_000, screen.epg_time_progress.getMax());
        int first = until(screen.epg_time_progress::getProgress, progress -> progress > 0);
        until(screen.epg_time_progress::getProgress, progress -> progress > first);
    }

    @Test
    public void menuDialogAndSettingsAndHelpPanels() throws Exception {
        LiveZalPlayer screen = open();
        until(() -> playing(screen), live(101)::equals);
        // Each menu entry is paired by index with the screen it must start.
        int[] entries = {R.id.linearMovies, R.id.linearSeries, R.id.linearGuide, R.id.linearRecord};
        Class<?>[] screens = {MoviesActivity.class, SeriesActivity.class, NewGuideActivity.class, VodZalPlayer.class};
        for (int i = 0; i < entries.length; i++) {
            // A long-click on the player surface opens the menu dialog, which must close after
            // each choice.
            screen.playerActivity.performLongClick();
            idle();
            Dialog menu = ShadowDialog.getLatestDialog();
            click(menu.findViewById(entries[i]));
            assertFalse(menu.isShowing());
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (screens[i] == NewGuideActivity.class) {
                // The guide receives the playing channel's stream id, 101; the recordings player
                // receives type "recorded".
                assertEquals(101, intent.getIntExtra("channel_id", 0));
            } else if (screens[i] == VodZalPlayer.class) {
                assertEquals("recorded", intent.getStringExtra("type"));
            }
        }

        key(screen, KeyEvent.KEYCODE_DPAD_RIGHT);   // the tools bar: the guide, and the catch-up of the last 8 hours
        click(screen.tvGuideLayout);
        assertEquals(NewGuideActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen.recordLayout);
        String catchUp = shadowOf(screen).getNextStartedActivity().getStringExtra("url");
        // The catch-up URL is base, then timeshift/alice/secret/480/, a start in the form
        // yyyy-MM-dd:HH-mm, and the stream id with .m3u8; 480 is the 8 hours in minutes.
        assertTrue(catchUp, catchUp.matches(Pattern.quote(base) + "timeshift/alice/secret/480/\\d{4}-\\d\\d-\\d\\d:\\d\\d-\\d\\d/101.m3u8"));
        key(screen, KeyEvent.KEYCODE_BACK);

        // Together with the BACK above, this leaves the tools bar and brings up the settings bar.
        key(screen, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, screen.settingView.getVisibility());
        click(screen.settingImage);
        assertEquals(View.GONE, screen.settingView.getVisibility());
        assertEquals(View.VISIBLE, screen.customizeSettingsView.getVisibility());
        click(screen.tv_help);
        assertEquals(View.VISIBLE, screen.help_View.getVisibility());
        // The help panel shows the signed-in credentials.
        assertEquals("alice", screen.tv_userName.getText().toString());
        assertEquals("secret", screen.tv_password.getText().toString());
        key(screen, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, screen.help_View.getVisibility());
        key(screen, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, screen.customizeSettingsView.getVisibility());
        // Each BACK closed a panel, so the activity did not finish.
        assertFalse(screen.isFinishing());
    }

    /** The stream's tracks, as renderers able to play them map them: ExoPlayer decodes nothing here. */
    private static void tracksFound(SimpleExoPlayer player, TrackGroup... groups) throws Exception {
        // One capability per renderer, which handles a format only when its MIME type maps to the
        // renderer's track type, e.g. AAC only for the audio renderer and WebVTT only for the text
        // one.
        RendererCapabilities[] renderers = new RendererCapabilities[player.getRendererCount()];
        for (int i = 0; i < renderers.length; i++) {
            int type = player.getRendererType(i);
            renderers[i] = new RendererCapabilities() {
                public String getName() {
                    return "";
                }

                public int getTrackType() {
                    return type;
                }

                public int supportsFormat(Format format) {
                    return RendererCapabilities.create(MimeTypes.getTrackType(format.sampleMimeType) == type ? FORMAT_HANDLED : FORMAT_UNSUPPORTED_TYPE);
                }

                public int supportsMixedMimeTypeAdaptation() {
                    return ADAPTIVE_NOT_SUPPORTED;
                }
            };
        }
        DefaultTrackSelector selector = (DefaultTrackSelector) player.getTrackSelector();
        // Selecting against an empty timeline and an arbitrary period id, then activating the
        // selection, makes the selector's mapped info list these groups, as if the stream had
        // reported them.
        selector.onSelectionActivated(selector.selectTracks(renderers, new TrackGroupArray(groups), new MediaSource.MediaPeriodId(new Object()), Timeline.EMPTY).info);
    }

    private static TrackSelectionDialog trackDialog(LiveZalPlayer screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TrackSelectionDialog) {
                return (TrackSelectionDialog) fragment;
            }
        }
        return null;
    }

    /**
     * Index of the first renderer of the given type; the player must have one.
     */
    private static int renderer(SimpleExoPlayer player, int type) {
        int index = 0;
        while (player.getRendererType(index) != type) {
            index++;
        }
        return index;
    }

    /** an entry (a track, None or Auto) of the dialog's tab that lists the track named */
    private static View option(TrackSelectionDialog dialog, String track, String entry) {
        ViewPager pages = dialog.getDialog().findViewById(R.id.track_selection_dialog_view_pager);
        // Searches the pager's pages from index 1 for the one whose entries include the track
        // name, then returns the entry with the given name, such as None or Auto, from that same
        // page; entries that are not text count as empty names.
        for (int page = 1; page < pages.getChildCount(); page++) {
            ViewGroup tracks = (ViewGroup) ((ViewGroup) pages.getChildAt(page)).getChildAt(0);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < tracks.getChildCount(); i++) {
                names.add(String.valueOf(tracks.getChildAt(i) instanceof TextView ? ((TextView) tracks.getChildAt(i)).getText() : ""));
            }
            if (names.contains(track)) {
                return tracks.getChildAt(names.indexOf(entry));
            }
        }
        throw new AssertionError(track);
    }

    @Test
    public void audioAndSubtitleTrackChoiceAndAspectRatio() throws Exception {
        LiveZalPlayer screen = open();
        until(() -> playing(screen), live(101)::equals);
        key(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, screen.bottom_info_root.getVisibility());
        click(screen.audioLayout);
        // With no tracks mapped yet, clicking audio opens no dialog.
        assertNull(trackDialog(screen));   // no tracks known yet: nothing to choose

        SimpleExoPlayer player = (SimpleExoPlayer) screen.playerView.getPlayer();
        TrackGroup audio = new TrackGroup(new Format.Builder().setId("a1").setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("en").build(),
                new Format.Builder().setId("a2").setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("fr").build());
        // Two AAC tracks, English and French, in one group, and a German WebVTT track in another.
        tracksFound(player, audio, new TrackGroup(new Format.Builder().setId("t1").setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage("de").build()));
        click(screen.audioLayout);
        TrackSelectionDialog dialog = until(() -> trackDialog(screen), d -> d != null && d.getDialog() != null);
        click(option(dialog, "French", "French"));
        click(dialog.getDialog().findViewById(R.id.track_selection_dialog_ok_button));
        DefaultTrackSelector.Parameters chosen = ((DefaultTrackSelector) player.getTrackSelector()).getParameters();
        DefaultTrackSelector.SelectionOverride french = chosen.getSelectionOverride(renderer(player, C.TRACK_TYPE_AUDIO), new TrackGroupArray(audio));
        // French is index 1 in the audio group, so the override on the audio renderer selects
        // track 1.
        assertEquals(1, french.tracks[0]);
        assertNull(trackDialog(screen));

        click(screen.subTitleLayout);
        dialog = until(() -> trackDialog(screen), d -> d != null && d.getDialog() != null);
        // Opened from subtitles, the dialog starts on its second tab.
        assertEquals(1, ((ViewPager) dialog.getDialog().findViewById(R.id.track_selection_dialog_view_pager)).getCurrentItem());
        click(option(dialog, "German", "None"));
        click(dialog.getDialog().findViewById(R.id.track_selection_dialog_ok_button));
        // Choosing None disables the text renderer instead of overriding a track.
        assertTrue(((DefaultTrackSelector) player.getTrackSelector()).getParameters().getRendererDisabled(renderer(player, C.TRACK_TYPE_TEXT)));

        // Two BACK presses leave the open panels so the settings icon can be clicked.
        key(screen, KeyEvent.KEYCODE_BACK);
        key(screen, KeyEvent.KEYCODE_BACK);
        click(screen.settingImage);
        click(screen.linearAspectRatio);
        ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the aspect-ratio list stores "stretch".
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        idle();
        assertEquals("stretch", account.getScaleMode());
        key(screen, KeyEvent.KEYCODE_BACK);
        // The next channel's player picks up the stored mode: fill resize and
        // scale-to-fit-with-cropping.
        key(screen, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(live(102), playing(screen));
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, screen.playerView.getResizeMode());
        assertEquals(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, ((SimpleExoPlayer) screen.playerView.getPlayer()).getVideoScalingMode());
    }

    @Test
    public void recordsTheChannelAndSavesTheRecording() throws Exception {
        recorder = new StandInServer();
        // The recorder server listens on the port of the recorder_url resource, so the app's
        // recording requests reach it.
        recorder.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.recorder_url)).getPort());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ChannelModel unknown = new ChannelModel();   // a channel the recorder does not know
        unknown.setNum(4);
        unknown.setStreamId(104);
        unknown.setCategoryId("1");
        unknown.setTvArchive(0);
        // Stream 104 gets number 4 in category "1", so key 4 plays it later.
        dao.insertChannels(unknown);
        LiveZalPlayer screen = open();
        until(() -> playing(screen), live(101)::equals);
        // Holding 0 asks for a recording; without mounted external storage only the toast appears.
        longPress(screen, KeyEvent.KEYCODE_0);
        assertEquals("No available external storage.", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        longPress(screen, KeyEvent.KEYCODE_0);
        until(ShadowToast::getTextOfLatestToast, "Recording started"::equals);
        // While recording, the rate view and the chronometer show and the state text stays hidden.
        assertEquals(View.VISIBLE, screen.recordRateRootView.getVisibility());
        assertEquals(View.VISIBLE, screen.chronometer.getVisibility());
        assertEquals(View.GONE, screen.recordStateText.getVisibility());

        click(screen.recordRateRootView);
        // Clicking the rate view asks whether to save; the positive button fetches the recording.
        Dialog save = until(ShadowDialog::getLatestDialog, dialog -> dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing());
        ((androidx.appcompat.app.AlertDialog) save).getButton(Dialog.BUTTON_POSITIVE).performClick();
        until(ShadowToast::getTextOfLatestToast, "video saved successfully"::equals);
        // The recording is saved in an OttTv folder under the public Movies directory, named after
        // the channel followed by an underscore.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "OttTv").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("News One_"));
        // The file must hold exactly 188 * 8 bytes, the whole recording.
        assertEquals(188 * 8, saved[0].length());
        assertEquals(View.GONE, screen.recordRateRootView.getVisibility());
        assertEquals(View.GONE, screen.chronometer.getVisibility());

        // the recorder's failed answer is shown and nothing records
        key(screen, KeyEvent.KEYCODE_4);
        until(() -> playing(screen), live(104)::equals);
        longPress(screen, KeyEvent.KEYCODE_0);
        until(ShadowToast::getTextOfLatestToast, "Something went wrong."::equals);
        assertEquals(View.GONE, screen.recordRateRootView.getVisibility());

        // a recording whose download fails is not reported as saved
        key(screen, KeyEvent.KEYCODE_1);
        until(() -> playing(screen), live(101)::equals);
        longPress(screen, KeyEvent.KEYCODE_0);
        until(ShadowToast::getTextOfLatestToast, "Recording started"::equals);
        click(screen.recordRateRootView);
        save = until(ShadowDialog::getLatestDialog, dialog -> dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing());
        // Stopping the recorder before the save makes the fetch fail: an error toast appears and
        // still only one file exists.
        recorder.stop();
        ((androidx.appcompat.app.AlertDialog) save).getButton(Dialog.BUTTON_POSITIVE).performClick();
        until(ShadowToast::getTextOfLatestToast, "Something went wrong."::equals);
        assertEquals(1, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "OttTv").listFiles().length);
    }
}
