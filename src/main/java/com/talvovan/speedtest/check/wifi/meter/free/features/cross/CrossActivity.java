/*
 * Shows a full-screen list of other apps to install, in a new shuffled order on each creation,
 * plus a small ad-choice label that can be flashed or opened. onCreate sets the window flags
 * before setContentView, binds the views, logs a screen-shown event and fills the RecyclerView
 * through CrossAdapter; the animations are loaded last. Tapping the ad-choice icon shows the label
 * and starts a timer that hides it again, tapping the label opens a web page in a viewing app, and
 * the back image closes the screen. The timer is the only state that outlives a tap, and onDestroy
 * cancels it.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.cross;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.data.model.ItemCross;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrossActivity extends AppCompatActivity {

    /**
     * Shared instance obtained in onCreate; used here only to send the screen-shown event.
     */
    private AnalyticsManager analyticsManager;
    @BindView(R.id.txt_adchoice)
    public TextView txtAdchoice;
    @BindView(R.id.img_adchoice)
    public ImageView imgAdchoice;
    @BindView(R.id.recycler_cross)
    public RecyclerView recyclerViewCross;

    /**
     * Entry and exit animations for the ad-choice label; both stay null until initAnimation runs
     * at the end of onCreate.
     */
    private Animation animation;
    private CountDownTimer adChoiceTimer;
    public Animation animationHiden;


    private void initAnimation() {
        animation = AnimationUtils.loadAnimation(this, R.anim.anim_adchoice);
        animationHiden = AnimationUtils.loadAnimation(this, R.anim.anim_adchoice_hiden);
    }

    /**
     * Builds five fixed entries of name, description and package name, then shuffles them so the
     * order can differ between creations; CrossAdapter matches on these package names to pick
     * icons and check install state.
     */
    private List<ItemCross> initListCross() {
        List<ItemCross> listCross = new ArrayList<>();
        listCross.add(new ItemCross("Remote control for TV, AC, Settop box -STB", "Single Remote control for your all your TV and AC? install this app and Relax!!", "com.remote.control.fortv"));
        listCross.add(new ItemCross("HD Camera - Beauty Cam with Filters & Panorama", "Best HD camera with Panorama, amazing filters, Quick Snap, video, beauty camera", "media.hd.photo.selfie.camera.beauty"));
        listCross.add(new ItemCross("Camera scanner - Scan document and PDF creator", "Scan your paperwork document into PDF or JPG, e-sign it and share or email", "cam.pdfcreatorapp.document.scanner"));
        listCross.add(new ItemCross("Body Shape Editor - Retouch Me & Face Tune", "Retouch your breast make it enlarger, slimming your waist with Body Shape Editor.", "com.bodyshapeeditor.retouchme.facetune"));
        listCross.add(new ItemCross("Photo Vault - Photo and Video Locker, Safe Gallery", "Gallery Vault hide anything you want in private photo vault, photo video locker", "com.vault.privacy"));

        Collections.shuffle(listCross);

        return listCross;
    }

    /**
     * Shows the cross promotion list.
     */
    private void loadAdsCross() {
        // A vertical linear layout shows one entry per row; the list is built fresh here and is
        // not kept by the activity.
        CrossAdapter adapter = new CrossAdapter(this, initListCross());
        recyclerViewCross.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewCross.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_cross);

        // Binding must follow setContentView, since the lookups search the window's decor view.
        ButterKnife.bind(this);

        analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(EventsManager.showScreenCross());
        loadAdsCross();
        initAnimation();
    }

    @Override
    public void onDestroy() {
        if (adChoiceTimer != null) {
            // Cancelling keeps a pending onFinish from running after the activity is gone.
            adChoiceTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.img_adchoice, R.id.img_back, R.id.txt_adchoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_adchoice:
                // The show animation restarts on every tap, even when the label is already
                // visible.
                txtAdchoice.startAnimation(animation);
                txtAdchoice.setVisibility(View.VISIBLE);
                // Runs for 6000 ms with 1000 ms ticks. onTick does nothing, so only onFinish
                // matters and the label hides about 6 seconds after the last tap. Each tap
                // replaces the running timer; onDestroy cancels it.
                if (adChoiceTimer != null) {
                    adChoiceTimer.cancel();
                }
                adChoiceTimer = new CountDownTimer(6000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        txtAdchoice.startAnimation(animationHiden);
                        // GONE takes the label out of the layout, not just out of sight, so
                        // neighbouring views can move while the hide animation plays.
                        txtAdchoice.setVisibility(View.GONE);
                    }

                }.start();
                break;
            case R.id.txt_adchoice:
            // ACTION_VIEW with a web address lets the system choose an app; if no app can handle
            // it, startActivity throws.
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.setData(Uri.parse("https://developer.example/policy"));
            startActivity(mIntent);
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
