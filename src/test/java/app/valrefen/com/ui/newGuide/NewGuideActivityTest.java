/*
 * Robolectric tests of NewGuideActivity's channel-by-time grid, fed by a StandInServer's EPG.
 * signIn signs in as alice, fixes the account's time zone to UTC and replaces the stored channels
 * with two: 101, which has archive, and 102, which has none. Helpers open the guide through
 * NewGuideActivity.start's own intent and wait until both rows show programmes. They then read
 * what the grid shows by walking its view tree for visible texts and the left margins of cells and
 * column headers. The tests press keys or the on-screen arrows and check focus, the visibility of
 * layouts, and the URI or tag of the player's current media item.
 */
package app.valrefen.com.ui.newGuide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.exoplayer2.MediaItem;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.SignedIn;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.db.ContentDao;
import app.valrefen.com.data.model.guide.EpgListing;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.repository.local.AppPreferences;
import standin.StandInServer;

/** The grid guide against the stand-in server's EPG (stand-in programmes: "Morning News" past with archive, then "World Report" now). */
@RunWith(RobolectricTestRunner.class)
public class NewGuideActivityTest {
    private final StandInServer server = new StandInServer();
    private String base;

    @Before
    public void signIn() throws Exception {
        base = server.start(0);
        AppPreferences account = SignedIn.alice(base);
        // With UTC as the account's zone the column labels match label(), and the time-zone dialog
        // of a first open is skipped.
        account.setTimeZone("UTC");
        ContentDao dao = ZalApp.getDatabase().getZalDao();
        // The database is shared by all tests, so old channels are removed before the two used
        // here are inserted.
        dao.clearChannels();
        dao.insertChannels(channel(1, "News One", 101, 1), channel(2, "News Two", 102, 0));
    }

    @After
    public void stopServer() throws InterruptedException {
        Await.workDone();
        server.stop();
    }

    private static ChannelModel channel(int num, String name, int streamId, int archive) {
        ChannelModel channel = new ChannelModel();
        channel.setNum(num);
        channel.setName(name);
        channel.setStreamId(streamId);
        channel.setCategoryId("1");
        channel.setTvArchive(archive);
        return channel;
    }

    /** opened as LiveZalPlayer opens it, for channel 101 of category 1 */
    private static NewGuideActivity open() {
        // A blank Activity stands in as the caller; the intent it would start is taken back from
        // its shadow and used to build the guide.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NewGuideActivity.start(from, "1", 101);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(NewGuideActivity.class, intent).setup().get();
    }

    private static NewGuideActivity opened() throws InterruptedException {
        return awaitEpg(open());
    }

