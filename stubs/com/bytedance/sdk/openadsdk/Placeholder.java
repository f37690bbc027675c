// Stand-in helper of the CSJ ad SDK stand-in (no counterpart in the real SDK): builds the plain
// placeholder views the stand-in ads show instead of real creatives.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    /** A coloured frame with a centred label. */
    static FrameLayout view(Context context, String text) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0xFF3F51B5);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        root.addView(label, new FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER));
        return root;
    }

    /** A small text button in one corner of the frame (skip, close, dislike). */
    static TextView corner(FrameLayout root, String text, int gravity) {
        TextView button = new TextView(root.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(24, 24, 24, 24);
        root.addView(button, new FrameLayout.LayoutParams(WRAP, WRAP, gravity));
        return button;
    }
}
