/*
 * Fetches series info, episode lists and recorded channels from the IPTV API and exposes each
 * result as LiveData that starts at loading and then moves to success or error. `init` builds the
 * single instance that `getInstance` returns, so `init` must run first. Episode lists from the
 * server are written to the ZalDB episode table on background threads that lock on the repository,
 * and each previously cached episode's player time is written back after the insert. Series info
 * responses feed that same cache after their per-season lists are flattened through reflection.
 */
package app.valrefen.com.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.valrefen.com.data.db.ZalDB;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.recordedChannel.RecordedChannel;
import app.valrefen.com.data.model.series.Episodes.EpisodeModel;
import app.valrefen.com.data.model.series.SeriesModel;
import app.valrefen.com.data.model.seriesInfo.Episodes;
import app.valrefen.com.data.model.seriesInfo.SeasonEpisodes;
import app.valrefen.com.data.model.seriesInfo.SeriesInfo;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.repository.network.IptvApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentRepository {
    /**
     * Set only by `init`; stays null until then, which makes `getInstance` throw.
     */
    private static ContentRepository instance = null;
    private IptvApi api;
    private AppPreferences prefs;
    private ZalDB db;
    private ContentRepository(IptvApi api, AppPreferences prefs, ZalDB db){
        this.api = api;
        this.prefs = prefs;
        this.db = db;
    }

    /**
     * Looks up a no-argument method declared directly on `Episodes` by name and invokes it. A
     * non-List result gives null, and a missing method throws `NoSuchMethodException` to the
     * caller. The cast is unchecked, so the element type is not verified here.
     */
    private List<SeasonEpisodes> invokeListGetter(Episodes episodes, String methodName)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method method = Episodes.class.getDeclaredMethod(methodName);
        Object result = method.invoke(episodes);
        return result instanceof List ? (List<SeasonEpisodes>) result : null;
    }

    /**
     * Turns the season lists of a series info response into `EpisodeModel` rows for `seriesId`,
     * then writes them in the background. Nothing is cached when `getEpisodes()` is null. The row
     * list is fully built on the calling thread before the writer thread starts.
     */
    private void cacheEpisodes(SeriesInfo info, int seriesId){
        if (info.getEpisodes() != null){
            final List<EpisodeModel> episodeModels = new ArrayList<>();

            // Episodes has one getter per season, named get_1 to get_30
            for (int i = 1; i <= 30; i++){
                String getName = "get_"+i;
                try {
                    // Any exception in one season, such as a missing getter or a failed id parse,
                    // is printed and only that season's loop iteration stops. Later seasons are
                    // still read.
                    List<SeasonEpisodes> episodes = invokeListGetter(info.getEpisodes(), getName);
                    if (episodes != null){
                        for (SeasonEpisodes curEpisode : episodes){
                            // The loop counter is passed as the last argument, so an episode with
                            // number 7 from `get_3` gets the name "episode 7" and 3 in that
                            // position.
                            episodeModels.add(new EpisodeModel(
                                    Integer.valueOf(curEpisode.getId()),
                                    seriesId,
                                    "episode "+curEpisode.getEpisodeNum(),
                                    null,
                                    curEpisode.getTitle(),
                                    curEpisode.getContainerExtension(),
                                    null,
                                    curEpisode.getEpisodeNum(),
                                    i
                            ));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Runs the database work off the callback thread. Locking on the repository keeps this
            // read, insert and restore sequence from interleaving with the same sequence in
            // `getEpisodes`.
            new Thread(){
                @Override
                public void run() {
                    synchronized (ContentRepository.this) {
                        // Read before the insert so the stored player times are still available
                        // once the new rows are written.
                        List<EpisodeModel> curEpisodeCache = db.getZalDao().getEpisodesBySeries(seriesId);
                        List<EpisodeModel> alteredList = new ArrayList<>();
                        // Keeps only the first of any models that are equal by
                        // `EpisodeModel.equals`, preserving the original order.
                        for (int i = 0; i < episodeModels.size(); i++){
                            if (!alteredList.contains(episodeModels.get(i)))
                                alteredList.add(episodeModels.get(i));
                        }
                        db.getZalDao().insertEpisodes(alteredList.toArray(new EpisodeModel[]{}));
                        // restore the playback positions of the previously cached episodes
                        for (EpisodeModel cachedEpisode : curEpisodeCache){
                            // Writes back each earlier row's player time by id, so a refresh keeps
                            // playback positions. The last argument is always 0.
                            db.getZalDao().updateEpisode(cachedEpisode.getId(), cachedEpisode.getPlayerTime(), 0);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Returns the instance created by the latest `init` call. It throws a `RuntimeException` if
     * `init` has never run.
     */
    public static ContentRepository getInstance() {
        if (instance != null) return instance;
        throw new RuntimeException("Must call init first.");
    }

    // random value between 5 and 1000, sent as the "number" query parameter
    private int randomNonce() {
        return new Random().nextInt(996) + 5;
    }

    /**
     * Each call replaces the instance, so later `getInstance` calls return a repository built with
     * the newest arguments.
     */
    public static void init(IptvApi api, AppPreferences prefs, ZalDB db) {
        instance = new ContentRepository(api, prefs, db);
    }
    /**
     * The flag is changed on the caller's model at once, while the database update runs on a new
     * thread. Readers of the table may therefore briefly see the old value.
     */
    public void addFavorite(SeriesModel model){
        model.setFavorite(1);

        new Thread(){
            @Override
            public void run() {
                super.run();
                db.getZalDao().updateSeries(model);
            }
        }.start();
    }

    /**
     * Mirrors `addFavorite`, setting the flag to 0 before the background update.
     */
    public void removeFavorite(SeriesModel model){
        model.setFavorite(0);
        new Thread(){
            @Override
            public void run() {
                super.run();
                db.getZalDao().updateSeries(model);
            }
        }.start();
    }

    /**
     * `ser` must be a decimal series id because the cache step parses it with `Integer.valueOf`.
     * The returned LiveData gets loading first, then exactly one success or error from the
     * callback.
     */
    public LiveData<Resource<List<EpisodeModel>>> getEpisodes(String url, String user, String pass, String cat, String ser){
        MutableLiveData<Resource<List<EpisodeModel>>> episodesLive = new MutableLiveData<>();
        episodesLive.postValue(Resource.loading(null));
        // Each request carries a fresh random value in the `number` query parameter.
        api.getEpisodes(url, user, pass, cat, ser, randomNonce()).enqueue(new Callback<List<EpisodeModel>>() {
            @Override
            public void onFailure(Call<List<EpisodeModel>> call, Throwable t) {
                episodesLive.postValue(Resource.error("Can't get Episodes", null));
            }

            @Override
            public void onResponse(Call<List<EpisodeModel>> call, Response<List<EpisodeModel>> response) {
                List<EpisodeModel> data = response.body();
                // A non-2xx response also gives a null body in Retrofit, so HTTP errors land in
                // the error branch, just like a network failure.
                if (data != null){
                    new Thread(){
                        @Override
                        public void run() {
                            synchronized (ContentRepository.this) {
                                List<EpisodeModel> curEpisodeCache = db.getZalDao().getEpisodesBySeries(Integer.valueOf(ser));
                                List<EpisodeModel> alteredList = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++){
                                    if (!alteredList.contains(data.get(i)))
                                        alteredList.add(data.get(i));
                                }
                                db.getZalDao().insertEpisodes(alteredList.toArray(new EpisodeModel[]{}));
                                for (EpisodeModel cachedEpisode : curEpisodeCache){
                                    db.getZalDao().updateEpisode(cachedEpisode.getId(), cachedEpisode.getPlayerTime(), 0);
                                }
                            }
                        }
                    }.start();
                    // Success is posted right away without waiting for the cache thread, so
                    // observers may get the list before it is stored.
                    episodesLive.postValue(Resource.success(data));
                }else{
                    episodesLive.postValue(Resource.error("Can't get Episodes", null));
                }
            }
        });

        return episodesLive;
    }

    /**
     * The username and password come from `AppPreferences`, so they must be saved there before
     * this is called. Results are not cached.
     */
    public LiveData<Resource<List<RecordedChannel>>> getRecordedChannels(String url){
        MutableLiveData<Resource<List<RecordedChannel>>> getRecorded = new MutableLiveData<>();
        getRecorded.postValue(Resource.loading(null));

        api.getRecordedChannels(url, prefs.getUserName(), prefs.getPassword()).enqueue(new Callback<List<RecordedChannel>>() {
            @Override
            public void onFailure(Call<List<RecordedChannel>> call, Throwable t) {
                getRecorded.postValue(Resource.error("Can't get Recorded", null));
            }

            @Override
            public void onResponse(Call<List<RecordedChannel>> call, Response<List<RecordedChannel>> response) {
                List<RecordedChannel> data = response.body();
                if (data != null){
                    getRecorded.postValue(Resource.success(data));
                }else{
                    getRecorded.postValue(Resource.error("Can't get Recorded", null));
                }
            }
        });

        return getRecorded;
    }

    /**
     * A response only counts as success when both the body and its `getInfo()` are present. A body
     * without info is reported as "No Info".
     */
    public LiveData<Resource<SeriesInfo>> getSeriesInfo(String url, String username,
                                                                                String password,
                                                                                String action, String seriesId){
        MutableLiveData<Resource<SeriesInfo>> getSeries = new MutableLiveData<>();
        getSeries.postValue(Resource.loading(null));

        api.getSeriesInfo(url, username, password, action, seriesId).enqueue(new Callback<SeriesInfo>() {
            @Override
            public void onFailure(Call<SeriesInfo> call, Throwable t) {
                getSeries.postValue(Resource.error("Connection Error", null));
            }

            @Override
            public void onResponse(Call<SeriesInfo> call, Response<SeriesInfo> response) {
                SeriesInfo data = response.body();
                if (data != null && data.getInfo() != null){
                    // Caching starts before the success is posted. Only the row building runs on
                    // this thread; the database write is asynchronous. `seriesId` must parse as an
                    // int here.
                    cacheEpisodes(data, Integer.valueOf(seriesId));
                    getSeries.postValue(Resource.success(data));
                }else{
                    getSeries.postValue(Resource.error("No Info", null));
                }

            }
        });

        return getSeries;
    }
}
