/*
 * onCreate logs the open event and posts openHome to a main-looper Handler. onDestroy cancels that
 * post, so the switch to Home happens only while the splash is still alive.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.HomeActivity;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;

/**
 * Launcher screen: shows the splash layout for a moment, then opens HomeActivity and closes.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * 1.5 seconds between onCreate and the switch to Home.
     */
    private static final long SPLASH_DELAY_MS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so onDestroy can remove exactly this callback from the handler.
     */
    private final Runnable openHome = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            // Finishing removes the splash from the back stack, so Back from Home does not return
            // here.
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AnalyticsManager.getInstance().trackEvent(EventsManager.openSplash());
        handler.postDelayed(openHome, SPLASH_DELAY_MS);
    }

    @Override
    public void onDestroy() {
        // A splash closed early (e.g. by Back) must not open Home afterwards.
        handler.removeCallbacks(openHome);
        super.onDestroy();
    }
}
