/*
 * Tests MoviesActivity on movie data that ContentSyncViewModel copies from a local server into
 * Room. Before each test, the movie tables are emptied, a sync runs until Room holds three movies,
 * and the screen opens with its first server category's two movies shown. Rows are read through
 * names, which measures and lays out a RecyclerView so its children exist, and are found by title
 * with row; dialogs and started intents are read through Robolectric shadows. The tests cover
 * category switching, the details dialog with its play and trailer buttons, favourites toggled by
 * long press, and search with back.
 */
package app.valrefen.com.ui.vod.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.SignedIn;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.db.ContentDao;
import app.valrefen.com.ui.ContentSyncViewModel;
import app.valrefen.com.ui.exo.PlayerExo;
import app.valrefen.com.ui.live.LiveZalPlayer;
import standin.StandInServer;

/** The movies screen over what the sync put into Room from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MoviesActivityTest {
    private final StandInServer server = new StandInServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private String base;
    private ContentDao dao;
    /**
     * Opened in signInSyncAndOpen; tests use its list, search and edit fields directly.
     */
    private MoviesActivity screen;

    @Before
    public void signInSyncAndOpen() throws Exception {
        base = server.start(0);
        SignedIn.alice(base);
        dao = ZalApp.getDatabase().getZalDao();
        // Emptied so the wait for three movies counts only what this sync stores.
        dao.clearMovies();
        dao.clearMoviesCategories();
        // Constructing the view model starts the sync; the instance itself is not kept.
        new ContentSyncViewModel();
        Await.until(dao::getMovies, list -> list.size() == 3);
        screen = Robolectric.buildActivity(MoviesActivity.class).setup().get();
        // the first server category (after Home, Live, Favorite) opens by itself
        Await.until(() -> names(screen.rv_Movies, R.id.movieName), names -> names.size() == 2);
    }

    @After
    public void stopServer() throws InterruptedException {
        Await.workDone();
        server.stop();
    }

    /**
     * Measuring with 0 specs (UNSPECIFIED, size 0) and laying out at 1000 by 2000 makes the list
     * bind rows without a window. Only laid-out children are read, in on-screen order, so rows
     * outside that area are not returned.
     */
    private static List<String> names(RecyclerView list, int textId) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return names;
    }

    /**
     * Fails with the visible names when the title is absent. The index into names is also the
     * child index, since both come from the same layout pass.
     */
    private static View row(RecyclerView list, int textId, String name) {
        List<String> names = names(list, textId);
        assertTrue(name + " in " + names, names.contains(name));
        return list.getChildAt(names.indexOf(name));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the card, idles so the dialog shows, then waits until the info block turns visible,
     * which happens only after the details have loaded.
     */
    private Dialog openDetails(String movie) throws InterruptedException {
        row(screen.rv_Movies, R.id.movieName, movie).findViewById(R.id.itemMovieCard).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Await.until(() -> dialog.findViewById(R.id.movieLinearInfo).getVisibility(), visible -> visible == View.VISIBLE);
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesFromRoomOpenTheirMoviesLiveAndHome() throws Exception {
        // Three fixed entries come before the categories stored in Room; the first stored one,
        // Drama, is the one open, with its two movies.
        assertEquals(List.of("Home", "Live", "Favorite", "Drama", "Comedy"), names(screen.rv_MoviesCategories, R.id.tv_movie_category_name_item));
        assertEquals(List.of("The Long Road", "Quiet Harbour"), names(screen.rv_Movies, R.id.movieName));

        row(screen.rv_MoviesCategories, R.id.tv_movie_category_name_item, "Comedy").performClick();
        Await.until(() -> names(screen.rv_Movies, R.id.movieName), names -> names.equals(List.of("Laugh Out")));

        // Live opens LiveZalPlayer, and Home finishes the movies screen.
        row(screen.rv_MoviesCategories, R.id.tv_movie_category_name_item, "Live").performClick();
        idle();
        assertEquals(LiveZalPlayer.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        row(screen.rv_MoviesCategories, R.id.tv_movie_category_name_item, "Home").performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void detailsFromTheServerThenPlayInPlayerExo() throws Exception {
        Dialog dialog = openDetails("The Long Road");
        assertEquals("The Long Road", text(dialog, R.id.movieName));
        assertEquals("2019-05-01", text(dialog, R.id.releasedate));
        assertEquals("Drama", text(dialog, R.id.genre));
        assertEquals("A family crosses the country.", text(dialog, R.id.plot));
        assertEquals("A. Actor, B. Actress", text(dialog, R.id.cast));
        assertEquals("C. Director", text(dialog, R.id.director));
        // Director row and trailer button are shown because this movie has a director and a
        // trailer.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.directorLayout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.trailer_move).getVisibility());

        // Play starts PlayerExo with type movies, movieId 1 and a URL of base, movie/, the user
        // path segments and 201.mp4, and it dismisses the dialog.
        dialog.findViewById(R.id.play_move).performClick();
        idle();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), play.getComponent().getClassName());
        assertEquals("movies", play.getStringExtra("type"));
        assertEquals(1, play.getIntExtra("movieId", 0));
        assertEquals(base + "movie/alice/secret/201.mp4", play.getStringExtra("url"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingDetailRowsAndTrailerAreHidden() throws Exception {
        // The Comedy movie has cast but no director or trailer, so only the cast row stays
        // visible.
        row(screen.rv_MoviesCategories, R.id.tv_movie_category_name_item, "Comedy").performClick();
        Await.until(() -> names(screen.rv_Movies, R.id.movieName), names -> names.equals(List.of("Laugh Out")));
        Dialog dialog = openDetails("Laugh Out");
        assertEquals("F. Comic, G. Comic", text(dialog, R.id.cast));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.castLayout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.directorLayout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.trailer_move).getVisibility());
    }

    /**
     * Registers an activity named viewer.View for ACTION_VIEW on exactly this URI, so that URI
     * resolves.
     */
    private void installs(String uri) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "viewer";
        handler.activityInfo.name = "viewer.View";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), handler);
    }

    @Test
    public void trailerOpensTheYouTubeAppOrElseTheWeb() throws Exception {
        // With checkActivities on, starting an intent that no activity resolves fails, so the URI
        // that gets launched shows which handler is registered.
        shadowOf(app).checkActivities(true);
        // Only the web address resolves, so the trailer opens it.
        installs("http://www.youtube.com/watch?v=dQw4w9WgXcQ");
        Dialog dialog = openDetails("The Long Road");
        dialog.findViewById(R.id.trailer_move).performClick();
        assertEquals("http://www.youtube.com/watch?v=dQw4w9WgXcQ", shadowOf(screen).getNextStartedActivity().getDataString());

        // Now the vnd.youtube URI also resolves, and it is the one used even though the web
        // handler is still registered.
        installs("vnd.youtube:dQw4w9WgXcQ");
        dialog.findViewById(R.id.trailer_move).performClick();
        assertEquals("vnd.youtube:dQw4w9WgXcQ", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void longPressTogglesTheFavouriteKeptInRoom() throws Exception {
        // A long press stores the movie as a favourite in Room.
        row(screen.rv_Movies, R.id.movieName, "Quiet Harbour").findViewById(R.id.itemMovieCard).performLongClick();
        Await.until(dao::getFavoriteMovies, list -> list.size() == 1);
        assertEquals("Quiet Harbour", dao.getFavoriteMovies().get(0).getName());

        // The Favorite category lists it, and its card shows the favourite mark.
        row(screen.rv_MoviesCategories, R.id.tv_movie_category_name_item, "Favorite").performClick();
        Await.until(() -> names(screen.rv_Movies, R.id.movieName), names -> names.equals(List.of("Quiet Harbour")));
        View card = row(screen.rv_Movies, R.id.movieName, "Quiet Harbour");
        assertEquals(View.VISIBLE, card.findViewById(R.id.imgMovieFav).getVisibility());

        // A second long press removes it from the favourites.
        card.findViewById(R.id.itemMovieCard).performLongClick();
        Await.until(dao::getFavoriteMovies, List::isEmpty);
    }

    @Test
    public void searchNarrowsAsTheUserTypesAHitPlaysAndBackClosesIt() throws Exception {
        // The search panel opens, and the wait for its adapter keeps setText from running before
        // the list exists.
        screen.img_search_movies.performClick();
        Await.until(() -> screen.rv_search_movies.getAdapter(), adapter -> adapter != null);
        assertEquals(View.VISIBLE, screen.linearMoviesSearch.getVisibility());
        // "o" matches all three titles; "ROAD" in upper case still finds "The Long Road", so
        // matching ignores case.
        screen.ed_search_movies.setText("o");
        Await.until(() -> names(screen.rv_search_movies, R.id.movieName), names -> names.size() == 3);
        screen.ed_search_movies.setText("ROAD");
        Await.until(() -> names(screen.rv_search_movies, R.id.movieName), names -> names.equals(List.of("The Long Road")));

        // A search hit plays through PlayerExo with the same stream URL as the details dialog.
        row(screen.rv_search_movies, R.id.movieName, "The Long Road").findViewById(R.id.itemMovieCard).performClick();
        idle();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerExo.class.getName(), play.getComponent().getClassName());
        assertEquals(base + "movie/alice/secret/201.mp4", play.getStringExtra("url"));

        // Back returns true, closes the search panel and shows the movie grid again.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, screen.linearMoviesSearch.getVisibility());
        assertEquals(View.VISIBLE, screen.rv_Movies.getVisibility());
    }
}
