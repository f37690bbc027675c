// Stand-in for the GDT ad SDK's interstitial ad; written from its callers here. No network:
// loadAD posts onADReceive for a non-empty position id, onNoAD for an empty one; show(activity)
// opens a placeholder dialog (onADOpened, onADExposure), a tap reports onADClicked, "×" / close()
// report onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = Placeholder.noFill(posId);
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show(Activity activity) {
        FrameLayout view = Placeholder.view(activity, "Ad", 0xFF009688);
        view.setOnClickListener(v -> listener.onADClicked());
        Placeholder.corner(view, "×", Gravity.TOP | Gravity.END).setOnClickListener(v -> close());
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    public void destroy() {
        close();
    }
}
