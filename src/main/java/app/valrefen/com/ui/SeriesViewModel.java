/*
 * Gives the UI series, episode, favourite and recorded-channel data by pairing request LiveData
 * fields with switchMap results. Callers post a value through a request or set method, and when
 * the matching getter's LiveData is observed it switches to a fresh repository or DAO source.
 * Repository fetches use credentials and an API path that the constructor reads once from
 * preferences. Favourite changes and list lookups go straight to the repository or the DAO.
 */
package app.valrefen.com.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.valrefen.com.ZalApp;
import app.valrefen.com.repository.ContentRepository;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.data.db.ZalDB;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.recordedChannel.RecordedChannel;
import app.valrefen.com.data.model.series.Episodes.EpisodeModel;
import app.valrefen.com.data.model.series.Episodes.EpisodesBody;
import app.valrefen.com.data.model.series.SeriesModel;
import app.valrefen.com.data.model.seriesCategory.SeriesCategoriesModel;
import app.valrefen.com.data.model.seriesInfo.SeriesInfo;

import java.util.List;

public class SeriesViewModel extends ViewModel {
    private AppPreferences userPreferences;
    private ContentRepository seriesRepository;
    private ZalDB database;
    private String userName;
    private String apiPath = "/player_api.php";
    private String password;
    private MutableLiveData<EpisodesBody> episodesBodyRequest = new MutableLiveData<>();
    private LiveData<List<EpisodeModel>> episodes;
    private LiveData<Resource<List<EpisodeModel>>> episodesResult;
    private MutableLiveData<Integer> episodeSeriesIdRequest ;
    public String youtubeTrailer = "" ;
    private MutableLiveData<String> recordedChannelRequest ;
    private LiveData<Resource<List<RecordedChannel>>> recordedChannels;

    public SeriesViewModel() {

        // Only the source for the latest posted EpisodesBody is followed, and a result from an
        // earlier body stops being delivered. seriesRepository is assigned later in the
        // constructor, which works because apply runs only after a value has been posted.
        episodesResult = Transformations.switchMap(episodesBodyRequest, new Function<EpisodesBody, LiveData<Resource<List<EpisodeModel>>>>() {
            @Override
            public LiveData<Resource<List<EpisodeModel>>> apply(EpisodesBody episodesBody) {
                return seriesRepository.getEpisodes(episodesBody.getUrl(),
                        episodesBody.getUserName(),
                        episodesBody.getPassword(),
                        episodesBody.getCatId(),
                        episodesBody.getSerId());
            }
        });

        recordedChannelRequest = new MutableLiveData<>();


        recordedChannels = Transformations.switchMap(recordedChannelRequest, new Function<String, LiveData<Resource<List<RecordedChannel>>>>() {
            @Override
            public LiveData<Resource<List<RecordedChannel>>> apply(String input) {
                // The posted string is not used, so every request fetches with the same
                // ZalApp.decrypt result.
                return seriesRepository.getRecordedChannels(ZalApp.decrypt("115a0cf1af1ac45c7265767cceecc7256ffc2323774a6622c30b97930ccff8e8"));
            }
        });


        episodeSeriesIdRequest = new MutableLiveData<>();
        // loadEpisodes does not use the id, so each posted id subscribes again to the DAO's whole
        // episode stream.
        episodes = Transformations.switchMap(episodeSeriesIdRequest, this::loadEpisodes);

        userPreferences = ZalApp.getLocalCache();
        database = ZalApp.getDatabase();
        seriesRepository = ContentRepository.getInstance();
        // Credentials are read once here, so later preference changes are not seen by this view
        // model.
        userName = userPreferences.getUserName();
        password = userPreferences.getPassword();
        // The stored base URL is prepended, so a stored value U gives U + "/player_api.php" for
        // series info requests.
        apiPath = userPreferences.getUrl() + apiPath;
    }

    private LiveData<List<EpisodeModel>> loadEpisodes(Integer integer) {
        return database.getZalDao().observeEpisodes();
    }

    public void saveSeries(SeriesModel seriesModel) {
        seriesRepository.addFavorite(seriesModel);
    }

    public void deleteSeries(SeriesModel seriesModel) {
        seriesRepository.removeFavorite(seriesModel);
    }

    public List<SeriesModel> getAllSeries() {
        return database.getZalDao().getAllSeries();
    }


    public void setEpisodeSeriesId(Integer integer) {
        // postValue may be called from any thread, and values posted before delivery collapse to
        // the last one, so only that id triggers a load.
        episodeSeriesIdRequest.postValue(integer);
    }

    public LiveData<List<EpisodeModel>> getEpisodes() {
        return episodes;
    }

    public LiveData<Resource<List<EpisodeModel>>> getEpisodesResult() {
        return episodesResult;
    }

    public List<SeriesModel> getSeriesByCategory(String category) {
        // "-1" selects the favourites list, and any other string is passed to the DAO as a
        // category id.
        switch (category) {
            case "-1":
                return database.getZalDao().getFavoriteSeries();
            default:
                return database.getZalDao().getSeriesByCategory(category);
        }
    }

    private MutableLiveData<String> seriesInfoRequest = new MutableLiveData<>();

    public LiveData<Resource<List<RecordedChannel>>> getRecordedChannels() {
        return recordedChannels;
    }

    /**
     * Because this is a field initializer, it is built before the constructor body runs. apply
     * reads apiPath, userName and password only when called, after the constructor has filled them
     * in.
     */
    private LiveData<Resource<SeriesInfo>> seriesInfo =

            Transformations.switchMap(seriesInfoRequest, new Function<String, LiveData<Resource<SeriesInfo>>>() {
                @Override
                public LiveData<Resource<SeriesInfo>> apply(String input) {
                    return seriesRepository.getSeriesInfo(apiPath, userName, password, "get_series_info", input);
                }
            });

    public LiveData<List<SeriesCategoriesModel>> getSeriesCategories() {
        return database.getZalDao().observeSeriesCategories();
    }

    public void requestEpisodes(String sourceId, String seriesId) {
        // Unlike series info, this request's first field comes from ZalApp.decrypt instead of
        // apiPath, while the stored credentials and the caller's ids pass through unchanged.
        episodesBodyRequest.postValue(new EpisodesBody (ZalApp.decrypt("0f1559013b6c5cfc7e576fa6aee5c3843c7c47e83efb6770de0a5127c138967a") ,
                userName,
                password,
                sourceId,
                seriesId));
    }

    public LiveData<Resource<SeriesInfo>> getSeriesInfo() {
        return seriesInfo;
    }

    public void requestSeriesInfo(String seriesID) {
        seriesInfoRequest.postValue(seriesID);
    }

    public void requestRecordedChannels() {
        // The posted value only triggers the recordedChannels switchMap.
        recordedChannelRequest.postValue("");
    }
}
