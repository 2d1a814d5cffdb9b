/*
 * Builds the analytics Event objects that the app passes to a tracker, with one static factory per
 * screen action. Each factory creates a new Event from a fixed name string and a new, empty
 * Bundle, so no two calls share parameters and the class keeps no state. Most names follow a
 * Screen_Action pattern, such as HomeScr_ButtonTestSpeed_Clicked, so events from one screen share
 * a prefix. UtilAdsCrossAdaptive.checkTrackingInstallApp passes several of the install-click
 * factories near the end to AnalyticsManager.trackEvent.
 */
package com.talvovan.speedtest.check.wifi.meter.free.util;

import android.os.Bundle;

import com.analytic.tracker.analystic.Event;

/**
 * Has only static factories and no fields, so callers never need an instance and the order of
 * calls does not matter.
 */
public class EventsManager {
    /**
     * Permission screen group: one show event and one event for each of its two buttons, allow and
     * skip.
     */
    public static Event permissionShow() {
        return new Event("PermissionsScr_Show", new Bundle());
    }

    public static Event permissionAllow() {
        return new Event("PermissionsScr_ButtonAllow_Clicked", new Bundle());
    }

    public static Event permisionSkip() {
        return new Event("PermissionsScr_ButtonSkip_Clicked", new Bundle());
    }

    /**
     * Manufacturer screen group, with the same shape: a show event plus one event per Yes and No
     * button.
     */
    public static Event manufacturerShow() {
        return new Event("ManufacturerScr_Show", new Bundle());
    }

    public static Event manufacturerNo() {
        return new Event("ManufacturerScr_ButtonNo_Clicked", new Bundle());
    }

    public static Event manufacturerYes() {
        return new Event("ManufacturerScr_ButtonYes_Clicked", new Bundle());
    }

    /**
     * Home screen group. The show event sits among the click events, and its name differs only in
     * the action part after the HomeScr prefix.
     */
    public static Event homeTestSpeedClicked() {
        return new Event("HomeScr_ButtonTestSpeed_Clicked", new Bundle());
    }

    public static Event homeCheckResultClicked() {
        return new Event("HomeScr_ButtonCheckResults_Clicked", new Bundle());
    }

    public static Event homeWifiDevicesClicked() {
        return new Event("HomeScr_ButtonWifiDevicesConnected_Clicked", new Bundle());
    }

    public static Event homeIconMenuClicked() {
        return new Event("HomeScr_Iconmenu_Clicked", new Bundle());
    }

    public static Event homeIconAdClicked() {
        return new Event("HomeScr_IconAD_Clicked", new Bundle());
    }

    public static Event homeScreenShow() {
        return new Event("HomeScr_Show", new Bundle());
    }

    public static Event homeIconNoAdsClicked() {
        return new Event("HomeScr_IconNoADS_Clicked", new Bundle());
    }

    /**
     * Wi-Fi device screen group. Its strings use the WifiDeviceCoScr prefix rather than the wifi
     * prefix of the method names, so a search of recorded data by method name will not find them.
     */
    public static Event wifiScreenShow() {
        return new Event("WifiDeviceCoScr_Show", new Bundle());
    }

    public static Event wifiIconAdClicked() {
        return new Event("WifiDeviceCoScr_IconAD_Clicked", new Bundle());
    }

    public static Event wifiIconResetClicked() {
        return new Event("WifiDeviceCoScr_IconReset_Clicked", new Bundle());
    }

    public static Event wifiScreenWifiConnectedClicked() {
        return new Event("WifiDeviceCoScr_WifidevicesConnected_Clicked", new Bundle());
    }

    public static Event wifiIconChangeWifiClicked() {
        return new Event("WifiDeviceCoScr_Iconchanewifi_Clicked", new Bundle());
    }

    public static Event wifiNetworkStatusClicked() {
        return new Event("WifiDeviceCoScr_NetworkStatus_Clicked", new Bundle());
    }

    /**
     * This name has no screen prefix and no action suffix, and the method name does not appear in
     * it.
     */
    public static Event mainSpeedClick() {
        return new Event("OpenMain_HienThi", new Bundle());
    }

    /**
     * This and the next name are lower-case snake_case and fall outside the Screen_Action pattern.
     */
    public static Event testSuccess() {
        return new Event("test_success", new Bundle());
    }

