/*
 * Serves the movie screens. Catalogue reads come straight from the local database, while movie
 * details go through MoviesRepository in a switchMap driven by requestVodInfo. Credentials and the
 * full API URL are put together from stored preferences in the constructor.
 */
package app.valrefen.com.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.valrefen.com.ZalApp;
import app.valrefen.com.repository.MoviesRepository;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.data.db.ZalDB;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.moviesCategories.MoviesCategoriesModel;
import app.valrefen.com.data.model.vodInfo.VodInfo;

import java.util.List;

public class VodViewModel extends ViewModel {

    private String apiUrl = "/player_api.php";

    private AppPreferences accountStore;
    private String username, password;
    private ZalDB db;
    private MoviesRepository moviesRepository;
    public String trailerId = "";
    private MutableLiveData<String> vodInfoInput = new MutableLiveData<>();
    private LiveData<Resource<VodInfo>> vodInfoResult;

    public VodViewModel() {

        vodInfoResult = Transformations.switchMap(vodInfoInput, new Function<String, LiveData<Resource<VodInfo>>>() {
            @Override
            public LiveData<Resource<VodInfo>> apply(String streamId) {
                // Reads apiUrl, username and password at call time, after the constructor has
                // assigned them. Without stored credentials, apiUrl stays the relative path and
                // both credentials are null.
                return moviesRepository.getVodInfo(apiUrl, username, password, "get_vod_info", streamId);
            }
        });

        accountStore = ZalApp.getLocalCache();
        db = ZalApp.getDatabase();
        moviesRepository = MoviesRepository.getInstance();

        if (accountStore.getUserName() != null && accountStore.getPassword() != null) {
            username = accountStore.getUserName();
            password = accountStore.getPassword();
            apiUrl = accountStore.getUrl() + apiUrl;
        }

    }

    public void addFavorite(MoviesModel movie) {
        moviesRepository.addFavorite(movie);
    }
    public void removeFavorite(MoviesModel movie) {
        moviesRepository.removeFavorite(movie);
    }

    public List<MoviesModel> getAllMovies() {
        return db.getZalDao().getMovies();
    }

    public List<MoviesModel> getMoviesByCategory(String category) {
        // -1 selects favourites. Any other id, including the -4 and -3 pseudo-categories stored by
        // the sync, is passed to the DAO as a category id.
        switch (category) {
            case "-1": // Get favorite movies
                return db.getZalDao().getFavoriteMovies();
            default:
                return db.getZalDao().getMoviesByCategory(category);
        }
    }

    public MoviesModel getMovie(int streamId) {
        return db.getZalDao().getMovieById(streamId);
    }

    public LiveData<List<MoviesCategoriesModel>> getVodCategories() {
        return db.getZalDao().observeMoviesCategories();
    }

    public LiveData<Resource<VodInfo>> getVodInfo() { return vodInfoResult; }

    public void requestVodInfo(String input) {
        // Posting a stream id makes vodInfoResult switch to a new repository request for that
        // movie.
        vodInfoInput.postValue(input);
    }
}
