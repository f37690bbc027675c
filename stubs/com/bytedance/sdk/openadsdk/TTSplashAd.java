// Stand-in for the CSJ ad SDK's splash ad; written from its callers here. Its view is a
// placeholder with a Skip button: once attached it reports onAdShow, then onAdTimeOver after a
// short countdown, or onAdSkip when Skip is tapped (only one of the two).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.Placeholder;

public class TTSplashAd {
    public static final long COUNTDOWN_MS = 3000;

    private final FrameLayout view;
    private AdInteractionListener listener;
    private boolean shown = false;
    private boolean ended = false;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Runnable timeOver = () -> {
        if (end()) listener.onAdTimeOver();
    };

    TTSplashAd(Context context) {
        view = Placeholder.view(context, "Ad", 0xFF3F51B5);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(view, getInteractionType());
        });
        Placeholder.corner(view, "Skip", Gravity.TOP | Gravity.END).setOnClickListener(v -> {
            if (end()) listener.onAdSkip();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Posted, so a listener set right after addView still hears the show.
                view.post(() -> {
                    if (shown) return;
                    shown = true;
                    if (listener != null) listener.onAdShow(view, getInteractionType());
                    view.postDelayed(timeOver, COUNTDOWN_MS);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                view.removeCallbacks(timeOver);
            }
        });
    }

    /** True for the first of skip / time-over when a listener is there to hear it. */
    private boolean end() {
        if (ended || listener == null) return false;
        ended = true;
        view.removeCallbacks(timeOver);
        return true;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** Placeholder ads never download, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