    /** once the EPG of both rows is shown */
    private static NewGuideActivity awaitEpg(NewGuideActivity guide) throws InterruptedException {
        // Both names must be visible, so a row that is still loading keeps this waiting.
        Await.until(() -> texts(guide.guideView, R.id.epg_name), t -> t.contains("World Report") && t.contains("Business Today"));
        return guide;
    }

    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        // Only shown views count, so cells that are laid out but hidden do not add texts.
        if (view.getId() == id && view.isShown()) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        return found;
    }

    /** the left edge of the grid's cell or column header whose view of that id shows the text */
    private static int left(NewGuideActivity guide, int id, String text) {
        for (int i = 0; i < guide.guideView.getChildCount(); i++) {
            View child = guide.guideView.getChildAt(i);
            TextView view = child.findViewById(id);
            if (view != null && view.isShown() && text.equals(view.getText().toString()))
                return ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).leftMargin;
        }
        throw new AssertionError(text + " not in " + texts(guide.guideView, id));
    }

    /** the column header's label of that hour since the epoch, in UTC as the account's time zone */
    private static String label(long hour) {
        // Example: hour 13 is 13 × 3,600,000 ms after the epoch, formatted in UTC as "01:00 PM".
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(hour * 3_600_000L));
    }

    private static void press(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Advances the paused main-looper clock by 300 ms, so tasks posted with delays up to that
        // also run before the test checks focus.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String focusedProgramme(NewGuideActivity guide) {
        View focused = guide.guideView.findFocus();
        // Returns null when nothing in the grid has focus, so the comparisons that follow fail
        // instead of throwing.
        return focused == null ? null : ((TextView) focused.findViewById(R.id.epg_name)).getText().toString();
    }

    /** left (D-pad key or the phone layout's arrow) along channel 101's row to the past programme */
    private static void focusMorningNews(NewGuideActivity guide, Runnable left) {
        // At most four presses, stopping as soon as the past programme has focus; the assertion
        // catches rows where four are not enough.
        for (int i = 0; i < 4 && !"Morning News".equals(focusedProgramme(guide)); i++) left.run();
        assertEquals("Morning News", focusedProgramme(guide));
    }

    private static MediaItem playing(NewGuideActivity guide, String uri) throws InterruptedException {
        return Await.until(() -> guide.playerView.getPlayer().getCurrentMediaItem(), m -> m.playbackProperties.uri.toString().equals(uri));
    }

    @Test
    public void gridShowsTheEpgAndPlaysTheChannelAndAPastProgramme() throws Exception {
        // Taken before opening: if the hour turns while the guide loads, the check below retries
        // with the current hour.
        long hour = System.currentTimeMillis() / 3_600_000L;
        NewGuideActivity guide = opened();
        assertEquals(List.of("News One", "News Two"), texts(guide.guideView, R.id.tv_channel_name_item));
        playing(guide, base + "live/alice/secret/101.m3u8");

        // the programme on air stands under the column of its true start, the stand-in's current hour
        int onAir = left(guide, R.id.epg_name, "World Report");
        if (onAir != left(guide, R.id.time, label(hour)))
            assertEquals(left(guide, R.id.time, label(System.currentTimeMillis() / 3_600_000L)), onAir);

        // the grid opens on the past programme; the one on air, to its right, has no archive: choosing it keeps the channel playing live
        assertEquals("Morning News", focusedProgramme(guide));
        press(guide, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("World Report", focusedProgramme(guide));
        press(guide, KeyEvent.KEYCODE_DPAD_CENTER);
        playing(guide, base + "live/alice/secret/101.m3u8");

        focusMorningNews(guide, () -> press(guide, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("Morning News", guide.epg_title.getText().toString());
        assertEquals("The news of the morning.", guide.epg_disc.getText().toString());
        assertEquals(View.VISIBLE, guide.epgTitleLayout.getVisibility());

        press(guide, KeyEvent.KEYCODE_DPAD_CENTER);
        // Waits for an item that carries a tag, as the catch-up item does here, and reads its
        // EpgListing from that tag.
        MediaItem item = Await.until(() -> guide.playerView.getPlayer().getCurrentMediaItem(), m -> m.playbackProperties.tag != null);
        EpgListing listing = (EpgListing) item.playbackProperties.tag;
        assertEquals("Morning News", listing.getTitle());
        // the stand-in's listing id is "<stream>-<true start>"; the URL takes the start in GMT+2
        long start = Long.parseLong(listing.getId().substring(4));
        SimpleDateFormat gmt2 = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.ENGLISH);
        gmt2.setTimeZone(TimeZone.getTimeZone("GMT+02:00"));
        // The expected catch-up URL is timeshift/user/password/60/<start in GMT+2>/<stream>.m3u8.
        assertEquals(base + "timeshift/alice/secret/60/" + gmt2.format(new Date(start * 1000)) + "/101.m3u8",
                item.playbackProperties.uri.toString());
    }

    @Test
    public void choosingThePlayingProgrammeAgainGoesFullScreenAndBackLeavesIt() throws Exception {
        NewGuideActivity guide = opened();
        // The phone layout's arrows are clicked instead of D-pad keys, with the looper idled after
        // each click.
        guide.findViewById(R.id.go_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("World Report", focusedProgramme(guide));
        focusMorningNews(guide, () -> {
            guide.findViewById(R.id.go_left).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // The first centre press plays the past programme in the small player; pressing it again
        // on that same programme moves playerView into full_screen.
        press(guide, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, guide.full_screen.getVisibility());
        press(guide, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, guide.full_screen.getVisibility());
        assertEquals(View.GONE, guide.contentLayout.getVisibility());
        assertSame(guide.full_screen, guide.playerView.getParent());

        // The first Back returns the player to main_media_frame without finishing; only the second
        // one finishes the guide.
        press(guide, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, guide.full_screen.getVisibility());
        assertEquals(View.VISIBLE, guide.contentLayout.getVisibility());
        assertSame(guide.main_media_frame, guide.playerView.getParent());
        assertFalse(guide.isFinishing());
        press(guide, KeyEvent.KEYCODE_BACK);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void timeZoneChosenOnFirstOpenShiftsTheTimesShown() throws Exception {
        // both guides must open within one half hour: the first column shown follows the clock
        long toHalfHour = 1_800_000L - System.currentTimeMillis() % 1_800_000L;
        if (toHalfHour < 60_000L) Thread.sleep(toHalfHour + 1000L);
        NewGuideActivity utc = opened();
        List<String> utcTimes = texts(utc.guideView, R.id.time);
        List<String> utcProgrammes = texts(utc.guideView, R.id.epg_name);
        utc.finish();

        // With no zone stored, opening the guide shows the zone dialog; choosing Asia/Tokyo there
        // stores it.
        ZalApp.getLocalCache().setTimeZone(null);
        NewGuideActivity guide = open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.time_zone_search)).setText("Tokyo");
        ListView zones = dialog.findViewById(R.id.time_zone_list);
        assertEquals("Asia/Tokyo", zones.getItemAtPosition(0));
        zones.performItemClick(null, 0, 0);
        assertEquals("Asia/Tokyo", ZalApp.getLocalCache().getTimeZone());
        awaitEpg(guide);

        // same programmes in the same columns, their times shown nine hours later (Tokyo has no summer time)
        assertEquals(utcProgrammes, texts(guide.guideView, R.id.epg_name));
        SimpleDateFormat hours = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        hours.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<String> expected = new ArrayList<>();
        // Each UTC label is parsed, moved nine hours, then reformatted: "01:00 PM" becomes "10:00
        // PM".
        for (String time : utcTimes) expected.add(hours.format(new Date(hours.parse(time).getTime() + 9 * 3600_000L)));
        assertEquals(expected, texts(guide.guideView, R.id.time));
        // Fails if no time labels were found at all, since two empty lists would also pass the
        // equality above.
        assertNotEquals(utcTimes, expected);
    }

    @Test
    public void unreachableServerShowsTheEpgError() throws Exception {
        // Points the portal at port 1 on loopback, so the EPG requests fail.
        ZalApp.getLocalCache().setUrl("http://127.0.0.1:1");
        ZalApp.getDatabase().getZalDao().clearChannels();   // the channels come once the guide is open
        NewGuideActivity guide = open();
        ZalApp.getDatabase().getZalDao().insertChannels(channel(1, "News One", 101, 1), channel(2, "News Two", 102, 0));
        // Runs the main looper one task at a time, sleeping 20 ms whenever it is idle, for at most
        // 1500 rounds until the error toast shows.
        for (int i = 0; i < 1500 && !"Error happened".equals(ShadowToast.getTextOfLatestToast()); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("Error happened", ShadowToast.getTextOfLatestToast());
        // The spinner stays visible after the failure.
        assertEquals(View.VISIBLE, guide.epgLoading.getVisibility());

        // the server answers again: the channels after the failed one get their EPG and the spinner goes
        ZalApp.getLocalCache().setUrl(base.substring(0, base.length() - 1));
        awaitEpg(guide);
        // Lets 600 ms of delayed main-looper tasks run before the spinner is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.GONE, guide.epgLoading.getVisibility());
    }

    @Test
    public void epgAnswersWithoutListingsAreAskedOnceAndTheSpinnerGoes() throws Exception {
        ZalApp.getLocalCache().setPassword("wrong");   // the server answers without a listing list
        // the answers wait until the spinner is seen: an answer that came first would replace LOADING before the screen got it
        CountDownLatch seen = new CountDownLatch(1);
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool gives each blocked request its own thread, so one waiting request cannot
        // delay another.
        held.setExecutor(Executors.newCachedThreadPool());
        held.createContext("/", exchange -> {
            try {
                seen.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Drops the request path's leading slash because the path is appended to base.
            HttpURLConnection answer = (HttpURLConnection) new URL(base + exchange.getRequestURI().toString().substring(1)).openConnection();
            answer.setRequestMethod(exchange.getRequestMethod());
            byte[] body = answer.getInputStream().readAllBytes();
            exchange.sendResponseHeaders(answer.getResponseCode(), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        held.start();
        ZalApp.getLocalCache().setUrl("http://127.0.0.1:" + held.getAddress().getPort());
        try {
            NewGuideActivity guide = open();
            Await.until(guide.epgLoading::getVisibility, v -> v == View.VISIBLE);
            seen.countDown();
            Await.untilClockRuns(guide.epgLoading::getVisibility, v -> v == View.GONE);
        } finally {
            // Counting down again in finally releases the relay's threads even if the test fails
            // before the spinner was seen; the relay is stopped with no delay.
            seen.countDown();
            Await.workDone();
            held.stop(0);
        }
    }
}
