/*
 * Stand-in for Facebook's Stetho (com.facebook.stetho:stetho), the debug bridge to Chrome DevTools, which no
 * registry this project reaches serves. Only the member ZalApp calls; it does nothing.
 */
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}
