/*
 * Result screen, reached with a Result encoded as Gson JSON. onCreate decodes it, fills the speed,
 * date and network views, rates the download, and shows cross-promotion unless ads were removed.
 * It talks back to the speed screen only through the static CheckTempSpeed flags: checkSpeed is
 * set on creation and checkTestReTry on Retry. Share captures the result layout as a bitmap, saves
 * it and sends it as an image, asking for storage permissions first where the platform needs them.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.complete;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.google.gson.Gson;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.database.Result;
import com.talvovan.speedtest.check.wifi.meter.free.features.purchase.PurchaseActivity;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;
import com.talvovan.speedtest.check.wifi.meter.free.util.FileUtils;
import com.talvovan.speedtest.check.wifi.meter.free.util.UtilAdsCrossNative;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Shows the test that just finished: speeds, date, network name and IPs and a signal label. Retry
 * flags the speed screen to start a new test when it resumes.
 */
public class CompleteActivity extends AppCompatActivity {
    /**
     * Request code matched in onRequestPermissionsResult; any other code is ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    @BindView(R.id.img_ip_address)
    public ImageView imgIpAddress;
    @BindView(R.id.img_name_internet)
    public ImageView imgNameWifi;
    @BindView(R.id.img_remove_ads)
    public ImageView imgRemoveAds;
    @BindView(R.id.layout_ads)
    public LinearLayout layoutAds;
    @BindView(R.id.layout_ip)
    public RelativeLayout layoutIP;
    @BindView(R.id.layout_remove_ads)
    public RelativeLayout layoutRemoveAds;
    @BindView(R.id.layout_share_screenshot)
    public RelativeLayout layoutShareScreenShot;
    @BindView(R.id.txt_date)
    public TextView txtDate;
    @BindView(R.id.txt_download)
    public TextView txtDownload;
    @BindView(R.id.txt_ip_private)
    public TextView txtIpPrivate;
    @BindView(R.id.txt_ip_public)
    public TextView txtIpPublic;
    @BindView(R.id.txt_name_internet)
    public TextView txtNameInternet;
    @BindView(R.id.txt_ping)
    public TextView txtPing;
    @BindView(R.id.txt_result_signal)
    public TextView txtResultSignal;
    @BindView(R.id.txt_upload)
    public TextView txtUpload;
    /**
     * Set by getResultFromIntent during onCreate and null before that.
     */
    public Result result;
    private AnalyticsManager analyticsManager;

