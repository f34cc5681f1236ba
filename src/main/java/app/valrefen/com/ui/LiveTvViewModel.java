/*
 * Holds the live-TV screen's request and result streams. Each request method posts a value into a
 * MutableLiveData, and a switchMap turns that value into a repository or DAO LiveData that the
 * screen observes. Channel lists come from the local database by category id, where -1 selects
 * favourites and -2 selects all channels. EPG, login, recording and download calls go through
 * AppRepository. Credentials are read once from stored preferences in the constructor and are used
 * when the switchMap functions run.
 */
package app.valrefen.com.ui;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.valrefen.com.ZalApp;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.repository.AppRepository;
import app.valrefen.com.data.db.ZalDB;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.guide.ChannelGuide;
import app.valrefen.com.data.model.guide.Epg;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.data.model.liveChannels.RecordResponse;
import app.valrefen.com.data.model.login.LoginBody;
import app.valrefen.com.data.model.login.LoginResponse;
import app.valrefen.com.data.model.login.MacResponse;

import okhttp3.ResponseBody;

import java.util.List;

public class LiveTvViewModel extends ViewModel {

    private String encryptedKey = "be9343459b8c14c0b6739a2da803cc4e50b2cc126e5d6ddb603f297ff4cd8864";
    private AppPreferences session;
    private AppRepository repository;
    private ZalDB db;
    private MutableLiveData<String> macInput = new MutableLiveData<>();
    private MutableLiveData<LoginBody> loginTrigger;
    private LiveData<Resource<LoginResponse>> loginResult;
    private String username;
    private String password;
    private MutableLiveData<LoginBody> credentialsInput;
    private MutableLiveData<String> categoryFilter;
    private LiveData<List<ChannelModel>> channelsByCategory;

    private MutableLiveData<String> epgInput;
    private LiveData<Resource<Epg>> epgResult;

    private MutableLiveData<String> simpleEpgInput;
    private LiveData<Resource<Epg>> simpleEpgResult;

    private MutableLiveData<String> guideInput;



    private MutableLiveData<String> recordInput;
    private LiveData<Resource<RecordResponse>> recordResult;

    private MutableLiveData<String> downloadInput;
    private LiveData<ResponseBody> downloadResult;

    public LiveData<ResponseBody> getDownloadResult() {
        return downloadResult;
    }

    public LiveTvViewModel() {

        // Look up the MAC address
        Transformations.switchMap(macInput, new Function<String, LiveData<Resource<MacResponse>>>() {
            @Override
            public LiveData<Resource<MacResponse>> apply(String mac) {
                return repository.loginWithMac(ZalApp.decrypt("1dd036385e9aa213cd237b8f200c4272f474d780c34181fa68e4b383137b5b1c"), mac);
            }
        });

        // Log in by MAC address
        loginTrigger = new MutableLiveData<>();
        Transformations.switchMap(loginTrigger, new Function<LoginBody, LiveData<Resource<LoginResponse>>>() {
            @Override
            public LiveData<Resource<LoginResponse>> apply(LoginBody body) {
                return repository.login(ZalApp.decrypt(encryptedKey), body.getMac());
            }
        });

        // Log in with username and password
        credentialsInput = new MutableLiveData<>();
        // Each posted credential pair calls registerDevice with a new MutableLiveData and replaces
        // the source behind loginResult.
        loginResult = Transformations.switchMap(credentialsInput, new Function<LoginBody, LiveData<Resource<LoginResponse>>>() {
            @Override
            public LiveData<Resource<LoginResponse>> apply(LoginBody body) {
                return repository.registerDevice(new MutableLiveData<>(), ZalApp.decrypt("39419658ba6732acc710b5bbfb093f8ed2fb461144462ee6912ac40ec0695795"), body.getUsername(), body.getPassword());
            }
        });

        // Fetch Channels
        categoryFilter = new MutableLiveData<>();
        // Each posted category replaces the observed source, so only the latest category's query
        // feeds channelsByCategory.
        channelsByCategory = Transformations.switchMap(categoryFilter, (query) -> channelsForCategory(query));

        // Fetch EPG
        epgInput = new MutableLiveData<>();
        epgResult = Transformations.switchMap(epgInput, new Function<String, LiveData<Resource<Epg>>>() {
            @Override
            public LiveData<Resource<Epg>> apply(String streamId) {
                // These functions run only once a value is posted while the result is observed. By
                // then session, username and password, which are assigned later in this
                // constructor, are set.
                return repository.getEpg(session.getUrl() + "/player_api.php?", username, password,"get_simple_data_table", streamId);
            }
        });


        // Fetch Simple EPG
        simpleEpgInput = new MutableLiveData<>();
        simpleEpgResult = Transformations.switchMap(simpleEpgInput, new Function<String, LiveData<Resource<Epg>>>() {
            @Override
            public LiveData<Resource<Epg>> apply(String streamId) {
                return repository.getEpg(session.getUrl() + "/player_api.php?", username, password,"get_simple_data_table", streamId);
            }
        });

        // Fetch Guide
        guideInput = new MutableLiveData<>();
        Transformations.switchMap(guideInput, new Function<String, LiveData<Resource<List<ChannelGuide>>>>() {
            @Override
            public LiveData<Resource<List<ChannelGuide>>> apply(String streamId) {
                return repository.getChannelGuide(ZalApp.decrypt("07f03c031194c9a9acfaaa958d9833f77b0aef13c85d1e96ede85a48314b2645"), username, password, streamId);
            }
        });

        // Start recording
        recordInput = new MutableLiveData<>();
        recordResult  = Transformations.switchMap(recordInput, new Function<String, LiveData<Resource<RecordResponse>>>() {
            @Override
            public LiveData<Resource<RecordResponse>> apply(String url) {
                return repository.getRecordings(url);
            }
        });

        // Start downloading
        downloadInput = new MutableLiveData<>();
        downloadResult  = Transformations.switchMap(downloadInput, new Function<String, LiveData<ResponseBody>>() {
            @Override
            public LiveData<ResponseBody> apply(String url) {
                return repository.downloadStream(url);
            }
        });



        session = ZalApp.getLocalCache();
        repository = AppRepository.getInstance();
        db = ZalApp.getDatabase();

        // Use the stored login info
        if (session.getUserName() != null && session.getPassword() != null) {
            username = session.getUserName();
            password = session.getPassword();
        }
    }

