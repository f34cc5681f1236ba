package app.valrefen.com.ui.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.valrefen.com.Await;
import app.valrefen.com.R;
import app.valrefen.com.SignedIn;
import app.valrefen.com.ZalApp;
import standin.StandInServer;

/** LiveZalPlayer's VLC video layout in its scale mode, SURFACE_FILL: the picture fills the window whatever its shape. */
@RunWith(RobolectricTestRunner.class)
public class SurfaceScaleModeTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void signIn() throws Exception {
        // The returned base URL is what the test account signs in against.
        String base = server.start(0);
        SignedIn.alice(base);
    }

    @After
    public void stopServer() throws InterruptedException {
        // Background work finishes first, so no request reaches a server that has already stopped.
        Await.workDone();
        server.stop();
    }

    @Test
    public void aFourByThreeVideoFillsTheWindow() {
        LiveZalPlayer player = Robolectric.buildActivity(LiveZalPlayer.class).setup().get();
        // Runs the tasks posted during setup, so the layout is in place before the video size
        // comes in.
        shadowOf(Looper.getMainLooper()).idle();
        View window = player.getWindow().getDecorView();
        // libVLC reports the video's size once it decodes: 640 x 480, square pixels
        player.onNewVideoLayout(null, 640, 480, 640, 480, 1, 1);
        ViewGroup frame = player.findViewById(R.id.video_surface_frame);
        // the frame, the video surface and the subtitle surface
        for (View view : new View[]{frame, frame.getChildAt(0), frame.getChildAt(1)}) {
            ViewGroup.LayoutParams size = view.getLayoutParams();
            // A 4:3 picture in a window of any other shape still takes its full width and height,
            // with no bars.
            assertEquals(window.getWidth(), size.width);
            assertEquals(window.getHeight(), size.height);
        }
    }
}
