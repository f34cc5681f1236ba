package app.valrefen.com.ui.exo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.d_2;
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

import b.q.l_2;
import b.q.m.f_2;
import b.q.m.g_2;

import c.d.a.b.a0;
import c.d.a.b.a1;
import c.d.a.b.e0;
import c.d.a.b.l1.g0;
import c.d.a.b.l1.n;
import c.d.a.b.l1.t;
import c.d.a.b.n0;
import c.d.a.b.n1.c_2;
import c.d.a.b.n1.h_2;
import c.d.a.b.o0;
import c.d.a.b.o1.k0;
import c.d.a.b.p0;
import c.d.a.b.q0;
import c.d.a.b.z;
import c.d.a.b.z0;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.q;

import java.util.ArrayList;
import java.util.List;

public class PlayerExo extends d_2 implements o0, com.google.android.exoplayer2.ui.e_2.d_2, q0.a_2 {

    private List<EpisodeModel> episodes = new ArrayList<>();
    z0 player;
    String url;
    String[] subtitles;
    MediaRouteButton mediaRouteButton;
    ImageButton selectTracksButton;
    private c_2 trackSelector;
    private c_2.d_2 trackSelectorParameters;
    private q<com.google.android.gms.cast.framework.d_2> sessionListener;
    private com.google.android.gms.cast.framework.d_2 castSession;
    private PlaybackState playbackState;
    private com.google.android.gms.cast.framework.b_2 castContext;
    private t mediaSource;
    private String type = "else";
    private int movieId;
    private String title = "";
    private SeriesModel series;
    private MoviesModel movie;
    private PlayerView playerView;
    private ProgressBar loadingView;
    private boolean autoPlay;
    private int window = 0;
    private long position;
    private AppPreferences appSettings;
    private ZalDB db;
    private VideoItem videoItem;
    private CastTarget castTarget;
    int episodeIndex = 0;
    int season = 0;
    Handler handler = new Handler();
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    private void playMovie(String url, String title, String streamIcon, int position) {
        this.url = url;
        ((TextView) playerView.findViewById(R.id.title_text)).setText(title);
        this.position = position;
        window = 0;
        buildMediaSource();
        if (castSession != null && castSession.c())
            loadRemoteMedia(videoItem.getPlayerTime(), true);
        else
            promptResume();
    }

    private void playEpisode() {
        ((TextView) playerView.findViewById(R.id.title_text)).setText(series.getName() + " - " + episodes.get(episodeIndex).getName());
        position = episodes.get(episodeIndex).getPlayerTime();
        window = episodeIndex;
        buildEpisodeMediaSources();
        if (castSession != null && castSession.c())
            loadRemoteMedia(videoItem.getPlayerTime(), true);
        else
            promptResume();
    }

    private void createSessionListener() {
        sessionListener =
                new com.google.android.gms.cast.framework.q<com.google.android.gms.cast.framework.d_2>() {
                    @Override
                    public void i(com.google.android.gms.cast.framework.d_2 castSession, int error) {
                        switchToLocal();
                    }

                    @Override public void o(com.google.android.gms.cast.framework.d_2 castSession) { }

                    @Override
                    public void m(com.google.android.gms.cast.framework.d_2 castSession, int error) { switchToLocal(); }

                    @Override
                    public void l(com.google.android.gms.cast.framework.d_2 castSession, boolean wasSuspended) {
                        updateSession(castSession);
                    }

                    @Override
                    public void h(com.google.android.gms.cast.framework.d_2 castSession, String sessionId) {
                        updateSession(castSession);
                    }

                    @Override
                    public void k(com.google.android.gms.cast.framework.d_2 castSession, int reason) {
                        switchToLocal();
                    }

                    @Override
                    public void j(com.google.android.gms.cast.framework.d_2 castSession, String sessionId) {
                        updateSession(castSession);
                    }

                    @Override public void n(com.google.android.gms.cast.framework.d_2 castSession) { }

                    @Override public void g(com.google.android.gms.cast.framework.d_2 castSession, int error) { }

                    private void updateSession(com.google.android.gms.cast.framework.d_2 castSession) {
                        PlayerExo.this.castSession = castSession;
                        // Hand the currently loaded media over to the cast session.
                        if (player != null) {
                            player.Y();
                            loadRemoteMedia((int) player.getCurrentPosition(), true);
                            return;
                        }
                        supportInvalidateOptionsMenu();
                    }

                    private void switchToLocal() {
                        setCastTarget(CastTarget.LOCAL);
                        playbackState = PlaybackState.IDLE;
                        castTarget = CastTarget.LOCAL;
                    }
                };
    }

