/*
 * Plays the Cordova host for MyAdPlugin under Robolectric. The constructor builds an activity, a
 * CordovaInterfaceImpl and a PluginManager whose web view is a proxy recording each plugin reply
 * by callback id. exec calls the plugin on its own thread and returns when that thread ends. run,
 * runStartedActivity and closeAdDialog then advance the main looper, drive a started activity or
 * close a dialog, and call chains all three. Replies can be written from either thread, so they go
 * in a concurrent map.
 */
package com.telnemex.adplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: plays the Cordova app that hosts MyAdPlugin, under Robolectric, and does the host's
 * part, as the README says:
 * mvn -q test -Dtest=HostExample -Dcalls='[["getAppInfo",["version"]],["initADsdk",["5001","u1","no"]]]'
 * prints "action -> reply" for each reply that comes back. The tests use this same host part.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /** Virtual time enough for the stand-in ad SDK's timers (a video's length, a splash countdown). */
    static final Duration AD_TIME = Duration.ofSeconds(30);

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final CordovaInterfaceImpl cordova = new CordovaInterfaceImpl(activity);
    /** What reaches CordovaWebView.sendPluginResult, by callback id. */
    final Map<String, String> replies = new ConcurrentHashMap<>();
    private final PluginManager pluginManager;
    private int callbacks;

    public HostExample() {
        // A Cordova app's activity holds its web view.
        activity.setContentView(new FrameLayout(activity));
        CordovaWebView webView = (CordovaWebView) Proxy.newProxyInstance(CordovaWebView.class.getClassLoader(),
                new Class<?>[] {CordovaWebView.class}, (proxy, method, args) -> {
                    // Every other web view method does nothing and returns null.
                    if (method.getName().equals("sendPluginResult")) {
                        PluginResult result = (PluginResult) args[0];
                        // An OK status keeps the bare message. Any other status is prefixed with
                        // its enum name, as in "INVALID_ACTION: Invalid action".
                        replies.put((String) args[1], result.getStatus() == PluginResult.Status.OK.ordinal()
                                ? result.getStrMessage()
                                : PluginResult.Status.values()[result.getStatus()] + ": " + result.getStrMessage());
                    }
                    return null;
                });
        pluginManager = new PluginManager(webView, cordova,
                Collections.singletonList(new PluginEntry("MyAdPlugin", "com.telnemex.adplugin.MyAdPlugin", false)));
        pluginManager.init();
    }

    /** Calls the plugin from a thread of its own, as Cordova's JS bridge does; gives the callback id. */
    String exec(String action, String rawArgs) throws InterruptedException {
        String callbackId = "MyAdPlugin" + (++callbacks);
        // join makes exec synchronous: by the time the id is returned, the map already holds any
        // reply the plugin sent on the bridge thread.
        Thread bridge = new Thread(() -> pluginManager.exec("MyAdPlugin", action, callbackId, rawArgs));
        bridge.start();
        bridge.join();
        return callbackId;
    }

    void run(Duration time) {
        // idleFor advances the paused main looper's clock by the given time and runs the posted
        // and delayed tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Closes an ad dialog still open, as its user would. */
    void closeAdDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is looked at; idling after dismiss lets its dismiss callbacks
        // run.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs an activity that the plugin started for result, with what its user does once it shows,
     * and hands its result on, as CordovaActivity does.
     */
    @SuppressWarnings("unchecked")
    void runStartedActivity(Consumer<Activity> user) throws ClassNotFoundException {
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        // Nothing started, or a start with a negative request code, means no result is awaited, so
        // the method returns and leaves that entry in place.
        if (started == null || started.requestCode < 0) {
            return;
        }
        shadowOf(activity).getNextStartedActivityForResult();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        // setup takes the activity through resume, so its onCreate has already begun the ad load.
        Activity child = Robolectric.buildActivity(type, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        user.accept(child);
        // If the user action already finished the activity, the ad time is skipped; otherwise the
        // ad's time runs and any open dialog is closed.
        if (!child.isFinishing()) {
            run(AD_TIME);
            closeAdDialog();
        }
        // The child's result code and intent reach the plugin through CordovaInterfaceImpl, as a
        // real activity result would.
        cordova.onActivityResult(started.requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** One call as the app lives it: the ad's time run, an activity it started run, its dialog closed. */
    String call(String action, String rawArgs) throws Exception {
        String callbackId = exec(action, rawArgs);
        run(AD_TIME);
        // The empty user action does nothing, so a started activity just runs out its ad time.
        runStartedActivity(child -> { });
        closeAdDialog();
        return replies.get(callbackId);
    }

    @Test
    public void start() throws Exception {
        // The calls property is a JSON array of [action, args] pairs; when it is not set, nothing
        // runs.
        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        for (int i = 0; i < calls.length(); i++) {
            String action = calls.getJSONArray(i).getString(0);
            String reply = call(action, calls.getJSONArray(i).getJSONArray(1).toString());
            // Null means nothing reached sendPluginResult for that call, so nothing is printed.
            if (reply != null) {
                System.out.println(action + " -> " + reply);
            }
        }
    }
}
