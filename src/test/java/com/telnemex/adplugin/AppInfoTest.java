/*
 * Checks each key that getAppInfo answers. It calls getAppInfo through HostExample with a JSON
 * array whose first string picks the job and whose further strings are that job's arguments. Keys
 * with nothing to report, unknown ones included, reply "empty". Jobs that start activities are
 * checked through Robolectric's record of started intents. The package, permission and SDK level
 * are set through Robolectric shadows.
 */
package com.telnemex.adplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** getAppInfo's jobs, called from the bridge thread through the host part. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private final HostExample host = new HostExample();
    private final String packageName = host.activity.getPackageName();

    /**
     * Joins the arguments into a JSON array string, the raw-argument form that Cordova hands to
     * the plugin.
     */
    private String getAppInfo(String... args) throws Exception {
        return host.call("getAppInfo", new JSONArray(Arrays.asList(args)).toString());
    }

    @Test
    public void appFactsAndKeysWithNoAnswer() throws Exception {
        // Before a version name exists the first part is empty; the part after the dashes stays
        // 470 either way.
        assertEquals("empty--470", getAppInfo("version"));
        shadowOf(host.activity.getPackageManager()).getInternalMutablePackageInfo(packageName).versionName = "1.2.0";
        assertEquals("1.2.0--470", getAppInfo("version"));
        assertEquals(packageName, getAppInfo("bundleid"));
        host.activity.getApplicationInfo().nonLocalizedLabel = "Telnemex Ads";
        assertEquals("Telnemex Ads", getAppInfo("appname"));
        // Matches the SDK level of this Robolectric run.
        assertEquals("35", getAppInfo("build_v_sdkint"));
        for (String key : new String[] {"buildversion", "projectname", "isExistApp", "nosuchkey"}) {
            assertEquals("empty", getAppInfo(key));
        }
        // An empty key is refused with the argument error instead of being answered empty.
        assertEquals("Expected one non-empty string argument.", getAppInfo(""));
    }

    @Test
    public void barHeightsComeFromTheSystemDimens() throws Exception {
        // These are the pixel sizes of the status_bar_height and navigation_bar_height system
        // dimens in this run.
        assertEquals("24", getAppInfo("getZhuangtaiHeight"));
        assertEquals("48", getAppInfo("getbottomdaohangheight"));
    }

    @Test
    public void canopenAppChecksTheInstalledPackageAndOpensIt() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(host.activity.getPackageManager()).installPackage(other);

        assertEquals("yes", getAppInfo("canopenApp", "com.example.other", "need"));
        // Opening an app starts the package's MainActivity by class name.
        assertEquals("com.example.other.MainActivity",
                shadowOf(host.activity).getNextStartedActivity().getComponent().getClassName());
        // A missing package answers no, and a market URL answers empty instead of yes or no;
        // neither starts an activity.
        assertEquals("no", getAppInfo("canopenApp", "com.example.missing", "need"));
        assertEquals("empty", getAppInfo("canopenApp", "market://details?id=com.example.other", "need"));
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }

    @Test
    public void copyTextPutsTheTextOnTheClipboard() throws Exception {
        assertEquals("ok", getAppInfo("copyText", "invite code 42"));
        ClipboardManager clipboard = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void callphoneStartsTheDialScreenOnTheMainLooper() throws Exception {
        // The reply ok arrives before the dial screen starts, because the start is posted to the
        // main looper and runs only when that looper idles.
        String callbackId = host.exec("getAppInfo", "[\"callphone\",\"10086\"]");
        assertEquals("ok", host.replies.get(callbackId));
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        host.run(Duration.ZERO);
        Intent dial = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
    }

    @Test
    public void callphonesettingsStartsTheNamedSettingsScreen() throws Exception {
        assertEquals("ok", getAppInfo("callphonesettings", Settings.ACTION_WIFI_SETTINGS));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(host.activity).getNextStartedActivity().getAction());
        assertEquals("ok", getAppInfo("callphonesettings", Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        // For the application details action the data is package: followed by this app's package
        // name.
        assertEquals(Uri.parse("package:" + packageName), shadowOf(host.activity).getNextStartedActivity().getData());
    }

    @Test
    public void filefolderlistStartsAContentPickerOnTheFolder() throws Exception {
        String folder = "content://com.android.externalstorage.documents/document/primary%3ADownload";
        assertEquals("ok", getAppInfo("filefolderlist", folder));
        Intent picker = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals(Uri.parse(folder), picker.getData());
        assertEquals("*/*", picker.getType());
    }

    @Test
    public void checkNeedNoticeOpenWriteAsksOnlyBelowApi29WithoutThePermission() throws Exception {
        // At this run's SDK level the answer is no. Only below API 29 and without
        // WRITE_EXTERNAL_STORAGE does it become yes.
        assertEquals("no", getAppInfo("checkNeedNoticeOpenWrite"));
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            assertEquals("yes", getAppInfo("checkNeedNoticeOpenWrite"));
            shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            assertEquals("no", getAppInfo("checkNeedNoticeOpenWrite"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void hideBarStatusandTitleSetsFullScreenOnAnActivityWithContent() throws Exception {
        // Replies empty, yet still sets FLAG_FULLSCREEN on the activity's window.
        assertEquals("empty", getAppInfo("hideBarStatusandTitle"));
        int flags = host.activity.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void addlogWritesTheTextToTheLog() throws Exception {
        // addlog also replies empty; its text goes only to the log.
        assertEquals("empty", getAppInfo("addlog", "button tapped"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("button tapped")));
    }
}
