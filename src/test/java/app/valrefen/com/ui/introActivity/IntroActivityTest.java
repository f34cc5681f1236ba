/*
 * Starts the app from its launcher intent with cleared preferences, checks that Login hands over
 * to IntroActivity, and then drives the intro's buttons. Both tests end with Login started, the
 * intro finishing and the intro-seen preference set, which makes a later Login show its form.
 */
package app.valrefen.com.ui.introActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.ZalApp;
import app.valrefen.com.repository.local.AppPreferences;
import app.valrefen.com.ui.login.Login;

/** The intro as a first run shows it, from the launcher: next, previous, CONTINUE on the last slide, skip. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void firstRun() {
        // Clearing the cache makes each test a first run, so Login forwards to the intro.
        ZalApp.getLocalCache().clear();
    }

    @After
    public void workDone() throws InterruptedException {
        Await.workDone();
    }

    private Activity intro() {
        // Builds Login from the launcher intent, takes the intent it started, checks that it
        // targets the intro, and builds the intro from it.
        Activity login = Robolectric.buildActivity(Login.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets the pager's page change and the button updates run before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextPreviousAndContinueOnTheLastSlideOpenLogin() {
        Activity intro = intro();
        ViewPager pager = intro.findViewById(R.id.screen_viewpager);
        TextView next = intro.findViewById(R.id.btn_next);
        click(intro, R.id.btn_next);
        click(intro, R.id.btn_next);
        assertEquals(2, pager.getCurrentItem());
        click(intro, R.id.tv_previous);
        assertEquals(1, pager.getCurrentItem());
        // From slide 1, four nexts reach slide 5, the last one, where next reads CONTINUE and skip
        // is hidden.
        for (int i = 0; i < 4; i++) {
            click(intro, R.id.btn_next);
        }
        assertEquals(5, pager.getCurrentItem());
        assertEquals("CONTINUE", next.getText().toString());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.tv_skip).getVisibility());
        // Reaching the last slide alone does not mark the intro as seen; only the CONTINUE click
        // below does.
        assertFalse(AppPreferences.isIntroOpened());

        click(intro, R.id.btn_next);
        assertEquals(Login.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertTrue(AppPreferences.isIntroOpened());
    }

    @Test
    public void skipOpensLoginAndTheIntroCountsAsSeen() {
        Activity intro = intro();
        click(intro, R.id.tv_skip);
        assertEquals(Login.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppPreferences.isIntroOpened());
        // Login now shows its form instead of the intro
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }
}
