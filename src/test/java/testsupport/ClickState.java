package testsupport;

import java.lang.reflect.Field;

/**
 * Click guards that live in static fields and outlast a test: ButterKnife's DebouncingOnClickListener
 * turns clicks off until a runnable it posted runs on the main looper (dropped when the test ends),
 * and app.chat.util.ClickThrottle drops a launch within 500 ms of the last one. Call in @Before,
 * and between two taps that open screens.
 */
public final class ClickState {

    private ClickState() {
    }

    public static void reset() {
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        set("app.chat.util.ClickThrottle", "lastClickTime", -1_000_000_000L);
    }

    private static void set(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
