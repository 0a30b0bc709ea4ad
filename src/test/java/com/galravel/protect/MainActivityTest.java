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

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String SLEEP = SleepActivity.class.getName();

    final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    static void touch(Activity activity, int rootId) {
        activity.findViewById(rootId).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    String startedAfter(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void launcherStartsMainScreen() {
        Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull(main.findViewById(R.id.main_root));
    }

    @Test
    public void sleepScreenOpensOnceAfterFifteenIdleSeconds() {
        assertNull(startedAfter(14000));
        assertEquals(SLEEP, startedAfter(1000));
        assertNull(startedAfter(60000));
    }

    @Test
    public void touchOnMainScreenRestartsTheFifteenSeconds() {
        startedAfter(10000);
        touch(main, R.id.main_root);
        assertNull(startedAfter(14999));
        assertEquals(SLEEP, startedAfter(1));
    }

    @Test
    public void sleepScreenClearsQueuedLaunchAndClosesOnTouch() {
        Activity sleep = Robolectric.buildActivity(SleepActivity.class).setup().get();
        assertNull(startedAfter(15000));
        touch(sleep, R.id.sleep_root);
        assertTrue(sleep.isFinishing());
        assertNull(startedAfter(15000));
    }
}