    /**
     * A switch on a String throws NullPointerException when the value is null, so the posted
     * category must not be null.
     */
    private LiveData<List<ChannelModel>> channelsForCategory(String category) {
        switch (category) {
            case "-1": // Get favorite channels
                return db.getZalDao().observeFavoriteChannels();
            case "-2": // Get all channels
                return db.getZalDao().observeChannels();
            default:
                return db.getZalDao().observeChannelsByCategory(category);
        }
    }

    public void login(String user, String pass) {
        // postValue delivers later on the main thread. If several values are posted in quick
        // succession, only the last one may reach the switchMap.
        credentialsInput.postValue(new LoginBody(user, pass));
    }

    public void requestRecord(String url) {
        recordInput.postValue(url);
    }

    public void requestDownload(String url) {
        downloadInput.postValue(url);
    }

    public void addFavorite(ChannelModel channel) {
        repository.addFavorite(channel);
    }
    public void removeFavorite(ChannelModel channel) {
        repository.removeFavorite(channel);
    }

    public void resetRepository() {
        repository.clearTables();
    }

    public List<ChannelModel> getAllChannels() {
        // This read is synchronous, so the caller decides which thread runs it.
        return db.getZalDao().getAllChannels();
    }

    public LiveData<List<LiveCategoryModel>> getCategories() {
        return db.getZalDao().observeLiveCategories();
    }

    public void requestEpg(String streamId) {
        epgInput.postValue(streamId);
    }

    public LiveData<Resource<Epg>> getEpg() {
        return epgResult;
    }

    public void requestSimpleEpg(String streamId) {
        simpleEpgInput.postValue(streamId);
    }

    public LiveData<Resource<Epg>> getSimpleEpg() {
        return simpleEpgResult;
    }

    public void requestChannels(String category) {
        categoryFilter.postValue(category);
    }

    public ChannelModel getChannel(int streamId) {
        return db.getZalDao().getChannel(streamId);
    }

    public LiveData<List<ChannelModel>> getChannelsResult() {
        return channelsByCategory;
    }

    /**
     * Blocking counterpart of channelsForCategory, using the same id mapping.
     */
    public List<ChannelModel> getChannelsForCategory(String category) {
        switch (category) {
            case "-1": // Get favorite channels
                return db.getZalDao().getFavoriteChannels();
            case "-2": // Get all channels
                return db.getZalDao().getAllChannels();
            default:
                return db.getZalDao().getChannelsByCategory(category);
        }
    }

    public LiveData<Resource<LoginResponse>> getLoginResult() {
        return loginResult;
    }

    public LiveData<Resource<RecordResponse>> getRecordResult() { return recordResult; }
}