    private void promptResume() {
        if (position == 0)
            startPlayer();
        else {
            androidx.appcompat.app.c_2.a_2 builder = new androidx.appcompat.app.c_2.a_2(this, R.style.Theme_AppCompat_Dialog_Alert);

            // Add the buttons
            builder.n("RESUME", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startPlayer();
                }
            });

            builder.k("START OVER", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    position = 0;
                    startPlayer();
                }
            });

            builder.r(getResources().getString(R.string.app_name));
            builder.h("Do you wish to resume from where you stopped?");
            builder.f(R.drawable.icon);
            builder.t();

        }
    }

    public static void launchSeriesEpisode(Context context, String type, Integer movieId, Integer season, Integer episodeIndex, String url) {
        Intent intent = new Intent(context, PlayerExo.class);
        intent.putExtra("type", type);
        intent.putExtra("movieId", movieId);
        intent.putExtra("selectedEpisode", episodeIndex);
        intent.putExtra("season", season);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void launchMovie(Context context, String type, Integer movieId, String url) {
        Intent intent = new Intent(context, PlayerExo.class);
        intent.putExtra("type", type);
        intent.putExtra("movieId", movieId);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void launchUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, PlayerExo.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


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
        if (ZalApp.isCastAvailable(this)) {
            initCast();
            createSessionListener();

            castContext = com.google.android.gms.cast.framework.b_2.e(this);
            castSession = castContext.c().c();
            mediaRouteButton = (MediaRouteButton) playerView.findViewById(R.id.mediaRouteButton);
            com.google.android.gms.cast.framework.a_2.b(this, mediaRouteButton);
            setupRemoteIndicator();
        }

        if (savedInstanceState != null) {
            trackSelectorParameters = savedInstanceState.getParcelable("track_selector_parameters");
            autoPlay = savedInstanceState.getBoolean("auto_play");
            window = savedInstanceState.getInt("window");
            position = savedInstanceState.getLong("position");
        } else {
            trackSelectorParameters = new c_2.e_2(/* context= */ this).a();
            resetPlayerState();
        }

        selectTracksButton = playerView.findViewById(R.id.select_tracks_button);
        selectTracksButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackSelectionDialog trackSelectionDialog =
                                TrackSelectionDialog.newInstance(trackSelector, /* onDismissListener= */
                                        dismissedDialog -> {}, false);
                        trackSelectionDialog.m(getSupportFragmentManager(), /* tag= */ null);

                    }
                });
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

                if (type.equals("movies")) {
                    movie = db.getZalDao().getMovie(movieId);

                    if (movie != null) {
                        int playerTime = movie.getPlayerTime();
                        videoItem = new VideoItem(url, movie.getName(), movie.getStreamIcon(), playerTime);
                        playMovie(url, movie.getName(), movie.getStreamIcon(), playerTime);
                    }
                } else if (type.equals("series")) {
                    series = db.getZalDao().getSeries(movieId);
                    if (series == null) {
                        return;
                    } else {
                        List<EpisodeModel> episodeModels = db.getZalDao().getEpisodes(movieId, season);

                        if (episodeModels.size() > 0) {
                            episodes.clear();
                            for (EpisodeModel episodeModel : episodeModels) {
                                if (!episodes.contains(episodeModel))
                                    episodes.add(episodeModel);
                            }

                        }

                        videoItem = new VideoItem(url, series.getName() + " - " + episodes.get(episodeIndex).getName(), series.getCover(), episodes.get(episodeIndex).getPlayerTime());
                        playEpisode();
                    }

                }

            } else {
                videoItem = new VideoItem(url, title, "", 0);
                Log.e("Url", url);
                position = 0;
                window = 0;
                buildMediaSource();
                ((TextView) playerView.findViewById(R.id.title_text)).setText(title);
                if (castSession != null && castSession.c())
                    loadRemoteMedia(videoItem.getPlayerTime(), true);
                else
                    promptResume();
            }


        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!playerView.w())
            playerView.H();

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        releasePlayer();
        resetPlayerState();
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (k0.a > 23) {
            if (playerView != null) playerView.C();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (k0.a <= 23 || player == null) {
            if (playerView != null) playerView.C();
        }
        if (castContext != null)
            castContext.c().a(sessionListener, com.google.android.gms.cast.framework.d_2.class);

        setCastTarget((castSession != null && castSession.c()) ? CastTarget.REMOTE : CastTarget.LOCAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (k0.a <= 23) {
            if (playerView != null) playerView.B();
            releasePlayer();
        }

        if (castContext != null)
            castContext.c().e(sessionListener, com.google.android.gms.cast.framework.d_2.class);
    }

    @Override
    public void onStop() {
        if (player != null && type != null) {
            long position = 0;
            if (player.getDuration() - player.getCurrentPosition() > 120000)
                position = player.getCurrentPosition();
            if (type.equals("movies")) {
                if (movie != null)
                    db.getZalDao().updateMoviePlayerTime(movie.getStreamId(), (int) position);

            } else if (type.equals("series")) {
                EpisodeModel episodeModel = episodes.get(episodeIndex);
                if (episodeModel != null) {
                    db.getZalDao().updateSeriesLastEpisode(series.getSeriesId(), episodeIndex);
                    db.getZalDao().updateEpisodePlayerTime(episodeModel.getId(), (int) position);
                }


            }
        }
        if (k0.a > 23) {
            if (playerView != null) playerView.B();
            releasePlayer();
        }
        super.onStop();
    }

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

    private void initCast() {
        g_2 mediaRouter = g_2.g(this);
        mediaRouter.i().size();
        mediaRouter.i();
        // receiver app id.
        f_2.a_2 controlCategories = new f_2.a_2();
        controlCategories.b(com.google.android.gms.cast.f_2.a(getString(R.string.app_id)));
        mediaRouter.b(controlCategories
                .d(), new g_2.a_2() {
            @Override
            public void e(g_2 router, g_2.f_2 route) {
                super.e(router, route);
                if (router.i().size() > 0)
                    mediaRouteButton.setVisibility(View.VISIBLE);
                else
                    mediaRouteButton.setVisibility(View.GONE);

            }
        }, 1);

    }


    private MediaInfo buildMediaInfo() {
        com.google.android.gms.cast.k_2 movieMetadata = new com.google.android.gms.cast.k_2(1);
        movieMetadata.S("com.google.android.gms.cast.metadata.TITLE", videoItem.getTitle());
        movieMetadata.C(new c.d.a.c.c.o.a_2(Uri.parse(videoItem.getImageUrl())));

        MediaInfo.a_2 builder = new MediaInfo.a_2(videoItem.getUrl());
        builder.d(1);
        builder.b("videos/mkv");
        builder.c(movieMetadata);
        return builder.a();
    }

    private void setCastTarget(CastTarget castTarget) {

    }

    private void savePlayerState() {
        if (player != null) {
            autoPlay = player.i();
            window = player.w();
            position = Math.max(0, player.A());

        }
    }

    private void saveTrackParameters() {
        if (trackSelector != null)
            trackSelectorParameters = trackSelector.v();
    }


    private void resetPlayerState() {
        autoPlay = true;
        window = -1;
        position = -9223372036854775807L;
    }

    private void setupRemoteIndicator() {
        final Context themedContext = new b.a.o.d_2(this, R.style.Theme_MediaRouter);

        mediaRouteButton.post(new Runnable() {
            @Override
            public void run() {
                // Update the icon that appears on the MediaRouteButton.
                TypedArray styledAttributes = themedContext.obtainStyledAttributes(null, l_2.a,
                        R.attr.mediaRouteButtonStyle, 0);
                Drawable mediaRouteButtonDrawable = styledAttributes.getDrawable(2);
                styledAttributes.recycle();
                androidx.core.graphics.drawable.a_2.n(mediaRouteButtonDrawable, androidx.core.content.a_2.d(PlayerExo.this, R.color.colorPrimary));
                mediaRouteButton.setRemoteIndicatorDrawable(mediaRouteButtonDrawable);
            }
        });
    }


    private void buildMediaSource() {
        mediaSource = new t();
        com.google.android.exoplayer2.upstream.s dataSourceFactory = new com.google.android.exoplayer2.upstream.s(this,
                k0.X(this, "yourApplicationName"));

        n mediaSource;

        if (url.contains(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).a(Uri.parse(url));
        } else {
            g0.a_2 builder = new g0.a_2(dataSourceFactory);
            mediaSource = builder.a(Uri.parse(url));
        }
        if (subtitles != null) {
            for (String subtitle : subtitles) {
                e0 srt = e0.C(/* id= */ null, "application/ttml+xml", 1, "en");

                c.d.a.b.l1.o0.b_2 builder = new c.d.a.b.l1.o0.b_2(dataSourceFactory);
                c.d.a.b.l1.o0 srtSource = builder.a(Uri.parse(subtitle), srt, -9223372036854775807L);
                // Plays the video with the sideloaded subtitle.
                mediaSource = new c.d.a.b.l1.e0(mediaSource, srtSource);
            }
        }

        this.mediaSource.G(mediaSource);

    }

    private void loadRemoteMedia(int position, boolean autoPlay) {
        if (castSession == null) {
            return;
        }
        final com.google.android.gms.cast.framework.media.i_2 remoteMediaClient = castSession.p();
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.D(new com.google.android.gms.cast.framework.media.i_2.a_2() {
            @Override
            public void g() {
                Intent intent = new Intent(PlayerExo.this, ExpandedControlsActivity.class);
                startActivity(intent);
                remoteMediaClient.N(this);
            }
        });
        com.google.android.gms.cast.j_2.a_2 builder = new com.google.android.gms.cast.j_2.a_2();
        builder.d(buildMediaInfo());
        builder.b(autoPlay);
        builder.c(position);
        remoteMediaClient.w(builder.a());
        handler.postDelayed(finishRunnable, 1000);
    }

    public void buildEpisodeMediaSources() {
        mediaSource = new t();
        com.google.android.exoplayer2.upstream.s dataSourceFactory = new com.google.android.exoplayer2.upstream.s(this,
                k0.X(this, "yourApplicationName"));
        for (EpisodeModel episodeModel : episodes) {
            String episodeUrl = appSettings.getUrl() + "/series/" + appSettings.getUserName() + "/" + appSettings.getPassword() + "/" + episodeModel.getId() + "." + episodeModel.getContainerExtension();

            g0.a_2 builder = new g0.a_2(dataSourceFactory);
            builder.b(episodeModel);
            g0 mediaSource = builder.a(Uri.parse(episodeUrl));
            this.mediaSource.G(mediaSource);

        }

    }


    private void startPlayer() {
        if (player == null) {
            if (mediaSource == null) {
                return;
            }
            Log.e("startPlay","ok");

            c.d.a.b.n1.a_2.d_2 videoTrackSelectionFactory = new c.d.a.b.n1.a_2.d_2();
            trackSelector = new c_2(this, videoTrackSelectionFactory);
            trackSelector.K(trackSelectorParameters);

            z renderersFactory = new z(this);
            renderersFactory.i(2);

            z0.b_2 builder = new z0.b_2(this, renderersFactory);
            builder.b(trackSelector);
            player = builder.a();

            playerView.setPlayer(player);

            player.B0(mediaSource);
            if (window == 0)
                player.X(position);
            else player.f(window, position);
            player.y(true);
            player.q(this);
            if (ZalApp.getLocalCache().getScaleMode().equals("stretch")) {
                playerView.setResizeMode(3);
                player.H0(2);
            }
        }

    }

    private void releasePlayer() {
        if (player != null) {
            saveTrackParameters();
            savePlayerState();
            player.D0();
            player = null;
            trackSelector = null;
        }
    }

    @Override
    public void D(boolean isLoading) {
        p0.i(this, isLoading);
    }

    @Override
    public void e(boolean playWhenReady) {
        p0.b(this, playWhenReady);
    }


    @Override
    public void q() {
        p0.h(this);
    }

    @Override
    public void N(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case 2:
                Log.i("OttExoPlayer", "playbackState:" + "STATE_BUFFERING");
                break;
            case 4:
                Log.i("OttExoPlayer", "playbackState:" + "STATE_ENDED");
                finish();
                break;
            case 1:
                Log.i("OttExoPlayer", "playbackState:" + "STATE_IDLE");
                break;
            case 3:
                selectTracksButton.setVisibility(View.VISIBLE);
                Log.i("OttExoPlayer", "playbackState:" + "STATE_READY");
                loadingView.setVisibility(View.GONE);
                SubtitleView subtitleView = playerView.getSubtitleView();
                if (subtitleView != null) {
                    subtitleView.d(1, appSettings.getSubtitleSize());
                    c.d.a.b.m1.a_2 style = new c.d.a.b.m1.a_2(-1, 0, 0, 1, 0xFF000000, Typeface.defaultFromStyle(Typeface.BOLD));
                    subtitleView.setApplyEmbeddedStyles(false);
                    subtitleView.setStyle(style);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void i0(boolean isLoading) {
        p0.a(this, isLoading);
    }

    @Override public void F(int repeatMode) {
        p0.g(this, repeatMode);
    }
    @Override
    public void C() {

    }

    @Override
    public void c(int shuffleModeEnabled) {
        p0.d(this, shuffleModeEnabled);
    }

    @Override
    public void t(a1 timeline, int reason) {
        p0.j(this, timeline, reason);
    }

    @Override
    public void S(a1 timeline, Object manifest, int reason) {
        p0.k(this, timeline, manifest, reason);
    }


    @Override
    public void Z(c.d.a.b.l1.q0 trackGroups,
                  h_2 trackSelections) {
        p0.l(this, trackGroups, trackSelections);
    }

    @Override
    public void o(a0 error) {
        p0.e(this, error);
    }

    @Override
    public void d(n0 playbackParameters) {
        p0.c(this, playbackParameters);
    }

    @Override
    public void f(int reason) {
        int window = player.w();
        EpisodeModel episodeModel = (EpisodeModel) player.V();
        if (episodeModel != null) {
            episodeIndex = window;
            ((TextView) playerView.findViewById(R.id.title_text)).setText(series.getName() + " - " + episodeModel.getName());
            videoItem = new VideoItem(url, series.getName() + " - " + episodeModel.getName(), series.getCover(), 0);
        }
    }

    @Override
    public void d0(int reason) {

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
    private class PlayerErrorMessageProvider implements c.d.a.b.o1.k_2<a0> {

        @Override
        public Pair<Integer, String> a(a0 error) {
            String errorString = getString(R.string.error_generic);
            loadingView.setVisibility(View.GONE);
            if (error.b == 1) {
                Exception cause = error.e();
                if (cause instanceof c.d.a.b.i1.f_2.a_2) {
                    // Special case for decoder initialization failures.
                    c.d.a.b.i1.f_2.a_2 decoderInitializationException =
                            (c.d.a.b.i1.f_2.a_2) cause;
                    if (decoderInitializationException.d == null) {
                        if (decoderInitializationException.getCause() instanceof c.d.a.b.i1.h_2.c_2) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.c_4) {
                            errorString =
                                    getString(R.string.error_no_secure_decoder, decoderInitializationException.b);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.b);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.d.a);
                    }
                }
            }
            return Pair.create(0, errorString);
        }
    }
}
