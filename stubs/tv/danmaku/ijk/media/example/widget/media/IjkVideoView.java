/*
 * Stand-in for ijkplayer's IjkVideoView (tv.danmaku.ijk.media.example.widget.media, from ijkplayer's example module, which
 * no package registry serves). Written from ui/live/LiveZalPlayer's calls: a plain video view that plays the path it is
 * given with the platform's player; it has no background-play service, so it never plays in the background.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class IjkVideoView extends VideoView {

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    public void release(boolean clearTargetState) {
        stopPlayback();
    }

    public void stopBackgroundPlay() {
    }

    public void enterBackground() {
        pause();
    }
}
