// Stand-in for the GDT ad SDK's splash ad; written from its callers here. No network:
// fetchAdOnly posts onADLoaded for a non-empty position id, onNoAD for an empty one; showAd puts
// a placeholder with Skip into the container (onADPresent, onADExposure), ticks each second and
// reports onADDismissed on skip or when the countdown ends.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

public class SplashAD {
    public static final long COUNTDOWN_MS = 3000;
    private static final long EXPIRE_MS = 30 * 60 * 1000;

    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long left = COUNTDOWN_MS;
    private boolean dismissed = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                dismiss();
                return;
            }
            listener.onADTick(left);
            left -= 1000;
            handler.postDelayed(this, 1000);
        }
    };

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            AdError error = Placeholder.noFill(posId);
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MS);
            }
        });
    }

    public void showAd(ViewGroup container) {
        FrameLayout view = Placeholder.view(context, "Ad", 0xFF009688);
        view.setOnClickListener(v -> listener.onADClicked());
        Placeholder.corner(view, "Skip", Gravity.TOP | Gravity.END).setOnClickListener(v -> dismiss());
        container.addView(view);
        handler.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            tick.run();
        });
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        handler.removeCallbacks(tick);
        listener.onADDismissed();
    }
}
