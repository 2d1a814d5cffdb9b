/*
 * Builds a cross-promotion card for one of five hard-coded apps and handles taps on it.
 * getListCrossAdaptive chooses the candidate list, which is either the whole shuffled catalogue or
 * only the entries whose package is not installed. initView inflates the card, binds its views
 * through ButterKnife, picks one candidate at random and fills in the texts and images.
 * onViewClicked logs an analytics event and opens the app's store page, or it opens a policy page
 * from the adchoice icon. One shared instance keeps the context and item chosen by the latest
 * initView, so clicks only work after initView has run.
 */
package com.talvovan.speedtest.check.wifi.meter.free.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.bumptech.glide.Glide;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.data.model.ItemCross;
import com.talvovan.speedtest.check.wifi.meter.free.features.cross.RandomSingerton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class UtilAdsCrossNative {
    private static UtilAdsCrossNative instance;
    /**
     * These fields are null until ButterKnife.bind in initView fills them from the inflated
     * layout.
     */
    @BindView(R.id.img_icon_app)
    public ImageView imgIcon;
    @BindView(R.id.txt_description)
    public TextView txtDescription;
    @BindView(R.id.txt_name)
    public TextView txtName;
    @BindView(R.id.img_adchoice)
    public ImageView imgAdchoice;
    @BindView(R.id.img_banner)
    public ImageView imgBanner;

    /**
     * Both fields are written by initView and read by onViewClicked. Because the instance is
     * shared, a later initView replaces them, and taps on an earlier card then act on the newer
     * item.
     */
    private Context context;
    private ItemCross itemCross;

    /**
     * Keeps the catalogue entries whose package is not installed and returns them in random order.
     * The cast means context must be an Activity. Example: if two of the five packages are
     * installed, the result holds the other three.
     */
    private ArrayList<ItemCross> checkAppInstalled(Context context) {
        ArrayList<ItemCross> arrApp = new ArrayList<>();
        for (ItemCross item : getListCross()) {
            boolean isInstalled = CheckInfoApp.appInstalledOrNot((Activity) context, item.package_name);
            if (!isInstalled)
                arrApp.add(item);
        }
        Collections.shuffle(arrApp);
        return arrApp;
    }

    /**
     * Maps a package name to its own analytics event. A package not listed here logs nothing.
     */
    private void checkTrackingInstallApp(Context context, String pkgName) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        if (pkgName.equals("com.remote.control.fortv")) {
            manager.trackEvent(EventsManager.clickInstallAppPeriod());
        } else if (pkgName.equals("media.hd.photo.selfie.camera.beauty")) {
            manager.trackEvent(EventsManager.clickInstallAppQR());
        } else if (pkgName.equals("cam.pdfcreatorapp.document.scanner")) {
            manager.trackEvent(EventsManager.clickInstallAppHairClipper());
        } else if (pkgName.equals("com.bodyshapeeditor.retouchme.facetune")) {
            manager.trackEvent(EventsManager.clickInstallSlideShow());
        } else if (pkgName.equals("com.vault.privacy")) {
            manager.trackEvent(EventsManager.clickInstallRevert());
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UtilAdsCrossNative getInstance() {
        if (instance == null) instance = new UtilAdsCrossNative();
        return instance;
    }

    /**
     * Returns a new five-entry list on each call, shuffled. Each ItemCross takes the display name,
     * then the description, then the package name.
     */
    private ArrayList<ItemCross> getListCross() {
        ArrayList<ItemCross> list = new ArrayList<>();
        list.add(new ItemCross("Remote control for TV, AC, Settop box -STB", "Single Remote control for your all your TV and AC? install this app and Relax!!", "com.remote.control.fortv"));
        list.add(new ItemCross("HD Camera - Beauty Cam with Filters & Panorama", "Best HD camera with Panorama, amazing filters, Quick Snap, video, beauty camera", "media.hd.photo.selfie.camera.beauty"));
        list.add(new ItemCross("Camera scanner - Scan document and PDF creator", "Scan your paperwork document into PDF or JPG, e-sign it and share or email", "cam.pdfcreatorapp.document.scanner"));
        list.add(new ItemCross("Photo Vault - Photo and Video Locker, Safe Gallery", "Gallery Vault hide anything you want in private photo vault, photo video locker", "com.vault.privacy"));
        list.add(new ItemCross("Body Shape Editor - Retouch Me & Face Tune", "Retouch your breast make it enlarger, slimming your waist with Body Shape Editor", "com.bodyshapeeditor.retouchme.facetune"));
        Collections.shuffle(list);
        return list;
    }

    public View getLayoutCross(final Context context, ArrayList<ItemCross> listCross) {
        return initView(context, listCross);
    }

    /**
     * Example: a random value of 5 returns the full catalogue. A value of 2 with every app
     * installed leaves checkAppInstalled empty, so it falls back to the full catalogue. A value of
     * 2 with three apps missing returns those three. The result is never empty.
     */
    public ArrayList<ItemCross> getListCrossAdaptive(Context context) {
        ArrayList<ItemCross> list = new ArrayList<>();
        int currentRandom = RandomSingerton.getRandomInstance();
        if (currentRandom > 3) {
            list.clear();
            list.addAll(getListCross());
        } else {
            // checkAppInstalled runs twice here, first to test for emptiness and then to fill the
            // list. The second run reshuffles the list.
            if (checkAppInstalled(context).size() == 0) {
                list.clear();
                list.addAll(getListCross());
            } else {
                list.clear();
                list.addAll(checkAppInstalled(context));
            }
        }
        return list;
    }

    /**
     * listCross must be non-empty, because nextInt(0) throws IllegalArgumentException. For
     * example, a size of 3 gives an index from 0 to 2. The view is inflated with no parent, so the
     * caller must attach it.
     */
    public View initView(final Context context, ArrayList<ItemCross> listCross) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ads_cross_splash, null);
        // Binding this shared instance repoints every @BindView field at the widgets of the newly
        // inflated view.
        ButterKnife.bind(this, view);
        int random = new Random().nextInt(listCross.size());
        itemCross = listCross.get(random);

        txtName.setMaxLines(2);
        txtName.setEllipsize(TextUtils.TruncateAt.END);
        txtDescription.setMaxLines(2);
        txtDescription.setEllipsize(TextUtils.TruncateAt.END);

        txtName.setText(itemCross.name_app);
        txtDescription.setText(itemCross.description_app);

        // The package name selects the icon and banner drawables. For a package outside these
        // five, both images keep whatever the layout sets.
        if (itemCross.package_name.equals("com.remote.control.fortv")) {
            Glide.with(context).load(R.drawable.ic_kinh_nguyet).into(imgIcon);
            Glide.with(context).load(R.drawable.banner_cross_revert).into(imgBanner);
        } else if (itemCross.package_name.equals("media.hd.photo.selfie.camera.beauty")) {
            Glide.with(context).load(R.drawable.ic_qrcode).into(imgIcon);
            Glide.with(context).load(R.drawable.banner_cross_qr).into(imgBanner);
        } else if (itemCross.package_name.equals("cam.pdfcreatorapp.document.scanner")) {
            Glide.with(context).load(R.drawable.ic_cliper).into(imgIcon);
            Glide.with(context).load(R.drawable.banner_cross_clipper).into(imgBanner);
        } else if (itemCross.package_name.equals("com.bodyshapeeditor.retouchme.facetune")) {
            Glide.with(context).load(R.drawable.ic_slide_show).into(imgIcon);
            Glide.with(context).load(R.drawable.banner_cross_slideshow).into(imgBanner);
        } else if (itemCross.package_name.equals("com.vault.privacy")) {
            Glide.with(context).load(R.drawable.ic_vault).into(imgIcon);
            Glide.with(context).load(R.drawable.ic_banner_vault).into(imgBanner);
        }
        return view;
    }

    /**
     * Every tap on the card except the adchoice icon tracks an install click and then opens the
     * store details page built from the chosen package name.
     */
    @OnClick({R.id.img_icon_app, R.id.img_banner, R.id.btn_install, R.id.img_adchoice, R.id.txt_name, R.id.txt_description})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_icon_app:
            case R.id.img_banner:
            case R.id.btn_install:
            case R.id.txt_name:
            case R.id.txt_description:
                // The analytics event is sent before the store activity is launched.
                checkTrackingInstallApp(context, itemCross.package_name);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + itemCross.package_name));
                context.startActivity(intent);
                break;
            case R.id.img_adchoice:
                Intent intentPolicy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
                context.startActivity(intentPolicy);
                break;
        }
    }
}
