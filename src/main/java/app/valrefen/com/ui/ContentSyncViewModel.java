/*
 * Downloads the account's live channels, movies and series, with their category lists, from the
 * player API and mirrors them into the local database, while keeping per-item user state across
 * each refresh. The constructor reads the stored credentials and, only when both user name and
 * password exist, enqueues six Retrofit requests. Each successful callback hands its list to a
 * save method that runs on a new thread: it reads the old rows, clears the table, inserts the new
 * rows and then replays state from the old rows through update calls. The class also fetches an
 * encrypted last-updates list into LiveData, toggles category locks and wipes the cached tables.
 */
package app.valrefen.com.ui;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.valrefen.com.ZalApp;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.data.db.ZalDB;
import app.valrefen.com.data.model.LastUpdateModel;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.valrefen.com.data.model.series.SeriesModel;
import app.valrefen.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.valrefen.com.ui.login.CryptoHelper;
import app.valrefen.com.repository.network.IptvApi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import com.blankj.utilcode.util.EncodeUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentSyncViewModel extends ViewModel {

    /**
     * Starts as a relative path. The constructor prefixes it with the stored server URL, so it
     * holds a full endpoint only when credentials were found.
     */
    private String apiPath = "/player_api.php";
    public boolean loaded = false;

    private AppPreferences accountStore;
    private String username, password;
    private ZalDB db;
    private IptvApi apiService;

    /**
     * None of the six requests waits on another, so their callbacks and the database threads they
     * start can finish in any order.
     */
    public ContentSyncViewModel() { // Fetch and synchronize IPTV content on creation
        accountStore = ZalApp.getLocalCache();
        db = ZalApp.getDatabase();
        apiService = ZalApp.getApi();

        // Proceed with content sync if account credentials are available
        if (accountStore.getUserName() != null && accountStore.getPassword() != null) {
            username = accountStore.getUserName();
            password = accountStore.getPassword();
            // The stored base URL is joined to the path with no separator added, and the result is
            // the url argument of every request below.
            apiPath = accountStore.getUrl() + apiPath;

            // The action string tells the one endpoint which dataset to return.
            loadLiveCategories(apiPath, username, password, "get_live_categories");
            loadLiveStreams(apiPath, username, password, "get_live_streams");

            loadVodCategories(apiPath, username, password, "get_vod_categories");
            loadVodStreams(apiPath, username, password, "get_vod_streams");

            loadSeriesCategories(apiPath, username, password, "get_series_categories");
            loadSeries(apiPath, username, password, "get_series");
        }
    }

    private void loadLiveStreams(String url, String user, String pass, String action) {
        // A new random number from nextRandomNumber goes with every request as its last argument.
        apiService.getLiveChannels(url, user, pass, action, nextRandomNumber()).enqueue(new Callback<List<ChannelModel>>() {
            @Override
            public void onFailure(Call<List<ChannelModel>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<List<ChannelModel>> call, Response<List<ChannelModel>> response) {
                // body() is null for an unsuccessful response or an empty body. In that case
                // nothing is saved, and the table keeps its previous rows.
                List<ChannelModel> list = response.body();
                if (list != null) {
                    Log.i("ZalApp", "Live Channels count " + list.size());
                    saveLiveChannels(list);
                }
            }
        });
    }

    private void loadVodCategories(String url, String user, String pass, String action) {
        apiService.getMovieCategories(url, user, pass, action, nextRandomNumber()).enqueue(new Callback<List<MoviesCategoriesModel>>() {
            @Override
            public void onFailure(Call<List<MoviesCategoriesModel>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<List<MoviesCategoriesModel>> call, Response<List<MoviesCategoriesModel>> response) {
                List<MoviesCategoriesModel> list = response.body();

                if (list != null) {
                    Log.i("ZalApp", "Movies Categories count " + list.size());
                    // Three pseudo-categories are placed ahead of the server's list: -4 Home at
                    // index 0, -3 Live at index 1 and -1 Favorite at index 2, so the first server
                    // category ends up at index 3.
                    list.add(0, new MoviesCategoriesModel("-4", "Home", 0));
                    list.add(1, new MoviesCategoriesModel("-3", "Live", 0));
                    list.add(2, new MoviesCategoriesModel("-1", "Favorite", 0));

                    saveVodCategories(list);
                }
            }
        });
    }

    private void loadVodStreams(String url, String user, String pass, String action) {
        apiService.getMovies(url, user, pass, action, nextRandomNumber()).enqueue(new Callback<List<MoviesModel>>() {
            @Override
            public void onFailure(Call<List<MoviesModel>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<List<MoviesModel>> call, Response<List<MoviesModel>> response) {
                List<MoviesModel> list = response.body();

                if (list != null) {
                    Log.i("ZalApp", "Movies count " + list.size());
                    // Movies without a category id are only logged. They are still saved with the
                    // rest.
                    for (MoviesModel movie : list) {
                        if (movie.getCategoryId() == null)
                            Log.i("ZalApp", "Category Id Null " + movie.getNum());
                    }
                    saveVodStreams(list);
                }
            }
        });
    }

    /**
     * Makes every adapter this Moshi instance uses lenient, so input that strict JSON parsing
     * would reject can still be read. It is registered only by the Moshi built in
     * fetchLastUpdates.
     */
    static final JsonAdapter.Factory converterFactory = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            // Passing this to nextAdapter makes Moshi skip this factory when it looks up the real
            // adapter, so the factory does not call itself again.
            return moshi.nextAdapter(this, type, annotations).lenient();
        }
    };

    private int nextRandomNumber() {
        // nextInt(996) returns 0 to 995, so the result lies in 5 to 1000 inclusive: 0 gives 5 and
        // 995 gives 1000.
        return new Random().nextInt(996) + 5;
    }

    private void loadSeriesCategories(String url, String user, String pass, String action) {
        apiService.getSeriesCategories(url, user, pass, action, nextRandomNumber()).enqueue(new Callback<List<SeriesCategoriesModel>>() {
            @Override
            public void onFailure(Call<List<SeriesCategoriesModel>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<List<SeriesCategoriesModel>> call, Response<List<SeriesCategoriesModel>> response) {
                List<SeriesCategoriesModel> list = response.body();
                if (list != null) {
                    Log.i("ZalApp", "Series Categories count " + list.size());

                    // Uses the same three leading pseudo-categories as the movie list, with the
                    // same ids at the same positions.
                    list.add(0, new SeriesCategoriesModel("-4", "Home", 0));
                    list.add(1, new SeriesCategoriesModel("-3", "Live", 0));
                    list.add(2, new SeriesCategoriesModel("-1", "Favorite", 0));

                    saveSeriesCategories(list);
                }
            }
        });
    }

    private void loadSeries(String url, String user, String pass, String action) {
        apiService.getSeries(url, user, pass, action, nextRandomNumber()).enqueue(new Callback<List<SeriesModel>>() {
            @Override
            public void onFailure(Call<List<SeriesModel>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<List<SeriesModel>> call, Response<List<SeriesModel>> response) {
                List<SeriesModel> list = response.body();
                if (list != null) {
                    Log.i("ZalApp", "Series count " + list.size());
                    saveSeries(list);
                }
            }
        });
    }

    private void saveLiveCategories(List<LiveCategoryModel> categories) {
        new Thread() {
            public void run() {
                super.run();
                // The old rows are read before the table is cleared. After the clear, this
                // snapshot is the only copy of their state.
                List<LiveCategoryModel> cachedList = db.getZalDao().getLiveCategories();
                db.getZalDao().clearLiveCategories();
                // toArray(new LiveCategoryModel[0]) builds an array of the right element type for
                // the DAO insert.
                db.getZalDao().insertLiveCategories(categories.toArray(new LiveCategoryModel[0]));
                // Keep the state of the previously stored categories
                updateLiveCategories(cachedList);
            }
        }.start();
    }

    private void saveLiveChannels(List<ChannelModel> channels) {
        new Thread() {
            public void run() {
                super.run();
                List<ChannelModel> cachedList = db.getZalDao().getChannelList();
                db.getZalDao().clearChannels();
                db.getZalDao().insertChannels(channels.toArray(new ChannelModel[0]));
                // restoreChannelsState is started only after the insert has returned, so its
                // updates run against the new rows.
                restoreChannelsState(cachedList);
            }
        }.start();
    }

    /**
     * Replaces the whole last-updates table without taking a snapshot, because fetchLastUpdates
     * merges the old favourites into the list before calling here.
     */
    private void saveLastUpdates(List<LastUpdateModel> updateList) {
        new Thread() {
            public void run() {
                super.run();
                db.getZalDao().deleteLastUpdates();
                db.getZalDao().insertLastUpdates(updateList.toArray(new LastUpdateModel[0]));
            }
        }.start();
    }

    private void saveVodStreams(List<MoviesModel> movies) {
        new Thread() {
            public void run() {
                super.run();
                List<MoviesModel> cachedList = db.getZalDao().getMovies();
                db.getZalDao().clearMovies();
                db.getZalDao().insertMovies(movies.toArray(new MoviesModel[0]));
                // Watch position and favourite flags from the cached movies are written back after
                // the new rows exist.
                restoreMoviesState(cachedList);
            }
        }.start();
    }

    /**
     * No snapshot or restore here. Category rows, including the pseudo-categories added on load,
     * are simply replaced.
     */
    private void saveVodCategories(List<MoviesCategoriesModel> categories) {
        new Thread() {
            public void run() {
                super.run();
                db.getZalDao().clearMoviesCategories();
                db.getZalDao().insertMoviesCategories(categories.toArray(new MoviesCategoriesModel[0]));
            }
        }.start();
    }

    private void saveSeries(List<SeriesModel> series) {
        new Thread() {
            public void run() {
                super.run();
                List<SeriesModel> cachedList = db.getZalDao().getSeriesList();
                db.getZalDao().clearSeries();
                db.getZalDao().insertSeries(series.toArray(new SeriesModel[0]));
                restoreSeriesState(cachedList);
            }
        }.start();
    }

    private void saveSeriesCategories(List<SeriesCategoriesModel> categories) {
        new Thread() {
            public void run() {
                super.run();
                db.getZalDao().clearSeriesCategories();
                db.getZalDao().insertSeriesCategories(categories.toArray(new SeriesCategoriesModel[0]));
            }
        }.start();
    }

    /**
     * Writes each previously stored channel row back, so state held on those rows lies over the
     * freshly inserted data.
     */
    private void restoreChannelsState(List<ChannelModel> channels) {
        new Thread() {
            public void run() {
                super.run();
                db.getZalDao().updateChannels(channels.toArray(new ChannelModel[0]));
            }
        }.start();
    }

    private void restoreMoviesState(List<MoviesModel> moviesList) {
        new Thread() {
            public void run() {
                super.run();
                for (MoviesModel movie : moviesList) {
                    // Two DAO calls per cached movie copy its player time and favourite flag onto
                    // the row with the same stream id.
                    db.getZalDao().updateWatched(movie.getStreamId(), movie.getPlayerTime());
                    db.getZalDao().updateFavorite(movie.getStreamId(), movie.getFavorite());
                }
            }
        }.start();
    }

    private void restoreSeriesState(List<SeriesModel> cachedList) {
        new Thread() {
            public void run() {
                super.run();
                for (SeriesModel series : cachedList) {
                    // Favourite flag and selected episode are carried over by series id.
                    db.getZalDao().updateSeriesState(series.getSeriesId(), series.getFavorite(), series.getSelectedEpisod());
                }
            }
        }.start();
    }

    private void updateLiveCategories(List<LiveCategoryModel> categories) {
        new Thread() {
            public void run() {
                super.run();
                db.getZalDao().updateLiveCategories(categories.toArray(new LiveCategoryModel[0]));
            }
        }.start();
    }

    private void loadLiveCategories(String url, String user, String pass, String action) {
        apiService.getLiveCategories(url, user, pass, action, nextRandomNumber()).enqueue(new Callback<List<LiveCategoryModel>>() {
            @Override
            public void onFailure(Call<List<LiveCategoryModel>> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<List<LiveCategoryModel>> call, Response<List<LiveCategoryModel>> response) {
                List<LiveCategoryModel> list = response.body();
                if (list != null) {
                    Log.i("ZalApp", "Live Categories count " + list.size());
                    // Two pseudo-categories come first: -1 Favorite at index 0 and -2 All Channels
                    // at index 1. LiveTvViewModel.channelsForCategory maps these same ids to the
                    // favourite and all-channel queries.
                    list.add(0, new LiveCategoryModel("-1", "Favorite", 0));
                    list.add(1, new LiveCategoryModel("-2", "All Channels", 0));
                    saveLiveCategories(list);
                }
            }
        });
    }

    /**
     * Returns LiveData that first holds a loading Resource and later holds either success with the
     * merged list or an error. The request uses the username and password that the constructor
     * set.
     */
    public LiveData<Resource<List<LastUpdateModel>>> fetchLastUpdates() {
        MutableLiveData<Resource<List<LastUpdateModel>>> liveData = new MutableLiveData<>();
        liveData.postValue(Resource.loading(null));

        // The first argument is an encrypted string that ZalApp.decrypt turns into a usable value
        // at run time.
        apiService.getLastUpdates(ZalApp.decrypt("5775c070f4281e7cffeb5d2c82b89d108e5dd65919225724621d32f632a6b9bc46d374a5a4a8d627a3c9a96ccd42e6a9"), username, password).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                liveData.postValue(Resource.error("Connection Error", null));
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                List<LastUpdateModel> updateList = null;
                try {
                    CryptoHelper cryptoHelper = new CryptoHelper();
                    // The body passes through three stages: CryptoHelper decryption, then Base64
                    // decoding, then parsing as a JSON list of LastUpdateModel. An exception at
                    // any stage leaves updateList null.
                    String decryptData = new String(cryptoHelper.decrypt(response.body()));

                    Moshi.Builder moshiBuilder = new Moshi.Builder();
                    moshiBuilder.add(converterFactory);
                    Moshi moshi = moshiBuilder.build();
                    Type type = Types.newParameterizedType(List.class, LastUpdateModel.class);
                    JsonAdapter<List<LastUpdateModel>> adapter = moshi.adapter(type);

                    String jsonData = new String(EncodeUtils.base64Decode(decryptData));
                    updateList = adapter.fromJson(jsonData);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null list and an empty list both take the error branch.
                if (updateList != null && !updateList.isEmpty()) {
                    // Every old entry is compared with every new one. A new entry is set to
                    // favourite 1 when an old entry with the same non-null id had favourite 1, and
                    // no entry is reset to 0 here.
                    List<LastUpdateModel> oldList = ZalApp.getDatabase().getZalDao().getLastUpdates();
                    // Keep the favourites of the previously stored updates
                    for (LastUpdateModel old : oldList)
                        for (LastUpdateModel update : updateList)
                            if (old.getFavorite() == 1 && update.getId() != null && update.getId().equals(old.getId()))
                                update.setFavorite(1);
                    // The value is posted before the save thread starts, so observers can receive
                    // the merged list before it is stored.
                    liveData.postValue(Resource.success(updateList));
                    saveLastUpdates(updateList);
                }
                else
                    liveData.postValue(Resource.error("Error happened", null));
            }
        });
        return liveData;
    }

    public void lockCategory(LiveCategoryModel cat) {
        // The flag changes on the passed object right away. Only the database write happens on a
        // background thread.
        cat.setIsLocked(1);
        new Thread() {
            public void run() {
                super.run();
                db.getZalDao().updateLiveCategories(cat);
            }
        }.start();
    }

    public void unlockCategory(LiveCategoryModel cat) {
        cat.setIsLocked(0);
        new Thread() {
            public void run() {
                super.run();
                db.getZalDao().updateLiveCategories(cat);
            }
        }.start();
    }

    /**
     * One background thread empties every catalogue table and the episodes table. The last-updates
     * table is left as it is.
     */
    void clearCachedData() {
        new Thread() {
            public void run() {
                super.run();
                db.getZalDao().clearLiveCategories();
                db.getZalDao().clearChannels();
                db.getZalDao().clearMovies();
                db.getZalDao().clearMoviesCategories();
                db.getZalDao().clearSeries();
                db.getZalDao().clearSeriesCategories();
                db.getZalDao().clearEpisodes();
            }
        }.start();
    }

    /**
     * Returns the DAO's observable list, which the sync and the lock methods both write to.
     */
    public LiveData<List<LiveCategoryModel>> getLiveCategories() {
        return db.getZalDao().observeLiveCategories();
    }
}
