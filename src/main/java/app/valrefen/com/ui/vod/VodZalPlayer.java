/*
 * Plays video-on-demand content in one full-screen activity, choosing a flow from the intent's
 * "type" extra: "series", "movies" or "recorded". For series, it asks SeriesViewModel for episodes
 * and series info. Each episodes emission calls showSeasons, which reads season numbers from the
 * local database on a worker thread, builds the season and episode lists and loads the first
 * season. Clicking an episode hands playback to PlayerExo. Movies are looked up on a worker thread
 * and played. Recorded content plays a given URL, or fetches a channel list and plays its first
 * entry. The menuState string tracks which panel has focus; key presses and the end of playback
 * move it between "player" and the menu states, and playUrl is the only place a player is built.
 */
package app.valrefen.com.ui.vod;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.data.db.ZalDB;
import app.valrefen.com.data.model.Resource;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.recordedChannel.RecordedChannel;
import app.valrefen.com.data.model.series.Episodes.EpisodeModel;
import app.valrefen.com.data.model.seriesInfo.SeriesInfo;
import app.valrefen.com.repository.ContentRepository;
import app.valrefen.com.repository.MoviesRepository;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.SeriesViewModel;
import app.valrefen.com.ui.VodViewModel;
import app.valrefen.com.ui.exo.PlayerExo;
import app.valrefen.com.ui.vod.movies.MoviesActivity;
import app.valrefen.com.ui.vod.recorded.AdapterRecordedChannels;
import app.valrefen.com.ui.vod.series.AdapterEpisodesInPlayer;
import app.valrefen.com.ui.vod.series.AdapterSeasonInPlayer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.List;

/*
 * Menu states
 * Recorded State: menu_recorded
 * seriesState: menu_seas
 * seriesState: menu_epis
 * */


