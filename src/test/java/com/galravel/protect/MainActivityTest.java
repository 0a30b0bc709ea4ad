/*
 * Robolectric tests check that MainActivity is the launcher entry and opens SleepActivity once
 * after fifteen idle seconds while visible. They also check that a touch restarts that countdown,
 * and that SleepActivity cancels a pending launch and finishes on touch.
 */
package com.galravel.protect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String SLEEP = SleepActivity.class.getName();

    /**
     * JUnit makes a new instance per test, so each test gets a freshly created, started and
     * resumed MainActivity.
     */
    final ActivityController<MainActivity> main =
            Robolectric.buildActivity(MainActivity.class).setup();

    static void touch(Activity activity, int rootId) {
        activity.findViewById(rootId).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /**
     * Advances the looper's virtual clock, then pops the next started intent, so each call sees
     * only launches from its own window.
     */
    String startedAfter(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void launcherStartsMainScreen() {
        Intent launch = main.get().getPackageManager()
                .getLaunchIntentForPackage(main.get().getPackageName());
        assertEquals(main.get().getComponentName(), launch.getComponent());
    }

    @Test
    public void sleepScreenOpensOnceAfterFifteenIdleSeconds() {
        // Fifteen seconds pass while stopped with no launch, so the countdown only runs while
        // visible.
        main.stop();
        assertNull(startedAfter(15000));
        main.restart();
        assertNull(startedAfter(14000));
        // 14000 + 1000 = 15000 ms since restart.
        assertEquals(SLEEP, startedAfter(1000));
        assertNull(startedAfter(60000));
        main.destroy();
        assertNull(MainActivity.sleep_runnable);
    }

    @Test
    public void touchOnMainScreenRestartsTheFifteenSeconds() {
        // A touch at 10 s means the launch lands at 25 s, not 15 s.
        startedAfter(10000);
        touch(main.get(), R.id.main_root);
        assertNull(startedAfter(14999));
        assertEquals(SLEEP, startedAfter(1));
    }

    @Test
    public void sleepScreenClearsQueuedLaunchAndClosesOnTouch() {
        Activity sleep = Robolectric.buildActivity(SleepActivity.class).setup().get();
        // Main's countdown runs out with no launch, so opening the sleep screen removed the
        // pending one.
        assertNull(startedAfter(15000));
        touch(sleep, R.id.sleep_root);
        assertTrue(sleep.isFinishing());
    }
}
