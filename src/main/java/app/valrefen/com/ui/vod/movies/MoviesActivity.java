/*
 * Runs the movie browser: a category list next to a grid of movies, a search screen over all
 * movies, and a detail dialog for one movie. VodViewModel supplies the categories and the movie
 * info through LiveData observed in onCreate. The per-category and full movie lists are fetched on
 * plain background threads and applied back on the UI thread. The string field currentScreen
 * records whether categories, movies or search is active, and it steers Back handling and focus
 * timing. Short CountDownTimer delays debounce focus changes, so a category loads only once focus
 * rests on it. The category column is locked while focus moves within the movie grid.
 */
package app.valrefen.com.ui.vod.movies;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.valrefen.com.data.model.vodInfo.VodInfo;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.VodViewModel;
import app.valrefen.com.ui.exo.PlayerExo;
import app.valrefen.com.ui.live.GridLayoutManager;
import app.valrefen.com.ui.live.LiveZalPlayer;
import app.valrefen.com.ui.vod.movies.search.AdapterMoviesSearch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;

public class MoviesActivity extends AppCompatActivity implements AdapterMoviesCategories.CategoriesListener, AdapterMovies.MoviesListener, AdapterMoviesSearch.OnMovieActionListener {
    @BindView(R.id.imgMovies)
    ImageView imgMovies;
    @BindView(R.id.ed_search_movies)
    EditText ed_search_movies;
    @BindView(R.id.rv_search_movies)
    RecyclerView rv_search_movies;
    @BindView(R.id.linearMoviesSearch)
    LinearLayout linearMoviesSearch;
    /**
     * Not bound by ButterKnife. showMovieDialog assigns this and the info views below from each
     * new dialog, so they point at the most recently opened dialog, which is where handleVodInfo
     * writes.
     */
    LinearLayout infoLayout;
    @BindView(R.id.rv_Movies)
    RecyclerView rv_Movies;
    @BindView(R.id.rv_MoviesCategories)
    RecyclerView rv_MoviesCategories;
    @BindView(R.id.img_search_movies)
    ImageView img_search_movies;
    RecyclerView.LayoutManager moviesLayoutManager;
    RecyclerView.LayoutManager categoriesLayoutManager;
    AppPreferences settings;
    /**
     * Read once in onCreate from the local AppPreferences cache. Used to build stream URLs here
     * and in PlayClickListener.
     */
    String username, password, serverUrl;
    /**
     * Pending 200 ms timer that makes the category column focusable again after a movie loses
     * focus. It is cancelled when another movie gains focus first.
     */
    CountDownTimer moviesFocusTimer;
    /**
     * Pending 500 ms timer that loads the focused category. Each new category focus cancels the
     * previous one.
     */
    CountDownTimer categoryTimer;
    VodViewModel viewModel;
    /**
     * Passed to the categories adapter in onCreate and only cleared and refilled in place, never
     * reassigned, so each change is followed by a notify call.
     */
    private List<MoviesCategoriesModel> categories = new ArrayList<>();
    /**
     * Replaced as a whole each time search opens, and a new AdapterMoviesSearch is built over it.
     */
    private List<MoviesModel> searchResults = new ArrayList<>();
    /**
     * Same in-place rule as the category list, shared with moviesAdapter from onCreate on.
     */
    private List<MoviesModel> movies = new ArrayList<>();
    // MovieInfo viewElements
    TextView releaseDateView;
    TextView genreView;
    TextView plotView;
    TextView castView;
    TextView directorView;
    TextView trailerButton;
    ImageView movieImageView;
    ProgressBar infoProgressBar;
    /**
     * One of "categories", "movies" or "search". onKeyDown and onMovieFocusChanged branch on it.
     */
    private String currentScreen;
    private AdapterMoviesSearch searchAdapter;
    private AdapterMovies moviesAdapter;
    private AdapterMoviesCategories categoriesAdapter;
    /**
     * The category whose movies are currently in the grid. It is set only after they have been
     * applied, and onCategoryFocused compares against it.
     */
    MoviesCategoriesModel selectedCategory;

