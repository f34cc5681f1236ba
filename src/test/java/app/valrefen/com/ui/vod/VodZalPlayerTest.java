/*
 * Drives VodZalPlayer under Robolectric against a local HTTP server from StandInServer, with one
 * series row seeded in Room before each screen opens. The series tests open the screen with the
 * intent SeriesActivity sends and wait until the server's episodes are in Room and the lists stop
 * being rebuilt. They then click through seasons and episodes, follow the started intent into a
 * built PlayerExo, and check its playlist, title, resume dialog and the episode it writes back.
 * The recorded-channel tests start the server on the port of recorder_url and pass player state
 * changes in by hand. After each test, stopServer waits for the main looper and background work
 * before stopping the server.
 */
package app.valrefen.com.ui.vod;

import static app.valrefen.com.ui.vod.series.SeriesActivityTest.item;
import static app.valrefen.com.ui.vod.series.SeriesActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.SignedIn;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.db.ContentDao;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.series.Episodes.EpisodeModel;
import app.valrefen.com.data.model.series.SeriesModel;
import app.valrefen.com.ui.SeriesViewModel;
import app.valrefen.com.ui.exo.PlayerExo;
import standin.StandInServer;

/** A series' seasons and episodes, an episode played with the rest of its season, recorded channels. */
@RunWith(RobolectricTestRunner.class)
public class VodZalPlayerTest {
    private final StandInServer server = new StandInServer();
    private ContentDao dao;
    /**
     * The address start returns; expected media URIs are built by appending paths such as
     * series/... or recordings/... to it.
     */
    private String base;

    /**
     * Leaves series 301 as the only series row and the episode table empty, so every episode a
     * test sees must come from the fetch the screen starts.
     */
    private void signIn(int port) throws Exception {
        base = server.start(port);
        SignedIn.alice(base);
        dao = ZalApp.getDatabase().getZalDao();
        // Clearing both tables first keeps leftover rows from satisfying the later waits on
        // episode counts.
        dao.clearSeries();
        dao.clearEpisodes();
        SeriesModel series = new SeriesModel(); // as the content sync stored it
        // Series id 301 and category 20 match the extras seriesIntent sends, so the screen finds
        // this row when it loads the series.
        series.setNum(1);
        series.setSeriesId(301);
        series.setName("Night Desk");
        series.setCategoryId("20");
        dao.insertSeries(series);
    }

