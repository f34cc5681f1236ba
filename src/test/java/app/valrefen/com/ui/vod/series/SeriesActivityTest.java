/*
 * Tests SeriesActivity on the series and categories that a sync from a local server stores in
 * Room. It also supplies item and text, which VodZalPlayerTest imports to read RecyclerView rows.
 * Before the test, the series tables are emptied and the sync runs until Room holds two series.
 * The single test walks through categories, favourites by long press, search, the launch of
 * VodZalPlayer with the series' extras, back, and the Live and Home entries.
 */
package app.valrefen.com.ui.vod.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.SignedIn;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.db.ContentDao;
import app.valrefen.com.ui.ContentSyncViewModel;
import app.valrefen.com.ui.live.LiveZalPlayer;
import app.valrefen.com.ui.vod.VodZalPlayer;
import standin.StandInServer;

/** Series categories and grid from Room, favourites, search. */
@RunWith(RobolectricTestRunner.class)
public class SeriesActivityTest {
    private final StandInServer server = new StandInServer();
    private ContentDao dao;

    @Before
    public void signInAndSync() throws Exception {
        String base = server.start(0);
        SignedIn.alice(base);
        dao = ZalApp.getDatabase().getZalDao();
        // Emptied so the wait for two series counts only what this sync stores.
        dao.clearSeries();
        dao.clearSeriesCategories();
        new ContentSyncViewModel(); // what opening the main menu does
        Await.until(dao::getAllSeries, list -> list.size() == 2);
    }

    @After
    public void stopServer() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again only once the main looper has run
        Await.workDone();
        server.stop();
    }

    /** the row a user sees at a position of a list (null while it is not laid out) */
    public static View item(RecyclerView list, int position) {
        // Idles first so adapter updates and layout posted to the main looper are applied before
        // the holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Gives null when the row is not laid out, so a wait such as "Night Desk"::equals keeps
     * waiting instead of throwing.
     */
    public static String text(RecyclerView list, int position, int id) {
        View row = item(list, position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesGridFavouritesAndSearch() throws Exception {
        SeriesActivity screen = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        RecyclerView categories = screen.findViewById(R.id.rv_SeriesCategories);
        RecyclerView grid = screen.findViewById(R.id.rv_Series);
        // the first real category opens by itself; a category's series load on a thread: wait for what it shows
        Await.until(() -> text(grid, 0, R.id.seriesName), "Night Desk"::equals);
        // Five categories: three fixed entries, then Crime at index 3 and one more. The open
        // category holds one series.
        assertEquals(5, categories.getAdapter().getItemCount());
        assertEquals("Crime", text(categories, 3, R.id.tv_series_category_name_item));
        assertEquals(1, grid.getAdapter().getItemCount());

        // a long press makes it a favourite, kept in Room; a second one only clears the flag
        item(grid, 0).findViewById(R.id.itemSeriesCard).performLongClick();
        // The stored favourite is series 301, and its card shows the mark.
        Await.until(() -> dao.getFavoriteSeries().size(), n -> n == 1);
        assertEquals(301, (int) dao.getFavoriteSeries().get(0).getSeriesId());
        assertEquals(View.VISIBLE, item(grid, 0).findViewById(R.id.imgseriesFav).getVisibility());
        // Index 4 shows the other series, and index 2 shows Night Desk again.
        item(categories, 4).performClick();
        Await.until(() -> text(grid, 0, R.id.seriesName), "Home Again"::equals);
        item(categories, 2).performClick();
        Await.until(() -> text(grid, 0, R.id.seriesName), "Night Desk"::equals);
        item(grid, 0).findViewById(R.id.itemSeriesCard).performLongClick();
        Await.until(() -> dao.getFavoriteSeries().size(), n -> n == 0);
        // Clearing the favourite leaves both series rows in Room.
        assertEquals(2, dao.getAllSeries().size());

        screen.findViewById(R.id.img_search_series).performClick();
        RecyclerView results = screen.findViewById(R.id.rv_search_series);
        Await.until(results::getAdapter, a -> true);
        ((EditText) screen.findViewById(R.id.ed_search_series)).setText("night");
        // Lower-case "night" matches "Night Desk".
        Await.until(() -> results.getAdapter().getItemCount(), n -> n == 1);
        Await.until(() -> text(results, 0, R.id.seriesName), "Night Desk"::equals);
        // This card is kept from the one-result list so it can be clicked after "nights" empties
        // the results.
        View gone = item(results, 0).findViewById(R.id.itemSeriesCard);
        ((EditText) screen.findViewById(R.id.ed_search_series)).setText("nights");
        Await.until(() -> results.getAdapter().getItemCount(), n -> n == 0);
        gone.performClick(); // a click on a card the last letter took out of the results: nothing happens
        gone.performLongClick();
        ((EditText) screen.findViewById(R.id.ed_search_series)).setText("night");
        Await.until(() -> text(results, 0, R.id.seriesName), "Night Desk"::equals);
        // The hit opens VodZalPlayer with type series, seriesId 301 and categoryId "20", the same
        // extras VodZalPlayerTest sends.
        item(results, 0).findViewById(R.id.itemSeriesCard).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VodZalPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("series", player.getStringExtra("type"));
        assertEquals(301, player.getIntExtra("seriesId", -1));
        assertEquals("20", player.getStringExtra("categoryId"));
        // Back closes the search panel and shows the grid again.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, screen.findViewById(R.id.linearSeriesSearch).getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());

        // Index 1 opens LiveZalPlayer, and index 0 finishes the screen.
        item(categories, 1).performClick();
        assertEquals(LiveZalPlayer.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        item(categories, 0).performClick();
        assertTrue(screen.isFinishing());
    }
}
