/*
 * Full-screen Cast controller screen; every behaviour comes from the framework's
 * ExpandedControllerActivity.
 */
package app.valrefen.com.cast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
