/*
 * Tests that start PlayerExo through its static launch methods from a bare launcher activity, then
 * build it from the captured Intent with an ActivityController. The controller lets tests pause,
 * stop, restart and destroy the player, so they can check what PlayerExo writes to the DAO on stop
 * and how it rebuilds. Before each test one movie row (num 1, stream 201) is seeded, and the
 * movies, series and episodes tables are cleared so that row is the only movie. Checks read the
 * player's media items, timeline, position and track selections, and the dialogs PlayerExo shows.
 */
package app.valrefen.com.ui.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.SilenceMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.SignedIn;
import app.valrefen.com.ZalApp;
import app.valrefen.com.cast.CastOptionsProvider;
import app.valrefen.com.cast.ExpandedControlsActivity;
import app.valrefen.com.data.db.ContentDao;
import app.valrefen.com.data.model.movies.MoviesModel;
import app.valrefen.com.data.model.series.Episodes.EpisodeModel;
import app.valrefen.com.data.model.series.SeriesModel;
import standin.StandInServer;

/**
 * What PlayerExo gives ExoPlayer, and its position, subtitle and track rules. The stand-in's media
 * cannot be decoded here, so where a rule needs a duration or tracks the test gives the app's player ten minutes of
 * ExoPlayer's own silence (with a French subtitle track) through the player's API.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExoTest {
    private final StandInServer server = new StandInServer();
    /**
     * Ends in a slash, so paths are appended to it directly.
     */
    private String base;
    private ContentDao dao;
    /**
     * A plain Activity used only as the context the launch methods start PlayerExo from.
     */
    private Activity launcher;
    /**
     * Replaced by each started(), so lifecycle calls always act on the latest PlayerExo.
     */
    private ActivityController<PlayerExo> controller;

    @Before
    public void signIn() throws Exception {
        base = server.start(0);
        SignedIn.alice(base);
        dao = ZalApp.getDatabase().getZalDao();
        dao.clearMovies();
        dao.clearSeries();
        dao.clearEpisodes();
        MoviesModel movie = new MoviesModel();
        movie.setNum(1);
        movie.setStreamId(201);
        movie.setName("The Long Road");
        movie.setStreamIcon("");
        dao.insertMovies(movie);
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws InterruptedException {
        Await.workDone();
        server.stop();
    }

    /** opens the PlayerExo that the app's launch call started */
    private PlayerExo started() {
        controller = Robolectric.buildActivity(PlayerExo.class, shadowOf(launcher).getNextStartedActivity()).setup();
        // Idling lets PlayerExo finish work it posts during setup, such as a prompt, before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private PlayerExo playMovie() {
        // The 1 is the num of the seeded movie row, whose stored position the player reads and
        // writes.
        PlayerExo.launchMovie(launcher, "movies", 1, base + "movie/alice/secret/201.mp4");
        return started();
    }

    private static String title(PlayerExo exo) {
        return ((TextView) exo.findViewById(R.id.title_text)).getText().toString();
    }

    /** ExoPlayer gives up on the stand-in's bytes (no film in them); then the app's player gets the test's media */
    private static void replaceMedia(PlayerExo exo, MediaSource media) throws InterruptedException {
        Await.untilClockRuns(exo.player::getPlayerError, error -> true);   // the player's thread works at times on the app's clock
        // A paused player does not advance, so a position the test seeks to stays fixed until it
        // is read.
        exo.player.setPlayWhenReady(false);
        exo.player.setMediaSource(media);
        exo.player.prepare();
    }

    private static void tenMinutes(PlayerExo exo, long positionMs) throws InterruptedException {
        // SilenceMediaSource takes its length in microseconds: 600,000,000 µs is 600,000 ms, the
        // ten minutes getDuration reports below.
        replaceMedia(exo, new SilenceMediaSource(600_000_000L));
        exo.player.seekTo(positionMs);
        Await.until(exo.player::getDuration, duration -> duration == 600_000L);
    }

    @Test
    public void playsAUrlAMovieOrAnEpisodeListFromTheStandIn() throws Exception {
        PlayerExo.launchUrl(launcher, base + "movie/alice/secret/203.mp4", "Laugh Out");
        PlayerExo exo = started();
        // A plain URL launch plays that URL unchanged and shows the given title.
        assertEquals(base + "movie/alice/secret/203.mp4", exo.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("Laugh Out", title(exo));
        // Each player is torn down before the next launch so started() picks up a fresh Intent and
        // instance.
        controller.pause().stop().destroy();

        // an HLS address gets an HLS source: the stand-in's playlist is read, one segment of two seconds
        PlayerExo.launchUrl(launcher, base + "timeshift/alice/secret/480/2024-01-01:10-00/101.m3u8", "Catch-up");
        exo = started();
        // A .m3u8 address gets the HLS MIME type on its media item.
        assertEquals("application/x-mpegURL", exo.player.getCurrentMediaItem().playbackProperties.mimeType);
        PlayerExo hls = exo;
        Await.until(hls.player::getDuration, duration -> duration == 2000L);
        controller.pause().stop().destroy();

        exo = playMovie();
        assertEquals(base + "movie/alice/secret/201.mp4", exo.player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals("The Long Road", title(exo));
        controller.pause().stop().destroy();

        // an episode: its whole season, in order, starting at the chosen one; the episode is remembered on stop
        SeriesModel series = new SeriesModel();
        series.setNum(1);
        series.setSeriesId(301);
        series.setName("Night Desk");
        series.setCover("");
        dao.insertSeries(series);
        for (int e = 1; e <= 2; e++) {
            // Two episodes, ids 4011 and 4012, are stored for series 301.
            dao.insertEpisodes(new EpisodeModel(4010 + e, 301, "Night Desk S01E0" + e, "", "", "mp4", "", e, 1));
        }
        PlayerExo.launchSeriesEpisode(launcher, "series", 301, 1, 1, base + "series/alice/secret/4012.mp4");
        exo = started();
        // Launching with the second episode's URL still loads both episodes, with window 1
        // current.
        assertEquals(2, exo.player.getCurrentTimeline().getWindowCount());
        assertEquals(1, exo.player.getCurrentWindowIndex());
        assertEquals(base + "series/alice/secret/4011.mp4", exo.player.getMediaItemAt(0).playbackProperties.uri.toString());
        assertEquals(base + "series/alice/secret/4012.mp4", exo.player.getMediaItemAt(1).playbackProperties.uri.toString());
        // The title joins the series name and the episode name with " - ".
        assertEquals("Night Desk - Night Desk S01E02", title(exo));
        controller.pause().stop().destroy();
        assertEquals(1, dao.getSeriesById(301).getSelectedEpisod());
        // a season with no stored episodes has nothing to play
        PlayerExo.launchSeriesEpisode(launcher, "series", 301, 2, 0, base + "series/alice/secret/4021.mp4");
        // With nothing to play for that season, no player is built.
        assertNull(started().player);
        controller.pause().stop().destroy();
    }

    private void answerPrompt(int button) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The resume prompt must be showing with its message before a button is pressed.
        assertTrue(prompt.isShowing());
        assertEquals("Do you wish to resume from where you stopped?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void positionSavedOnStopIsOfferedAgainToResumeOrStartOver() throws Exception {
        PlayerExo exo = playMovie();
        // A movie with no saved position starts without a prompt.
        assertNull(ShadowDialog.getLatestDialog());
        tenMinutes(exo, 300_000L);
        controller.pause().stop().destroy();
        // The 300,000 ms position reached by the seek is written on stop.
        assertEquals(300_000, dao.getMovieById(1).getPlayerTime());

        exo = playMovie();
        // When a saved position exists, the player is only built once the prompt is answered.
        assertNull(exo.player);
        answerPrompt(DialogInterface.BUTTON_POSITIVE);
        assertEquals(300_000L, exo.player.getCurrentPosition());
        // leaving the app and coming back: the player is built again where it was
        controller.pause().stop().restart().resume();
        assertEquals(300_000L, exo.player.getCurrentPosition());
        controller.pause().stop().destroy();

        exo = playMovie();
        answerPrompt(DialogInterface.BUTTON_NEGATIVE);
        // Answering no starts from zero.
        assertEquals(0L, exo.player.getCurrentPosition());
        // with less than two minutes left the movie counts as seen: next time it starts over
        tenMinutes(exo, 540_000L);
        controller.pause().stop().destroy();
        // Seeking to 540,000 ms leaves 600,000 − 540,000 = 60,000 ms, one minute, so 0 is stored
        // in place of the position.
        assertEquals(0, dao.getMovieById(1).getPlayerTime());
    }

    private static List<CheckedTextView> rows(Fragment page) {
        // The track view holds other children besides its rows; only CheckedTextView rows are
        // kept, in order, so index 2 is the third row.
        List<CheckedTextView> rows = new ArrayList<>();
        TrackSelectionView view = page.getView().findViewById(R.id.exo_track_selection_view);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof CheckedTextView) {
                rows.add((CheckedTextView) view.getChildAt(i));
            }
        }
        return rows;
    }

    private static List<String> tracks(Fragment page) {
        return rows(page).stream().map(row -> row.getText().toString()).collect(Collectors.toList());
    }

    @Test
    public void subtitleSizeFromSettingsAndTheTracksThePlayerReports() throws Exception {
        // Size 28 is stored before launch so the player reads it while setting up.
        ZalApp.getLocalCache().setSubtitleSize(28);
        PlayerExo exo = playMovie();
        View tracksButton = exo.findViewById(R.id.select_tracks_button);
        // The tracks button stays hidden until the player reports tracks.
        assertEquals(View.GONE, tracksButton.getVisibility());
        // A ten-minute WebVTT sample tagged "fr" gives the player one French subtitle track next
        // to the silent audio.
        SingleSampleMediaSource subtitles = new SingleSampleMediaSource.Factory(new DefaultDataSourceFactory(exo))
                .createMediaSource(new MediaItem.Subtitle(Uri.parse("data:text/vtt,WEBVTT"), "text/vtt", "fr"), 600_000_000L);
        replaceMedia(exo, new MergingMediaSource(new SilenceMediaSource(600_000_000L), subtitles));
        // READY is the point at which tracks are known, so the checks below wait for it.
        Await.untilClockRuns(exo.player::getPlaybackState, state -> state == Player.STATE_READY);

        assertEquals(View.VISIBLE, tracksButton.getVisibility());
        SubtitleView subtitleView = ((PlayerView) exo.findViewById(R.id.player_view)).getSubtitleView();
        // The stored size is treated as dp and converted with the display metrics, then compared
        // with the subtitle view's private default size.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, exo.getResources().getDisplayMetrics()),
                (float) ReflectionHelpers.getField(subtitleView, "defaultTextSize"), 0.01f);
        // The caption style's text colour is opaque white.
        assertEquals(0xFFFFFFFF, ((CaptionStyleCompat) ReflectionHelpers.getField(subtitleView, "style")).foregroundColor);

        // the dialog offers the audio and subtitle tracks the player reports; choosing the French subtitles reaches the player
        tracksButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The track dialog is the only fragment added, so it is at index 0.
        TrackSelectionDialog dialog = (TrackSelectionDialog) exo.getSupportFragmentManager().getFragments().get(0);
        TabLayout tabs = dialog.getDialog().findViewById(R.id.track_selection_dialog_tab_layout);
        assertEquals("Audio", tabs.getTabAt(0).getText().toString());
        assertEquals("subtitle", tabs.getTabAt(1).getText().toString());
        List<Fragment> pages = dialog.getChildFragmentManager().getFragments();
        // Each page lists None, Auto, then one row per reported track.
        assertEquals(List.of("None", "Auto", "Stereo"), tracks(pages.get(0)));
        assertEquals(List.of("None", "Auto", "French"), tracks(pages.get(1)));
        // No subtitle is selected before the dialog is used.
        assertNull(textSelection(exo));
        rows(pages.get(1)).get(2).performClick();
        dialog.getDialog().findViewById(R.id.track_selection_dialog_ok_button).performClick();
        PlayerExo playing = exo;
        // The choice reaches the player only after OK, so the test waits for the text selection to
        // turn French.
        Await.until(() -> textSelection(playing), selection -> selection.getFormat(0).language.equals("fr"));
    }

    private static TrackSelection textSelection(PlayerExo exo) {
        // Returns the selection of the first text renderer, which is null while that renderer
        // plays no track, and fails the test if the player has no text renderer.
        for (int i = 0; i < exo.player.getRendererCount(); i++) {
            if (exo.player.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                return exo.player.getCurrentTrackSelections().get(i);
            }
        }
        throw new AssertionError("no text renderer");
    }

    @Test
    public void castUnavailableThePlayerPlaysHereAndTheCastPartsAreJoined() throws Exception {
        PlayerExo exo = playMovie();
        // Without the Cast framework, playback stays local: the player is built, the activity
        // stays open and the route button is hidden.
        assertFalse(ZalApp.isCastAvailable(exo));
        assertNotNull(exo.player);
        assertFalse(exo.isFinishing());
        assertEquals(View.GONE, exo.findViewById(R.id.mediaRouteButton).getVisibility());
        ApplicationInfo info = exo.getPackageManager().getApplicationInfo(exo.getPackageName(), PackageManager.GET_META_DATA);
        // The manifest names CastOptionsProvider as the Cast options provider.
        assertEquals(CastOptionsProvider.class.getName(), info.metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"));
        // The receiver id comes from the app_id string resource, and cast notifications open
        // ExpandedControlsActivity.
        assertEquals(exo.getString(R.string.app_id), new CastOptionsProvider().getCastOptions(exo).getReceiverApplicationId());
        assertEquals(ExpandedControlsActivity.class.getName(), new CastOptionsProvider().getCastOptions(exo)
                .getCastMediaOptions().getNotificationOptions().getTargetActivityClassName());
        controller.pause().stop().destroy();
    }
}
