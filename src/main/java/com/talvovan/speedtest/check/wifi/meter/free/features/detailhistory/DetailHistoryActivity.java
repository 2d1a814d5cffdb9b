/*
 * Shows one saved speed-test result passed in as JSON, and lets the user delete it, share a
 * screenshot of it, or go back. onCreate binds the views, parses the result into the fields and
 * rates the download speed. onResume picks the network icon. Clicks go through onViewClicked:
 * delete asks for confirmation first, and share checks storage permissions before capturing the
 * screen. Unless the stored preference turns ads off, the ad area shows a cross-promotion layout,
 * then tries a Facebook native ad, falling back to an AdMob banner and then back to
 * cross-promotion.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.detailhistory;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.data.manager.DataManager;
import com.talvovan.speedtest.check.wifi.meter.free.database.Result;
import com.talvovan.speedtest.check.wifi.meter.free.util.AppPreference;
import com.talvovan.speedtest.check.wifi.meter.free.util.FileUtils;
import com.talvovan.speedtest.check.wifi.meter.free.util.NetworkUtils;
import com.talvovan.speedtest.check.wifi.meter.free.util.UtilAdsCrossNative;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailHistoryActivity extends AppCompatActivity {

    private static final String ID_NATIVE_FACEBOOK = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    @BindView(R.id.img_ip_address)
    public ImageView imgIpAddress;
    @BindView(R.id.img_name_internet)
    public ImageView imgNameWifi;
    @BindView(R.id.layout_ads)
    public LinearLayout layoutAds;
    @BindView(R.id.layout_ip)
    public RelativeLayout layoutIP;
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
     * Set true when either ad network delivers an ad and false when one fails, so it holds the
     * outcome of the latest attempt.
     */
    public boolean checkLoadAdsBanner;
    public NativeAd nativeAd;
    /**
     * Filled by getResultFromIntent and later read by evaluateSpeedInternet and by the delete
     * dialog, so it must be set before either runs.
     */
    public Result result;
    /**
     * Holds the drawing cache of the share area captured by the most recent shareScreenshot call.
     */
    private Bitmap bitmap;
    /**
     * Created only by showNativeGG, so it stays null unless the Facebook ad failed; onDestroy
     * checks for null for that reason.
     */
    public AdView mAdView;
    /**
     * The same code is sent with requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    private FirebaseRemoteConfig remoteConfig;
    private String networkName;


    /**
     * Below Android 6.0 permissions are granted at install time, so sharing goes ahead directly.
     * Otherwise both storage permissions must already be held, or the system dialog is shown and
     * sharing resumes in onRequestPermissionsResult.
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
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Deletes the shown result only after the user confirms.
     */
    private void dialogAskDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DetailHistoryActivity.this);
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.ask_delete));
        // The negative button has an empty handler, so the dialog simply closes and nothing
        // changes.
        builder.setNegativeButton(getString(R.string.dl_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.setPositiveButton(getString(R.string.dl_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // finish is reached only if the delete call returns normally; on any exception the
                // screen stays open and a failure toast is shown.
                try {
                    DataManager.query().getResultDao().delete(result);
                    Toast.makeText(DetailHistoryActivity.this, getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    Toast.makeText(DetailHistoryActivity.this, getString(R.string.delete_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Rates the download value in three bands: above 50 is strong, 5 through 50 is normal, and
     * below 5 is weak. For example, 50.0 is normal, 50.01 is strong and 4.99 is weak. NaN fails
     * every comparison, so the label keeps whatever the layout gave it.
     */
    private void evaluateSpeedInternet(Double download) {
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

    // Turns an IPv4 address stored as a little-endian int into dotted notation.
    private String formatIP(int ipAddress) {
        // Masking each shifted byte with 0xff keeps sign extension of the top byte out of the
        // result. For example, 0x0101A8C0 gives 192.168.1.1.
        return String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
    }

    /**
     * Returns the DHCP gateway address of the Wi-Fi connection, formatted by formatIP.
     */
    private String getIpPublicFormat() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        return formatIP(dhcpInfo.gateway);
    }

    @SuppressLint("SetTextI18n")
    private void getResultFromIntent() {
        Intent intent = getIntent();
        String json = intent.getStringExtra("RESULT");
        Gson gson = new Gson();
        result = gson.fromJson(json, Result.class);
        DecimalFormat f = new DecimalFormat("#.##");
        txtDate.setText(result.getTime());
        txtPing.setText(f.format(result.getPing()));
        txtDownload.setText(f.format(result.getDownload()));
        txtUpload.setText(f.format(result.getUpload()));

        String[] name = result.getName().split("-");

        if (name.length == 1) {
            txtNameInternet.setText(name[0]);
            layoutIP.setVisibility(View.GONE);
        } else if (name.length == 2) {
            layoutIP.setVisibility(View.VISIBLE);
            txtNameInternet.setText(name[0]);
            txtIpPrivate.setText(name[1]);
        } else if (name.length == 3) {
            layoutIP.setVisibility(View.VISIBLE);
            txtNameInternet.setText(name[0]);
            txtIpPrivate.setText("Internal IP \t " + name[1]);
            txtIpPublic.setText("External IP \t " + name[2]);
        }
    }

    /**
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI without holding
     * storage permission itself.
     */
    private void shareImageUri(Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/jpg");
        startActivity(intent);
    }

    /**
     * Captures the share area from its drawing cache, saves it through FileUtils.saveBitmap, and
     * passes the file to shareImageUri.
     */
    private void shareScreenshot() {
        layoutShareScreenShot.setDrawingCacheEnabled(true);
        bitmap = layoutShareScreenShot.getDrawingCache();
        String filename = FileUtils.saveBitmap(bitmap);
        File file = new File(filename);
        Uri uri;
        // From Android 7.0 on, file URIs cannot be handed to other apps, so a FileProvider content
        // URI is built with the provider authority instead. Older versions use the plain file URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file.getAbsoluteFile());
        } else {
            uri = FileProvider.getUriForFile(
                    this, "com.talvovan.speedtest.check.wifi.meter.free.provider", file);
        }
        shareImageUri(uri);

    }

    /**
     * Shows the cross-promotion layout at once as a placeholder, then loads a Facebook native ad
     * into an inflated template. On error it hands over to showNativeGG; on success it replaces
     * the placeholder with the filled template.
     */
    private void showNativeFb() {
        layoutAds.removeAllViews();
        layoutAds.addView(UtilAdsCrossNative.getInstance().getLayoutCross(this, UtilAdsCrossNative.getInstance().getListCrossAdaptive(this)));
        LayoutInflater inflater = LayoutInflater.from(DetailHistoryActivity.this);
        @SuppressLint("InflateParams") final RelativeLayout nativeAdView = (RelativeLayout) inflater.inflate(R.layout.native_ad_facebook_300_scale_result, layoutAds, false);
        nativeAd = new NativeAd(DetailHistoryActivity.this, ID_NATIVE_FACEBOOK);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                checkLoadAdsBanner = false;
                showNativeGG();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the one this screen is currently
                // holding.
                if (nativeAd != ad) {
                    return;
                }
                if (nativeAdView == null) {
                    return;
                }

                checkLoadAdsBanner = true;
                layoutAds.setVisibility(View.VISIBLE);
                // Clears earlier view registrations so registerViewForInteraction can attach this
                // ad's click and impression tracking.
                nativeAd.unregisterView();
                LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(DetailHistoryActivity.this, nativeAd, true);
                if (adChoicesContainer != null) {
                    // Index 0 puts the AdChoices icon first in its container.
                    adChoicesContainer.addView(adChoicesView, 0);
                }
                AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdIcon);
                // Only the call-to-action button, media and icon are clickable; the title and body
                // text are not.
                nativeAd.registerViewForInteraction(
                        nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
                if (nativeAdView != null) {
                    layoutAds.removeAllViews();
                    layoutAds.addView(nativeAdView);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        // ButterKnife.bind must come after it, so the views exist to bind.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail_history);
        ButterKnife.bind(this);
        // The preference defaults to true, so ads stay hidden until the key is stored as false.
        // The else-if is just the negation, so it acts as a plain else.
        if (AppPreference.getInstance(this).getKeyRate("EXTRA_REMOVE_ADS", true)) {
            layoutAds.setVisibility(View.GONE);
        } else if (!AppPreference.getInstance(this).getKeyRate("EXTRA_REMOVE_ADS", true)) {
            showNativeFb();
        }
        networkName = NetworkUtils.getNetworkName(this);
        // Must run before evaluateSpeedInternet, which reads the result this call sets.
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
                // Shares only if every requested permission was granted; otherwise a toast
                // explains that permission is needed.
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
                        Toast.makeText(DetailHistoryActivity.this, R.string.allow_permission_alert, Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Releases the banner and the native ad, so neither keeps this screen alive.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ConnectivityManager mgrConn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = mgrConn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Re-evaluated on every resume, so the icon reflects the current Wi-Fi state, not the one
        // at test time. A device without Wi-Fi has no Wi-Fi network info.
        if (info != null && info.isConnectedOrConnecting()) {
            imgNameWifi.setBackgroundResource(R.drawable.ic_wifi_name);

        } else {
            imgNameWifi.setBackgroundResource(R.drawable.ic_name_internet);
        }

    }

    @OnClick({R.id.img_back, R.id.img_delete, R.id.img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_delete:
                dialogAskDelete();
                break;
            case R.id.img_share:
                allowPermission();
                break;
        }
    }

    /**
     * Fallback after the Facebook ad fails: loads an AdMob medium-rectangle banner and shows it
     * straight away in the ad area. If it fails as well, the cross-promotion layout is put back.
     * On success the area is made visible and the banner is resumed.
     */
    public void showNativeGG() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(getString(R.string.small_banner_screen_detail));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        layoutAds.removeAllViews();
        layoutAds.addView(mAdView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                checkLoadAdsBanner = false;
                layoutAds.removeAllViews();
                layoutAds.addView(UtilAdsCrossNative.getInstance().getLayoutCross(DetailHistoryActivity.this, UtilAdsCrossNative.getInstance().getListCrossAdaptive(DetailHistoryActivity.this)));
            }

            @Override
            public void onAdLoaded() {
                layoutAds.setVisibility(View.VISIBLE);
                checkLoadAdsBanner = true;
                if (mAdView != null) {
                    mAdView.resume();
                }
            }
        });
    }
}
