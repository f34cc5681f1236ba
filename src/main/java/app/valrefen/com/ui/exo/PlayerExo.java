/*
 * Full-screen activity that plays a movie, a season of series episodes or a bare URL with
 * ExoPlayer, or hands the item to a Cast receiver when a session is connected. onCreate reads the
 * launch extras, loads the movie or series and its episodes from the local database, builds a
 * media source, then either loads the item on the cast device or asks whether to resume before
 * startPlayer creates the local player. The window and position fields carry the resume point
 * between the source builders, startPlayer, releasePlayer and the saved instance state. The player
 * is released in onStop on API levels above 23 and in onPause otherwise, and onResume rebuilds it
 * only after such a release. onStop writes the watched position back to the database, and
 * onPositionDiscontinuity keeps the episode index and title in step as playback advances.
 */
package app.valrefen.com.ui.exo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.mediarouter.app.MediaRouteButton;

import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.cast.ExpandedControlsActivity;
import app.valrefen.com.data.db.ZalDB;
import app.valrefen.com.data.model.VideoItem;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.series.Episodes.EpisodeModel;
import app.valrefen.com.data.model.series.SeriesModel;
import app.valrefen.com.repository.local.AppPreferences;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.List;

public class PlayerExo extends AppCompatActivity implements PlaybackPreparer, PlayerControlView.VisibilityListener, Player.EventListener {

    /**
     * Episodes of the selected season without duplicates; a list index equals the window index of
     * the same episode in the concatenated source, which playEpisode and onPositionDiscontinuity
     * rely on.
     */
    private List<EpisodeModel> episodes = new ArrayList<>();
    SimpleExoPlayer player;
    String url;
    String[] subtitles;
    MediaRouteButton mediaRouteButton;
    ImageButton selectTracksButton;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private SessionManagerListener<CastSession> sessionListener;
    private CastSession castSession;
    /**
     * Assigned only when a cast session ends or fails; playback itself never reads it.
     */
    private PlaybackState playbackState;
    private CastContext castContext;
    /**
     * Playlist handed to the player; holds one entry for a movie or URL and one per episode for a
     * series, and startPlayer does nothing while it is null.
     */
    private ConcatenatingMediaSource mediaSource;
    private String type = "else";
    private int movieId;
    private String title = "";
    private SeriesModel series;
    private MoviesModel movie;
    private PlayerView playerView;
    private ProgressBar loadingView;
    private boolean autoPlay;
    private boolean playerReleased;
    /**
     * Resume point that startPlayer seeks to: a window of 0 means seek within the current item
     * only, any other value selects that playlist entry.
     */
    private int window = 0;
    /**
     * Resume offset in milliseconds; 0 starts without asking, anything else triggers the resume
     * dialog.
     */
    private long position;
    private AppPreferences appSettings;
    private ZalDB db;
    private VideoItem videoItem;
    private CastTarget castTarget;
    private MediaRouter.Callback mediaRouterCallback;
    int episodeIndex = 0;
    int season = 0;
    Handler handler = new Handler();
    /**
     * Posted by loadRemoteMedia one second after a cast load so this activity closes once the
     * remote controls have taken over.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Prepares a single movie; the position comes from the stored watched time, so a non-zero
     * value leads to the resume dialog when not casting.
     */
    private void playMovie(String url, String title, String streamIcon, int position) {
        this.url = url;
        ((TextView) playerView.findViewById(R.id.title_text)).setText(title);
        this.position = position;
        window = 0;
        // Must run before startPlayer or loadRemoteMedia, since both depend on the freshly built
        // source or on videoItem.
        buildMediaSource();
        if (castSession != null && castSession.isConnected())
            loadRemoteMedia(videoItem.getPlayerTime(), true);
        else
            promptResume();
    }

    /**
     * Prepares the whole season as one playlist and starts at episodeIndex, using that episode's
     * stored watched time as the offset.
     */
    private void playEpisode() {
        ((TextView) playerView.findViewById(R.id.title_text)).setText(series.getName() + " - " + episodes.get(episodeIndex).getName());
        position = episodes.get(episodeIndex).getPlayerTime();
        // Works because buildEpisodeMediaSources adds episodes in list order, so episode index n
        // is playlist window n.
        window = episodeIndex;
        buildEpisodeMediaSources();
        if (castSession != null && castSession.isConnected())
            loadRemoteMedia(videoItem.getPlayerTime(), true);
        else
            promptResume();
    }

