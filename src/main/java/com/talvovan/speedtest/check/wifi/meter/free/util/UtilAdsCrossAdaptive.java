/*
 * Builds a small cross-promotion card that shows one of five hard-coded apps and opens that app's
 * Play Store page when tapped. getListCrossAdaptive chooses which apps may appear. initView, also
 * reached through getLayoutCross, inflates the card, fills it from a random pick and binds its
 * click handlers. onViewClicked then logs an analytics event and starts the store or policy page.
 * One shared instance holds the context, the bound views and the chosen item, so initView must run
 * before any click, and each new card replaces what the previous one set.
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
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.data.model.ItemCross;
import com.talvovan.speedtest.check.wifi.meter.free.features.cross.RandomSingerton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class UtilAdsCrossAdaptive {
    /**
     * Created lazily by getInstance and never reset, so state from the latest initView call
     * carries over between screens.
     */
    private  static UtilAdsCrossAdaptive instance;
    /**
     * Set in initView. onViewClicked starts its intents from this context.
     */
    private Context context;
    /**
     * ButterKnife.bind in initView fills this field, and the other bound views, from the inflated
     * card. They are null until then.
     */
    @BindView(R.id.txt_name_app)
    public TextView txtName;
    @BindView(R.id.txt_description)
    public TextView txtDescription;
    @BindView(R.id.img_adchoice)
    public ImageView imgAdchoice;
    @BindView(R.id.img_icon_app)
    public ImageView imgIcon;
    /**
     * The app on the current card. initView picks it, and both the click handler and the tracker
     * read it.
     */
    private ItemCross itemCross;
    public UtilAdsCrossAdaptive() {
    }
    public static  UtilAdsCrossAdaptive getInstance() {
        if(instance == null) {
            instance = new UtilAdsCrossAdaptive();
        }
        return  instance;
    }

    /**
     * Returns a new list of all five apps, shuffled again on every call.
     */
    private ArrayList<ItemCross> getListCross() {
        ArrayList<ItemCross> list = new ArrayList<>();
        list.add(new ItemCross("Remote control for TV, AC, Settop box -STB", "Single Remote control for your all your TV and AC? install this app and Relax!!", "com.remote.control.fortv"));
        list.add(new ItemCross("HD Camera - Beauty Cam with Filters & Panorama", "Best HD camera with Panorama, amazing filters, Quick Snap, video, beauty camera", "media.hd.photo.selfie.camera.beauty"));
        list.add(new ItemCross("Camera scanner - Scan document and PDF creator", "Scan your paperwork document into PDF or JPG, e-sign it and share or email", "cam.pdfcreatorapp.document.scanner"));
        list.add(new ItemCross("Photo Vault - Photo and Video Locker, Safe Gallery", "Gallery Vault hide anything you want in private photo vault, photo video locker", "com.vault.privacy"));
        list.add(new ItemCross("Body Shape Editor - Retouch Me & Face Tune", "Retouch your breast make it enlarger, slimming your waist with Body Shape Editor", "com.bodyshapeeditor.retouchme.facetune"));
        Collections.shuffle(list);
        return  list;
    }
    /**
     * Keeps only the apps that CheckInfoApp reports as not installed. The cast means context must
     * be an Activity, or a ClassCastException is thrown.
     */
    private ArrayList<ItemCross> checkAppInstalled(Context context) {
        ArrayList<ItemCross> list = new ArrayList<>();
        for(ItemCross item : getListCross()) {
            if(!CheckInfoApp.appInstalledOrNot((Activity) context, item.package_name)) {
                list.add(item);
            }
        }
        Collections.shuffle(list);
        return list;
    }

    public View getLayoutCross(Context context,ArrayList<ItemCross> list) {
        return  initView(context,list);
    }
    /**
     * If the random value is above 3, all five apps are used without checking. Otherwise only
     * uninstalled apps are used, falling back to all five when every app is installed. For
     * example, with the value 2 and two apps installed, the result holds the other three. The
     * result is never empty.
     */
    public ArrayList<ItemCross> getListCrossAdaptive(Context context) {
        ArrayList<ItemCross> list = new ArrayList<>();
        if(RandomSingerton.getRandomInstance() > 3) {
            list.clear();
            list.addAll(getListCross());
        } else {
            // Each checkAppInstalled call rebuilds and reshuffles its list, so the list copied
            // below is a new result, not the one whose size was tested.
            if(checkAppInstalled(context).size() == 0) {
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
     * The list must not be empty, because Random.nextInt(0) throws IllegalArgumentException. Lists
     * from getListCrossAdaptive always hold at least one item.
     */
    public  View initView(Context context, ArrayList<ItemCross> list) {
        this.context = context;
        View view  = LayoutInflater.from(context).inflate(R.layout.item_ads_cross_adaptive, null);
        // Binding replaces the view fields and click listeners, so one instance only drives the
        // most recently built card.
        ButterKnife.bind(this,view);
        itemCross = list.get(new Random().nextInt(list.size()));
        // The name is limited to one line and the description to two, with truncated text ending
        // in an ellipsis.
        txtName.setMaxLines(1);
        txtName.setEllipsize(TextUtils.TruncateAt.END);
        txtDescription.setMaxLines(2);
        txtDescription.setEllipsize(TextUtils.TruncateAt.END);
        txtName.setText(itemCross.name_app);
        txtDescription.setText(itemCross.description_app);
        // Each of the five package names selects its own drawable. Any other package keeps the
        // layout's default icon.
        if(itemCross.package_name.equals("com.remote.control.fortv")) {
            imgIcon.setImageResource(R.drawable.ic_kinh_nguyet);
        } else  if(itemCross.package_name.equals("media.hd.photo.selfie.camera.beauty")) {
            imgIcon.setImageResource(R.drawable.ic_qrcode);
        }else  if(itemCross.package_name.equals("cam.pdfcreatorapp.document.scanner")) {
            imgIcon.setImageResource(R.drawable.ic_cliper);
        }else  if(itemCross.package_name.equals("com.bodyshapeeditor.retouchme.facetune")) {
            imgIcon.setImageResource(R.drawable.ic_slide_show);
        }else  if(itemCross.package_name.equals("com.vault.privacy")) {
            imgIcon.setImageResource(R.drawable.ic_vault);
        }
        return  view;
    }

    @OnClick({R.id.btn_install, R.id.img_adchoice, R.id.img_icon_app, R.id.txt_name_app, R.id.txt_description})
    public void onViewClicked(View view) {
        // The install button, icon, name and description all open the store page. The adchoice
        // icon opens the policy page instead.
        switch (view.getId()) {
            case R.id.btn_install:
            case R.id.img_icon_app:
            case R.id.txt_description:
            case R.id.txt_name_app:
                // The event is tracked before the launch, so it is sent even if startActivity
                // throws ActivityNotFoundException because no app handles the intent.
                checkTrackingInstallApp(context,itemCross.package_name);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + itemCross.package_name));
                context.startActivity(intent);
                break;
            case R.id.img_adchoice:
                Intent intentPolicy = new Intent(Intent.ACTION_VIEW);
                intentPolicy.setData(Uri.parse("https://sites.google.com/view/example-privacy"));
                context.startActivity(intentPolicy);
                break;
        }
    }
    /**
     * Maps the package name to a fixed install event and sends it through the shared
     * AnalyticsManager. A package not listed here sends nothing.
     */
    private void checkTrackingInstallApp(Context context,String package_name) {
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        if(package_name.equals("com.remote.control.fortv")) {
            analyticsManager.trackEvent(EventsManager.clickInstallAppPeriod());
        } else  if(package_name.equals("media.hd.photo.selfie.camera.beauty")) {
            analyticsManager.trackEvent(EventsManager.clickInstallAppQR());
        }else  if(package_name.equals("cam.pdfcreatorapp.document.scanner")) {
            analyticsManager.trackEvent(EventsManager.clickInstallAppHairClipper());
        }else  if(package_name.equals("com.bodyshapeeditor.retouchme.facetune")) {
            analyticsManager.trackEvent(EventsManager.clickInstallSlideShow());
        }else  if(package_name.equals("com.vault.privacy")) {
            analyticsManager.trackEvent(EventsManager.clickInstallRevert());
        }
    }
}
