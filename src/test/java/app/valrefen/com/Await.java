package app.valrefen.com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Supplier;

import retrofit2.Retrofit;

/** Runs the main looper until a condition holds: Room, Retrofit and the sync work on other threads. */
public final class Await {
    private Await() {
    }

    /**
     * Polls up to 1500 times, 20 ms apart (about 30 s of sleep in all), running queued main-looper
     * work before each read. It returns the first non-null value that done accepts; a null value
     * never passes.
     */
    public static <T> T until(Supplier<T> value, java.util.function.Predicate<T> done) throws InterruptedException {
        T current = null;
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            current = value.get();
            if (current != null && done.test(current)) {
                return current;
            }
            Thread.sleep(20);
        }
        // The message names the last value read, which may be null.
        throw new AssertionError("timed out; last value " + current);
    }

    /** Waits as until does while the app's clock runs, 50 ms a step: what a looper or a timer does at a later time gets done. */
    public static <T> T untilClockRuns(Supplier<T> value, java.util.function.Predicate<T> done) throws InterruptedException {
        return until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return value.get();
        }, done);
    }

    /**
     * Waits for the work the app has started to end, running the main looper meanwhile: its own threads, its HTTP calls,
     * and Room's queries and change notices. Then none of it reaches a later step or test.
     */
    public static void workDone() throws InterruptedException {
        // Reads private fields by name: Room's disk executor, and the Retrofit instance through
        // the API proxy's handler. Renaming these fields in the libraries breaks this.
        ThreadPoolExecutor room = ReflectionHelpers.getField(ReflectionHelpers.getField(ArchTaskExecutor.getInstance(), "mDefaultTaskExecutor"), "mDiskIO");
        Retrofit retrofit = ReflectionHelpers.getField(Proxy.getInvocationHandler(ZalApp.getApi()), "this$0");
        Dispatcher http = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        // Threads count only when their own class is in the app's package.
        until(() -> room.getActiveCount() == 0 && room.getQueue().isEmpty() && http.runningCallsCount() + http.queuedCallsCount() == 0
                && Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getClass().getName().startsWith("app.valrefen.com."))
                && shadowOf(Looper.getMainLooper()).isIdle(), done -> done);
    }
}