    /**
     * Builds the cast listener that onResume registers and onPause removes, so session events only
     * reach a visible activity.
     */
    private void createSessionListener() {
        sessionListener =
                new SessionManagerListener<CastSession>() {
                    @Override
                    public void onSessionStartFailed(CastSession castSession, int error) {
                        switchToLocal();
                    }

                    @Override public void onSessionEnding(CastSession castSession) { }

                    @Override
                    public void onSessionResumeFailed(CastSession castSession, int error) { switchToLocal(); }

                    @Override
                    public void onSessionResumed(CastSession castSession, boolean wasSuspended) {
                        updateSession(castSession);
                    }

                    @Override
                    public void onSessionStarted(CastSession castSession, String sessionId) {
                        updateSession(castSession);
                    }

                    @Override
                    public void onSessionEnded(CastSession castSession, int reason) {
                        switchToLocal();
                    }

                    @Override
                    public void onSessionResuming(CastSession castSession, String sessionId) {
                        updateSession(castSession);
                    }

                    @Override public void onSessionStarting(CastSession castSession) { }

                    @Override public void onSessionSuspended(CastSession castSession, int error) { }

                    // On start, resume or resuming of a session, the local player is stopped and
                    // the item is loaded remotely at the same millisecond offset; loadRemoteMedia
                    // then closes this activity.
                    private void updateSession(CastSession castSession) {
                        PlayerExo.this.castSession = castSession;
                        // Hand the currently loaded media over to the cast session.
                        if (player != null) {
                            player.stop();
                            // The position is narrowed to int; the remote load takes it as
                            // milliseconds.
                            loadRemoteMedia((int) player.getCurrentPosition(), true);
                            return;
                        }
                        // Only reached when no local player exists, so the options menu is
                        // refreshed without loading anything remotely.
                        supportInvalidateOptionsMenu();
                    }

                    // Called on failed start, failed resume or ended session; local playback is
                    // not restarted here.
                    private void switchToLocal() {
                        setCastTarget(CastTarget.LOCAL);
                        playbackState = PlaybackState.IDLE;
                        castTarget = CastTarget.LOCAL;
                    }
                };
    }

    /**
     * With no saved offset the player starts at once; otherwise the user chooses between resuming
     * at position and starting over, which resets position to 0 before starting.
     */
    private void promptResume() {
        if (position == 0)
            startPlayer();
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog_Alert);

