/*
 * Shows a list of series categories next to a grid of the series in the chosen category, plus a
 * separate search panel over all series. Categories arrive from an observed view-model source.
 * Series for a category, and the full list used by search, are fetched on background threads and
 * applied to views on the UI thread. currentMode ("categories", "series" or "search") decides what
 * Back does and how focus is passed between the category list and the grid. A category that keeps
 * focus for half a second has its series loaded automatically, and focus leaving the grid makes
 * the category list focusable again.
 */
package app.valrefen.com.ui.vod.series;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.series.SeriesModel;
import app.valrefen.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.valrefen.com.ui.live.GridLayoutManager;
import app.valrefen.com.ui.live.LiveZalPlayer;
import app.valrefen.com.ui.SeriesViewModel;
import app.valrefen.com.ui.vod.VodZalPlayer;
import app.valrefen.com.ui.vod.series.search.AdapterSeriesSearch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;

public class SeriesActivity extends AppCompatActivity
        implements AdapterSeriesCategories.CategoryListener,
        AdapterSeries.OnSeriesActionListener,
        AdapterSeriesSearch.SeriesClickListener {
    @BindView(R.id.img_search_series)
    ImageView img_search_series;
    @BindView(R.id.ed_search_series)
    EditText ed_search_series;
    @BindView(R.id.linearSeriesSearch)
    LinearLayout linearSeriesSearch;
    @BindView(R.id.rv_search_series)
    RecyclerView rv_search_series;
    @BindView(R.id.rv_SeriesCategories)
    RecyclerView rv_SeriesCategories;
    @BindView(R.id.rv_Series)
    RecyclerView rv_Series;
    /**
     * The grid gets 3 columns on phones and 5 on TV, chosen in onCreate.
     */
    RecyclerView.LayoutManager linearLayoutManager, gridLayoutManager;
    private AdapterSeriesCategories categoriesAdapter;
    private AdapterSeries seriesAdapter;
    private AdapterSeriesSearch searchAdapter;
    /**
     * Handed to the category adapter by reference, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<SeriesCategoriesModel> categories = new ArrayList<>();
    /**
     * Replaced with a fresh result each time search opens. A new search adapter is built around
     * each new list.
     */
    private List<SeriesModel> searchResults = new ArrayList<>();
    /**
     * Shared by reference with the series grid adapter and refilled in place on the UI thread.
     */
    private List<SeriesModel> seriesList = new ArrayList<>();
    /**
     * Holds "categories", "series" or "search". onKeyDown and onSeriesFocusChanged branch on it.
     */
    private String currentMode;
    /**
     * Each timer is cancelled before it is replaced, so only the latest focus change reaches
     * onFinish.
     */
    CountDownTimer categoryTimer, seriesFocusTimer;
    /**
     * The category whose series currently fill the grid. It is set only after a load finishes, and
     * is null until the first load.
     */
    SeriesCategoriesModel selectedCategory;
    private SeriesViewModel viewModel;
    private TextWatcher searchWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int uiMode = ZalApp.getDeviceType(this);
        // Device type 0 uses the phone layout. Types 1 and 2 use the TV layout.
        switch (uiMode) {
            case 0:
                setContentView(R.layout.activity_series_phone);
                break;
            case 1:
            case 2: {
                    setContentView(R.layout.activity_series_tv);
                    break;
                }
        }

        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this).get(SeriesViewModel.class);
        // Observed with this activity as lifecycle owner, so onCategoriesLoaded runs on the main
        // thread while the activity is active.
        viewModel.getSeriesCategories().observe(this, this::onCategoriesLoaded);

        linearLayoutManager = new LinearLayoutManager(this);
        switch (uiMode) {
            case 0: {
                gridLayoutManager = new GridLayoutManager(this, 3);
                break;
            }
            case 1:
            case 2: {
                    gridLayoutManager = new GridLayoutManager(this, 5);
                    break;
                }
        }
        rv_SeriesCategories.setLayoutManager(linearLayoutManager);
        rv_SeriesCategories.setHasFixedSize(true);
        categoriesAdapter = new AdapterSeriesCategories(SeriesActivity.this, categories, this);
        rv_SeriesCategories.setAdapter(categoriesAdapter);
        rv_Series.setHasFixedSize(true);
        rv_Series.setLayoutManager(gridLayoutManager);
        seriesAdapter = new AdapterSeries(seriesList, SeriesActivity.this, this);
        rv_Series.setAdapter(seriesAdapter);

        // Start in the categories layout with the search panel hidden.
        showCategoriesView();
        img_search_series.setOnFocusChangeListener((view, hasFocus) -> updateSearchIcon(view, hasFocus));

        currentMode = "categories";
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void updateSearchIcon(View view, boolean hasFocus) {
        // The icon is light while the search button has focus and gray otherwise.
        img_search_series.setImageDrawable(hasFocus ? getResources().getDrawable(R.drawable.search_light) : getResources().getDrawable(R.drawable.search_gray));
    }

    /**
     * Null emissions are ignored. With more than three categories, index 3 is loaded through
     * onCategoryClick (so its id rules apply) and marked as the row to focus. Then the list is
     * redrawn. For example, with 5 categories the fourth one's series load and row 3 takes focus
     * on its next bind. With three or fewer categories nothing is preselected.
     */
    private void onCategoriesLoaded(List<SeriesCategoriesModel> list) {
        if (list != null) {
            categories.clear();
            categories.addAll(list);
            if (categories.size() > 3) {
                onCategoryClick(categories.get(3));
                categoriesAdapter.setFocusedPosition(3);
            }
            categoriesAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Hides the status and navigation bars. With sticky immersive mode, a swipe shows the bars
     * only briefly.
     */
    private void hideSystemUi() {
        View rootLayout = getWindow().getDecorView();
        final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        rootLayout.setSystemUiVisibility(uiOptions);
    }

    /**
     * Sets the mode first, so Back leaves the screen from this view.
     */
    private void showCategoriesView() {
        currentMode = "categories";
        linearSeriesSearch.setVisibility(View.GONE);
        rv_Series.setVisibility(View.VISIBLE);
        rv_SeriesCategories.setVisibility(View.VISIBLE);
        img_search_series.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the category list, the grid and the icon, and shows the search panel with the field
     * focused. It then fetches all series on a worker thread and builds the search grid on the UI
     * thread once they arrive.
     */
    @OnClick(R.id.img_search_series)
    void showSearch() {
        rv_SeriesCategories.setVisibility(View.GONE);
        rv_Series.setVisibility(View.GONE);
        img_search_series.setVisibility(View.GONE);
        currentMode = "search";
        linearSeriesSearch.setVisibility(View.VISIBLE);
        ed_search_series.requestFocus();


        new Thread() {
            @Override
            public void run() {
                // Runs on the worker thread. All view work happens in setupSearch, which is posted
                // with runOnUiThread.
                searchResults = viewModel.getAllSeries();
                runOnUiThread(
                        () -> setupSearch());
            }

            private void setupSearch() {
                rv_search_series.setHasFixedSize(true);
                GridLayoutManager searchLayoutManager;
                // Uses the same column counts as the main grid: 3 on phones and 5 on TV.
                switch (ZalApp.getDeviceType(SeriesActivity.this)) {
                    case 0: {
                        searchLayoutManager = new GridLayoutManager(SeriesActivity.this, 3);
                        rv_search_series.setLayoutManager(searchLayoutManager);
                        break;
                    }
                    case 1:
                    case 2: {
                            searchLayoutManager = new GridLayoutManager(SeriesActivity.this, 5);
                            rv_search_series.setLayoutManager(searchLayoutManager);
                            break;
                        }
                }

                searchAdapter = new AdapterSeriesSearch(searchResults, SeriesActivity.this, SeriesActivity.this);
                rv_search_series.setAdapter(searchAdapter);

                // Drops the watcher from an earlier opening, so only one watcher filters the
                // adapter just created.
                ed_search_series.removeTextChangedListener(searchWatcher);
                ed_search_series.addTextChangedListener(searchWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text does not trigger filtering.
                        if (!TextUtils.isEmpty(s)) {
                            searchAdapter.getFilter().filter(s);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!TextUtils.isEmpty(s)) {
                            searchAdapter.getFilter().filter(s.toString());
                        }
                    }
                });

            }


        }.start();


    }

    /**
     * Clearing the query fires the watcher with empty text, so no filter runs.
     */
    private void hideSearch() {
        linearSeriesSearch.setVisibility(View.GONE);
        showCategoriesView();
        ed_search_series.setText("");
    }

    /**
     * Id "-3" opens the live player and "-4" closes this screen. Any other id loads that
     * category's series on a worker thread and swaps them into the grid on the UI thread.
     */
    @Override
    public void onCategoryClick(SeriesCategoriesModel category) {
        if (category.getCategoryId().equals("-3")) {
            startActivity(new Intent(this, LiveZalPlayer.class));
        } else if (category.getCategoryId().equals("-4")) {
            finish();
        } else {
            new Thread() {
                @Override
                public void run() {
                    List<SeriesModel> list = viewModel.getSeriesByCategory(category.getCategoryId());

                    runOnUiThread(
                            () -> {
                                // The shared list is changed only on the UI thread, the same
                                // thread where the grid adapter reads it.
                                seriesList.clear();
                                seriesList.addAll(list);
                                applyCategory(category);
                            });
                }

                // Redraws the grid, scrolls to the top, and records the category as selected only
                // once its series are in place. onCategoryFocused compares against that recorded
                // category.
                private void applyCategory(SeriesCategoriesModel selected) {
                    seriesAdapter.notifyDataSetChanged();
                    gridLayoutManager.scrollToPosition(0);
                    showCategoriesView();
                    selectedCategory = selected;
                }


            }.start();
        }


    }

    /**
     * Debounces focus moves. Each focus gain cancels the pending timer, so only a row that keeps
     * focus for 500 ms can load. For example, moving through rows 2, 3 and 4 within half a second
     * loads only row 4.
     */
    @Override
    public void onCategoryFocused(int position) {


        currentMode = "categories";
        if (categoryTimer != null) {
            categoryTimer.cancel();
        }
        categoryTimer = new CountDownTimer(500, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Nothing loads if no category has finished loading yet, if the focused one is
                // already shown, or if its id is "-3" or "-4". Because of this, merely focusing
                // those two rows never opens the player or closes the screen.
                if (position >= 0) {
                    if (selectedCategory != null && !selectedCategory.getCategoryId().
                            equals(categories.get(position).getCategoryId()) &&
                            !categories.get(position).getCategoryId().equals("-4") &&
                            !categories.get(position).getCategoryId().equals("-3")) {
                        onCategoryClick(categories.get(position));
                    }
                }
            }
        }.start();
    }

    @Override
    public void onSeriesClicked(SeriesModel series) {
        // Puts the same extras as onSeriesSelected: type "series", series id, category id and
        // cover.
        final Intent player = new Intent(this, VodZalPlayer.class);
        player.putExtra("type", "series");
        player.putExtra("seriesId", series.getSeriesId());
        player.putExtra("categoryId", series.getCategoryId());
        player.putExtra("seriesImg", series.getCover());
        startActivity(player);
    }

    @Override
    public void onSeriesLongClicked(final SeriesModel series, final int position) {
        // A favorite value of 1 removes the series from favorites, and any other value adds it.
        // The grid row at that position is then redrawn.
        if (series.getFavorite() == 1) {
            MDToast.makeText(this, "series remove from favorite", 1, 3).show();
            viewModel.deleteSeries(series);
        } else {
            MDToast.makeText(this, "series added to favorite", 1, 3).show();
            viewModel.saveSeries(series);
        }
        seriesAdapter.notifyItemChanged(position);
    }

    @Override
    public void onSeriesSelected(SeriesModel model) {

        final Intent player = new Intent(this, VodZalPlayer.class);
        player.putExtra("type", "series");
        player.putExtra("seriesId", model.getSeriesId());
        player.putExtra("categoryId", model.getCategoryId());
        player.putExtra("seriesImg", model.getCover());
        startActivity(player);


    }

    /**
     * The first focus event from the grid switches the mode to "series" and makes category rows
     * non-focusable, so the D-pad stays inside the grid. After that, a focus loss starts a 200 ms
     * timer, and a focus gain cancels it. If the timer finishes and focus is not on the search
     * button, category rows become focusable again, and the rebind gives focus back to the
     * remembered category row.
     */
    @Override
    public void onSeriesFocusChanged(SeriesModel lastItem, Boolean focused, int lastPosition) {
        if (!currentMode.equals("series")) {
            currentMode = "series";
            categoriesAdapter.setFocusable(false);

            categoriesAdapter.notifyDataSetChanged();

        } else {
            if (!focused) {
                if (seriesFocusTimer != null) {
                    seriesFocusTimer.cancel();
                }
                seriesFocusTimer = new CountDownTimer(200, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {

                        View focusedView = (SeriesActivity.this).getCurrentFocus();
                        // With no focused view the id is taken as 0, which does not match the
                        // search button, so the category rows are re-enabled.
                        int resourceId = focusedView != null ? focusedView.getId() : 0;
                        if (resourceId != R.id.img_search_series) {
                            categoriesAdapter.setFocusable(true);
                            categoriesAdapter.notifyDataSetChanged();
                        }

                    }
                }.start();
            } else {
                if (seriesFocusTimer != null) {
                    seriesFocusTimer.cancel();
                }
            }

        }


    }

    @Override
    public void onFavoriteToggled(SeriesModel series, int position) {
        // The same favorite toggle as the long press, but for rows in the search grid, so the
        // search adapter is redrawn instead.
        if (series.getFavorite() == 1) {
            MDToast.makeText(this, "series remove from favorite", 1, 3).show();
            viewModel.deleteSeries(series);
        } else {
            MDToast.makeText(this, "series added to favorite", 1, 3).show();
            viewModel.saveSeries(series);
        }
        searchAdapter.notifyItemChanged(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                switch (currentMode) {
                    case "search":
                        hideSearch();
                        break;
                    case "categories":
                    case "series":
                        onBackPressed();
                        break;

                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread() {
            @Override
            public void run() {
                super.run();
            }
        }.start();
    }

    @Override
    protected void onStart() {
        // Applies the immersive flags each time the activity starts. onWindowFocusChanged applies
        // them again when the window regains focus.
        super.onStart();
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
