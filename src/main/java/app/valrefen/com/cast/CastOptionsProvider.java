/*
 * Supplies the Cast framework's configuration: a receiver application id read from a string
 * resource, and media options that send both the media notification and the expanded controller to
 * ExpandedControlsActivity. The framework calls getCastOptions to build these, and no extra
 * session providers are supplied.
 */
package app.valrefen.com.cast;

import android.content.Context;

import app.valrefen.com.R;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returning null means no session providers are offered beyond the framework's own Cast
        // session.
        return null;
    }

    @Override
    public CastOptions getCastOptions(Context context) {
        NotificationOptions.Builder notificationOptionsBuilder = new NotificationOptions.Builder();
        // Tapping the media notification opens the same activity that is set as the expanded
        // controller below.
        notificationOptionsBuilder.setTargetActivityClassName(ExpandedControlsActivity.class.getName());
        NotificationOptions notificationOptions= notificationOptionsBuilder.build();
        CastMediaOptions.Builder mediaOptions = new CastMediaOptions.Builder();
        mediaOptions.setNotificationOptions(notificationOptions);
        mediaOptions.setExpandedControllerActivityClassName(ExpandedControlsActivity.class.getName());
        CastMediaOptions mediaOptionsFinal= mediaOptions.build();
        CastOptions.Builder castOptions = new CastOptions.Builder();
        castOptions.setReceiverApplicationId(context.getString(R.string.app_id));
        castOptions.setCastMediaOptions(mediaOptionsFinal);
        return castOptions.build();
    }
}
