// Stand-in helper of the GDT and CSJ ad SDK stand-ins (no counterpart in the real SDKs): builds the
// plain placeholder views the stand-in ads show, and holds GDT's no-fill rule.
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Placeholder {
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    /** An empty position id gets no ad; any other fills. */
    public static AdError noFill(String posId) {
        return posId == null || posId.isEmpty() ? new AdError(5004, "no fill: empty position id") : null;
    }

    /** A frame in the SDK's colour with a centred label. */
    public static FrameLayout view(Context context, String text, int color) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        root.addView(label, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER));
        return root;
    }

    /** A small text button in one corner of the frame (skip, close, dislike). */
    public static TextView corner(FrameLayout root, String text, int gravity) {
        TextView button = new TextView(root.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(24, 24, 24, 24);
        root.addView(button, new FrameLayout.LayoutParams(WRAP, WRAP, gravity));
        return button;
    }
}
