/*
 * Opens each screen through the intent the app itself would send, then takes it through its whole
 * lifecycle. Before each test the server starts, alice is stored with an expiry date and the intro
 * marked as seen, and one live channel is added to the database. After each test, all app work is
 * awaited before the server stops. Screens that the app starts through static helpers are opened
 * from the intent that call recorded on the launcher.
 */
package app.valrefen.com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.valrefen.com.Await;
import app.valrefen.com.SignedIn;
import app.valrefen.com.ZalApp;
import app.valrefen.com.cast.CastOptionsProvider;
import app.valrefen.com.cast.ExpandedControlsActivity;
import app.valrefen.com.data.db.ContentDao;
import app.valrefen.com.data.model.liveCategories.LiveCategoryModel;
import app.valrefen.com.data.model.liveChannels.ChannelModel;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.exo.PlayerExo;
import app.valrefen.com.ui.guide.GuideActivity;
import app.valrefen.com.ui.introActivity.IntroActivity;
import app.valrefen.com.ui.live.LiveZalPlayer;
import app.valrefen.com.ui.login.Login;
import app.valrefen.com.ui.newGuide.NewGuideActivity;
import app.valrefen.com.ui.vod.VodZalPlayer;
import app.valrefen.com.ui.vod.movies.MoviesActivity;
import app.valrefen.com.ui.vod.series.SeriesActivity;
import standin.StandInServer;

/** Every activity of the manifest opens (created, resumed, stopped, destroyed) the way the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    private final StandInServer server = new StandInServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private String base;

    @Before
    public void signIn() throws Exception {
        base = server.start(0);
        AppPreferences account = SignedIn.alice(base);
        account.setExpirationDate("1893456000");
        account.setIntroOpened(true);
        ContentDao dao = ZalApp.getDatabase().getZalDao();
        // The single channel is stream 101 in category 1 with archive off; the guide and player
        // intents below reuse these ids.
        dao.insertLiveCategories(new LiveCategoryModel("1", "News", 0));
        ChannelModel channel = new ChannelModel();
        channel.setNum(1);
        channel.setName("News One");
        channel.setStreamId(101);
        channel.setCategoryId("1");
        channel.setTvArchive(0);
        dao.insertChannels(channel);
    }

    @After
    public void stopServer() throws InterruptedException {
        Await.workDone();
        server.stop();
    }

    private Activity open(Intent intent) {
        // setup creates, starts and resumes the activity. Idling the main looper then runs its
        // posted work before the lifecycle is taken down, so a crash in that work fails the test
        // at this screen.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityOf(intent), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getWindow().getDecorView());
        return controller.pause().stop().destroy().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** the intent that the app's own start call sent */
    private Intent started(Activity from) {
        // Robolectric records the activities started from an activity in order, and each call
        // takes the oldest one not yet taken. Each helper must therefore be called right before
        // its started call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void everyActivityOpens() {
        // Even with the account already stored, the launch intent must lead to Login. open returns
        // the destroyed launcher, and the test keeps using it as the activity the start helpers
        // are called with.
        Activity launcher = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(launcher instanceof Login);
        IntroActivity.start(launcher);
        open(started(launcher));
        // These four are opened by class alone, with no extras.
        for (Class<?> screen : new Class<?>[]{Choose.class, LiveZalPlayer.class, MoviesActivity.class, SeriesActivity.class}) {
            open(new Intent(app, screen));
        }
        NewGuideActivity.start(launcher, "1", 101);
        open(started(launcher));
        open(new Intent(app, GuideActivity.class).putExtra("category_id", "1").putExtra("channel_id", 101));
        open(new Intent(app, VodZalPlayer.class).putExtra("type", "recorded"));
        // The movie URL points at the test server with alice's credentials and stream 201.
        PlayerExo.launchUrl(launcher, base + "movie/alice/secret/201.mp4", "The Long Road");
        open(started(launcher));
        assertFalse(ZalApp.isCastAvailable(app));
        // the expanded controller is the Cast framework's own screen, opened only in a cast session (Google Play services)
        assertEquals(ExpandedControlsActivity.class.getName(),
                new CastOptionsProvider().getCastOptions(app).getCastMediaOptions().getExpandedControllerActivityClassName());
    }
}
