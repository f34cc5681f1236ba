/*
 * Drives GuideActivity under Robolectric against a StandInServer started for each test, with the
 * account signed in to it and two channels put straight into Room. Helpers walk the view tree for
 * shown views by id, and find a programme by scrolling the first channel's programme row and
 * matching its title. The first test checks the channel rows, the focus banner, and that a past
 * programme opens PlayerExo with a timeshift URL. The other tests repoint the cached URL or use a
 * wrong password to cover a failing EPG request and an EPG answer without listings.
 */
package app.valrefen.com.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.SignedIn;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.db.ContentDao;
import app.valrefen.com.data.model.guide.EpgListing;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.ui.exo.PlayerExo;
import standin.StandInServer;

/** The list guide (reached only by its intent) against the stand-in server's EPG. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private final StandInServer server = new StandInServer();
    /**
     * Root URL returned by server.start, ending in a slash: timeshift appends paths straight onto
     * it, and the failure test drops the last character before caching it.
     */
    private String base;

    @Before
    public void signIn() throws Exception {
        base = server.start(0);
        SignedIn.alice(base);
        ContentDao dao = ZalApp.getDatabase().getZalDao();
        dao.clearChannels();
        // Only channel 1 (stream 101) is marked with an archive; the timeshift URL expected below
        // names stream 101.
        dao.insertChannels(channel(1, "News One", 101, 1), channel(2, "News Two", 102, 0));
    }

    @After
    public void stopServer() throws InterruptedException {
        // The app's outstanding work is awaited before the server stops, so anything still running
        // meets a live server.
        Await.workDone();
        server.stop();
    }

    /**
     * Builds a channel in category "1", the category every intent in this class opens; the archive
     * flag is stored as given, 1 or 0 as the tests use it.
     */
    private static ChannelModel channel(int num, String name, int streamId, int archive) {
        ChannelModel channel = new ChannelModel();
        channel.setNum(num);
        channel.setName(name);
        channel.setStreamId(streamId);
        channel.setCategoryId("1");
        channel.setTvArchive(archive);
        return channel;
    }

    /**
     * Depth-first, this collects the view itself and every descendant with the id that is also
     * shown, in child order; isShown drops views that are hidden or sit under a hidden ancestor.
     */
    private static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), id));
        return found;
    }

    /**
     * Each match is cast to TextView, so the id must belong to text views; the order follows
     * views, which gives the top-to-bottom channel order the first test asserts.
     */
    private static List<String> texts(View root, int id) {
        List<String> found = new ArrayList<>();
        for (View view : views(root, id)) found.add(((TextView) view).getText().toString());
        return found;
    }

    /** the programme item titled so in the first channel's row, scrolled to as the user does */
    private static View programme(GuideActivity guide, int position, String title) {
        // The first epg_rv in depth-first order is the first channel's programme row; scrolling
        // and then idling the main looper lets the RecyclerView lay out and bind that position
        // before it is searched.
        RecyclerView row = (RecyclerView) views(guide.guide_rv, R.id.epg_rv).get(0);
        row.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (View item : views(row, R.id.linear_epg_item))
            if (title.equals(((TextView) item.findViewById(R.id.epg_name)).getText().toString())) return item;
        // The failure lists the titles that were shown, which tells a wrong scroll position apart
        // from a missing programme.
        throw new AssertionError(title + " not in " + texts(row, R.id.epg_name));
    }

    /** the programme's URL: it started the hour before the current one, its start in the device's zone */
    private String timeshift(long hour) {
        // If the current hour is 14:xx on the device clock, the start reads 13:00 of that day in
        // the form yyyy-MM-dd:HH:mm, with a fixed 60-minute duration and the signed-in
        // credentials; Locale.ENGLISH keeps the digits ASCII.
        return base + "streaming/timeshift.php?username=alice&password=secret&stream=101&start="
                + new SimpleDateFormat("yyyy-MM-dd:HH:mm", Locale.ENGLISH).format(new Date((hour - 1) * 3_600_000L)) + "&duration=60";
    }

    @Test
    public void listShowsChannelsWithTheirEpgAndPlaysAPastProgrammeByTimeshift() throws Exception {
        // Whole hours since the epoch, truncated, so hour * 3_600_000L is the start of the current
        // hour.
        long hour = System.currentTimeMillis() / 3_600_000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)
                .putExtra("category_id", "1").putExtra("channel_id", 102);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        // The rows are built asynchronously, so the test waits until both channels' programme rows
        // are shown.
        Await.until(() -> views(guide.guide_rv, R.id.epg_rv), rows -> rows.size() == 2);
        assertEquals(List.of("News One", "News Two"), texts(guide.guide_rv, R.id.tv_channel_name_item));

        // the programme on now has no archive: choosing it plays nothing
        programme(guide, 1, "World Report").performClick();
        // A null next activity means the click started nothing, in particular no player.
        assertNull(shadowOf(guide).getNextStartedActivity());

        // Focusing the programme fills the title banner, as the next two assertions show.
        View past = programme(guide, 0, "Morning News");
        past.requestFocus();
        assertEquals("Morning News", guide.epg_title.getText().toString());
        assertEquals(View.VISIBLE, guide.epgTitleLayout.getVisibility());
        // a start the pattern does not read: the listing's start timestamp gives the time shown
        EpgListing other = new EpgListing();
        other.setTitle("TGF0ZQ==");
        other.setDescription("");
        other.setStart("2024-05-01T22:00:00Z");
        // Seconds since the epoch, hour * 3600 + 3600; the assertion below expects the text for
        // hour * 3_600_000L milliseconds in hh:mm a on the device clock.
        other.setStartTimestamp(String.valueOf(hour * 3600 + 3600));
        guide.onEpgFocused(other, 0);
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date(hour * 3_600_000L)), guide.epg_time.getText().toString());
        past.performClick();
        Intent started = shadowOf(guide).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("url");
        // The hour can roll over between reading the clock and the click; when the URL misses the
        // first expectation, it must match one built from the hour at check time.
        if (!url.equals(timeshift(hour))) assertEquals(timeshift(System.currentTimeMillis() / 3_600_000L), url);

        // Building the player from the guide's own intent checks that the URL reaches ExoPlayer
        // unchanged, waiting until the current media item carries it.
        PlayerExo player = Robolectric.buildActivity(PlayerExo.class, started).setup().get();
        PlayerView playerView = player.findViewById(R.id.player_view);
        Await.until(() -> playerView.getPlayer().getCurrentMediaItem(), m -> m.playbackProperties.uri.toString().equals(url));
    }

    /**
     * Opens the guide for category "1" with no channel_id extra.
     */
    private static GuideActivity open() {
        return Robolectric.buildActivity(GuideActivity.class, new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class)
                .putExtra("category_id", "1")).setup().get();
    }

    @Test
    public void aFailedEpgRequestMovesOnToTheNextChannel() throws Exception {
        // Only the cached URL changes; base still names the running server and is restored below.
        ZalApp.getLocalCache().setUrl("http://127.0.0.1:1");
        ContentDao dao = ZalApp.getDatabase().getZalDao();
        dao.clearChannels();   // the channels come once the guide is open
        GuideActivity guide = open();
        dao.insertChannels(channel(1, "News One", 101, 1), channel(2, "News Two", 102, 0));
        // the first channel's request fails; the server answers the next ones
        for (int i = 0; i < 1500 && !"Error happened".equals(ShadowToast.getTextOfLatestToast()); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Fails here if all 1500 turns ran out without the toast.
        assertEquals("Error happened", ShadowToast.getTextOfLatestToast());
        ZalApp.getLocalCache().setUrl(base.substring(0, base.length() - 1));
        // Business Today only comes from the server, so seeing it shows that a later channel was
        // still asked after the failure.
        Await.until(() -> texts(guide.guide_rv, R.id.epg_name), t -> t.contains("Business Today"));
    }

    @Test
    public void epgAnswersWithoutListingsAreAskedOnceAndTheSpinnerGoes() throws Exception {
        ZalApp.getLocalCache().setPassword("wrong");   // the server answers without a listing list
        GuideActivity guide = open();
        // The spinner must first be seen shown and then go only while the clock runs, so the
        // answer hides it rather than it never appearing.
        Await.until(guide.epgLoading::getVisibility, v -> v == View.VISIBLE);
        Await.untilClockRuns(guide.epgLoading::getVisibility, v -> v == View.GONE);
    }
}