    // Handlers
    private void showError(String message) {

    }

    /**
     * Shows the spinner and hides the info rows while the info request is in flight. showVodInfo
     * reverses both.
     */
    private void showLoading() {
        infoProgressBar.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
    }

    /**
     * Dispatches each VodInfo update from the view model. A null resource is ignored, and a
     * SUCCESS with null data changes nothing, so the spinner stays as it was.
     */
    private void handleVodInfo(Resource<VodInfo> vodInfoResource) {
        if (vodInfoResource != null) {
            switch (vodInfoResource.status) {
                case SUCCESS:
                    if (vodInfoResource.data != null)
                        showVodInfo(vodInfoResource.data);
                    break;
                case ERROR:
                    showError(vodInfoResource.message);
                    break;
                case LOADING:
                    showLoading();
                    break;
            }
        }
    }

    /**
     * Fills the open dialog's info views. Any text that comes out empty hides its whole row
     * through the parent layout, so a movie with no director text shows no director row.
     */
    private void showVodInfo(VodInfo vodInfo) {
        // Set trailerButton active only when needed
        trailerButton.setVisibility(View.GONE);
        if (vodInfo.getInfo().getYoutubeTrailer() != null && !vodInfo.getInfo().getYoutubeTrailer().isEmpty()) {
            trailerButton.setVisibility(View.VISIBLE);
        }
        // Stored even when null or empty. TrailerClickListener reads it, and the button is only
        // visible for a non-empty id.
        viewModel.trailerId = vodInfo.getInfo().getYoutubeTrailer();
        infoProgressBar.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        releaseDateView.setText(vodInfo.getInfo().getReleasedate());
        genreView.setText(vodInfo.getInfo().getGenre());
        plotView.setText(vodInfo.getInfo().getPlot());
        castView.setText(vodInfo.getInfo().getCast());
        directorView.setText(vodInfo.getInfo().getDirector());
        // Runs after every text is set. TextUtils.isEmpty treats null and an empty string alike,
        // so either one hides the row.
        for (TextView value : new TextView[]{releaseDateView, genreView, plotView, castView, directorView})
            if (TextUtils.isEmpty(value.getText())) ((View) value.getParent()).setVisibility(View.GONE);
    }

    /**
     * Restores the browsing layout (categories, search icon, movie grid) after search and marks
     * the categories screen. It does not move focus.
     */
    private void showCategories() {
        currentScreen = "categories";
        rv_MoviesCategories.setVisibility(View.VISIBLE);
        img_search_movies.setVisibility(View.VISIBLE);

        linearMoviesSearch.setVisibility(View.GONE);
        rv_Movies.setVisibility(View.VISIBLE);
    }

    /**
     * Refills the shared category list from LiveData. A null list leaves the current one
     * untouched.
     */
    private void setCategories(List<MoviesCategoriesModel> cats) {
        // MovieSubcategories
        if (cats != null) {
            categories.clear();
            categories.addAll(cats);
            // With four or more categories, the one at index 3 is loaded and highlighted: with 6
            // categories, for example, the fourth opens. With three or fewer, nothing loads until
            // the user picks one.
            if(categories.size()>3){
                onCategoryClicked(categories.get(3));
                categoriesAdapter.setSelectedPosition(3);
            }
            categoriesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tries the YouTube app through the vnd.youtube scheme first. It falls back to the web watch
     * URL when no installed activity handles that scheme.
     */
    public static void openTrailer(Context context, String videoId) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("vnd.youtube:" + videoId));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("http://www.youtube.com/watch?v=" + videoId));
        try {
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }

