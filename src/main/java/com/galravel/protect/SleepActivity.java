/*
 * Shows the sleep screen, cancels any pending countdown from MainActivity, and closes on the first
 * touch.
 */
package com.galravel.protect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

public class SleepActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sleep);

        // Stops a second countdown from launching another sleep screen.
        if (MainActivity.sleep_handler != null) {
            MainActivity.sleep_handler.removeCallbacks(MainActivity.sleep_runnable);
            MainActivity.sleep_handler = null;
        }

        View v = findViewById(R.id.sleep_root);
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch closes this screen and returns to the one below.
                finish();
                return false;
            }
        });
    }
}
