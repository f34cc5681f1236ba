/*
 * Drives the app as it looks at launch under Robolectric and reports what ends up on screen. The
 * server must be up before the first activity is built, because its port is taken from the
 * portal_url string. The server is stopped in finally even when a screen throws.
 */
package app.valrefen.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The README's start command (mvn -B -q test -Dtest=StartExample): the stand-in server on the port of portal_url, then the
 * app from its launcher activity, following the screens it starts; prints the texts of the screen shown and writes
 * target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = new StandInServer();
        server.start(Uri.parse(app.getString(R.string.portal_url)).getPort());
        try {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            while (intent != null) {
                // Robolectric's setup runs create, start and resume and makes the window visible.
                // This lays out the decor view before it is measured and drawn below.
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                // Each pass builds the activity named by the last intent and runs its posted work
                // on the main looper. It then takes the next activity that screen started. The
                // loop stops at the first screen that starts nothing, and that screen is the one
                // reported.
                intent = shadowOf(screen).getNextStartedActivity();
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getName());
            print(root);
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw an IllegalArgumentException.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first in child order. It prints each shown TextView's text, or its hint
     * in brackets when the text is empty. A hidden group is still walked, but its text views print
     * nothing, because isShown checks every ancestor.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(text.length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
