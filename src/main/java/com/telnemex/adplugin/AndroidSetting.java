/*
 * Builds Intents for three system screens from the caller's activity: the dialer, a Settings page
 * and a content picker. The first two only return the Intent for the caller to start, while
 * openFolder starts its picker itself.
 */
package com.telnemex.adplugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AndroidSetting {

    public static Intent dialPhoneNumber(String phoneNumber, Activity activity)
    {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // "10086" becomes the URI tel:10086.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    // action is a Settings action, for example Settings.ACTION_WIFI_SETTINGS. The application
    // details screen is opened on this app.
    public static Intent optSetting(Activity activity, String action)
    {
        Intent intent = new Intent(action);
        if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(action))
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }

    public static void openFolder(String folder, Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(Uri.parse(folder), "*/*");
        activity.startActivity(intent);
    }
}