    @After
    public void stopServer() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only once the main looper has run
        Await.workDone();
        server.stop();
    }

    /** the intent SeriesActivity sends for a series card */
    private static Intent seriesIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), VodZalPlayer.class)
                .putExtra("type", "series").putExtra("seriesId", 301).putExtra("categoryId", "20").putExtra("seriesImg", "");
    }

    /**
     * Returns the Player set on the PlayerView with this id; ExoPlayer's getPlayer gives null if
     * the activity has not set one yet.
     */
    private static Player player(Activity screen, int id) {
        return ((PlayerView) screen.findViewById(id)).getPlayer();
    }

    /**
     * Index counts from the start of the current playlist, so index 1 is the item queued after
     * index 0.
     */
    private static String uri(Player player, int index) {
        return player.getMediaItemAt(index).playbackProperties.uri.toString();
    }

    /**
     * Takes and removes the next started intent, so a second call sees the following launch. It
     * builds PlayerExo from that exact intent through setup, then idles the main looper so work
     * posted while it starts has run before the caller inspects it.
     */
    private static ActivityController<PlayerExo> exo(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), intent.getComponent().getClassName());
        ActivityController<PlayerExo> controller = Robolectric.buildActivity(PlayerExo.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** VodZalPlayer builds its lists again each time Room's episode table changes: wait until that is over */
    private static void settle(RecyclerView list) throws InterruptedException {
        // Repeats until the adapter object is the same before and after a full pass of 25
        // idle-and-sleep rounds, about 25 × 20 = 500 ms. A changed reference means a rebuild
        // happened during the pass, so it waits another pass; without this, rows read right after
        // a rebuild can belong to an adapter that is about to be replaced.
        RecyclerView.Adapter<?> adapter;
        do {
            adapter = list.getAdapter();
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } while (adapter != list.getAdapter());
    }

    private static String title(Activity exo) {
        return ((TextView) exo.findViewById(R.id.title_text)).getText().toString();
    }

    /**
     * Covers the whole series path: loading, switching seasons, D-pad focus, playing a season as a
     * playlist, saving the last episode and closing with back.
     */
    @Test
    public void seriesEpisodesPlayWithTheRestOfTheSeasonAndTheLastOneIsRemembered() throws Exception {
        signIn(0);
        VodZalPlayer screen = Robolectric.buildActivity(VodZalPlayer.class, seriesIntent()).setup().get();
        // D-pad right and left before the seasons are there
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Both keys arrive while the season and episode lists are still empty; the test only needs
        // them not to throw.
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // Four episodes over two seasons must reach Room before any list is read.
        Await.until(() -> dao.getEpisodesBySeries(301).size(), n -> n == 4);
        RecyclerView seasons = screen.findViewById(R.id.rv_Seasons);
        RecyclerView episodes = screen.findViewById(R.id.rv_Episodes);
        // Row names are the season number, a dash and the episode title, so "1-episode 2" is the
        // second row of season 1.
        Await.until(() -> text(episodes, 1, R.id.name), "1-episode 2"::equals);
        settle(seasons);
        assertEquals("A newsroom at night.", ((TextView) screen.findViewById(R.id.plot)).getText().toString());
        // Two seasons; the second row is named "season - 2".
        assertEquals(2, seasons.getAdapter().getItemCount());
        assertEquals("season - 2", text(seasons, 1, R.id.name));
        // Season 2 and then season 1 each replace the episode list, so the waits read row 0 each
        // time.
        item(seasons, 1).performClick();
        Await.until(() -> text(episodes, 0, R.id.name), "2-episode 1"::equals);
        item(seasons, 0).performClick();
        Await.until(() -> text(episodes, 0, R.id.name), "1-episode 1"::equals);
        // D-pad left and right move between the seasons and the episodes
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // Only the side the D-pad last moved to keeps focusable rows: left gives focus to seasons,
        // right gives it to episodes.
        assertTrue(item(seasons, 0).isFocusable());
        assertFalse(item(episodes, 0).isFocusable());
        screen.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertFalse(item(seasons, 0).isFocusable());
        assertTrue(item(episodes, 0).isFocusable());

        // Clicking episode 1 of season 1 queues the whole season: two items, with the clicked one
        // at index 0. Each URI is base, series/, the user path segments, then episode id 4011 or
        // 4012 and .mp4.
        item(episodes, 0).performClick();
        ActivityController<PlayerExo> controller = exo(screen);
        Player player = player(controller.get(), R.id.player_view);
        assertEquals(2, player.getMediaItemCount());
        assertEquals(base + "series/alice/secret/4011.mp4", uri(player, 0));
        assertEquals(base + "series/alice/secret/4012.mp4", uri(player, 1));
        assertEquals(0, player.getCurrentWindowIndex());
        // The title is the series name, " - " and the episode title.
        assertEquals("Night Desk - episode 1", title(controller.get()));

        player.seekTo(1, 0); // where the player goes on at the end of the first episode
        // The title follows the playlist position, so reaching index 1 shows episode 2's title.
        Await.until(() -> title(controller.get()), "Night Desk - episode 2"::equals);
        // Destroying the player stores 1 on the series row, the same as the window index the seek
        // reached.
        controller.pause().stop().destroy();
        assertEquals(1, dao.getSeriesById(301).getSelectedEpisod());
        // With the lists showing, back finishes the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    /**
     * Checks that a fetched episode keeps its saved position, shows as played, and that PlayerExo
     * offers to resume from it.
     */
    @Test
    public void reopeningASeriesKeepsEpisodePositionsAndThePlayerOffersToResume() throws Exception {
        signIn(0);
        // Episode 4012 is already stored with an older title, and the next line gives it a saved
        // position of 600000 ms (10 minutes).
        dao.insertEpisodes(new EpisodeModel(4012, 301, "episode 2", null, "an older title", "mp4", null, 2, 1));
        dao.updateEpisode(4012, 600000, 0);
        VodZalPlayer screen = Robolectric.buildActivity(VodZalPlayer.class, seriesIntent()).setup().get();
        // The wait needs both the new title from the server and the kept position of 600000 on the
        // same row, which shows the fetch merges rather than overwrites.
        Await.until(() -> dao.getEpisodesBySeason(301, 1), list -> list.size() == 2
                && list.get(1).getTitle().equals("Night Desk S01E02") && list.get(1).getPlayerTime() == 600000);
        RecyclerView episodes = screen.findViewById(R.id.rv_Episodes);
        Await.until(() -> text(episodes, 1, R.id.name), "1-episode 2"::equals);
        settle(episodes);
        // The played marker shows on the row that has a saved position.
        assertEquals(View.VISIBLE, item(episodes, 1).findViewById(R.id.imgSeriesPlayed).getVisibility());

        item(episodes, 1).performClick();
        // Peeked without removing it, so exo can still consume it, and kept to open a second
        // player below.
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        ActivityController<PlayerExo> controller = exo(screen);
        // The positive button resumes: window 1 is episode 2, at 600000 ms.
        AlertDialog resume = (AlertDialog) ShadowDialog.getLatestDialog();
        resume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Player player = player(controller.get(), R.id.player_view);
        assertEquals(1, player.getCurrentWindowIndex());
        assertEquals(600000, player.getCurrentPosition());

        // A second PlayerExo from the same intent asks again; the negative button starts at
        // position 0.
        controller = Robolectric.buildActivity(PlayerExo.class, intent).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player(controller.get(), R.id.player_view).getCurrentPosition());
    }

    /**
     * Covers the recorded list from the portal: playing an entry, showing the list again at the
     * end and on back, closing at the end when opened by URL, an empty list, and a refused
     * request.
     */
    @Test
    public void recordedChannelsFromThePortalPlayAndComeBackAtTheEndAndOnBack() throws Exception {
        // the recorded list's address is the portal's, on this machine (the port of recorder_url)
        signIn(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.recorder_url)).getPort());
        // With only the type extra, the screen fetches the recorded list and plays the first
        // entry.
        VodZalPlayer screen = Robolectric.buildActivity(VodZalPlayer.class,
                new Intent(RuntimeEnvironment.getApplication(), VodZalPlayer.class).putExtra("type", "recorded")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_recorded);
        // The second row is what the test waits for; row 0 is read once it is there.
        Await.until(() -> text(list, 1, R.id.tv_channel_name_item), "Sport Live - match"::equals);
        assertEquals("News One - morning", text(list, 0, R.id.tv_channel_name_item));
        assertEquals(base + "recordings/news-one-morning.ts", uri(player(screen, R.id.video_view), 0)); // the first one plays

        // Clicking another entry plays its URI in the same video view and hides the list.
        item(list, 1).performClick();
        Player playing = player(screen, R.id.video_view);
        assertEquals(base + "recordings/sport-live-match.ts", uri(playing, 0));
        assertEquals(View.GONE, list.getVisibility());
        // Called directly as the player listener would call it; STATE_ENDED shows the list again
        // and does not close the screen.
        screen.onPlayerStateChanged(false, Player.STATE_ENDED);
        assertEquals(View.VISIBLE, list.getVisibility());

        item(list, 1).performClick(); // the one playing: it goes on
        assertEquals(View.GONE, list.getVisibility());
        // assertSame proves the click kept the Player object instead of building a new one.
        assertSame(playing, player(screen, R.id.video_view));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back, with the list hidden, only shows it again; the second, with the list
        // showing, finishes the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(screen.isFinishing());

        // a recording opened by its address (the guide) closes at its end
        screen = Robolectric.buildActivity(VodZalPlayer.class, new Intent(RuntimeEnvironment.getApplication(), VodZalPlayer.class)
                .putExtra("type", "recorded").putExtra("url", base + "recordings/news-one-morning.ts")).setup().get();
        // With a url extra, the end of playback closes the screen instead of showing a list.
        screen.onPlayerStateChanged(false, Player.STATE_ENDED);
        assertTrue(screen.isFinishing());

        // bob has no recordings: an empty list; a refused request is shown
        ZalApp.getLocalCache().setUserName("bob");
        // Changing the cached user name and password changes the credentials sent by screens
        // opened after this.
        ZalApp.getLocalCache().setPassword("hunter2");
        RecyclerView none = Robolectric.buildActivity(VodZalPlayer.class, new Intent(RuntimeEnvironment.getApplication(), VodZalPlayer.class)
                .putExtra("type", "recorded")).setup().get().findViewById(R.id.rv_recorded);
        // An empty list here is an adapter with zero items.
        Await.until(none::getAdapter, adapter -> adapter.getItemCount() == 0);
        // A wrong password makes the request fail, and the screen reports it with the toast text
        // awaited below.
        ZalApp.getLocalCache().setPassword("wrong");
        Robolectric.buildActivity(VodZalPlayer.class, new Intent(RuntimeEnvironment.getApplication(), VodZalPlayer.class)
                .putExtra("type", "recorded")).setup();
        Await.until(() -> ShadowToast.showedToast("Can't get Recorded"), shown -> shown);
    }

    /**
     * The server is started on portal_url's port, and the Xtream URL points at a path without
     * series info, so the four episodes can only come through the portal request.
     */
    @Test
    public void episodesAreAlsoFetchedFromThePortalAndItsRefusalIsReported() throws Exception {
        signIn(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.portal_url)).getPort());
        ZalApp.getLocalCache().setUrl(base + "offline"); // the Xtream server gives no series info
        Robolectric.buildActivity(VodZalPlayer.class, seriesIntent()).setup();
        Await.until(() -> dao.getEpisodesBySeries(301).size(), n -> n == 4);

        ZalApp.getLocalCache().setPassword("wrong");
        // An observer is attached so the result LiveData is active while the request runs. With
        // the wrong password, the request for category 20 and series 301 ends in ERROR.
        SeriesViewModel model = new SeriesViewModel();
        model.getEpisodesResult().observeForever(result -> { });
        model.requestEpisodes("20", "301");
        Await.until(() -> model.getEpisodesResult().getValue(), result -> result.status == Resource.Status.ERROR);
    }
}
