/*
 * Fills Room with a Drama category and 20 movies, opens MoviesActivity out of touch mode, and
 * moves focus down the way the window does on each D-pad press. GridLayoutManager here has no
 * import, so it is this package's class, and the test asserts that the grid uses it. Focus starts
 * at position 0 and must land three items further on for each row, until nothing lies below.
 */
package app.valrefen.com.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.db.ContentDao;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.vod.movies.MoviesActivity;

/** The movie grid (this GridLayoutManager, 3 columns on a phone) under the D-pad. */
@RunWith(RobolectricTestRunner.class)
public class GridLayoutManagerTest {

    @Before
    public void movies() {
        AppPreferences account = ZalApp.getLocalCache();
        account.clear();
        account.setUserName("alice");
        account.setPassword("secret");
        // The URL is only stored; this test starts no server.
        account.setUrl("http://127.0.0.1:8080");
        ContentDao dao = ZalApp.getDatabase().getZalDao();
        dao.clearMoviesCategories();
        dao.clearMovies();
        // the sync puts Home, Live and Favorite first; the screen opens the fourth entry
        dao.insertMoviesCategories(new MoviesCategoriesModel("-4", "Home", 0), new MoviesCategoriesModel("-3", "Live", 0),
                new MoviesCategoriesModel("-1", "Favorite", 0), new MoviesCategoriesModel("7", "Drama", 0));
        // Twenty movies in category "7", stream ids 300 to 319, numbered 1 to 20; with three
        // columns they fill rows 0 to 6, and the last row holds positions 18 and 19.
        for (int i = 0; i < 20; i++) {
            MoviesModel movie = new MoviesModel();
            movie.setStreamId(300 + i);
            movie.setNum(i + 1);
            movie.setName("Movie " + i);
            movie.setCategoryId("7");
            dao.insertMovies(movie);
        }
    }

    @After
    public void workDone() throws InterruptedException {
        Await.workDone();
    }

    @Test
    public void dpadDownScrollsRowByRowToTheLastMovieAndStaysInTheGrid() throws Exception {
        // Out of touch mode, requestFocus also works on views that are focusable but not focusable
        // in touch mode, as with a remote.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        MoviesActivity activity = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_Movies);
        Await.until(() -> grid.getAdapter().getItemCount(), count -> count == 20);
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(grid.getChildAt(0).requestFocus());
        // as the window does on each D-pad down: search from the focused view, focus what it finds
        for (int row = 1; row <= 6; row++) {
            grid.findFocus().focusSearch(View.FOCUS_DOWN).requestFocus(View.FOCUS_DOWN);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3 * row, grid.getChildAdapterPosition(grid.findContainingItemView(grid.findFocus())));
        }
        // From position 18 in the last row nothing lies below, so the focus search returns null
        // instead of leaving the grid.
        assertNull(grid.findFocus().focusSearch(View.FOCUS_DOWN));
    }
}