    public static Event forwardScreenSuccess() {
        return new Event("forward_screen_test_complete", new Bundle());
    }

    /**
     * These three purchase events are split by the screen where ad removal was bought: complete,
     * main and settings. They are separate from the matching click events
     * CompleteScr_Iconremoveads_Click, MainScr_iconremoveads_Click and SettingScr_iconRemoveads,
     * so a click and a purchase on the same screen can be paired.
     */
    public static Event purchasedRemoveAdsComplete() {
        return new Event("CompleteScr_Iconremoveads_Purchased", new Bundle());
    }

    public static Event purchasedRemoveAdsMain() {
        return new Event("MainScr_iconremoveads_Click_purchased", new Bundle());
    }

    public static Event purchasedRemoveAdsSettings() {
        return new Event("SettingScr_iconRemoveads_purchased", new Bundle());
    }

    public static Event completescrIconRetryClick() {
        return new Event("CompleteScr_IconRetry_Click", new Bundle());
    }

    public static Event completescrIconremoveadsClick() {
        return new Event("CompleteScr_Iconremoveads_Click", new Bundle());
    }

    /**
     * Tab events of the MainResults screen, one per icon tapped.
     */
    public static Event speedTabClick() {
        return new Event("MainResults_IconSpeed_Clicked", new Bundle());
    }

    public static Event settingTabClick() {
        return new Event("MainResults_IconSettings_Clicked", new Bundle());
    }

    public static Event shareScreenClick() {
        return new Event("MainShare_IconShare_Clicked", new Bundle());
    }

    public static Event clickButtonShareScreenComplete() {
        return new Event("CompleteScr_IconShare_Click", new Bundle());
    }

    /**
     * The next nine methods cover the same three tabs (results, settings, network) on three
     * screens: MainScreen, MainDownload and MainUpload. Each screen has its own names, so the
     * recorded event shows which screen the tab was tapped from.
     */
    public static Event notTestResultTabClick() {
        return new Event("MainScreen_IconResults_Clicked", new Bundle());
    }

    public static Event notTestSettingTabClick() {
        return new Event("MainScreen_IconSettings_Clicked", new Bundle());
    }

    public static Event notTestNetworkTabClick() {
        return new Event("MainScreen_IconNetwork_Clicked", new Bundle());
    }

    public static Event downloadTestResultTabClick() {
        return new Event("MainDownload_IconResults_Clicked", new Bundle());
    }

    public static Event downloadTestSettingTabClick() {
        return new Event("MainDownload_IconSettings_Clicked", new Bundle());
    }

    public static Event downloadTestNetworkTabClick() {
        return new Event("MainDownload_IconNetwork_Clicked", new Bundle());
    }

    public static Event uploadTestResultTabClick() {
        return new Event("MainUpload_IconResults_Clicked", new Bundle());
    }

    public static Event uploadTestSettingTabClick() {
        return new Event("MainUpload_IconSettings_Clicked", new Bundle());
    }

    public static Event uploadTestNetworkTabClick() {
        return new Event("MainUpload_IconNetwork_Clicked", new Bundle());
    }



    /**
     * Settings screen group. Unlike most other names, these have no _Click or _Clicked suffix.
     */
    public static Event rateApp(){
        return new Event("SettingScr_iconrateapp",new Bundle());
    }
    public static Event shareApp(){
        return new Event("SettingScr_iconshareapp",new Bundle());
    }
    public static Event clickIconPolicy(){
        return new Event("SettingScr_iconprivacypolicy",new Bundle());
    }
    public static Event clickIconOtherApp(){
        return new Event("SettingScr_iconOtherapp",new Bundle());
    }

    public static Event showScreenSettings(){
        return new Event("SettingScr_show",new Bundle());
    }

    /**
     * This method keeps the event string's own casing instead of camel case, and callers must use
     * it as written.
     */
    public static Event SettingScr_iconRemoveads(){
        return new Event("SettingScr_iconRemoveads",new Bundle());
    }
    public static Event settingscrIconBackClick(){
        return  new Event("SettingScr_iconBack",new Bundle());
    }


    /**
     * Show event for the splash screen.
     */
    public static Event openSplash(){
        return  new Event("SplashScr_Show",new Bundle());
    }


