/*
 * Draws one rounded rectangle whose bounds and gradient shader are recomputed in onPageScrolled
 * from the title rectangles given to onPositionDataProvide. The setters only store values read at
 * the next scroll, so a change shows once the page moves.
 */
package com.cydavio.oneps.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * Tab indicator: a rounded line under the selected title, filled with a start-to-end colour
 * gradient, that slides and stretches with the page scroll.
 */
public class GradientLineIndicator extends View implements IPagerIndicator {
    /**
     * Its shader is replaced on each scroll to span the line's current width.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    /**
     * Null until onPositionDataProvide; scrolling does nothing while it is null or empty.
     */
    private List<Rect> titleBounds;
    private float lineHeight;
    private float roundRadius;
    /**
     * Inset from each side of the title; yOffset lifts the line above the view's bottom edge.
     */
    private float xOffset;
    private float yOffset;
    private int startColor;
    private int endColor;

    public GradientLineIndicator(Context context) {
        super(context);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws whatever lineRect last held; before the first scroll the rect is all zeros, so
        // nothing shows.
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        this.titleBounds = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleBounds == null || titleBounds.isEmpty()) {
            return;
        }
        // The line spans its title less xOffset on each side and moves towards the next title.
        Rect current = titleBounds.get(Math.min(Math.max(position, 0), titleBounds.size() - 1));
        // Both indexes are clamped into the list: on the last page next is current, so the line
        // keeps that title's span.
        Rect next = titleBounds.get(Math.min(Math.max(position + 1, 0), titleBounds.size() - 1));
        // With current.left 0, next.left 200, positionOffset 0.25 and xOffset 10, left is 0 + 200
        // * 0.25 + 10 = 60.
        float left = current.left + (next.left - current.left) * positionOffset + xOffset;
        float right = current.right + (next.right - current.right) * positionOffset - xOffset;
        float bottom = getHeight() - yOffset;
        lineRect.set(left, bottom - lineHeight, right, bottom);
        // The gradient runs horizontally across the line's own span, so startColor stays at its
        // left end wherever the line is.
        paint.setShader(new LinearGradient(left, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        invalidate();
    }

    /**
     * Left empty; the line moves only through onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
