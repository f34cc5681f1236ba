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

import j.d0;

import java.util.List;

public class LiveTvViewModel extends ViewModel {

    private String encryptedKey = "22df7306e6529f154451b3610cb5b6ce45eaaf14853b8806cc369c80e13ed6c4d8b565e1f2015744064c81a9ddc29559bff990afff31f1bb0b83f9d71a984f49";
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
    private LiveData<d0> downloadResult;

    public LiveData<d0> getDownloadResult() {
        return downloadResult;
    }

    public LiveTvViewModel() {

        // Look up the MAC address
        Transformations.switchMap(macInput, new Function<String, LiveData<Resource<MacResponse>>>() {
            @Override
            public LiveData<Resource<MacResponse>> apply(String mac) {
                return repository.checkMac(ZalApp.decrypt("22df7306e6529f154451b3610cb5b6ce45eaaf14853b8806cc369c80e13ed6c4d0c56626bf5e2674083daff8e0cdeac17730d95218dc43ad33a9511b09260608"), mac);
            }
        });

        // Log in by MAC address
        loginTrigger = new MutableLiveData<>();
        Transformations.switchMap(loginTrigger, new Function<LoginBody, LiveData<Resource<LoginResponse>>>() {
            @Override
            public LiveData<Resource<LoginResponse>> apply(LoginBody body) {
                return repository.loginWithMac(ZalApp.decrypt(encryptedKey), body.getMac());
            }
        });

        // Log in with username and password
        credentialsInput = new MutableLiveData<>();
        loginResult = Transformations.switchMap(credentialsInput, new Function<LoginBody, LiveData<Resource<LoginResponse>>>() {
            @Override
            public LiveData<Resource<LoginResponse>> apply(LoginBody body) {
                return repository.login(ZalApp.decrypt("1759fc7b8e44b4f60f2ef0653763e740f41666713fa3b87039ad4df8431e95d50327af28cb0b33d7fe6a54991bb15e2ff038a690dbcb39bfb7da08a4d2589cee"), body.getUsername(), body.getPassword());
            }
        });

        // Fetch Channels
        categoryFilter = new MutableLiveData<>();
        channelsByCategory = Transformations.switchMap(categoryFilter, (query) -> channelsForCategory(query));

        // Fetch EPG
        epgInput = new MutableLiveData<>();
        epgResult = Transformations.switchMap(epgInput, new Function<String, LiveData<Resource<Epg>>>() {
            @Override
            public LiveData<Resource<Epg>> apply(String streamId) {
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
                return repository.getChannelGuide(ZalApp.decrypt("1014b66ce9111f1f6f2107047af44d25fa66f22b56ce1839678f3015efd0b9095a2bbb657236b6840e3156efa9bfd3ff22ec110ae11a6d0d141fab1dda5116e2"), username, password, streamId);
            }
        });

        // Start recording
        recordInput = new MutableLiveData<>();
        recordResult  = Transformations.switchMap(recordInput, new Function<String, LiveData<Resource<RecordResponse>>>() {
            @Override
            public LiveData<Resource<RecordResponse>> apply(String streamId) {
                return repository.record(streamId);
            }
        });

        // Start downloading
        downloadInput = new MutableLiveData<>();
        downloadResult  = Transformations.switchMap(downloadInput, new Function<String, LiveData<d0>>() {
            @Override
            public LiveData<d0> apply(String streamId) {
                return repository.download(streamId);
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

    private LiveData<List<ChannelModel>> channelsForCategory(String category) {
        switch (category) {
            case "-1": // Get favorite channels
                return db.getZalDao().observeFavoriteChannels();
            case "-2": // Get all channels
                return db.getZalDao().observeAllChannels();
            default:
                return db.getZalDao().observeChannelsByCategory(category);
        }
    }

    public void login(String user, String pass) {
        credentialsInput.n(new LoginBody(user, pass));
    }

    public void requestRecord(String url) {
        recordInput.n(url);
    }

    public void requestDownload(String url) {
        downloadInput.n(url);
    }

    public void addFavorite(ChannelModel channel) {
        repository.addFavorite(channel);
    }
    public void removeFavorite(ChannelModel channel) {
        repository.removeFavorite(channel);
    }

    public void resetRepository() {
        repository.reset();
    }

    public List<ChannelModel> getAllChannels() {
        return repository.getChannels();
    }

    public LiveData<List<LiveCategoryModel>> getCategories() {
        return db.getZalDao().observeChannelCategories();
    }

    public void requestEpg(String streamId) {
        epgInput.n(streamId);
    }

    public LiveData<Resource<Epg>> getEpg() {
        return epgResult;
    }

    public void requestSimpleEpg(String streamId) {
        simpleEpgInput.n(streamId);
    }

    public LiveData<Resource<Epg>> getSimpleEpg() {
        return simpleEpgResult;
    }

    public void requestChannels(String category) {
        categoryFilter.n(category);
    }

    public ChannelModel getChannel(int streamId) {
        return db.getZalDao().getChannel(streamId);
    }

    public LiveData<List<ChannelModel>> getChannelsResult() {
        return channelsByCategory;
    }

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
