/*
 * Stand-in for libVLC's IVLCVout (org.videolan.android:libvlc-all, a native media engine that cannot load on the JVM).
 * Written from ui/live/LiveZalPlayer's calls: the video output that the player draws into.
 */
package org.videolan.libvlc;

import android.view.SurfaceView;
import android.view.TextureView;

/**
 * libVLC's also declares areViewsAttached, absent here.
 */
public interface IVLCVout {
    void setVideoView(SurfaceView videoSurfaceView);

    void setVideoView(TextureView videoTextureView);

    void setSubtitlesView(SurfaceView subtitlesSurfaceView);

    void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener);

    void detachViews();

    void setWindowSize(int width, int height);

    interface OnNewVideoLayoutListener {
        void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum,
                int sarDen);
    }
}
