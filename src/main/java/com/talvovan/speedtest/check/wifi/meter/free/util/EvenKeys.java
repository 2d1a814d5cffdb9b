/*
 * String constants naming user and screen events, grouped by the screen or area their values begin
 * with. Interface fields are implicitly public static final, so callers use EvenKeys.NAME
 * directly. The value, not the constant name, is the string callers receive, and the two do not
 * always match in form.
 */
package com.talvovan.speedtest.check.wifi.meter.free.util;

public interface EvenKeys {
    String APP_STARTUP = "AppStartup_IconApp_Clicked";
    String OPEN_SPLASH = "SplashScr_Show";
    /**
     * Other-app screen: one show event, then install taps for six apps whose values all start with
     * OtherappScr_.
     */
    String SHOW_SCREEN_CROSS = "OtherappScr_Show";
    String CLICK_INSTALL_CLIPER = "OtherappScr_AppCliper_Install";
    String CLICK_INSTALL_PERIOD = "OtherappScr_AppPrieod_Install";
    String CLICK_INSTALL_QRCODE = "OtherappScr_AppQR_Install";
    String CLICK_INSTALL_REVERT = "OtherappScr_AppRevert_Install";
    String CLICK_INSTALL_LAYOUT = "OtherappScr_AppLayout_Install";
    String CLICK_INSTALL_SLIDESHOW = "OtherappScr_AppSlideShow_Install";
    String KEY_CLICK_START_HISTORY = "HistoryScr_Start_Click";
    String SHOW_MAIN_SCREEN = "MainScr_Show";
    String MAIN_SETTING_CLICK = "MainScr_IconSetting_Click";
    String MAIN_GO_CLICK = "MainScr_Buttonstart_Click";
    String MAIN_RESULT_CLICK = "MainScr_IconResult_Click";
    String MAIN_SPEED_CLICK = "OpenMain_HienThi";
    String SHOW_SCREEN_SETTINGS = "SettingScr_show";
    String CLICK_ICON_CROSS_MAIN = "MainScr_Iconcross_Click";
    String CLICK_ICON_OTHERAPP = "SettingScr_iconOtherapp";
    String SHARE_APP = "SettingScr_iconshareapp";
    String RATE_APP = "SettingScr_iconrateapp";
    String CLICK_ICON_POLICY = "SettingScr_iconprivacypolicy";
    /**
     * Remove-ads tap and purchase on the main and settings screens; the complete-screen pair
     * further down uses "_Purchased" with a capital letter, and Java string comparison is
     * case-sensitive.
     */
    String CLICK_REMOVE_ADS_MAIN = "MainScr_iconremoveads_Click";
    String PURCHASED_REMOVE_ADS_MAIN = "MainScr_iconremoveads_Click_purchased";
    String PURCHASED_REMOVE_ADS_SETTING = "SettingScr_iconRemoveads_purchased";
    String CLICK_CHANGE_NETWORK_NAME = "MainScr_iconnetworkchange_Click";
    String SHOW_SCREEN_SHARE = "ShareScr_Show";
    String SHARE_BUTTON = "MainShare_IconShare_Clicked";
    String CLICK_SHARE_FACEBOOK = "ShareScr_IconFB_Click";
    String CLICK_SHARE_INSTAGRAM = "ShareScr_IconInstagram_Click";
    String CLICK_SHARE_MESSENGER = "ShareScr_IconMessenger_Click";
    /**
     * Small-banner taps, using the SmallBanner_ prefix rather than OtherappScr_.
     */
    String CLICK_INSTALL_APP_LAYOUT = "SmallBanner_AppLayout_Clicked";
    String CLICK_INSTALL_APP_QR = "SmallBanner_AppQR_Clicked";
    String CLICK_INSTALL_APP_HAIR_CLIPPER = "SmallBanner_AppHairClipper_Clicked";
    String CLICK_INSTALL_APP_PERIOD = "SmallBanner_AppPrieod_Clicked";

