package app.valrefen.com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

/** Runs the main looper until a condition holds: Room, Retrofit and the sync work on other threads. */
public final class Await {
    private Await() {
    }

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
        throw new AssertionError("timed out; last value " + current);
    }
}
