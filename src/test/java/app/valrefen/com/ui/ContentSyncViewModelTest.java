/*
 * Checks that one ContentSyncViewModel run fills Room from the server and keeps the user's own
 * state. The test seeds rows with favourite, lock, position and selected-episode values under ids
 * the server also serves, builds the view model, waits for its work to end and then compares
 * tables and flags. Matching happens on stream id, category id and series id, so the seeded ids
 * must equal the server's.
 */
package app.valrefen.com.ui;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.valrefen.com.Await;
import app.valrefen.com.SignedIn;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.db.ContentDao;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.series.SeriesModel;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ContentSyncViewModelTest {
    private final StandInServer server = new StandInServer();

    @After
    public void stopServer() throws InterruptedException {
        Await.workDone();
        server.stop();
    }

    @Test
    public void syncFillsRoomFromTheServerAndKeepsTheUsersState() throws Exception {
        String base = server.start(0);
        // The account is stored for this server before any content is read.
        SignedIn.alice(base);

        // what the user had before: a favourite channel, a locked category, a half-seen favourite movie, a favourite series
        ContentDao dao = ZalApp.getDatabase().getZalDao();
        // Stream id 103 in category "2" matches a channel the server serves, so the favourite flag
        // should carry over to that row after the sync.
        ChannelModel channel = new ChannelModel();
        channel.setNum(3);
        channel.setStreamId(103);
        channel.setCategoryId("2");
        channel.setFavorite(1);
        dao.insertChannels(channel);
        LiveCategoryModel sports = new LiveCategoryModel("2", "Sports", 0);
        sports.setIsLocked(1);
        dao.insertLiveCategories(sports);
        MoviesModel movie = new MoviesModel();
        movie.setNum(1);
        movie.setStreamId(201);
        movie.setFavorite(1);
        movie.setPlayerTime(42000);
        dao.insertMovies(movie);
        SeriesModel series = new SeriesModel();
        series.setNum(1);
        series.setSeriesId(301);
        series.setFavorite(1);
        series.setSelectedEpisod(3);
        dao.insertSeries(series);

        // Building the view model is enough to start the sync; the test calls nothing else on it.
        new ContentSyncViewModel();
        Await.workDone();   // the whole sync: each check below reads its end, not a list it is still replacing

        Await.until(dao::getAllChannels, list -> list.size() == 3 && dao.getFavoriteChannels().size() == 1);
        // The favourite survives on the channel with the same stream id, not on a new row.
        assertEquals(Integer.valueOf(103), dao.getFavoriteChannels().get(0).getStreamId());
        Await.until(dao::getLiveCategories, list -> list.size() == 4 && list.get(3).getIsLocked() == 1);
        // A "Favorite" category is placed first, ahead of the server's categories; the locked
        // Sports category ends up at index 3.
        assertEquals("Favorite", dao.getLiveCategories().get(0).getCategoryName());
        Await.until(dao::getFavoriteMovies, list -> dao.getMovies().size() == 3 && list.size() == 1 && list.get(0).getPlayerTime() == 42000);
        // The seeded movie had no name; the synced row takes the server's name but keeps the
        // favourite flag and the 42000 ms position.
        assertEquals("The Long Road", dao.getFavoriteMovies().get(0).getName());
        // Two of the three movies are in category "10".
        assertEquals(2, dao.getMoviesByCategory("10").size());
        Await.until(dao::getFavoriteSeries, list -> dao.getAllSeries().size() == 2 && list.size() == 1 && list.get(0).getSelectedEpisod() == 3);
        assertEquals("Night Desk", dao.getSeriesById(301).getName());
        // The series keeps its favourite flag and selected episode 3, and takes the server's name.
        assertEquals(1, dao.getSeriesByCategory("21").size());
    }
}
