package app.valrefen.com.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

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

import c.g.a.s;

import j.d0;

import java.util.List;
import java.util.Random;

import m.d_2;
import m.f_2;
import m.t;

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

  public static void init(IptvApi api, AppPreferences localCache, ZalDB db) {
    instance = new AppRepository(api, localCache, db);
  }

  private int randomNonce() {
    return new Random().nextInt((1000 - 5) + 1) + 5;
  }

  /**
   * Add The Channel To Database
   *
   * @param channelModel
   */
  public void addFavorite(ChannelModel channelModel) {
    channelModel.setFavorite(1);
    new Thread() {
      @Override
      public void run() {
        super.run();
        db.getZalDao().updateChannel(channelModel);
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
        db.getZalDao().updateChannel(channelModel);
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
        db.getZalDao().deleteChannels();
        db.getZalDao().deleteMovies();
        db.getZalDao().deleteSeries();
        db.getZalDao().deleteCategories();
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

    q<Resource<MacResponse>> result = new q<>();
    result.n(Resource.loading(null));

    api.loginWithMac(macAddress, token).a0(new f_2<MacResponse>() {
      @Override
      public void a(d_2<MacResponse> call, Throwable t) {
        result.n(Resource.error("Connection Error", null));
      }

      @Override
      public void b(d_2<MacResponse> call, t<MacResponse> response) {
        MacResponse macResponse = response.a();
        if (macResponse != null && macResponse.getStatus().equals("success")) {
          result.n(Resource.success(macResponse));
        } else {
          result.n(Resource.error("Error happened", null));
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
    return db.getZalDao().getFavoriteChannels();
  }

  /**
   * Get Channel Epg from Server
   *
   * @param userName
   * @param passWord
   * @param url
   * @param streamId
   * @param today
   * @return EPG Data
   */
  public LiveData<Resource<Epg>> getEpg(String userName, String passWord, String url, String streamId, String today) {

    q<Resource<Epg>> result = new q<>();
    result.n(Resource.loading(null));

    api.getEpg(userName, passWord, url, streamId, today).a0(new f_2<Epg>() {
      @Override
      public void a(d_2<Epg> call, Throwable t) {
        result.n(Resource.error("Connection Error", null));
      }

      @Override
      public void b(d_2<Epg> call, t<Epg> response) {
        Epg epgResponse = response.a();
        if (epgResponse != null) {
          result.n(Resource.success(epgResponse));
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

    q<Resource<LoginResponse>> result = new q<>();
    result.n(Resource.loading(null));

    api.login(userName, passWord).a0(new f_2<LoginResponse>() {
      @Override
      public void a(d_2<LoginResponse> call, Throwable t) {
        result.n(Resource.error("Connection Error", null));
      }

      @Override
      public void b(d_2<LoginResponse> call, t<LoginResponse> response) {
        LoginResponse loginResponse = response.a();
        if (loginResponse != null && loginResponse.getUserInfo() != null && loginResponse.getUserInfo().getAuth() == 1) {
          result.n(Resource.success(loginResponse));
        } else {
          result.n(Resource.error("Your Mac Address is not Active", null));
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

    q<Resource<LoginResponse>> result = new q<>();
    result.n(Resource.loading(null));

    api.activateCode(code, portalBaseBase64, date, com.blankj.utilcode.util.a_2.a(), randomNonce()).a0(new f_2<String>() {
      @Override
      public void a(d_2<String> call, Throwable t) {
        result.n(Resource.error("Connection Error", null));
        t.printStackTrace();
      }

      @Override
      public void b(d_2<String> call, t<String> response) {
        LoginResponse loginResponse = null;
        try {
          CryptoHelper helper = new CryptoHelper();
          String decrypted = new String(helper.decrypt(response.a()));
          s moshi = new s.a_2().b();
          c.g.a.f_2<LoginResponse> jsonAdapter = moshi.c(LoginResponse.class);
          String base64Decode = new String(com.blankj.utilcode.util.b_2.a(decrypted));
          loginResponse = jsonAdapter.c(base64Decode);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (loginResponse != null) {
          if (loginResponse.getMessage() != null) {
            result.n(Resource.error(loginResponse.getMessage(), null));
          } else {
            if (loginResponse.getUserInfo().getAuth() == 1) {
              registerDevice(result, ZalApp.decrypt("1759fc73cd14fafaa614bce1f1dc33b2d173db69b241e85539126dcf7c5bb1a8c790bccd55aec1a869fe08afb5fb4b32d9e3aa1915e61099b90138aaeacbb46e194c8d6662750a6b30615aa94ad412078e2b89e420ff3050ff88370239c075fad2eb2f47cc28c467c4ddaff24ee832b6f83157b27e06286af8dbda519a56d482"), loginResponse.getUserInfo().getUsername(), loginResponse.getUserInfo().getPassword());
            } else {
              result.n(Resource.error("Invalid Active Code", null));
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
  public LiveData<Resource<LoginResponse>> registerDevice(q<Resource<LoginResponse>> result, String Url, String username, String password) {

    result.n(Resource.loading(null));
    api.registerDevice(Url, username, password, com.blankj.utilcode.util.a_2.a(), randomNonce()).a0(new f_2<String>() {
      @Override
      public void a(d_2<String> call, Throwable t) {
        result.n(Resource.error("Connection Error", null));
        t.printStackTrace();
      }

      @Override
      public void b(d_2<String> call, t<String> response) {
        LoginResponse loginResponse = null;
        try {
          CryptoHelper helper = new CryptoHelper();
          String decrypted = new String(helper.decrypt(response.a()));
          s moshi = new s.a_2().b();
          c.g.a.f_2<LoginResponse> jsonAdapter = moshi.c(LoginResponse.class);
          String base64Decode = new String(com.blankj.utilcode.util.b_2.a(decrypted));
          loginResponse = jsonAdapter.c(base64Decode);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (loginResponse != null) {
          if (loginResponse.getMessage() != null) {
            result.n(Resource.error(loginResponse.getMessage(), null));
          } else {
            if (loginResponse.getUserInfo().getAuth() == 1) {
              result.n(Resource.success(loginResponse));
            } else {
              result.n(Resource.error("Invalid Active Code", null));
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
   * @param recordPassword
   * @return Recording Response
   */
  public LiveData<Resource<RecordResponse>> getRecordings(String recordPassword) {

    q<Resource<RecordResponse>> result = new q<>();
    result.n(Resource.loading(null));
    api.getRecordings(recordPassword).a0(new f_2<RecordResponse>() {
      @Override
      public void a(d_2<RecordResponse> call, Throwable t) {
        result.n(Resource.error("Connection Error", null));
      }

      @Override
      public void b(d_2<RecordResponse> call, t<RecordResponse> response) {
        RecordResponse recordResponse = response.a();
        if (recordResponse != null) {
          if (recordResponse.getStatus().equals("success")) {
            result.n(Resource.success(recordResponse));
          }
        }
      }
    });
    return result;
  }

  /**
   * Get Channel Epg Data from Server
   *
   * @param userName
   * @param passWord
   * @param url
   * @param streamId
   * @return channelGuideList
   */
  public LiveData<Resource<List<ChannelGuide>>> getChannelGuide(String userName, String passWord, String url, String streamId) {

    q<Resource<List<ChannelGuide>>> result = new q<>();
    result.n(Resource.loading(null));

    api.getChannelGuide(userName, passWord, url, streamId).a0(new f_2<List<ChannelGuide>>() {
      @Override
      public void a(d_2<List<ChannelGuide>> call, Throwable t) {
        result.n(Resource.error("Error happened", null));
      }

      @Override
      public void b(d_2<List<ChannelGuide>> call, t<List<ChannelGuide>> response) {


        if (response.a() != null) {
          result.n(Resource.success(response.a()));
        } else {
          result.n(Resource.error("no data", null));

        }

      }
    });


    return result;
  }

  /**
   * Download Stream
   *
   * @param path
   * @return Response Body
   */
  public LiveData<d0> downloadStream(String path) {
    q<d0> result = new q<>();
    api.downloadFile(path).a0(new f_2<d0>() {
      @Override
      public void a(d_2<d0> call, Throwable t) {

      }

      @Override
      public void b(d_2<d0> call, t<d0> response) {
        result.n(response.a());

      }
    });
    return result;
  }

}