public class VodZalPlayer extends AppCompatActivity implements Player.EventListener, VideoListener,
        AdapterEpisodesInPlayer.OnEpisodeClickListener,
        AdapterSeasonInPlayer.OnSeasonActionListener,
        AdapterRecordedChannels.OnChannelClickListener {
    /**
     * Holds "player" while video has the screen, "menu_seas" or "menu_epis" for the series lists,
     * and "menu_recorded" for the recorded list. onKeyDown and onPlayerStateChanged read and
     * change it, and it is passed to the adapters as their menu tag.
     */
    private String menuState = "player";
    /**
     * Null before the first playUrl and after releasePlayer, so onPause and onResume check it
     * before use.
     */
    private SimpleExoPlayer player;
    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null until then, and both
     * layouts that onCreate can choose need views with these ids.
     */
    @BindView(R.id.video_view)
    PlayerView playerView;

    @BindView(R.id.movieLinearInfo)
    LinearLayout movieLinearInfo;
    @BindView(R.id.layoutInfo)
    ScrollView layoutInfo;
    @BindView(R.id.movieImage)
    ImageView movieVodImage;
    @BindView(R.id.releasedateLayout)
    LinearLayout releasedateLayout;
    @BindView(R.id.releasedate)
    TextView releasedate;
    @BindView(R.id.genreLayout)
    LinearLayout genreLayout;
    @BindView(R.id.genre)
    TextView genre;
    @BindView(R.id.plotLayout)
    LinearLayout plotLayout;
    @BindView(R.id.plot)
    TextView plot;
    @BindView(R.id.castLayout)
    LinearLayout castLayout;
    @BindView(R.id.cast)
    TextView cast;
    @BindView(R.id.directorLayout)
    LinearLayout directorLayout;
    @BindView(R.id.director)
    TextView director;
    @BindView(R.id.tv_channel_name)
    TextView tv_channel_name;
    @BindView(R.id.progressInfo)
    ProgressBar progressInfo;

    /**
     * Shown only in the "series" branch of onCreate.
     */
    @BindView(R.id.contentOfSeries)
    ConstraintLayout contentOfSeries;
    @BindView(R.id.trailer_series)
    TextView trailer_series;

    @BindView(R.id.rv_Seasons)
    RecyclerView rv_Seasons;
    @BindView(R.id.rv_Episodes)
    RecyclerView rv_Episodes;
    @BindView(R.id.rv_recorded)
    RecyclerView rv_recorded;

    private String resolution = "";

    /**
     * Username, password and base URL are read once from AppPreferences in onCreate and used to
     * build the movie stream URL.
     */
    private String username;
    private String password;
    private String baseUrl;
    private String contentType;
    private AppPreferences settings;
    private MoviesModel movie;
    private int movieId;
    /**
     * Both ids come from intent extras; a missing seriesId arrives as -1 and stops the series
     * setup early.
     */
    private int seriesId;
    private int categoryId;
    private VodViewModel movieViewModel;
    private SeriesViewModel seriesViewModel;
    private ZalDB database;
    /**
     * This same list instance is handed to the episodes adapter in showSeasons, and loadEpisodes
     * edits it in place before notifying. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<EpisodeModel> episodes = new ArrayList<>();
    /**
     * Replaced as a whole by the database result in showSeasons.
     */
    List<Integer> seasons = new ArrayList<>();
    private AdapterSeasonInPlayer seasonsAdapter;
    private AdapterEpisodesInPlayer episodesAdapter;
    private AdapterRecordedChannels recordedAdapter;

    private ArrayList<RecordedChannel> recordedChannels;
    /**
     * The channel now playing, compared in onChannelClicked so that picking it again does not
     * restart the stream.
     */
    private RecordedChannel currentChannel;

    /**
     * Adapter position of the last focused or clicked season; the left and right key handlers
     * apply it to the seasons adapter again.
     */
    int selectedSeason;

    /**
     * Reads one season's episodes on a worker thread, then swaps them into the shared list on the
     * UI thread. An empty result keeps the previous season's episodes on screen. Entries equal to
     * one already added are skipped, so a result [A, A, B] becomes [A, B].
     */
    private void loadEpisodes(Integer season) {
        Thread task = new Thread() {
            @Override
            public void run() {
                // Only this query runs on the worker thread; all list and view work is posted back
                // with runOnUiThread.
                List<EpisodeModel> episodesList = database.getZalDao().getEpisodesBySeason(seriesId, season);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (episodesList.size() > 0) {
                            episodes.clear();
                            for (EpisodeModel episodeModel : episodesList) {
                                if (!episodes.contains(episodeModel)) {
                                    episodes.add(episodeModel);
                                }
                            }
                        }
                        // Before showSeasons has built the adapter, the list is still filled but
                        // nothing is redrawn and the progress bar stays as it is.
                        if (episodesAdapter != null) {
                            episodesAdapter.setFlag(true);
                            episodesAdapter.setMenuTag(menuState);
                            // Drops cached row views so every visible row is built again for the
                            // new data and menu tag.
                            rv_Episodes.getRecycledViewPool().clear();
                            episodesAdapter.notifyDataSetChanged();
                            progressInfo.setVisibility(View.GONE);
                        }
                    }
                });

            }
        };
        task.start();
    }

    /**
     * Ids are sent as strings; the result comes back through the getEpisodes observer, which calls
     * showSeasons.
     */
    private void requestEpisodes() {
        seriesViewModel.requestEpisodes(String.valueOf(categoryId), String.valueOf(seriesId));
    }

    private void hideSystemUi() {
        // Sticky immersive mode hides the status and navigation bars; a swipe shows them only
        // briefly. onStart calls this each time the activity becomes visible.
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        playerView.setSystemUiVisibility(flags);
    }

    /**
     * Season numbers come from the database for seriesId, not from the observed list. Both
     * adapters are created again on every episodes emission.
     */
    private void showSeasons(List<EpisodeModel> list) {
        Thread task = new Thread() {
            @Override
            public void run() {
                List<Integer> seasonsList = database.getZalDao().getSeasonNumbers(seriesId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no seasons stored, no adapters are created and the lists stay
                        // hidden, so episodesAdapter and seasonsAdapter stay null.
                        if (seasonsList.size() > 0) {
                            seasons = seasonsList;
                            seasonsAdapter = new AdapterSeasonInPlayer(VodZalPlayer.this,
                                    seasons, VodZalPlayer.this);
                            rv_Seasons.setLayoutManager(new LinearLayoutManager(VodZalPlayer.this));
                            rv_Seasons.setHasFixedSize(true);
                            rv_Seasons.setAdapter(seasonsAdapter);

                            // Starts in the episodes state, so the first left or right key handles
                            // the episode list as focused.
                            menuState = "menu_epis";
                            episodesAdapter = new AdapterEpisodesInPlayer(VodZalPlayer.this,
                                    episodes,VodZalPlayer.this);
                            rv_Seasons.setVisibility(View.VISIBLE);
                            rv_Episodes.setVisibility(View.VISIBLE);
                            layoutInfo.setVisibility(View.VISIBLE);
                            rv_Episodes.setLayoutManager(new LinearLayoutManager(VodZalPlayer.this));
                            rv_Episodes.setHasFixedSize(true);
                            rv_Episodes.setAdapter(episodesAdapter);

                            // Opens the first number the DAO returned; for seasons [1, 2, 3] the
                            // episodes of season 1 load.
                            loadEpisodes(seasons.get(0));
                        }
                    }
                });

            }
        };
        task.start();
    }

    /* Recorded */
    private void onRecordedChannelsResult(Resource<List<RecordedChannel>> recordedChannelsResource) {
        // A null resource is ignored, and a LOADING status has no case, so it does nothing.
        if (recordedChannelsResource != null) {
            switch (recordedChannelsResource.status) {
                case SUCCESS:
                    if (recordedChannelsResource.data != null)
                        showRecordedChannels(recordedChannelsResource.data);
                    break;
                case ERROR:
                    MDToast.makeText(VodZalPlayer.this, recordedChannelsResource.message, 1, 3).show();
                    break;
            }
        }
    }

    /**
     * The cast needs the result to be an ArrayList at runtime, or it throws ClassCastException. An
     * empty list still shows the adapter but starts no playback.
     */
    private void showRecordedChannels(List<RecordedChannel> channels) {
        recordedChannels = (ArrayList<RecordedChannel>) channels;
        recordedAdapter = new AdapterRecordedChannels(VodZalPlayer.this, recordedChannels, VodZalPlayer.this);
        rv_recorded.setLayoutManager(new LinearLayoutManager(VodZalPlayer.this));
        rv_recorded.setHasFixedSize(true);
        rv_recorded.setAdapter(recordedAdapter);
        rv_recorded.setVisibility(View.VISIBLE);
        // Gives D-pad focus to the list so a TV remote can pick a channel at once.
        rv_recorded.requestFocus();
        if (recordedChannels.isEmpty()) return;
        currentChannel = recordedChannels.get(0);
        playUrl(currentChannel.getUrl());
    }

    /**
     * Restarts the stream only for a channel that differs from currentChannel by equals. Choosing
     * the one already playing keeps its position, and both cases close the list and return to the
     * player state.
     */
    @Override
    public void onChannelClicked(RecordedChannel channel, int position) {
        if (!channel.equals(currentChannel)) {
            currentChannel = channel;
            playUrl(currentChannel.getUrl());
        }
        recordedAdapter.setSelectedPosition(position);
        rv_recorded.setVisibility(View.GONE);
        menuState = "player";
    }

    private void showError(String message) {

    }

    /**
     * Hides the info block while series info loads; showSeriesInfo shows it again.
     */
    private void showLoading() {
        progressInfo.setVisibility(View.VISIBLE);
        movieLinearInfo.setVisibility(View.GONE);
    }

    private void onSeriesInfoResult(Resource<SeriesInfo> seriesInfoResource) {
        if (seriesInfoResource != null) {
            switch (seriesInfoResource.status) {
                case SUCCESS:
                    if (seriesInfoResource.data != null)
                        showSeriesInfo(seriesInfoResource.data);
                    break;
                case ERROR:
                    showError(seriesInfoResource.message);
                    break;
                case LOADING:
                    showLoading();
                    break;
            }
        }
    }

    /**
     * The trailer entry is visible only for a non-empty trailer link. The click handler reads the
     * link from the view model when clicked, not the value captured here.
     */
    private void showSeriesInfo(SeriesInfo seriesInfo) {
        /* Trailer */
        trailer_series.setVisibility(View.GONE);
        if (seriesInfo.getInfo().getYoutubeTrailer() != null && !seriesInfo.getInfo().getYoutubeTrailer().isEmpty())
            trailer_series.setVisibility(View.VISIBLE);

        seriesViewModel.youtubeTrailer = seriesInfo.getInfo().getYoutubeTrailer();
        trailer_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoviesActivity.openTrailer(VodZalPlayer.this, seriesViewModel.youtubeTrailer);
            }
        });

        // A view that is not visible cannot take focus, so this has effect only when a trailer
        // exists.
        trailer_series.requestFocus();

        movieLinearInfo.setVisibility(View.VISIBLE);
        releasedate.setText(seriesInfo.getInfo().getReleaseDate());
        genre.setText(seriesInfo.getInfo().getGenre());
        plot.setText(seriesInfo.getInfo().getPlot());
        cast.setText(seriesInfo.getInfo().getCast());
        director.setText(seriesInfo.getInfo().getDirector());
        seriesViewModel.setEpisodeSeriesId(0);
    }


    /**
     * Releases any earlier player first, so only one player and one set of listeners exist at a
     * time. ProgressiveMediaSource reads the URL as a single media file. Playback starts as soon
     * as the source is ready.
     */
    private void playUrl(String contentUrl) {
        releasePlayer();
        playerView.setVisibility(View.VISIBLE);
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "CloudinaryExoplayer"));
        Uri videoUri = Uri.parse(contentUrl);

        ProgressiveMediaSource mSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);

        player.prepare(mSource);
        player.setPlayWhenReady(true);
        playerView.setUseController(true);
        player.addListener(this);
        player.addVideoListener(this);

        // getScaleMode must not return null. Only "stretch" changes the resize mode; any other
        // value keeps the PlayerView default.
        if (settings.getScaleMode().equals("stretch")) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
                Log.i("ZalApp", "playbackState:STATE_IDLE");
                break;
            case Player.STATE_BUFFERING:
                Log.i("ZalApp", "playbackState:STATE_BUFFERING");
                break;
            case Player.STATE_READY:
                Log.i("ZalApp", "playbackState:STATE_READY");
                break;
            case Player.STATE_ENDED:
                Log.i("ZalApp", "playbackState:STATE_ENDED");
                if (contentType.equals("series")) {
                    menuState = "menu_epis";
                    rv_Seasons.setVisibility(View.VISIBLE);
                    rv_Episodes.setVisibility(View.VISIBLE);
                    layoutInfo.setVisibility(View.VISIBLE);
                    rv_Episodes.getRecycledViewPool().clear();
                    episodesAdapter.notifyDataSetChanged();
                } else if (contentType.equals("recorded") && recordedAdapter != null) {
                    Log.i("ZalApp", "playbackState:STATE_ENDED");
                    rv_recorded.setVisibility(View.VISIBLE);
                    recordedAdapter.notifyDataSetChanged();
                    menuState = "menu_recorded";
                } else {
                    finish();
                }

                break;
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onSeasonFocused(Integer season, int position) {
        selectedSeason = position;
        seasonsAdapter.setSelectedPosition(position);
        episodesAdapter.setSelectedPosition(0);
        loadEpisodes(season);
    }

    @Override
    public void onSeasonClicked(Integer season, int position) {
        selectedSeason = position;
        seasonsAdapter.setSelectedPosition(position);
        seasonsAdapter.notifyDataSetChanged();
        episodesAdapter.setSelectedPosition(0);
        loadEpisodes(season);
    }

    /**
     * Clearing the field lets later calls and the onPause and onResume checks skip the released
     * instance. A second call does nothing.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player.removeListener(this);
            player.removeVideoListener(this);
            player = null;
        }
    }

    @Override
    public void onEpisodeClicked(EpisodeModel episode, int position) {
        String urlToPlay = settings.getUrl() + "/series/" + settings.getUserName() + "/"
                + settings.getPassword() + "/" + episode.getId() + "." + episode.getContainerExtension();
        PlayerExo.launchSeriesEpisode(VodZalPlayer.this, "series", seriesId,
                episode.getSeason(), position, urlToPlay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Value 0 selects the phone layout and 1 or 2 the TV layout; for any other value no layout
        // is set before ButterKnife.bind.
        int deviceType = ZalApp.getDeviceType(this);
        switch (deviceType) {
            case 0: // phone
                setContentView(R.layout.activity_vod_zal_player_phone);
                break;
            case 1: // TV
            case 2:
                setContentView(R.layout.activity_vod_zal_player_tv);
                break;
        }

        ButterKnife.bind(this);
        // Keeps the screen awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        settings = ZalApp.getLocalCache();
        username = settings.getUserName();
        password = settings.getPassword();
        baseUrl = settings.getUrl();

        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        movieViewModel = ViewModelProviders.of(this).get(VodViewModel.class);
        seriesViewModel = ViewModelProviders.of(this).get(SeriesViewModel.class);
        // The observers are attached here, before the switch below sends any request, so every
        // result reaches its handler.
        seriesViewModel.getSeriesInfo().observe(VodZalPlayer.this, seriesInfoResource -> VodZalPlayer.this.onSeriesInfoResult(seriesInfoResource));
        seriesViewModel.getEpisodes().observe(VodZalPlayer.this, list -> VodZalPlayer.this.showSeasons(list));
        // observed so that requestEpisodes fetches; the episodes it stores reach the lists through getEpisodes
        seriesViewModel.getEpisodesResult().observe(VodZalPlayer.this, episodesResource -> { });
        seriesViewModel.getRecordedChannels().observe(VodZalPlayer.this, this::onRecordedChannelsResult);

        ContentRepository.getInstance();
        MoviesRepository.getInstance();
        database = ZalApp.getDatabase();

        // The intent must carry "type"; a switch on a null string throws NullPointerException.
        contentType = getIntent().getStringExtra("type");
        Thread task;

        switch (contentType) {
            case "series":
                menuState = "menu_seas";
                contentOfSeries.setVisibility(View.VISIBLE);
                seriesId = getIntent().getIntExtra("seriesId", -1);
                // The extra is a string that must hold a decimal integer; otherwise parseInt
                // throws NumberFormatException.
                categoryId = Integer.parseInt(getIntent().getStringExtra("categoryId"));
                String imgAddress = getIntent().getStringExtra("seriesImg");
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide.with(this)
                        .load(imgAddress)
                        .apply(requestOptions)
                        .into(movieVodImage);
                // The poster still loads, but no series data is requested without an id.
                if (seriesId == -1) return;
                // The thread only posts back to the UI thread, so both requests are sent from the
                // main thread.
                task = new Thread() {
                    private void loadSeriesData() {
                        requestEpisodes();
                        seriesViewModel.requestSeriesInfo(String.valueOf(seriesId));
                    }

                    @Override
                    public void run() {
                        runOnUiThread(() -> loadSeriesData());
                    }
                };
                task.start();
                break;
            case "movies":
                movieId = getIntent().getIntExtra("movieId", -1);
                if (movieId == -1) return;
                task = new Thread() {
                    @Override
                    public void run() {
                        // getMovie runs on the worker thread; only playMovie runs on the UI
                        // thread. A null movie plays nothing.
                        movie = movieViewModel.getMovie(movieId);
                        runOnUiThread(() -> playMovie());
                    }

                    private void playMovie() {
                        if (movie != null) {
                            String contentUrl = movie.getMovieStreamUrl(baseUrl, username, password);
                            playUrl(contentUrl);
                        }
                    }
                };
                task.start();
                break;
            case "recorded":
                menuState = "menu_recorded";
                // With a "url" extra the stream plays directly and no list is fetched. Without it
                // the channel list is requested, and a successful result plays its first channel.
                String urlToPlay = getIntent().getStringExtra("url");
                if (urlToPlay == null)
                    seriesViewModel.requestRecordedChannels();
                else
                    playUrl(urlToPlay);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity is torn down.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (menuState.equals("player")) {
                    if (contentType.equals("series")) {
                        menuState = "menu_epis";
                        rv_Seasons.setVisibility(View.VISIBLE);
                        rv_Episodes.setVisibility(View.VISIBLE);
                        layoutInfo.setVisibility(View.VISIBLE);
                        rv_Episodes.getRecycledViewPool().clear();
                        episodesAdapter.notifyDataSetChanged();
                    } else if (contentType.equals("recorded")) {
                        rv_recorded.setVisibility(View.VISIBLE);
                        recordedAdapter.notifyDataSetChanged();
                        menuState = "menu_recorded";
                    } else {
                        finish();
                    }
                } else if (menuState.equals("menu_epis") || menuState.equals("menu_seas")
                        || menuState.equals("menu_recorded")) {
                    finish();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_ALT_RIGHT:
                switch (menuState) {
                    case "menu_seas":
                        // Without an episodes adapter there is nothing to move to, so the key goes
                        // to default handling.
                        if (episodesAdapter == null) return super.onKeyDown(keyCode, event);
                        menuState = "menu_epis";
                        episodesAdapter.setMenuTag("menu_epis");
                        break;
                    case "menu_epis":
                        return super.onKeyDown(keyCode, event);
                    case "menu_recorded":
                        return super.onKeyDown(keyCode, event);
                    // In the player state the key is consumed without calling the default handler.
                    default:
                        return true;
                }
                // Redraws both lists so their highlight follows the new menuState and
                // selectedSeason.
                rv_Episodes.getRecycledViewPool().clear();
                episodesAdapter.notifyDataSetChanged();
                seasonsAdapter.setMenuTag(menuState);
                seasonsAdapter.setSelectedPosition(selectedSeason);
                seasonsAdapter.notifyDataSetChanged();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_ALT_LEFT:
                switch (menuState) {
                    case "menu_epis":
                        menuState = "menu_seas";
                        episodesAdapter.setMenuTag("menu_seas");
                        break;
                    // From the seasons list, left switches to episodes just as right does.
                    case "menu_seas":
                        if (episodesAdapter == null) return super.onKeyDown(keyCode, event);
                        menuState = "menu_epis";
                        episodesAdapter.setMenuTag("menu_epis");
                        break;
                    case "menu_recorded":
                        return super.onKeyDown(keyCode, event);
                    default:
                        return true;
                }
                rv_Episodes.getRecycledViewPool().clear();
                episodesAdapter.notifyDataSetChanged();
                seasonsAdapter.setMenuTag(menuState);
                seasonsAdapter.setSelectedPosition(selectedSeason);
                seasonsAdapter.notifyDataSetChanged();
                return true;
            default:
                Log.d("OnKey", String.valueOf(keyCode));
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        hideSystemUi();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    /**
     * Callbacks with empty bodies ignore these player events.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    /**
     * Forwards to the interface's default method, adding no behaviour of its own.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRenderedFirstFrame() {
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.i("ZalApp", "error : " + error);
        MDToast.makeText(VodZalPlayer.this,
                "Something went wrong while loading this channel\n" +
                        "please change the channel or try again later.", 3).show();
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        VideoListener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                  float pixelWidthHeightRatio) {
        resolution = "";
        // Builds a label such as "1920 x 1080 HD"; any height below 720, such as 576, gives " SD".
        resolution += width + " x " + height;
        resolution += height >= 720 ? " HD" : " SD";
        contentType.equals("movies");
        resolution = "";
    }
}
