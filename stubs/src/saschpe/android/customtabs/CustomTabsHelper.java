// Stand-in for the saschpe custom tabs helper library (not served by any registry here): opens a
// URL through the given fallback, which starts an ACTION_VIEW intent; no Custom Tabs service is
// looked for.
package saschpe.android.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public final class CustomTabsHelper {

    private CustomTabsHelper() {
    }

    /** There is no keep-alive service here, so the intent is left as it is. */
    public static void addKeepAliveExtra(Context context, Intent intent) {
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabFallback fallback) {
        if (fallback != null) {
            fallback.openUri(activity, uri);
        }
    }

    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }
}
