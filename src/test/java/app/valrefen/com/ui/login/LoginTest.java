/*
 * Robolectric tests of the Login activity, each started from the package's launcher intent against
 * a StandInServer on a free local port. setUp must run in order: start the server to learn its
 * base URL, clear the shared preferences, then point AppRepository at a Retrofit IptvApi built on
 * that URL. Each test clicks the form's buttons or types into its fields. It then waits through
 * Await for either the next started activity or a toast, and reads back what the preferences now
 * hold.
 */
package app.valrefen.com.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.repository.AppRepository;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.repository.network.IptvApi;
import app.valrefen.com.ui.Choose;
import app.valrefen.com.ui.introActivity.IntroActivity;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import standin.StandInServer;

/** The launcher opens the intro, the login form or the menu; logging in by activation code or by user name and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final StandInServer server = new StandInServer();
    /**
     * The application and ZalApp's preference cache are process-wide, so values written by one
     * test stay unless setUp clears them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences settings = ZalApp.getLocalCache();
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS choose a free port; the returned base URL is used for Retrofit and
        // for the expected stored URLs.
        base = server.start(0);
        // Clears the intro flag and stored credentials, so each launch starts from first-run
        // state.
        settings.clear();
        // the portal is the setting portal_url; here it is the server this test started
        IptvApi api = new Retrofit.Builder().baseUrl(base)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create())
                .build().create(IptvApi.class);
        // Retrofit tries converter factories in the order added: scalars takes plain String and
        // primitive bodies, and Moshi takes the rest.
        AppRepository.init(api, settings, ZalApp.getDatabase());
    }

    @After
    public void stopServer() throws InterruptedException {
        // Waits on Await.workDone before stopping, so the server is still up for whatever it waits
        // on.
        Await.workDone();
        server.stop();
    }

    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity login = Robolectric.buildActivity(Login.class, intent).setup().get();
        // Runs tasks posted to the main looper during setup, so a redirect made there has been
        // started before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static Class<?> next(Activity from) throws InterruptedException {
        // The predicate accepts any intent; getNextStartedActivity also takes the intent off the
        // shadow's queue, so each call sees the next start.
        Intent intent = Await.until(() -> shadowOf(from).getNextStartedActivity(), i -> true);
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown component class fails the test as an assertion rather than an unchecked
            // error.
            throw new AssertionError(e);
        }
    }

    private static void type(Activity login, int field, String text) {
        ((EditText) login.findViewById(field)).setText(text);
    }

    private static void assertError(Activity login, int field, int message) {
        assertEquals(login.getString(message), ((EditText) login.findViewById(field)).getError().toString());
    }

    @Test
    public void launcherShowsTheIntroFirstThenTheFormThenTheMenu() throws Exception {
        // No intro flag yet, so the launcher goes to IntroActivity and finishes itself.
        Activity first = launch();
        assertEquals(IntroActivity.class, next(first));
        assertTrue(first.isFinishing());

        settings.setIntroOpened(true);
        Activity form = launch();
        // peek, unlike next, leaves the queue as it is; null means the form stayed open.
        assertNull(shadowOf(form).peekNextStartedActivity());
        assertTrue(form.findViewById(R.id.btn_login).isShown());

        settings.setUserName("alice");
        settings.setPassword("secret");
        Activity signedIn = launch();
        assertEquals(Choose.class, next(signedIn));
        assertTrue(signedIn.isFinishing());
    }

    @Test
    public void activationCodeSignsInOrShowsTheError() throws Exception {
        settings.setIntroOpened(true);
        Activity login = launch();

        // An empty code fails validation on the field itself, shown as that field's error.
        login.findViewById(R.id.btn_activate).performClick();
        assertError(login, R.id.et_activation_code, R.string.login_empty_code);

        type(login, R.id.et_activation_code, "000000");
        login.findViewById(R.id.btn_activate).performClick();
        Await.until(ShadowToast::getTextOfLatestToast, "Invalid Active Code"::equals);
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(settings.getUserName());

        type(login, R.id.et_activation_code, "654321");
        login.findViewById(R.id.btn_activate).performClick();
        assertEquals(Choose.class, next(login));
        assertEquals("bob", settings.getUserName());
        assertEquals("hunter2", settings.getPassword());
        assertEquals("1924992000", settings.getExpirationDate());
        // The stored portal URL is base without its final character, and the set of links holds
        // only that URL.
        String server = base.substring(0, base.length() - 1);
        assertEquals(server, settings.getUrl());
        assertEquals(Collections.singleton(server), settings.getEncryptedLinks());
    }

    @Test
    public void userNameAndPasswordSignInOrShowTheError() throws Exception {
        settings.setIntroOpened(true);
        Activity login = launch();

        login.findViewById(R.id.btn_login).performClick();
        assertError(login, R.id.et_user_name, R.string.login_empty_user_name);
        type(login, R.id.et_user_name, "alice");
        login.findViewById(R.id.btn_login).performClick();
        assertError(login, R.id.et_password, R.string.login_empty_password);

        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        Await.until(ShadowToast::getTextOfLatestToast, "Invalid Active Code"::equals);
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(settings.getUserName());

        type(login, R.id.et_password, "secret");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(Choose.class, next(login));
        assertEquals("alice", settings.getUserName());
        assertEquals("secret", settings.getPassword());
        assertEquals("1893456000", settings.getExpirationDate());
        assertEquals(base.substring(0, base.length() - 1), settings.getUrl());
    }
}