    /**
     * Main screen group: a show event followed by click events for its icons.
     */
    public static Event showMainScreen(){
        return  new Event("MainScr_Show",new Bundle());
    }
    public static Event clickIconCrossMain() {
        return new Event("MainScr_Iconcross_Click", new Bundle());
    }
    public static Event clickChangeNetworkName(){
        return  new Event("MainScr_iconnetworkchange_Click",new Bundle());
    }

    public static Event clickRemoveAdsMain(){
        return  new Event("MainScr_iconremoveads_Click",new Bundle());
    }

    /**
     * Result screen group: a show event and a details click.
     */
    public static Event resultScrShow(){
        return  new Event("ResultScr_Show",new Bundle());
    }
    public static Event resultScrIcondetailsClick(){
        return  new Event("ResultScr_Icondetails_Click",new Bundle());
    }

    /**
     * In-app purchase screen group. Its names use a lower-case iap prefix instead of the Scr form.
     */
    public static Event iapBuyPurchased(){
        return  new Event("iap_buy_purchased",new Bundle());
    }

    public static  Event iapIconBackClick(){
        return  new Event("iap_iconback_Click",new Bundle());
    }
    public static  Event iapIconBuynowClick(){
        return  new Event("iap_iconbuynow_Click",new Bundle());
    }

    /**
     * Show event for the complete screen. Its click events are defined earlier under the
     * CompleteScr prefix.
     */
    public static Event showScreenComplete(){
        return  new Event("CompleteScr_Show",new Bundle());
    }
    public static Event clickStartHistory(){
        return  new Event("HistoryScr_Start_Click",new Bundle());
    }
    public static Event mainResultClick() {
        return new Event("MainScr_IconResult_Click", new Bundle());
    }
    public static Event mainSettingClick() {
        return new Event("MainScr_IconSetting_Click", new Bundle());
    }
    public static Event mainGoClick(){
        return new Event("MainScr_Buttonstart_Click",new Bundle());
    }

    /**
     * Fired for the app-icon launch, under its own AppStartup prefix.
     */
    public static Event appStartUp(){
        return  new Event("AppStartup_IconApp_Clicked",new Bundle());
    }

    /**
     * Share screen group: a show event and one click event per share target.
     */
    public static Event showScreenShare(){
        return new Event("ShareScr_Show",new Bundle());
    }
    public static Event clickShareFacebook(){
        return new Event("ShareScr_IconFB_Click",new Bundle());
    }
    public static Event clickShareInstagram(){
        return new Event("ShareScr_IconInstagram_Click",new Bundle());
    }
    public static Event clickShareMessenger(){
        return new Event("ShareScr_IconMessenger_Click",new Bundle());
    }

    /**
     * Other-app screen group: a show event and one install event per promoted app.
     * checkTrackingInstallApp sends clickInstallSlideShow and clickInstallRevert.
     */
    public static Event showScreenCross(){
        return new Event("OtherappScr_Show",new Bundle());
    }

    public static Event clickInstallSlideShow(){
        return new Event("OtherappScr_AppSlideShow_Install",new Bundle());
    }

    public static Event clickInstallRevert(){
        return new Event("OtherappScr_AppRevert_Install",new Bundle());
    }

    public static Event clickInstallCliper(){
        return new Event("OtherappScr_AppCliper_Install",new Bundle());
    }

    public static Event clickInstallLayout(){
        return new Event("OtherappScr_AppLayout_Install",new Bundle());
    }

    public static Event clickInstallQrCode(){
        return new Event("OtherappScr_AppQR_Install",new Bundle());
    }

    public static Event clickInstallPeriod(){
        return new Event("OtherappScr_AppPrieod_Install",new Bundle());
    }
    /**
     * SmallBanner install click events. checkTrackingInstallApp sends three of these four, chosen
     * by package name.
     */
    public static Event clickInstallAppHairClipper() {
        return  new Event("SmallBanner_AppHairClipper_Clicked",new Bundle());
    }
    public static Event clickInstallAppQR() {
        return  new Event("SmallBanner_AppQR_Clicked",new Bundle());
    }
    public static Event clickInstallAppPeriod() {
        return  new Event("SmallBanner_AppPrieod_Clicked",new Bundle());
    }
    public static Event clickInstallAppLayout() {
        return  new Event("SmallBanner_AppLayout_Clicked",new Bundle());
    }
}