    /**
     * Builds a fresh dialog for each movie and repoints the activity's info, trailer and image
     * fields at its views. The name and poster are filled by MovieDialogListener when the dialog
     * shows, and the details arrive later through the vod info observer.
     */
    public void showMovieDialog(final MoviesModel movie) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_movie_tv, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        TextView play = dialogView.findViewById(R.id.play_move);
        trailerButton = dialogView.findViewById(R.id.trailer_move);
        TextView name = dialogView.findViewById(R.id.movieName);
        movieImageView = dialogView.findViewById(R.id.movieImage);
        // Info initialize
        infoLayout = dialogView.findViewById(R.id.movieLinearInfo);
        infoProgressBar = dialogView.findViewById(R.id.progressInfo);
        LinearLayout release = dialogView.findViewById(R.id.releasedateLayout);
        releaseDateView = dialogView.findViewById(R.id.releasedate);
        LinearLayout genre = dialogView.findViewById(R.id.genreLayout);
        genreView = dialogView.findViewById(R.id.genre);
        LinearLayout plot = dialogView.findViewById(R.id.plotLayout);
        plotView = dialogView.findViewById(R.id.plot);
        LinearLayout cast = dialogView.findViewById(R.id.castLayout);
        castView = dialogView.findViewById(R.id.cast);
        LinearLayout director = dialogView.findViewById(R.id.directorLayout);
        directorView = dialogView.findViewById(R.id.director);

        dialog.setOnShowListener(new MovieDialogListener(this, name, movie, play, dialog));