    /**
     * Below Android 6 the storage permissions are granted at install, so sharing can start at
     * once; otherwise both must already be granted.
     */
    private void allowPermission() {
        String permissions[] = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareScreenshot();
        } else {
            if (checkSelfPermission(permissions[0]) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(permissions[1]) == PackageManager.PERMISSION_GRANTED) {
                shareScreenshot();
            } else {
                // Sharing resumes in onRequestPermissionsResult once both are granted.
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Same bands and colours as the history detail screen: above 50 strong, 5 to 50 normal, below
     * 5 weak.
     */
    private void evaluateSpeedInternet(double download) {
        // Worked bands: 50.01 is strong, exactly 50 and exactly 5 are normal, and 4.99 is weak. A
        // NaN download fails all three tests and leaves the label unchanged.
        if (download > 50) {
            txtResultSignal.setText(getString(R.string.strong));
            txtResultSignal.setTextColor(Color.parseColor("#00eddf"));
        } else if (download >= 5 && download <= 50) {
            txtResultSignal.setText(getString(R.string.normal));
            txtResultSignal.setTextColor(Color.parseColor("#fff500"));
        } else if (download < 5) {
            txtResultSignal.setText(getString(R.string.weak));
            txtResultSignal.setTextColor(Color.parseColor("#ff0000"));
        }
    }

    @SuppressLint("SetTextI18n")
    private void getResultFromIntent() {
        // The speed screen puts the Result as Gson JSON under "data".
        String json = getIntent().getStringExtra("data");
        // Precondition: the intent carries the extra. evaluateSpeedInternet reads this field in
        // onCreate after this method returns.
        result = new Gson().fromJson(json, Result.class);
        // The pattern #.## keeps up to two decimals and drops trailing zeros, so 12.3456 shows as
        // 12.35 and 7.0 as 7.
        DecimalFormat f = new DecimalFormat("#.##");
        txtDate.setText(result.getTime());
        txtPing.setText(f.format(result.getPing()));
        txtDownload.setText(f.format(result.getDownload()));
        txtUpload.setText(f.format(result.getUpload()));

        // The name joins the network name and IPs with dashes; for example, Home-A-B splits into
        // three parts: name, internal IP and external IP.
        String[] name = result.getName().split("-");

        // One part means there are no IPs, so the IP block is hidden.
        if (name.length == 1) {
            txtNameInternet.setText(name[0]);
            layoutIP.setVisibility(View.GONE);
        } else if (name.length == 2) {
            // With two parts, the second goes into the internal IP view without a label.
            layoutIP.setVisibility(View.VISIBLE);
            txtNameInternet.setText(name[0]);
            txtIpPrivate.setText(name[1]);
        } else if (name.length == 3) {
            // Three parts fill both IP views with labels. A network name that itself contains a
            // dash yields extra parts, and four or more parts match no branch, so the views keep
            // their layout state.
            layoutIP.setVisibility(View.VISIBLE);
            txtNameInternet.setText(name[0]);
            txtIpPrivate.setText("Internal IP \t " + name[1]);
            txtIpPublic.setText("External IP \t " + name[2]);
        }
    }

    private void shareImageUri(Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app cannot open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/jpg");
        // startActivity throws ActivityNotFoundException when no installed app accepts an
        // image/jpg send.
        startActivity(intent);
    }

    private void shareScreenshot() {
        // Without the cache enabled, getDrawingCache returns no bitmap of the rendered layout.
        layoutShareScreenShot.setDrawingCacheEnabled(true);
        Bitmap bitmap = layoutShareScreenShot.getDrawingCache();
        // saveBitmap gives back the path of the written file, which is wrapped in a File for the
        // Uri below.
        String filename = FileUtils.saveBitmap(bitmap);
        File file = new File(filename);
        Uri uri;
        // From Android 7 a file Uri handed to another app throws FileUriExposedException, so a
        // FileProvider content Uri is used instead; its authority must match the FileProvider
        // declared for this app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file.getAbsoluteFile());
        } else {
            uri = FileProvider.getUriForFile(
                    this, "com.talvovan.speedtest.check.wifi.meter.free.provider", file);
        }
        shareImageUri(uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_complete);
        // Binding must follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent(EventsManager.showScreenComplete());
        // Tells the speed screen, when it resumes, that a result was shown.
        CheckTempSpeed.checkSpeed = true;
        // The flag defaults to true, so with no stored value the ad and remove-ads views stay
        // hidden.
        if (AppPreference.getInstance(this).getKeyRate("EXTRA_REMOVE_ADS", true)) {
            layoutAds.setVisibility(View.GONE);
            layoutRemoveAds.setVisibility(View.GONE);
        } else {
            layoutAds.setVisibility(View.VISIBLE);
            // Clearing first keeps a single cross-promotion view in the container.
            layoutAds.removeAllViews();
            layoutAds.addView(UtilAdsCrossNative.getInstance().getLayoutCross(this, UtilAdsCrossNative.getInstance().getListCrossAdaptive(this)));
            layoutRemoveAds.setVisibility(View.VISIBLE);
        }
        // Must come before evaluateSpeedInternet, which reads the result set here.
        getResultFromIntent();
        evaluateSpeedInternet(result.getDownload());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Runtime permission results only come from Android 6 on, which matches the branch
                // in allowPermission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean hasAllGranted = true;
                    for (int grant : grantResults) {
                        if (grant != PackageManager.PERMISSION_GRANTED) {
                            hasAllGranted = false;
                            break;
                        }
                    }
                    if (hasAllGranted) {
                        shareScreenshot();
                    } else {
                        // A denial only shows a message; the user must tap share again to retry.
                        Toast.makeText(CompleteActivity.this, R.string.allow_permission_alert, Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, because Wi-Fi may connect or drop while the screen is in the
        // background.
        ConnectivityManager mgrConn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = mgrConn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null on devices without Wi-Fi.
        if (info != null && info.isConnectedOrConnecting()) {
            imgNameWifi.setBackgroundResource(R.drawable.ic_wifi_name);
        } else {
            imgNameWifi.setBackgroundResource(R.drawable.ic_name_internet);
        }
    }

    @OnClick({R.id.layout_remove_ads, R.id.btn_start, R.id.img_back, R.id.img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                analyticsManager.trackEvent(EventsManager.completescrIconRetryClick());
                // The speed screen starts a new test when it resumes.
                CheckTempSpeed.checkTestReTry = true;
                finish();
                break;
            case R.id.img_share:
                analyticsManager.trackEvent(EventsManager.clickButtonShareScreenComplete());
                allowPermission();
                break;
            case R.id.layout_remove_ads:
                analyticsManager.trackEvent(EventsManager.completescrIconremoveadsClick());
                Intent intent = new Intent(this, PurchaseActivity.class);
                intent.putExtra("key_purcharse", "3");
                startActivity(intent);
                break;
            case R.id.img_back:
                // Back finishes without setting checkTestReTry, so the speed screen does not start
                // a new test.
                finish();
                break;
        }
    }
}
