// Stand-in for the ad SDK that a real app supplies (see TTAdSdk): an express ad is a plain View of
// the accepted size; showInteractionExpressAd shows it in a Dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class TTNativeExpressAd extends Ad {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final View view;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        width = slot.width;
        height = slot.height;
        float density = context.getResources().getDisplayMetrics().density;
        view = new View(context);
        view.setMinimumWidth(Math.round(width * density));
        view.setMinimumHeight(Math.round(height * density));
        view.setBackgroundColor(Color.rgb(255, 152, 0));
        view.setOnClickListener(v -> listener.onAdClicked(v, getInteractionType()));
    }

    /** The stand-in holds one ad, so there is nothing to turn. */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        // The activity is ignored and the callback is kept but never called here, whereas the real
        // SDK calls it when the user picks a dislike reason.
        dislikeCallback = callback;
    }

    public List<FilterWord> getFilterWords() {
        // Always empty here; the real SDK returns the dislike reasons that came with the ad.
        return Collections.emptyList();
    }

    public Object getPersonalizationPrompt() {
        return null;
    }

    /** onRenderSuccess, then onAdShow once that callback has returned with the view shown. */
    public void render() {
        // Rendering always succeeds here and onRenderFail is never called, unlike the real SDK,
        // where rendering can fail.
        main.post(() -> {
            listener.onRenderSuccess(view, width, height);
            if (view.isShown()) {
                listener.onAdShow(view, getInteractionType());
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
