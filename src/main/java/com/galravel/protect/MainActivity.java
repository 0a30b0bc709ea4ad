/*
 * Shows the main screen and, after an idle period with no touches, opens SleepActivity; each touch
 * on the root view restarts the countdown. The handler and runnable are static so SleepActivity
 * can cancel a pending countdown, and a null handler marks that no countdown is live.
 */
package com.galravel.protect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    TimerTask sleepTask ;
    Timer sleepTimer ;

    /**
     * Shared with SleepActivity, which cancels and nulls these when it opens.
     */
    public static Runnable sleep_runnable = null;
    public static Handler sleep_handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        scheduleSleep();

        View v = findViewById(R.id.main_root);
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                scheduleSleep();
                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally.
                return false;
            }
        });
    }

    // Restarts the idle timer; after 15 seconds without a touch the sleep screen is shown.
    private void scheduleSleep() {
        // Cancels any pending countdown first so only one post is ever queued.
        if (sleep_handler != null) {
            sleep_handler.removeCallbacks(sleep_runnable);
            sleep_handler = null;
        }
        sleep_handler = new Handler();
        sleep_runnable = new Runnable() {
            @Override
            public void run() {
                // Skips launching if the handler was already cleared elsewhere.
                if (sleep_handler != null) {
                    Intent sleepIntent = new Intent(MainActivity.this, SleepActivity.class);
                    sleepIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(sleepIntent);

                    // Nulling the handler marks the countdown as fired.
                    sleep_handler.removeCallbacks(this);
                    sleep_handler = null;
                }
            }
        };
        sleep_handler.postDelayed(sleep_runnable, 15000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The handler is left non-null so onRestart knows to restart the countdown.
        if (sleep_handler != null) {
            sleep_handler.removeCallbacks(sleep_runnable);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reschedules only when a countdown was pending at stop, not after it fired or was
        // cleared.
        if (sleep_handler != null) {
            scheduleSleep();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sleep_handler = null;
        sleep_runnable = null;
    }

}
