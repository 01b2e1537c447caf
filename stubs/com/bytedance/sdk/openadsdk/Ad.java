// Stand-in for the ad SDK that a real app supplies (see TTAdSdk): what every ad of the stand-in
// has. It serves no download ads, so a download listener is only kept.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

class Ad {
    final Handler main = new Handler(Looper.getMainLooper());
    TTAppDownloadListener downloadListener;

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /** Not TTAdConstant.INTERACTION_TYPE_DOWNLOAD. */
    public int getInteractionType() {
        // Always 0 here; the SDK reports each ad's own interaction type.
        return 0;
    }
}
