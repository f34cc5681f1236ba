/*
 * Stand-in for MDToast (com.valdesekamdem.library.mdtoast), a styled Toast that no package registry serves.
 * Written from its callers: the three makeText forms and show(); it shows a plain Toast
 * (the type, 0 info .. 3 error, only styled the real one).
 */
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {
    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    public static MDToast makeText(Context context, String message) {
        return makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static MDToast makeText(Context context, String message, int duration) {
        return new MDToast(Toast.makeText(context, message, duration));
    }

    public static MDToast makeText(Context context, String message, int duration, int type) {
        return makeText(context, message, duration);
    }

    public void show() {
        toast.show();
    }
}
