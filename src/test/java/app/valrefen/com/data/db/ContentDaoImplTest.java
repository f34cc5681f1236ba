/*
 * Exercises the Room DAO of the app's own database. Channel rows are checked through three
 * LiveData queries and through direct reads, and episode rows through season and series queries.
 * LiveData updates are computed off the main thread and reach observers through the main looper,
 * so the channel checks poll with Await instead of asserting at once. The episode reads are plain
 * synchronous calls and are asserted directly.
 */
package app.valrefen.com.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.valrefen.com.Await;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.data.model.series.Episodes.EpisodeModel;

@RunWith(RobolectricTestRunner.class)
public class ContentDaoImplTest {

    /**
     * Builds a channel whose stream id is always 100 above its number; for example, num 3 gives
     * stream id 103, which the test reads back after looking the channel up by number.
     */
    private static ChannelModel channel(int num, String category) {
        ChannelModel channel = new ChannelModel();
        channel.setNum(num);
        channel.setStreamId(100 + num);
        channel.setName("Channel " + num);
        channel.setCategoryId(category);
        return channel;
    }

    /**
     * observeForever keeps the observer attached for the whole test without a lifecycle owner. The
     * reference holds only the latest delivered list, and it stays null until the first delivery.
     */
    private static <T> AtomicReference<T> observe(LiveData<T> data) {
        AtomicReference<T> seen = new AtomicReference<>();
        data.observeForever(seen::set);
        return seen;
    }

    @Test
    public void channelsAreObservedFavouredAndCleared() throws Exception {
        ZalDB db = ZalApp.getDatabase();
        // The opened database must be at schema version 4, so a schema version change shows up
        // here first.
        assertEquals(4, db.getOpenHelper().getWritableDatabase().getVersion());
        ContentDao dao = db.getZalDao();
        AtomicReference<List<ChannelModel>> all = observe(dao.observeChannels());
        AtomicReference<List<ChannelModel>> favourites = observe(dao.observeFavoriteChannels());
        AtomicReference<List<ChannelModel>> news = observe(dao.observeChannelsByCategory("1"));
        Await.workDone();   // the three have their first lists: Room watches the table for each before the insert

        dao.insertChannels(channel(1, "1"), channel(2, "1"), channel(3, "2"));
        Await.until(all::get, list -> list.size() == 3);
        Await.until(news::get, list -> list.size() == 2);

        ChannelModel third = dao.getChannel(3);
        assertEquals(Integer.valueOf(103), third.getStreamId());
        third.setFavorite(1);
        dao.updateChannels(third);
        // Marking channel 3 as a favourite must reach the favourites observer as a single-item
        // list, and the synchronous read must agree with it.
        Await.until(favourites::get, list -> list.size() == 1 && list.get(0).getNum() == 3);
        assertEquals(1, dao.getFavoriteChannels().size());

        dao.clearChannels();
        Await.until(all::get, List::isEmpty);
        assertNull(dao.getChannel(3));
    }

    @Test
    public void episodesAreReadBySeasonAndKeepTheirPosition() {
        ContentDao dao = ZalApp.getDatabase().getZalDao();
        dao.insertEpisodes(
                new EpisodeModel(12, 7, "episode 2", null, "S1E2", "mp4", null, 2, 1),
                new EpisodeModel(11, 7, "episode 1", null, "S1E1", "mp4", null, 1, 1),
                new EpisodeModel(21, 7, "episode 1", null, "S2E1", "mp4", null, 1, 2),
                new EpisodeModel(31, 8, "episode 1", null, "Other", "mkv", null, 1, 1));
        // Stores 5000 as episode 12's player time, which the season read below must return.
        dao.updateEpisode(12, 5000, 0);

        // Season 1 of series 7 must come back as 11 then 12, although 12 was inserted first.
        // Series 8's season-1 episode is excluded, and series 7 reports seasons 1 and 2 once each.
        List<EpisodeModel> firstSeason = dao.getEpisodesBySeason(7, 1);
        assertEquals(Arrays.asList(11, 12), Arrays.asList(firstSeason.get(0).getId(), firstSeason.get(1).getId()));
        assertEquals(5000, firstSeason.get(1).getPlayerTime());
        assertEquals(Arrays.asList(1, 2), dao.getSeasonNumbers(7));
        assertEquals(3, dao.getEpisodesBySeries(7).size());

        dao.clearEpisodes();
        assertTrue(dao.getEpisodesBySeries(7).isEmpty());
    }
}
