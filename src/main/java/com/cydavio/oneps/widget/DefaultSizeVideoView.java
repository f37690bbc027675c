/*
 * Makes a VideoView take the full size its parent allows instead of the video's aspect-fitted
 * size.
 */
package com.cydavio.oneps.widget;

import android.content.Context;
import android.widget.VideoView;

public class DefaultSizeVideoView extends VideoView {
    public DefaultSizeVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }
}
