/*
 * Declares the storage operations for cached content, grouped into live categories, live channels,
 * movie categories, movies, series categories, series, episodes and last-update records. Bulk
 * writes take varargs of the model types, so one call can insert, update or delete any number of
 * rows, and an empty call passes an empty array. Methods returning LiveData give callers a list
 * they can observe for later changes, while those returning List or a single model give a one-off
 * result. Several narrow update methods change a few values by id, such as favorite, watched time
 * or progress, without passing a whole model.
 */
package app.valrefen.com.data.db;

import androidx.lifecycle.LiveData;

import app.valrefen.com.data.model.LastUpdateModel;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.valrefen.com.data.model.series.Episodes.EpisodeModel;
import app.valrefen.com.data.model.series.SeriesModel;
import app.valrefen.com.data.model.seriesCategory.SeriesCategoriesModel;

import java.util.List;

public interface ContentDao {
    // ----------- Live categories ----------
    void insertLiveCategories(LiveCategoryModel... categories);

    /**
     * Returns a one-off snapshot; observeLiveCategories is the LiveData form for callers that must
     * react to later changes.
     */
    List<LiveCategoryModel> getLiveCategories();

    LiveData<List<LiveCategoryModel>> observeLiveCategories();

    LiveData<List<LiveCategoryModel>> observeLockedLiveCategories();

    void clearLiveCategories();

    void deleteLiveCategories(LiveCategoryModel... categories);

    void updateLiveCategories(LiveCategoryModel... categories);

    void insertChannels(ChannelModel... channels);

    // ----------- Live channel ----------
    List<ChannelModel> getAllChannels();

    LiveData<List<ChannelModel>> observeChannels();

    List<ChannelModel> getChannelsByCategory(String categoryId);

    LiveData<List<ChannelModel>> observeChannelsByCategory(String categoryId);

    List<ChannelModel> getRecentChannels();

    List<ChannelModel> getChannelList();

    /**
     * Takes a primitive int while ChannelModel.getStreamId returns Integer, so passing a null
     * stream id unboxes and throws NullPointerException before the call is made.
     */
    ChannelModel getChannel(int streamId);

    LiveData<List<ChannelModel>> observeFavoriteChannels();

    List<ChannelModel> getFavoriteChannels();

    void updateChannels(ChannelModel... channels);

    void deleteChannels(ChannelModel... channels);

    void clearChannels();

    // ----------- Movies categories ----------
    void insertMoviesCategories(MoviesCategoriesModel... categories);

    LiveData<List<MoviesCategoriesModel>> observeMoviesCategories();

    void clearMoviesCategories();

    // ----------- Movies ----------
    void insertMovies(MoviesModel... movies);

    void deleteMovies(MoviesModel... movies);

    List<MoviesModel> getMovies();

    List<MoviesModel> getMoviesByCategory(String categoryId);

    MoviesModel getMovieById(int streamId);

    List<MoviesModel> getRecentMovies();

    List<MoviesModel> getFavoriteMovies();

    /**
     * The flag is an int rather than a boolean, matching the int favorite field on ChannelModel.
     */
    void updateFavorite(int streamId, int favorite);

    void updateWatched(int streamId, int playerTime);

    void clearMovies();

    void clearFavorites();

    void updateMovieFavorite(int movieId, int isFav);

    // ----------- seriesCategories categories ----------
    void insertSeriesCategories(SeriesCategoriesModel... categories);

    LiveData<List<SeriesCategoriesModel>> observeSeriesCategories();

    void clearSeriesCategories();

    // ----------- series ----------
    void insertSeries(SeriesModel... series);

    void deleteSeries(SeriesModel... series);

    void updateSeries(SeriesModel... series);

    /**
     * Both favorite and selectedEpisod must be supplied on every call, while seriesId is boxed and
     * so accepts null at the type level.
     */
    void updateSeriesState(Integer seriesId, int favorite, int selectedEpisod);


    SeriesModel getSeriesById(int streamId);

    List<SeriesModel> getAllSeries();

    List<SeriesModel> getSeriesList();

    List<SeriesModel> getSeriesByCategory(String categoryId);

    List<SeriesModel> getFavoriteSeries();

    void clearSeries();

    // ----------- episodes ----------
    void insertEpisodes(EpisodeModel... episodes);

    LiveData<List<EpisodeModel>> observeEpisodes();

    void clearEpisodes();

    List<EpisodeModel> getEpisodesBySeries(Integer seriesId);

    List<EpisodeModel> getEpisodesBySeason(Integer seriesId, Integer seasonNumber);

    /**
     * Returns boxed Integers, which pair directly with the Integer seasonNumber parameter of
     * getEpisodesBySeason.
     */
    List<Integer> getSeasonNumbers(Integer seriesId);

    void updateEpisode(int id, int currentProgress, int watched);

    // ----------- lastUpdates ----------
    List<LastUpdateModel> getLastUpdates();

    void insertLastUpdates(LastUpdateModel... lastUpdates);

    void updateLastUpdates(LastUpdateModel... lastUpdates);

    void deleteLastUpdates();

    void updateProgress(int id, int currentTime, int duration);

}
