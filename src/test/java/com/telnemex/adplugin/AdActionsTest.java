/*
 * Drives the plugin's ad actions through HostExample under Robolectric and checks each reply
 * string and the views or log lines left behind. Each test gets a new host and resets the static
 * Gdata fields, since they outlive a test. Most calls use host.call, which runs the ad's time and
 * any started activity before reading the reply. Tests that must act in between use host.exec and
 * then drive the looper, activity or dialog themselves.
 */
package com.telnemex.adplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad actions and the one-at-a-time gate, called from the bridge thread through the host part. */
@RunWith(RobolectricTestRunner.class)
public class AdActionsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and plugin
     * manager.
     */
    private final HostExample host = new HostExample();

    @Before
    public void freshProcess() {
        // Gdata is the process's state: each test starts as a newly started app does.
        Gdata.setStatus("finish");
        Gdata.hasbanner = false;
        Gdata.bannershowtimes = 0;
    }

    /**
     * The first argument becomes the config's app id. The third picks the download mode:
     * "downloadqueren" selects the confirm-everywhere config, and anything else selects the Wi-Fi
     * one.
     */
    private void initADsdk(String downloadMode) throws Exception {
        assertEquals("initsdkok", host.call("initADsdk", "[\"5001\",\"u1\",\"" + downloadMode + "\"]"));
    }

    /**
     * Looks only among the window's top-level views, by tag, and gives null when no banner was
     * ever added.
     */
    private View banner() {
        for (View view : MyUtil.getActivityViews(host.activity, false)) {
            if ("com.telnemex.banner".equals(view.getTag())) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void initADsdkConfirmsDownloadsOnEveryNetworkOnlyForDownloadqueren() throws Exception {
        host.activity.getApplicationInfo().nonLocalizedLabel = "Telnemex Ads";
        initADsdk("no");
        assertEquals("5001", TTAdSdk.config.appId);
        assertEquals("Telnemex Ads", TTAdSdk.config.appName);
        assertArrayEquals(new int[] {TTAdConstant.NETWORK_STATE_WIFI}, TTAdSdk.config.directDownloadNetworkType);
        initADsdk("downloadqueren");
        assertArrayEquals(new int[0], TTAdSdk.config.directDownloadNetworkType);
    }

    @Test
    public void showBannerFailsBeforeInitAndRefusesAnEmptyId() throws Exception {
        // Before initADsdk even a valid id gives showBannerFail. After it, an empty id gets the
        // argument error and no banner view is added.
        assertEquals("showBannerFail", host.call("showBanner", "[\"901\",\"top\"]"));
        initADsdk("no");
        assertEquals("Expected one non-empty string argument.", host.call("showBanner", "[\"\",\"top\"]"));
        assertNull(banner());
    }

    @Test
    public void showBannerPlacesTheBannerAtBottomThenReusesItAtTop() throws Exception {
        initADsdk("no");
        // At density 1 the 75 dp banner sits 75 px above the bottom edge, 2 x 640 px.
        assertEquals("showBannerOk", host.call("showBanner", "[\"901\",\"bottom\",\"640\",\"2\"]"));
        assertEquals(1280 - 75, ((FrameLayout.LayoutParams) banner().getLayoutParams()).topMargin);
        assertEquals("hideBannerOK~", host.call("hideBanner", "[]"));
        assertEquals(View.GONE, banner().getVisibility());

        // A second show reuses the existing view. The reply is showBannerOK2 instead of
        // showBannerOk, and the view is made visible again and moved to top margin 0.
        assertEquals("showBannerOK2", host.call("showBanner", "[\"901\",\"top\"]"));
        assertEquals(View.VISIBLE, banner().getVisibility());
        assertEquals(0, ((FrameLayout.LayoutParams) banner().getLayoutParams()).topMargin);
    }

    @Test
    public void aBannerClickHidesItAndLogsTheShowCount() throws Exception {
        initADsdk("no");
        assertEquals("showBannerOk", host.call("showBanner", "[\"901\",\"top\"]"));
        banner().performClick();
        // Idles the main looper once, so that work posted by the click runs before the check.
        host.run(Duration.ZERO);
        assertEquals(View.GONE, banner().getVisibility());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("android:bannerclick:totalshow:1")));
    }

    @Test
    public void showRewardVideoRewardsOnlyAVideoPlayedToItsEnd() throws Exception {
        assertTrue(host.call("showRewardVideo", "[\"r1\"]").startsWith("exception="));
        initADsdk("no");
        assertEquals("jiangliVerify=", host.call("showRewardVideo", "[\"r1\"]"));

        String callbackId = host.exec("showRewardVideo", "[\"r1\"]");
        // Only one second passes before the dialog is closed, so the video has not reached its end
        // and the reply is nofinish.
        host.run(Duration.ofSeconds(1));
        host.closeAdDialog();
        assertEquals("nofinish", host.replies.get(callbackId));
    }

    @Test
    public void showFullScreenVideoRepliesTheActivitysMsg() throws Exception {
        initADsdk("no");
        // The reply is the msg extra that FullScreenVideoActivity set on close, passed on through
        // onActivityResult.
        assertEquals("close", host.call("showFullScreenVideo", "[\"f1\"]"));
    }

    @Test
    public void showsplashadRepliesTimeOverSkipOrTheResultCode() throws Exception {
        initADsdk("no");
        assertEquals("timeout6", host.call("showsplashad", "[\"s1\",\"u2\"]"));

        String skipped = host.exec("showsplashad", "[\"s1\",\"u2\"]");
        host.runStartedActivity(splash -> {
            ViewGroup container = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
            // The ad's view is the first child of the splash activity's frame, and clicking it
            // ends with the skip reply.
            container.getChildAt(0).performClick();
        });
        assertEquals("skip5", host.replies.get(skipped));

        String closed = host.exec("showsplashad", "[\"s1\",\"u2\"]");
        // Finishing before any result is set leaves result code 0 (RESULT_CANCELED), which comes
        // back as error:0.
        host.runStartedActivity(Activity::finish);
        assertEquals("error:0", host.replies.get(closed));
    }

    @Test
    public void showInterstViewRepliesCloseOrAnErrorOnALoadError() throws Exception {
        assertEquals("error", host.call("showInterstView", "[\"i1\"]"));
        initADsdk("no");
        assertEquals("close", host.call("showInterstView", "[\"i1\"]"));
    }

    @Test
    public void xinxiliuNeedsAnArgument() throws Exception {
        assertEquals("showOK!!", host.call("xinxiliu", "[\"x\"]"));
        assertEquals("exception", host.call("xinxiliu", "[]"));
    }

    @Test
    public void aPendingAdKeepsItsReplyWhileOtherCallsAreAnswered() throws Exception {
        initADsdk("no");
        // While the showInterstView call is pending, getAppInfo is still answered, but a second ad
        // action is refused with busing.
        String pending = host.exec("showInterstView", "[\"i1\"]");
        String appInfo = host.exec("getAppInfo", "[\"bundleid\"]");
        String rejected = host.exec("showBanner", "[\"901\",\"top\"]");
        assertEquals(host.activity.getPackageName(), host.replies.get(appInfo));
        assertEquals("busing", host.replies.get(rejected));

        host.run(HostExample.AD_TIME);
        host.closeAdDialog();
        assertEquals("close", host.replies.get(pending));
        // The refused call keeps its busing reply and is not retried when the pending ad ends.
        assertEquals("busing", host.replies.get(rejected));
    }

    @Test
    public void anUnknownActionLeavesTheGateOpen() throws Exception {
        // Cordova answers the unknown action with INVALID_ACTION, and the status must not be left
        // at doing, or the next ad call would be refused.
        assertEquals("INVALID_ACTION: Invalid action", host.call("noSuchAction", "[]"));
        assertEquals("showOK!!", host.call("xinxiliu", "[\"x\"]"));
    }
}