        // The info request comes after show(), so the fields above already refer to this dialog
        // when its updates reach handleVodInfo.
        dialog.show();
        // Getting movie info
        viewModel.requestVodInfo(movie.getStreamId().toString());
    }

    // Movie Dialog = Action on Player Pressed
    @Override
    public void onCategoryMovieClicked(MoviesModel movie) {
        // Opens the detail dialog instead of playing. Playback then starts from the dialog's play
        // button.
        showMovieDialog(movie);
    }

    @Override
    public void onCategoryClicked(MoviesCategoriesModel category) {
        // Two reserved category ids act as commands rather than lists: "-3" opens LiveZalPlayer
        // and "-4" closes this activity. Neither one touches the movie grid.
        if (category.getCategoryId().equals("-3")) {
            startActivity(new Intent(MoviesActivity.this, LiveZalPlayer.class));
        } else if (category.getCategoryId().equals("-4")) {
            this.finish();
        } else {
            // The lookup runs off the main thread. The result is applied through runOnUiThread
            // because the list shared with moviesAdapter has to change on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    List<MoviesModel> categoryMovies = viewModel.getMoviesByCategory(category.getCategoryId());
                    runOnUiThread(() -> applyCategory(category, categoryMovies));
                }

                private void applyCategory(MoviesCategoriesModel category, List<MoviesModel> categoryMovies) {
                    movies.clear();
                    movies.addAll(categoryMovies);
                    moviesAdapter.notifyDataSetChanged();
                    // Resets the grid to the top so a newly loaded category doesn't keep the
                    // previous scroll offset.
                    moviesLayoutManager.scrollToPosition(0);
                    showCategories();
                    // Assigned only once the movies are shown, so a focus timer that fires in
                    // between still compares against the previously applied category.
                    selectedCategory = category;
                }
            }.start();
        }
    }

    @Override
    public void onMovieClicked(MoviesModel movie) {
        // Plays at once, building the stream URL from the credentials cached in onCreate. No
        // dialog is shown on this path.
        String movieUrl = movie.getMovieStreamUrl(serverUrl, username, password);
        PlayerExo.launchMovie(this, "movies", movie.getNum(), movieUrl);
    }

    @Override
    public void onMovieLongClicked(MoviesModel movie, int pos) {
        // Toggles on the current flag: 1 means favourite and removes it, any other value adds it.
        // Only the item at pos in the search adapter is redrawn afterwards.
        if (movie.getFavorite() == 1) {
            MDToast.makeText(MoviesActivity.this, "move remove from favorite", 1, 3).show();
            viewModel.removeFavorite(movie);
        } else {
            MDToast.makeText(MoviesActivity.this, "move added to favorite", 1, 3).show();
            viewModel.addFavorite(movie);
        }

        searchAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onCategoryFocused(int pos) {
        currentScreen = "categories";
        if (categoryTimer != null) categoryTimer.cancel();
        // Each focus restarts a 500 ms timer, so moving past three categories quickly, say 100 ms
        // apart, loads only the last one, 500 ms after focus stops. Ticks are ignored.
        categoryTimer = new CountDownTimer(500, 100) {

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (pos >= 0) {
                    // Skip when nothing is loaded yet or the category is already loaded
                    if (selectedCategory == null || selectedCategory.getCategoryId()
                            .equals(categories.get(pos).getCategoryId())) return;
                    // Movies Subcategory
                    if ((!categories.get(pos).getCategoryId().equals("-4")) && (!categories.get(pos).getCategoryId().equals("-3"))) {
                        // Reserved ids are skipped here, so merely focusing them never launches
                        // the live player or closes the screen. They act only on click.
                        onCategoryClicked(categories.get(pos));
                    }
                }
            }
        }.start();
    }

    @Override
    public void onMovieFocusChanged(MoviesModel movie, Boolean isFocused, int position) {
        // The first movie focus event after category browsing only switches the screen to "movies"
        // and tells categoriesAdapter to be unfocusable.
        if (!currentScreen.equals("movies")) {
            currentScreen = "movies";
            categoriesAdapter.setFocusable(Boolean.FALSE);
            categoriesAdapter.notifyDataSetChanged();
        } else {
            if (isFocused) {
                // A movie gaining focus cancels the pending restore, so moving from one movie to
                // the next within 200 ms keeps the categories locked.
                if (moviesFocusTimer != null) moviesFocusTimer.cancel();
            } else {
                if (moviesFocusTimer != null) moviesFocusTimer.cancel();
                // After a movie loses focus, this waits 200 ms and then re-enables the categories
                // unless focus landed on the search icon. A null current focus gives id 0, which
                // also re-enables them.
                moviesFocusTimer = new CountDownTimer(200, 100) {

                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        View currentFocus = getCurrentFocus();
                        int checkId = (currentFocus != null) ? currentFocus.getId() : 0;

                        if (checkId != R.id.img_search_movies) {
                            categoriesAdapter.setFocusable(Boolean.TRUE);
                            categoriesAdapter.notifyDataSetChanged();
                        }
                    }
                }.start();
            }
        }
    }


    @Override
    public void onCategoryMovieLongClicked(MoviesModel movie, int idx) {
        // Same toggle as onMovieLongClicked, but the redraw goes to the category grid's adapter.
        if (movie.getFavorite() == 1) {
            MDToast.makeText(MoviesActivity.this, "move remove from favorite", 1, 3).show();
            viewModel.removeFavorite(movie);
        } else {
            MDToast.makeText(MoviesActivity.this, "move added to favorite", 1, 3).show();
            viewModel.addFavorite(movie);
        }
        moviesAdapter.notifyItemChanged(idx);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device type decides both the content layout below and the grid column count further
        // down.
        int deviceType = ZalApp.getDeviceType(this);

        // 0 uses the phone layout, 1 and 2 the TV layout
        switch (deviceType) {
            case 0:
                setContentView(R.layout.activity_movies_phone);
                break;
            case 1:
            case 2:
                setContentView(R.layout.activity_movies_tv);
                break;
        }

        // Must follow setContentView, because binding looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);
        settings = ZalApp.getLocalCache();
        username = settings.getUserName();
        password = settings.getPassword();
        serverUrl = settings.getUrl();
        // Get vod categories
        viewModel = ViewModelProviders.of(this).get(VodViewModel.class);
        // Categories view
        viewModel.getVodCategories().observe(this, list -> setCategories(list));
        // Vod info view
        viewModel.getVodInfo().observe(this, vodInfo -> handleVodInfo(vodInfo));
        categoriesLayoutManager = new LinearLayoutManager(this);

        switch (deviceType) {
            case 0:
                // Phone grids are 3 columns wide and TV grids 5. showSearch applies the same rule
                // to the search grid.
                moviesLayoutManager = new GridLayoutManager(this, 3);
                break;
            case 1:
            case 2:
                moviesLayoutManager = new GridLayoutManager(this, 5);
                break;
        }

        rv_MoviesCategories.setLayoutManager(categoriesLayoutManager);
        rv_MoviesCategories.setHasFixedSize(true);
        // setCategories and onCategoryClicked use these adapters. LiveData delivers to the
        // observers registered above only once the activity is started, so the adapters exist by
        // then.
        categoriesAdapter = new AdapterMoviesCategories(this, categories, this);
        rv_MoviesCategories.setAdapter(categoriesAdapter);
        // RvMovies
        rv_Movies.setHasFixedSize(true);
        rv_Movies.setLayoutManager(moviesLayoutManager);
        moviesAdapter = new AdapterMovies(movies, this, this);
        rv_Movies.setAdapter(moviesAdapter);

        // Starts on the categories screen with search hidden.
        showCategories();
        img_search_movies.setOnFocusChangeListener((view, isFocused) -> onSearchFocusChanged(view, isFocused));
        currentScreen = "categories";

        // Keeps the screen on while browsing and hides the status bar. onStart and
        // onWindowFocusChanged add the immersive system UI flags.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // Back on the search screen closes search and returns to categories, consuming the key. On
        // any other screen it falls through to the default handling, which leaves the activity.
        if (key == KeyEvent.KEYCODE_BACK) {
            switch (currentScreen){
                case "search":
                    hideSearch();
                    showCategories();
                    return true;
                case "movies":
                case "categories":
                default:
                    break;
            }
        }
        return super.onKeyDown(key, event);
    }

    /**
     * Switches to the search screen, then loads every movie on a background thread and builds a
     * new search adapter on the UI thread. MoviesActivity_ViewBinding also binds it as the icon's
     * click handler.
     */
    @OnClick(R.id.img_search_movies)
    void showSearch() {
        rv_MoviesCategories.setVisibility(View.GONE);
        img_search_movies.setVisibility(View.GONE);

        rv_Movies.setVisibility(View.GONE);
        currentScreen = "search";
        linearMoviesSearch.setVisibility(View.VISIBLE);
        ed_search_movies.requestFocus();
        // Search
        new Thread() {
            @Override
            public void run() {
                // Replaces the field rather than refilling it, which is why a new adapter is
                // created on each opening.
                searchResults = viewModel.getAllMovies();
                Log.i("ZalApp", "All Movies count " + searchResults.size());
                runOnUiThread(() -> {
                    initSearchView();
                });
            }

            private void initSearchView() {
                rv_search_movies.setHasFixedSize(true);

                int deviceType = ZalApp.getDeviceType(MoviesActivity.this);

                switch (deviceType) {
                    case 0:
                        rv_search_movies.setLayoutManager(new GridLayoutManager(MoviesActivity.this, 3));
                        break;
                    case 1:
                    case 2:
                        rv_search_movies.setLayoutManager(new GridLayoutManager(MoviesActivity.this, 5));
                        break;

                }

                // The text watcher is added only on the first opening, so later openings don't
                // stack extra watchers. It reads the searchAdapter field at call time, so it
                // always filters the newest adapter.
                boolean firstOpening = searchAdapter == null;
                searchAdapter = new AdapterMoviesSearch(searchResults, MoviesActivity.this, MoviesActivity.this);
                rv_search_movies.setAdapter(searchAdapter);

                // Search edit text
                if (firstOpening) ed_search_movies.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text is not filtered, so clearing the box keeps whatever the last
                        // filter left.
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

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applies immersive mode each time the activity becomes visible, for example after
        // returning from the player.
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied only when focus comes back, for instance after a dialog closes, since the bars
        // may have been shown in the meantime.
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    private void hideSystemUi() {
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        // Swaps the search icon between the light and gray drawables to show focus.
        img_search_movies.setImageDrawable(hasFocus ? getResources().getDrawable(R.drawable.search_light) : getResources().getDrawable(R.drawable.search_gray));
    }

    private void hideSearch() {
        linearMoviesSearch.setVisibility(View.GONE);
        // Clearing the text fires the watcher, but empty text skips filtering.
        ed_search_movies.setText("");
    }
}
