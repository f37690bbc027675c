// Stand-in for the CSJ ad SDK's express (interstitial) ad; written from its callers here.
// render() posts onRenderSuccess with a placeholder view; showInteractionExpressAd shows it in a
// dialog (onAdShow); a tap reports onAdClicked, "×" closes it (onAdDismiss), "Ad ▾" opens the
// dislike dialog when one is set.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

import com.qq.e.comm.util.Placeholder;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot adSlot;
    /**
     * Fixed reasons, the same for every ad, unlike the SDK, where the dislike reasons come with
     * each loaded ad.
     */
    private final List<FilterWord> filterWords = Arrays.asList(new FilterWord("Not interested"), new FilterWord("Seen too often"));
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private FrameLayout view;
    private Dialog dialog;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.context = context;
        this.adSlot = adSlot;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return new PersonalizationPrompt("Ad personalisation settings");
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** Placeholder ads never download, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        // Rendering never fails here, so onRenderFail is never called, unlike the SDK, which
        // reports a failed render through it.
        view = Placeholder.view(context, "Ad", 0xFF3F51B5);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(view, getInteractionType());
        });
        Placeholder.corner(view, "×", Gravity.TOP | Gravity.END).setOnClickListener(v -> {
            if (dialog != null) dialog.dismiss();
        });
        Placeholder.corner(view, "Ad ▾", Gravity.TOP | Gravity.START).setOnClickListener(v -> {
            if (dislikeDialog != null) dislikeDialog.show();
        });
        // A handler, not view.post: the view is not attached yet.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRenderSuccess(view, adSlot.expressWidth, adSlot.expressHeight);
        });
    }

    /** Shows the rendered view in a dialog; does nothing before render(). */
    public void showInteractionExpressAd(Activity activity) {
        if (view == null) {
            Log.w("TTAdSdk", "showInteractionExpressAd before render");
            return;
        }
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        dialog = new Dialog(activity);
        dialog.setContentView(view, new ViewGroup.LayoutParams(dp(adSlot.expressWidth), dp(adSlot.expressHeight)));
        dialog.setOnShowListener(d -> {
            if (listener != null) listener.onAdShow(view, getInteractionType());
        });
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
