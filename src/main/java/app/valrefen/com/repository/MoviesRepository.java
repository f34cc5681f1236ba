/*
 * Holds one shared instance that handles movie favourites in Room and fetches the details of a
 * single VOD from the server. It follows the same init and getInstance contract as AppRepository,
 * and ZalApp.onCreate calls init.
 */
package app.valrefen.com.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.valrefen.com.data.db.ZalDB;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.vodInfo.VodInfo;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.repository.network.IptvApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoviesRepository {
  private static MoviesRepository instance;

  private IptvApi api;
  private ZalDB db;

  private MoviesRepository(IptvApi api, AppPreferences localCache, ZalDB db) {
    this.api = api;
    this.db = db;
  }

  public static MoviesRepository getInstance() {
    if (instance != null) {
      return instance;
    }
    throw new RuntimeException("Must call init first.");
  }

  public static void init(IptvApi api, AppPreferences localCache, ZalDB db) {
    instance = new MoviesRepository(api, localCache, db);
  }

  /**
   * Add The Movie To Database
   * @param movie
   */
  public void addFavorite(MoviesModel movie) {
    // The model is updated at once and only the favourite column is written, keyed by stream id,
    // on a new background thread, unlike AppRepository, which writes the whole row.
    movie.setFavorite(1);
    new Thread() {
      @Override
      public void run() {
        super.run();
        // getFavorite is read when the thread runs, not when the method is called.
        db.getZalDao().updateFavorite(movie.getStreamId(), movie.getFavorite());
      }
    }.start();
  }

  /**
   * Remove The Movie from Database
   * @param movie
   */
  public void removeFavorite(MoviesModel movie) {
    movie.setFavorite(0);
    new Thread() {
      @Override
      public void run() {
        super.run();
        db.getZalDao().updateFavorite(movie.getStreamId(), movie.getFavorite());
      }
    }.start();
  }

  /**
   * Get Movie Info from Server
   * @param url
   * @param username
   * @param password
   * @param action
   * @param vodId
   * @return Movie Info
   */
  public LiveData<Resource<VodInfo>> getVodInfo(String url, String username, String password, String action, String vodId){
    MutableLiveData<Resource<VodInfo>> result = new MutableLiveData<>();
    // Observers see loading first; the callback then posts the final state.
    result.postValue(Resource.loading(null));

    api.getVodInfo(url, username, password, action, vodId).enqueue(new Callback<VodInfo>() {
      @Override
      public void onFailure(Call<VodInfo> call, Throwable t) {
        result.postValue(Resource.error("Connection Error", null));
      }

      @Override
      public void onResponse(Call<VodInfo> call, Response<VodInfo> response) {
        VodInfo vodResponse = response.body();
        // Success needs both a body and its info section; a response without info is reported as
        // "No Info".
        if (vodResponse != null && vodResponse.getInfo() !=null) {
          result.postValue(Resource.success(vodResponse));
        } else {
          result.postValue(Resource.error("No Info", null));
        }
      }
    });
    return result;
  }

}
