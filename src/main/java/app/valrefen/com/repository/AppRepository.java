/*
 * Holds one shared instance that wraps the Retrofit API and the Room DAO for login, code
 * activation, device registration, EPG, recordings, downloads and channel favourites. init must
 * run first; ZalApp.onCreate calls it, and getInstance throws otherwise. Most network methods
 * return a MutableLiveData at once, post loading to it, and later post success or error from the
 * Retrofit callback. activateCode passes its LiveData on to registerDevice, so observers see one
 * sequence of loading, loading again, then the final state. Favourite and table-clearing writes
 * run on new background threads and return without waiting.
 */
package app.valrefen.com.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.valrefen.com.ZalApp;
import app.valrefen.com.data.db.ZalDB;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.guide.ChannelGuide;
import app.valrefen.com.data.model.guide.Epg;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.data.model.liveChannels.RecordResponse;
import app.valrefen.com.data.model.login.LoginResponse;
import app.valrefen.com.data.model.login.MacResponse;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.repository.network.IptvApi;
import app.valrefen.com.ui.login.CryptoHelper;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import okhttp3.ResponseBody;

import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppRepository {
  private static AppRepository instance;

  private IptvApi api;
  private ZalDB db;

  private AppRepository(IptvApi api, AppPreferences localCache, ZalDB db) {
    this.api = api;
    this.db = db;
  }

  public static AppRepository getInstance() {
    if (instance != null) {
      return instance;
    }
    throw new RuntimeException("Must call init first.");
  }

  /**
   * Each call replaces the instance, and callers who already hold the old one keep using it.
   */
  public static void init(IptvApi api, AppPreferences localCache, ZalDB db) {
    instance = new AppRepository(api, localCache, db);
  }

  private int randomNonce() {
    // nextInt(996) gives 0 to 995, and adding 5 makes the range 5 to 1000 inclusive; it is sent as
    // the nonce with activation and registration requests.
    return new Random().nextInt((1000 - 5) + 1) + 5;
  }

  /**
   * Add The Channel To Database
   *
   * @param channelModel
   */
  public void addFavorite(ChannelModel channelModel) {
    // The flag is changed on the in-memory model at once, so the UI sees it immediately; the
    // database write happens later on its own thread, with no completion signal.
    channelModel.setFavorite(1);
    new Thread() {
      @Override
      public void run() {
        super.run();
        // Writes the whole channel row from the model, so any other field changed on it is saved
        // too.
        db.getZalDao().updateChannels(channelModel);
      }
    }.start();
  }

  /**
   * Remove The Channel from Database
   *
   * @param channelModel
   */
  public void removeFavorite(ChannelModel channelModel) {
    channelModel.setFavorite(0);
    new Thread() {
      @Override
      public void run() {
        super.run();
        db.getZalDao().updateChannels(channelModel);
      }
    }.start();

  }

  /**
   * Clear Database Tables from Server Data
   */
  public void clearTables() {
    new Thread() {
      @Override
      public void run() {
        super.run();
        // Removes server-loaded channels, movies, series and live categories in one background
        // pass; favourites stored in those tables go with them.
        db.getZalDao().clearChannels();
        db.getZalDao().clearMovies();
        db.getZalDao().clearSeries();
        db.getZalDao().clearLiveCategories();
      }
    }.start();
  }

  /**
   * Login with Mac Address
   *
   * @param macAddress
   * @param token
   * @return Mac Server Data
   */
  public LiveData<Resource<MacResponse>> loginWithMac(String macAddress, String token) {

    MutableLiveData<Resource<MacResponse>> result = new MutableLiveData<>();
    // postValue works from any thread, and observers see loading before the callback posts the
    // result.
    result.postValue(Resource.loading(null));

    api.getMacStatus(macAddress, token).enqueue(new Callback<MacResponse>() {
      @Override
      public void onFailure(Call<MacResponse> call, Throwable t) {
        result.postValue(Resource.error("Connection Error", null));
      }

      @Override
      public void onResponse(Call<MacResponse> call, Response<MacResponse> response) {
        MacResponse macResponse = response.body();
        // Success needs a parsed body whose status is exactly "success"; an HTTP error leaves the
        // body null, so it falls to the error branch.
        if (macResponse != null && macResponse.getStatus().equals("success")) {
          result.postValue(Resource.success(macResponse));
        } else {
          result.postValue(Resource.error("Error happened", null));
        }
      }
    });
    return result;
  }

  /**
   * Get All Your Added Channels To The Favorites
   *
   * @return Favorites
   */
  public List<ChannelModel> getFavorites() {
    // Runs the query synchronously on the caller's thread, which Room permits only because ZalApp
    // allows main-thread queries.
    return db.getZalDao().getFavoriteChannels();
  }

  /**
   * Get Channel Epg from Server
   *
   * @param url
   * @param username
   * @param password
   * @param action
   * @param streamId
   * @return EPG Data
   */
  public LiveData<Resource<Epg>> getEpg(String url, String username, String password, String action, String streamId) {

    MutableLiveData<Resource<Epg>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));

    api.getEpg(url, username, password, action, streamId).enqueue(new Callback<Epg>() {
      @Override
      public void onFailure(Call<Epg> call, Throwable t) {
        result.postValue(Resource.error("Connection Error", null));
      }

      @Override
      public void onResponse(Call<Epg> call, Response<Epg> response) {
        Epg epgResponse = response.body();
        // Any non-null body counts as success; the EPG contents are not checked.
        if (epgResponse != null) {
          result.postValue(Resource.success(epgResponse));
        } else {
          result.postValue(Resource.error("Error happened", null));
        }
      }
    });
    return result;
  }

  /**
   * Login with Server UserName and Password
   *
   * @param userName
   * @param passWord
   * @return Server Info
   */
  public LiveData<Resource<LoginResponse>> login(String userName, String passWord) {

    MutableLiveData<Resource<LoginResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));

    // Success needs user info with auth equal to 1; anything else, including a null body from an
    // HTTP error, is reported as an inactive MAC address.
    api.loginMac(userName, passWord).enqueue(new Callback<LoginResponse>() {
      @Override
      public void onFailure(Call<LoginResponse> call, Throwable t) {
        result.postValue(Resource.error("Connection Error", null));
      }

      @Override
      public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        LoginResponse loginResponse = response.body();
        if (loginResponse != null && loginResponse.getUserInfo() != null && loginResponse.getUserInfo().getAuth() == 1) {
          result.postValue(Resource.success(loginResponse));
        } else {
          result.postValue(Resource.error("Your Mac Address is not Active", null));
        }
      }
    });

    return result;
  }

  /**
   * Activate Code With Server UserName And Password
   *
   * @param code
   * @param portalBaseBase64
   * @param date
   * @return Server Data
   */
  public LiveData<Resource<LoginResponse>> activateCode(String code, String portalBaseBase64, String date) {

    MutableLiveData<Resource<LoginResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));

    // Sends the device's Android ID and a fresh random nonce with the code.
    api.activateCode(code, portalBaseBase64, date, com.blankj.utilcode.util.DeviceUtils.getAndroidID(), randomNonce()).enqueue(new Callback<String>() {
      @Override
      public void onFailure(Call<String> call, Throwable t) {
        result.postValue(Resource.error("Connection Error", null));
        t.printStackTrace();
      }

      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        LoginResponse loginResponse = null;
        try {
          CryptoHelper helper = new CryptoHelper();
          // The body is decoded the same way as ZalApp.decrypt (decrypt, then Base64-decode), and
          // the resulting JSON is parsed into LoginResponse with Moshi.
          String decrypted = new String(helper.decrypt(response.body()));
          Moshi moshi = new Moshi.Builder().build();
          JsonAdapter<LoginResponse> jsonAdapter = moshi.adapter(LoginResponse.class);
          String base64Decode = new String(com.blankj.utilcode.util.EncodeUtils.base64Decode(decrypted));
          loginResponse = jsonAdapter.fromJson(base64Decode);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (loginResponse != null) {
          // A message from the server takes priority: it is shown as the error text exactly as
          // received, and auth is not checked.
          if (loginResponse.getMessage() != null) {
            result.postValue(Resource.error(loginResponse.getMessage(), null));
          } else {
            if (loginResponse.getUserInfo().getAuth() == 1) {
              // After a valid code, the username and password from the response are registered
              // through registerDevice at the URL returned by ZalApp.decrypt, and the same
              // LiveData is passed along so observers get the outcome of the registration.
              registerDevice(result, ZalApp.decrypt("39419658ba6732acc710b5bbfb093f8ed2fb461144462ee6912ac40ec0695795"), loginResponse.getUserInfo().getUsername(), loginResponse.getUserInfo().getPassword());
            } else {
              result.postValue(Resource.error("Invalid Active Code", null));
            }
          }


        }
      }
    });

    return result;
  }

  /**
   * Register Active Device To The Server
   *
   * @param result
   * @param Url
   * @param username
   * @param password
   * @return Server Data
   */
  public LiveData<Resource<LoginResponse>> registerDevice(MutableLiveData<Resource<LoginResponse>> result, String Url, String username, String password) {

    // Posts loading again on the shared LiveData before the second request starts.
    result.postValue(Resource.loading(null));
    api.registerDevice(Url, username, password, com.blankj.utilcode.util.DeviceUtils.getAndroidID(), randomNonce()).enqueue(new Callback<String>() {
      @Override
      public void onFailure(Call<String> call, Throwable t) {
        result.postValue(Resource.error("Connection Error", null));
        t.printStackTrace();
      }

      @Override
      public void onResponse(Call<String> call, Response<String> response) {
        LoginResponse loginResponse = null;
        try {
          CryptoHelper helper = new CryptoHelper();
          String decrypted = new String(helper.decrypt(response.body()));
          Moshi moshi = new Moshi.Builder().build();
          JsonAdapter<LoginResponse> jsonAdapter = moshi.adapter(LoginResponse.class);
          String base64Decode = new String(com.blankj.utilcode.util.EncodeUtils.base64Decode(decrypted));
          loginResponse = jsonAdapter.fromJson(base64Decode);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (loginResponse != null) {
          if (loginResponse.getMessage() != null) {
            result.postValue(Resource.error(loginResponse.getMessage(), null));
          } else {
            // Same decoding and decision rules as activateCode; here auth equal to 1 is the final
            // success.
            if (loginResponse.getUserInfo().getAuth() == 1) {
              result.postValue(Resource.success(loginResponse));
            } else {
              result.postValue(Resource.error("Invalid Active Code", null));
            }
          }


        }
      }
    });

    return result;
  }

  /**
   * Get Recording List
   *
   * @param url
   * @return Recording Response
   */
  public LiveData<Resource<RecordResponse>> getRecordings(String url) {

    MutableLiveData<Resource<RecordResponse>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));
    api.getRecordResponse(url).enqueue(new Callback<RecordResponse>() {
      @Override
      public void onFailure(Call<RecordResponse> call, Throwable t) {
        result.postValue(Resource.error("Connection Error", null));
      }

      @Override
      public void onResponse(Call<RecordResponse> call, Response<RecordResponse> response) {
        RecordResponse recordResponse = response.body();
        // The null-safe equals also handles a missing status. The error still carries the parsed
        // response, so observers can read it.
        if (recordResponse != null && "success".equals(recordResponse.getStatus())) {
          result.postValue(Resource.success(recordResponse));
        } else {
          result.postValue(Resource.error("Something went wrong.", recordResponse));
        }
      }
    });
    return result;
  }

  /**
   * Get Channel Epg Data from Server
   *
   * @param url
   * @param username
   * @param password
   * @param categoryId
   * @return channelGuideList
   */
  public LiveData<Resource<List<ChannelGuide>>> getChannelGuide(String url, String username, String password, String categoryId) {

    MutableLiveData<Resource<List<ChannelGuide>>> result = new MutableLiveData<>();
    result.postValue(Resource.loading(null));

    api.getChannelGuide(url, username, password, categoryId).enqueue(new Callback<List<ChannelGuide>>() {
      @Override
      public void onFailure(Call<List<ChannelGuide>> call, Throwable t) {
        // Failure here uses "Error happened", unlike the "Connection Error" text of the other
        // methods.
        result.postValue(Resource.error("Error happened", null));
      }

      @Override
      public void onResponse(Call<List<ChannelGuide>> call, Response<List<ChannelGuide>> response) {


        // Any non-null list counts as success, including an empty one.
        if (response.body() != null) {
          result.postValue(Resource.success(response.body()));
        } else {
          result.postValue(Resource.error("no data", null));

        }

      }
    });


    return result;
  }

  /**
   * Download Stream
   *
   * @param path
   * @return Response Body, null when the download failed
   */
  public LiveData<ResponseBody> downloadStream(String path) {
    MutableLiveData<ResponseBody> result = new MutableLiveData<>();
    // No loading state is posted. null stands for both a network failure and an HTTP error, since
    // body() is null on errors. A non-null value is an open stream that the observer must read and
    // close, as ZalApp.saveToStorage does.
    api.fetchRaw(path).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        result.postValue(null);
      }

      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        result.postValue(response.body());

      }
    });
    return result;
  }

}