    String CLICK_BUTTON_SHARE_COMPLETE = "CompleteScr_IconShare_Click";
    String HOMESCR_SHOW = "HomeScr_Show";
    String HOMESCR_ICONNOADS_CLICKED = "HomeScr_IconNoADS_Clicked";
    String HOMESCR_ICONAD_CLICKED = "HomeScr_IconAD_Clicked";
    String HOMESCR_ICONMENU_CLICKED = "HomeScr_Iconmenu_Clicked";
    String HOMESCR_BUTTONTEST_SPEED_CLICKED = "HomeScr_ButtonTestSpeed_Clicked";
    String HOMESCR_BUTTONWIFIDEVICESCONNECTED_CLICKED = "HomeScr_ButtonWifiDevicesConnected_Clicked";
    String HOMESCR_BUTTONCHECKRESULT_CLICKED = "HomeScr_ButtonCheckResults_Clicked";
    /**
     * Wi-Fi devices screen: a show event and taps on its icons and entries.
     */
    String WIFIDEVICECOSCR_SHOW = "WifiDeviceCoScr_Show";
    String SETTINGSCR_ICONBACK = "SettingScr_iconBack";
    String SETTINGSCR_ICONREMOVEADS = "SettingScr_iconRemoveads";
    String WIFIDEVICECOSCR_ICONCHANGEWIFI_CLICKED = "WifiDeviceCoScr_Iconchanewifi_Clicked";
    String WIFIDEVICECOSCR_ICONRESET_CLICKED = "WifiDeviceCoScr_IconReset_Clicked";
    String WIFIDEVICECOSCR_ICONAD_CLICKED = "WifiDeviceCoScr_IconAD_Clicked";
    String WIFIDEVICECOSCR_WIFIDEVICECONNECTED_CLICKED = "WifiDeviceCoScr_WifidevicesConnected_Clicked";
    String WIFIDEVICECOSCR_NETWORKSTATUS_CLICKED = "WifiDeviceCoScr_NetworkStatus_Clicked";
    String PERMISSIONSCR_SHOW = "PermissionsScr_Show";
    String PERMISSIONSCR_BUTTONSKIP_CLICKED = "PermissionsScr_ButtonSkip_Clicked";
    String PERMISSIONSCR_BUTTONALLOW_CLICKED = "PermissionsScr_ButtonAllow_Clicked";
    String MANUFACTURERSCR_SHOW = "ManufacturerScr_Show";

    String MANUFACTURERSCR_BUTTONNO_CLICKED = "ManufacturerScr_ButtonNo_Clicked";
    String MANUFACTURERSCR_BUTTONYES_CLICKED = "ManufacturerScr_ButtonYes_Clicked";

    String RESULTSCR_SHOW = "ResultScr_Show";

    /**
     * Results, settings and network icons each come in three variants whose values start with
     * MainScreen_ (NOT_TEST), MainUpload_ (UPLOAD_TEST) or MainDownload_ (DOWNLOAD_TEST); the two
     * tab constants use MainResults_.
     */
    String DOWNLOAD_TEST_RESULT = "MainDownload_IconResults_Clicked";
    String SPEED_TAB_CLICK = "MainResults_IconSpeed_Clicked";
    String UPLOAD_TEST_RESULT = "MainUpload_IconResults_Clicked";
    String NOT_TEST_RESULT = "MainScreen_IconResults_Clicked";

    String SETTING_TAB_CLICK = "MainResults_IconSettings_Clicked";
    String NOT_TEST_SETTING = "MainScreen_IconSettings_Clicked";
    String UPLOAD_TEST_SETTING = "MainUpload_IconSettings_Clicked";
    String DOWNLOAD_TEST_SETTING = "MainDownload_IconSettings_Clicked";

    String NOT_TEST_NETWORK = "MainScreen_IconNetwork_Clicked";
    String UPLOAD_TEST_NETWORK = "MainUpload_IconNetwork_Clicked";
    String DOWNLOAD_TEST_NETWORK = "MainDownload_IconNetwork_Clicked";

    String RESULTSCR_ICONDETAILS_CLICK = "ResultScr_Icondetails_Click";

    String COMPLETESCR_ICONREMOVEADS_CLICK = "CompleteScr_Iconremoveads_Click";
    String PURCHASED_REMOVE_ADS_COMPLETE = "CompleteScr_Iconremoveads_Purchased";
    String COMPLETESCR_ICONRETRY_CLICK = "CompleteScr_IconRetry_Click";

    /**
     * In-app purchase screen events, written all in lower case.
     */
    String IAP_ICONBACK_CLICK = "iap_iconback_Click";
    String IAP_ICONBUYNOW_CLICK = "iap_iconbuynow_Click";
    String IAP_BUY_PURCHASED = "iap_buy_purchased";
    /**
     * These two values do not follow the Screen_Element_Action pattern that most of the other
     * values use.
     */
    String TEST_SUCCESS = "test_success";
    String FORWARD_SCREEN_TEST_COMPLETE = "forward_screen_test_complete";
    String SHOW_SCREEN_COMPLETE = "CompleteScr_Show";
}
