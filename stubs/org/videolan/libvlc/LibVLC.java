/*
 * Stand-in for libVLC's LibVLC (org.videolan.android:libvlc-all, a native media engine that cannot load on the JVM).
 * Written from ui/live/LiveZalPlayer's calls: the engine instance, made with its options and released.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;

public class LibVLC {
    final Context context;
    final ArrayList<String> options;

    public LibVLC(Context context, ArrayList<String> options) {
        this.context = context;
        this.options = options;
    }

    public void release() {
    }
}
