/*
 * Measures elapsed milliseconds on the elapsedRealtime clock and, once started with a listener,
 * calls that listener on a Handler at each multiple of the interval. reset moves the clock base to
 * now, start arms the ticking, and each tick schedules the next aligned tick for as long as
 * running is true.
 */
package app.valrefen.com.ui;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;

public class CountUpTimer {
    private long startTime;
    private long pausedTime;
    private boolean running;

    private ArrayList<Integer> marks;

    public CountUpTimer(boolean run) {
        running = run;
        marks = new ArrayList<Integer>();
        reset();
    }

    public int getElapsed() {
        // When the timer is not running, the clock reads pausedTime. reset sets pausedTime to
        // startTime, so a timer built with false reports 0.
        long now = (running) ? SystemClock.elapsedRealtime() : pausedTime;
        return (int) (now - startTime - pausedDuration);
    }

    public void reset() {
        startTime = SystemClock.elapsedRealtime();
        pausedTime = startTime;
        pausedDuration = 0;
        marks.clear();
    }

    TickListener listener;
    int intervalMs;

    public CountUpTimer start(int ms, TickListener l) {
        intervalMs = ms;
        listener = l;
        if (l == null)
            stop();
        else
            scheduleTick();
        return this;
    }

    private long pausedDuration = 0;


    void scheduleTick() {
        // new Handler() binds to the Looper of the calling thread, so the first scheduleTick must
        // run on a thread that has a Looper.
        if (handler == null)
            handler = new Handler();
        handler.removeCallbacksAndMessages(null);

        // Align the next tick to the interval boundary
        int sync = intervalMs - (getElapsed() % intervalMs);
        handler.postDelayed(tickRunnable, sync);
    }

    Handler handler;
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null && running) {
                listener.onTick(getElapsed());
                scheduleTick();
            }
        }
    };

    void stop() {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.d("CountUpTimer", "finalize");
    }


    public interface TickListener {
        void onTick(int elapsed);
    }
}
