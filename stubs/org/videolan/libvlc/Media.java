/*
 * Stand-in for libVLC's Media (org.videolan.android:libvlc-all, a native media engine that cannot load on the JVM).
 * Written from ui/live/LiveZalPlayer's calls: a media made from a Uri, and the video track type the player reports.
 */
package org.videolan.libvlc;

import android.net.Uri;

public class Media {
    final LibVLC libVLC;
    final Uri uri;

    public Media(LibVLC libVLC, Uri uri) {
        this.libVLC = libVLC;
        this.uri = uri;
    }

    public void release() {
    }

    public static class VideoTrack {
        public int width;
        public int height;
        public int sarNum;
        public int sarDen;
        public int orientation;

        public static final class Orientation {
            public static final int LeftBottom = 5;
            public static final int RightTop = 6;
        }
    }
}
