package testsupport;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens a test opened, closed again after it: several screens register on the app-wide EventBus
 * and would otherwise still answer the next test's events.
 */
public final class OpenedScreens {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Creates, starts and resumes the screen with the intent (null: a plain one). */
    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        return track(Robolectric.buildActivity(screen, intent).setup()).get();
    }

    /** Keeps a screen the test built and drives itself, to be closed with the others. */
    public <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        controllers.add(controller);
        return controller;
    }

    /** Destroys every opened screen, newest first. */
    public void closeAll() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        controllers.clear();
    }
}
