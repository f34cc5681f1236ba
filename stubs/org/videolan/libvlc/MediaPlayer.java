/*
 * Stand-in for libVLC's MediaPlayer (org.videolan.android:libvlc-all, a native media engine that cannot load on the JVM).
 * Written from ui/live/LiveZalPlayer's calls. It decodes nothing: it keeps the media it is given, keeps the views and sizes
 * of its video output, and reports Playing / Stopped (EncounteredError when it has no media) to its event listener on the
 * main thread, as the engine does.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

public class MediaPlayer {
    final LibVLC libVLC;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoOutput vout = new VideoOutput();
    private EventListener listener;
    private Media media;
    private boolean playing;
    String aspectRatio;
    float scale;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void play() {
        playing = media != null;
        report(playing ? Event.Playing : Event.EncounteredError);
    }

    public void stop() {
        if (playing) {
            playing = false;
            report(Event.Stopped);
        }
    }

    public void release() {
        playing = false;
        listener = null;
        media = null;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    /**
     * Only stored here, where libVLC applies it to the video it draws.
     */
    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** No track is decoded, so there is no current video track. */
    public Media.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    private void report(int type) {
        handler.post(() -> {
            if (listener != null) listener.onEvent(new Event(type));
        });
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Playing = 0x104;
        public static final int Stopped = 0x106;
        public static final int EncounteredError = 0x109;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    static class VideoOutput implements IVLCVout {
        View videoView;
        SurfaceView subtitlesView;
        OnNewVideoLayoutListener layoutListener;
        int width, height;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            videoView = videoSurfaceView;
        }

        @Override
        public void setVideoView(TextureView videoTextureView) {
            videoView = videoTextureView;
        }

        @Override
        public void setSubtitlesView(SurfaceView subtitlesSurfaceView) {
            subtitlesView = subtitlesSurfaceView;
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener onNewVideoLayoutListener) {
            // Only kept, never called, since nothing is decoded; libVLC calls it with each new
            // video size.
            layoutListener = onNewVideoLayoutListener;
        }

        @Override
        public void detachViews() {
            layoutListener = null;
        }

        @Override
        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