            // Add the buttons
            builder.setPositiveButton("RESUME", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startPlayer();
                }
            });

            builder.setNegativeButton("START OVER", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    position = 0;
                    startPlayer();
                }
            });

            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("Do you wish to resume from where you stopped?");
            builder.setIcon(R.drawable.icon);
            builder.show();

        }
    }

    /**
     * Launch helper for one episode; the episode index travels under the key "selectedEpisode",
     * which onCreate reads back into episodeIndex.
     */
    public static void launchSeriesEpisode(Context context, String type, Integer movieId, Integer season, Integer episodeIndex, String url) {
        Intent intent = new Intent(context, PlayerExo.class);
        intent.putExtra("type", type);
        intent.putExtra("movieId", movieId);
        intent.putExtra("selectedEpisode", episodeIndex);
        intent.putExtra("season", season);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Launch helper for a movie; onCreate looks the movie up by movieId only when type is
     * "movies".
     */
    public static void launchMovie(Context context, String type, Integer movieId, String url) {
        Intent intent = new Intent(context, PlayerExo.class);
        intent.putExtra("type", type);
        intent.putExtra("movieId", movieId);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Launch helper with no type extra, so onCreate takes the bare-URL branch and plays it from
     * the start.
     */
    public static void launchUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, PlayerExo.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**
     * Sets up the view, cast and track state, then branches on the "type" extra to load and play
     * the requested item.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_exo);
        db = ZalApp.getDatabase();
        appSettings = ZalApp.getLocalCache();
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        playerView = findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(this);
        playerView.setErrorMessageProvider(new PlayerExo.PlayerErrorMessageProvider());
        playerView.requestFocus();
        // Cast setup happens only on devices where casting is available; on others castContext and
        // castSession stay null and every cast check falls through to local playback.
        if (ZalApp.isCastAvailable(this)) {
            initCast();
            createSessionListener();

            castContext = CastContext.getSharedInstance(this);
            // A session that is already connected here makes the play methods below load remotely
            // instead of locally.
            castSession = castContext.getSessionManager().getCurrentCastSession();
            mediaRouteButton = playerView.findViewById(R.id.mediaRouteButton);
            CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton);
            setupRemoteIndicator();
        }

        // After recreation the track choices and resume point come from the bundle written in
        // onSaveInstanceState; otherwise defaults are built and the player state is reset.
        if (savedInstanceState != null) {
            trackSelectorParameters = savedInstanceState.getParcelable("track_selector_parameters");
            autoPlay = savedInstanceState.getBoolean("auto_play");
            window = savedInstanceState.getInt("window");
            position = savedInstanceState.getLong("position");
        } else {
            trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(/* context= */ this).build();
            resetPlayerState();
        }

        selectTracksButton = playerView.findViewById(R.id.select_tracks_button);
        // Opens the track picker bound to the current trackSelector, which only exists once
        // startPlayer has run.
        selectTracksButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackSelectionDialog trackSelectionDialog =
                                TrackSelectionDialog.newInstance(trackSelector, /* onDismissListener= */
                                        dismissedDialog -> {}, false);
                        trackSelectionDialog.show(getSupportFragmentManager(), /* tag= */ null);

                    }
                });
        // Immersive sticky full-screen flags; onWindowFocusChanged applies the same set again
        // whenever focus returns.
        @SuppressLint("InlinedApi")
        int visibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        playerView.setSystemUiVisibility(visibility);

        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            movieId = getIntent().getIntExtra("movieId", 0);
            episodeIndex = getIntent().getIntExtra("selectedEpisode", 0);
            season = getIntent().getIntExtra("season", 0);
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            subtitles = getIntent().getStringArrayExtra("subtitles");

            if (type != null) {

                // A movie missing from the database leaves mediaSource null, so nothing plays and
                // the spinner keeps showing.
                if (type.equals("movies")) {
                    movie = db.getZalDao().getMovieById(movieId);

                    if (movie != null) {
                        int playerTime = movie.getPlayerTime();
                        videoItem = new VideoItem(url, movie.getName(), movie.getStreamIcon(), playerTime);
                        playMovie(url, movie.getName(), movie.getStreamIcon(), playerTime);
                    }
                } else if (type.equals("series")) {
                    series = db.getZalDao().getSeriesById(movieId);
                    if (series == null) {
                        return;
                    } else {
                        List<EpisodeModel> episodeModels = db.getZalDao().getEpisodesBySeason(movieId, season);

                        // Duplicates are dropped with equals, so each episode appears once in the
                        // playlist.
                        if (episodeModels.size() > 0) {
                            episodes.clear();
                            for (EpisodeModel episodeModel : episodeModels) {
                                if (!episodes.contains(episodeModel))
                                    episodes.add(episodeModel);
                            }

                        }
                        // An out-of-range episode index stops setup before any source is built,
                        // for example index 5 with 5 episodes.
                        if (episodeIndex >= episodes.size())
                            return;

                        videoItem = new VideoItem(url, series.getName() + " - " + episodes.get(episodeIndex).getName(), series.getCover(), episodes.get(episodeIndex).getPlayerTime());
                        playEpisode();
                    }

                }

            } else {
                // Bare URL path: no stored progress, so the offset is 0 and promptResume starts
                // playback at once.
                videoItem = new VideoItem(url, title, "", 0);
                Log.e("Url", url);
                position = 0;
                window = 0;
                buildMediaSource();
                ((TextView) playerView.findViewById(R.id.title_text)).setText(title);
                if (castSession != null && castSession.isConnected())
                    loadRemoteMedia(videoItem.getPlayerTime(), true);
                else
                    promptResume();
            }


        }

    }


    /**
     * Any key press first brings up the on-screen controls, then normal key handling continues.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!playerView.isControllerVisible())
            playerView.showController();

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Releases the current player and resets the resume point, then recreates the activity so
     * onCreate reads the new intent extras.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer();
        resetPlayerState();
        setIntent(intent);
        recreate();
    }

    /**
     * Above API 23 the view is resumed in onStart, matching the release done in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT > 23) {
            if (playerView != null) playerView.onResume();
        }
    }

    /**
     * Starts the player again only after releasePlayer has run, then registers the cast listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Util.SDK_INT <= 23 || player == null) {
            if (playerReleased) startPlayer();
            if (playerView != null) playerView.onResume();
        }
        if (castContext != null)
            castContext.getSessionManager().addSessionManagerListener(sessionListener, CastSession.class);

        setCastTarget((castSession != null && castSession.isConnected()) ? CastTarget.REMOTE : CastTarget.LOCAL);
    }

    /**
     * On API 23 and below the player is released here rather than in onStop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (playerView != null) playerView.onPause();
            releasePlayer();
        }

        if (castContext != null)
            castContext.getSessionManager().removeSessionManagerListener(sessionListener, CastSession.class);
    }

    /**
     * Persists watched progress before the player is released; releasePlayer must come after,
     * because the position is read from the live player.
     */
    @Override
    public void onStop() {
        if (player != null && type != null) {
            long position = 0;
            // Progress is kept only if more than two minutes remain; for a 3,600,000 ms item
            // stopped at 3,500,000 ms, 100,000 ms remain, so 0 is stored and the next launch
            // starts without the resume prompt.
            if (player.getDuration() - player.getCurrentPosition() > 120000)
                position = player.getCurrentPosition();
            if (type.equals("movies")) {
                if (movie != null)
                    db.getZalDao().updateWatched(movie.getStreamId(), (int) position);

            } else if (type.equals("series")) {
                // For series both the current episode index on the series row and the offset on
                // the episode row are written.
                EpisodeModel episodeModel = episodes.get(episodeIndex);
                if (episodeModel != null) {
                    db.getZalDao().updateSeriesState(series.getSeriesId(), series.getFavorite(), episodeIndex);
                    db.getZalDao().updateEpisode(episodeModel.getId(), (int) position, 0);
                }


            }
        }
        if (Util.SDK_INT > 23) {
            if (playerView != null) playerView.onPause();
            releasePlayer();
        }
        super.onStop();
    }

    /**
     * Removes the media router callback added in initCast.
     */
    @Override
    protected void onDestroy() {
        if (mediaRouterCallback != null)
            MediaRouter.getInstance(this).removeCallback(mediaRouterCallback);
        super.onDestroy();
    }

    /**
     * Track choices and player state are captured from the live player first so the bundle holds
     * current values rather than stale fields.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveTrackParameters();
        savePlayerState();
        outState.putParcelable("track_selector_parameters", trackSelectorParameters);
        outState.putBoolean("auto_play", autoPlay);
        outState.putInt("window", window);
        outState.putLong("position", position);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (playerView != null) {
            @SuppressLint("InlinedApi")
            int visibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            playerView.setSystemUiVisibility(visibility);
        }


    }

    /**
     * Registers an active scan for routes matching this app's Cast receiver id; the callback shows
     * the cast button when at least one route is known.
     */
    private void initCast() {
        MediaRouter mediaRouter = MediaRouter.getInstance(this);
        mediaRouter.getRoutes().size();
        mediaRouter.getRoutes();
        // receiver app id.
        MediaRouteSelector.Builder controlCategories = new MediaRouteSelector.Builder();
        controlCategories.addControlCategory(CastMediaControlIntent.categoryForCast(getString(R.string.app_id)));
        mediaRouter.addCallback(controlCategories
                .build(), mediaRouterCallback = new MediaRouter.Callback() {
            @Override
            public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
                super.onRouteAdded(router, route);
                if (router.getRoutes().size() > 0)
                    mediaRouteButton.setVisibility(View.VISIBLE);
                else
                    mediaRouteButton.setVisibility(View.GONE);

            }
        }, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);

    }


    /**
     * Describes the current videoItem for the cast receiver; URLs containing ".m3u8" are sent as
     * HLS, all others as Matroska.
     */
    private MediaInfo buildMediaInfo() {
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, videoItem.getTitle());
        movieMetadata.addImage(new WebImage(Uri.parse(videoItem.getImageUrl())));

        MediaInfo.Builder builder = new MediaInfo.Builder(videoItem.getUrl());
        builder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED);
        builder.setContentType(videoItem.getUrl().contains(".m3u8") ? "application/x-mpegURL" : "video/x-matroska");
        builder.setMetadata(movieMetadata);
        return builder.build();
    }

    private void setCastTarget(CastTarget castTarget) {

    }

    /**
     * Copies play state, playlist window and content position from the live player; the position
     * is clamped so it is never negative.
     */
    private void savePlayerState() {
        if (player != null) {
            autoPlay = player.getPlayWhenReady();
            window = player.getCurrentWindowIndex();
            position = Math.max(0, player.getContentPosition());

        }
    }

    private void saveTrackParameters() {
        if (trackSelector != null)
            trackSelectorParameters = trackSelector.getParameters();
    }


    /**
     * Defaults for a fresh start: window -1 and an unset time mean no stored resume point, and
     * playerReleased false keeps onResume from starting a player by itself.
     */
    private void resetPlayerState() {
        autoPlay = true;
        window = -1;
        position = C.TIME_UNSET;
        playerReleased = false;
    }

    /**
     * Deferred with post so the drawable is applied after the button is attached; the icon is read
     * from the media router theme and tinted with the primary colour.
     */
    private void setupRemoteIndicator() {
        final Context themedContext = new ContextThemeWrapper(this, R.style.Theme_MediaRouter);

        mediaRouteButton.post(new Runnable() {
            @Override
            public void run() {
                // Update the icon that appears on the MediaRouteButton.
                TypedArray styledAttributes = themedContext.obtainStyledAttributes(null, R.styleable.MediaRouteButton,
                        R.attr.mediaRouteButtonStyle, 0);
                Drawable mediaRouteButtonDrawable = styledAttributes.getDrawable(R.styleable.MediaRouteButton_externalRouteEnabledDrawable);
                styledAttributes.recycle();
                DrawableCompat.setTint(mediaRouteButtonDrawable, ContextCompat.getColor(PlayerExo.this, R.color.colorPrimary));
                mediaRouteButton.setRemoteIndicatorDrawable(mediaRouteButtonDrawable);
            }
        });
    }


    /**
     * Builds a one-entry playlist for url: HLS when the URL contains ".m3u8", otherwise
     * progressive download.
     */
    private void buildMediaSource() {
        mediaSource = new ConcatenatingMediaSource();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "yourApplicationName"));

        // This local shadows the playlist field, so the final add must name this.mediaSource
        // explicitly.
        MediaSource mediaSource;

        if (url.contains(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));
        } else {
            ProgressiveMediaSource.Factory builder = new ProgressiveMediaSource.Factory(dataSourceFactory);
            mediaSource = builder.createMediaSource(Uri.parse(url));
        }
        if (subtitles != null) {
            // Each subtitle URL is loaded as a TTML text track labelled "en" and merged around the
            // previous source, so two subtitles give two nested merging sources.
            for (String subtitle : subtitles) {
                Format srt = Format.createTextSampleFormat(/* id= */ null, MimeTypes.APPLICATION_TTML, C.SELECTION_FLAG_DEFAULT, "en");

                SingleSampleMediaSource.Factory builder = new SingleSampleMediaSource.Factory(dataSourceFactory);
                SingleSampleMediaSource srtSource = builder.createMediaSource(Uri.parse(subtitle), srt, C.TIME_UNSET);
                // Plays the video with the sideloaded subtitle.
                mediaSource = new MergingMediaSource(mediaSource, srtSource);
            }
        }

        this.mediaSource.addMediaSource(mediaSource);

    }

    /**
     * Loads videoItem on the cast device at the given millisecond offset and closes this activity
     * a second later; without a session or remote client it returns and nothing happens.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        if (castSession == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        // The first status update opens the expanded cast controls, and the callback removes
        // itself so later updates do not open them again.
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(PlayerExo.this, ExpandedControlsActivity.class);
                startActivity(intent);
                remoteMediaClient.unregisterCallback(this);
            }
        });
        MediaLoadRequestData.Builder builder = new MediaLoadRequestData.Builder();
        builder.setMediaInfo(buildMediaInfo());
        builder.setAutoplay(autoPlay);
        builder.setCurrentTime(position);
        remoteMediaClient.load(builder.build());
        handler.postDelayed(finishRunnable, 1000);
    }

    /**
     * Builds one progressive source per episode in list order from the server address and login in
     * app settings plus the episode id and container extension.
     */
    public void buildEpisodeMediaSources() {
        mediaSource = new ConcatenatingMediaSource();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "yourApplicationName"));
        for (EpisodeModel episodeModel : episodes) {
            String episodeUrl = appSettings.getUrl() + "/series/" + appSettings.getUserName() + "/" + appSettings.getPassword() + "/" + episodeModel.getId() + "." + episodeModel.getContainerExtension();

            ProgressiveMediaSource.Factory builder = new ProgressiveMediaSource.Factory(dataSourceFactory);
            // The episode model becomes the tag of its source, which onPositionDiscontinuity reads
            // back through getCurrentTag.
            builder.setTag(episodeModel);
            ProgressiveMediaSource mediaSource = builder.createMediaSource(Uri.parse(episodeUrl));
            this.mediaSource.addMediaSource(mediaSource);

        }

    }


    /**
     * Creates, prepares and starts the player at the resume point; it is a no-op when a player
     * already exists or no source has been built yet.
     */
    private void startPlayer() {
        if (player == null) {
            if (mediaSource == null) {
                return;
            }
            Log.e("startPlay","ok");

            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            trackSelector = new DefaultTrackSelector(this, videoTrackSelectionFactory);
            // Reapplies track choices saved by releasePlayer or restored from the bundle, so they
            // survive a release and rebuild.
            trackSelector.setParameters(trackSelectorParameters);

            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
            renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this, renderersFactory);
            builder.setTrackSelector(trackSelector);
            player = builder.build();

            playerView.setPlayer(player);

            player.prepare(mediaSource);
            // A window of 0 seeks within the current item only; any other value also selects that
            // playlist entry, for example window 3 with position 0 starts the fourth episode.
            if (window == 0)
                player.seekTo(position);
            else player.seekTo(window, position);
            player.setPlayWhenReady(true);
            player.addListener(this);
            // The "stretch" scale setting fills the view and crops the video instead of
            // letterboxing it.
            if (ZalApp.getLocalCache().getScaleMode().equals("stretch")) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
        }

    }

    /**
     * Saves track choices and the resume point before releasing, and sets playerReleased so
     * onResume knows to rebuild the player.
     */
    private void releasePlayer() {
        if (player != null) {
            saveTrackParameters();
            savePlayerState();
            player.release();
            player = null;
            playerReleased = true;
            trackSelector = null;
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }


    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    /**
     * Reaching the end of the playlist closes the activity; the first ready state hides the
     * spinner, shows the track button and applies the subtitle style.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                Log.i("OttExoPlayer", "playbackState:" + "STATE_BUFFERING");
                break;
            case Player.STATE_ENDED:
                Log.i("OttExoPlayer", "playbackState:" + "STATE_ENDED");
                finish();
                break;
            case Player.STATE_IDLE:
                Log.i("OttExoPlayer", "playbackState:" + "STATE_IDLE");
                break;
            case Player.STATE_READY:
                selectTracksButton.setVisibility(View.VISIBLE);
                Log.i("OttExoPlayer", "playbackState:" + "STATE_READY");
                loadingView.setVisibility(View.GONE);
                SubtitleView subtitleView = playerView.getSubtitleView();
                if (subtitleView != null) {
                    // Subtitle size comes from app settings in dp; the style is bold white text
                    // with a black outline, and embedded styles are ignored so it always applies.
                    subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_DIP, appSettings.getSubtitleSize());
                    CaptionStyleCompat style = new CaptionStyleCompat(Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_OUTLINE, Color.BLACK, Typeface.defaultFromStyle(Typeface.BOLD));
                    subtitleView.setApplyEmbeddedStyles(false);
                    subtitleView.setStyle(style);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override public void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }
    @Override
    public void preparePlayback() {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }


    @Override
    public void onTracksChanged(TrackGroupArray trackGroups,
                  TrackSelectionArray trackSelections) {
        Player.EventListener.super.onTracksChanged(trackGroups, trackSelections);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Player.EventListener.super.onPlayerError(error);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    /**
     * On moving to another playlist entry, the tag tells whether it is an episode; if so the
     * index, title and cast item follow it, with offset 0 for the new episode.
     */
    @Override
    public void onPositionDiscontinuity(int reason) {
        int window = player.getCurrentWindowIndex();
        EpisodeModel episodeModel = (EpisodeModel) player.getCurrentTag();
        if (episodeModel != null) {
            episodeIndex = window;
            ((TextView) playerView.findViewById(R.id.title_text)).setText(series.getName() + " - " + episodeModel.getName());
            videoItem = new VideoItem(player.getCurrentMediaItem().playbackProperties.uri.toString(), series.getName() + " - " + episodeModel.getName(), series.getCover(), 0);
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    public enum PlaybackState {
        PLAYING, PAUSED, BUFFERING, IDLE
    }

    public enum CastTarget {
        LOCAL, REMOTE
    }

    /**
     * Returns a string containing a concise, human-friendly description of the given error.
     */
    private class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        /**
         * Hides the spinner and maps decoder initialisation failures to specific messages: failed
         * decoder query, missing secure decoder, missing decoder for the MIME type, or a decoder
         * that failed to start; every other error gets the generic text.
         */
        @Override
        public Pair<Integer, String> getErrorMessage(ExoPlaybackException error) {
            String errorString = getString(R.string.error_generic);
            loadingView.setVisibility(View.GONE);
            if (error.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = error.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                    getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.codecInfo.name);
                    }
                }
            }
            return Pair.create(0, errorString);
        }
    }
}
