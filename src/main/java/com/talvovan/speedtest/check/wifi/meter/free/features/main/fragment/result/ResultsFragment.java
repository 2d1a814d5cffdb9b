/*
 * History screen. onCreate sets up a full-screen layout, a vertical list and, unless ads were
 * removed, a cross-promotion banner; onResume then loads every saved result from the database.
 * Delete all asks first and reloads after clearing the table. Start opens the main screen when
 * launched from home with FROM_HOME, otherwise returns RESULT_OK to the screen that opened it, and
 * in both cases finishes.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.result;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.facebook.ads.NativeAdLayout;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.data.manager.DataManager;
import com.talvovan.speedtest.check.wifi.meter.free.database.Result;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.MainActivity;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;
import com.talvovan.speedtest.check.wifi.meter.free.util.UtilAdsCrossAdaptive;

import java.util.ArrayList;
import java.util.List;

/**
 * History screen, written as an activity despite its name. Lists the saved results, newest first,
 * and can delete them all.
 */
public class ResultsFragment extends AppCompatActivity {
    @BindView(R.id.img_back)
    public ImageView imBack;
    @BindView(R.id.iv_download)
    public ImageView ivDownload;
    @BindView(R.id.iv_upload)
    public ImageView ivUpload;
    @BindView(R.id.layoutBannerAds)
    public RelativeLayout layoutBannerAds;
    @BindView(R.id.layout_ads)
    public FrameLayout layoutContainer;
    @BindView(R.id.layout_nothing)
    public RelativeLayout layoutNothing;
    @BindView(R.id.list_results)
    public RecyclerView listResults;
    @BindView(R.id.native_banner_ad_container_setting)
    public NativeAdLayout nativeAdLayout;
    private AnalyticsManager analyticsManager;

    /**
     * The negative button has an empty listener, so No only dismisses the dialog.
     */
    private void dialogAskDeleteAll() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ResultsFragment.this);
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.ask_delete));
        builder.setNegativeButton(getString(R.string.dl_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setPositiveButton(getString(R.string.dl_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The delete runs on the main thread, and the reload right after it shows the
                // empty-state layout.
                DataManager.query().getResultDao().deleteAll();
                loadResults();
            }
        });
        builder.create().show();
    }

    /**
     * A new adapter each time, because ResultAdapter appends its trailing ad-slot entry to the
     * list it is given.
     */
    private void loadResults() {
        // getAll returns the rows newest first, and the list shows them in that order.
        List<Result> results = DataManager.query().getResultDao().getAll();
        // An empty table swaps the list for the nothing layout, and the adapter is still replaced,
        // so no old rows stay bound.
        if (results.isEmpty()) {
            layoutNothing.setVisibility(View.VISIBLE);
            listResults.setVisibility(View.GONE);
        } else {
            layoutNothing.setVisibility(View.GONE);
            listResults.setVisibility(View.VISIBLE);
        }
        // The copy gives the adapter a list of its own, so the entry it appends never reaches the
        // list that came from the DAO.
        listResults.setAdapter(new ResultAdapter(this, new ArrayList<>(results)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_result);
        ButterKnife.bind(this);
        analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(EventsManager.resultScrShow());
        // The layout manager is set once here, while loadResults replaces the adapter each time.
        listResults.setLayoutManager(new LinearLayoutManager(this));
        // With no stored value the flag reads true, so the ad container is hidden by default.
        if (AppPreference.getInstance(this).getKeyRate("EXTRA_REMOVE_ADS", true)) {
            layoutContainer.setVisibility(View.GONE);
        } else {
            // Clearing first leaves exactly one cross-promotion view in the banner container.
            layoutBannerAds.removeAllViews();
            layoutBannerAds.addView(UtilAdsCrossAdaptive.getInstance().getLayoutCross(this, UtilAdsCrossAdaptive.getInstance().getListCrossAdaptive(this)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a result deleted in the detail screen disappears here.
        loadResults();
    }

    @OnClick({R.id.img_back, R.id.btn_start, R.id.img_delete_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Back finishes without setting a result, so the caller gets RESULT_CANCELED and
                // starts no test.
                finish();
                break;
            case R.id.img_delete_all:
                dialogAskDeleteAll();
                break;
            case R.id.btn_start:
                analyticsManager.trackEvent(EventsManager.clickStartHistory());
                // FROM_HOME defaults to false, so a launch without the extra takes the RESULT_OK
                // branch.
                if (getIntent().getBooleanExtra("FROM_HOME", false)) {
                    startActivity(new Intent(this, MainActivity.class));
                } else {
                    // The speed screen opened this with request 2020 and starts a test on RESULT_OK.
                    setResult(RESULT_OK);
                }
                // Both branches finish, so this screen never stays underneath the screen it
                // starts.
                finish();
                break;
        }
    }
}
