/*
 * Clips a CardView's drawing to a rounded rectangle whose four corners can each have their own
 * radius, set at construction.
 */
package com.cydavio.oneps.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import androidx.cardview.widget.CardView;

public class RadiusCardView extends CardView {
    private float radiusTopLeft;
    private float radiusTopRight;
    private float radiusBottomRight;
    private float radiusBottomLeft;

    protected RadiusCardView(Context context, float radiusTopLeft, float radiusTopRight, float radiusBottomRight, float radiusBottomLeft) {
        super(context);
        this.radiusTopLeft = radiusTopLeft;
        this.radiusTopRight = radiusTopRight;
        this.radiusBottomRight = radiusBottomRight;
        this.radiusBottomLeft = radiusBottomLeft;
    }

    /**
     * getDrawingRect gives the visible area in the view's own coordinates, including the scroll
     * offset.
     */
    private RectF getRectF() {
        // 获取控件的真实大小
        Rect rect = new Rect();
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        RectF f = getRectF();
        // addRoundRect takes an x and a y radius per corner, clockwise from top-left, so each
        // corner's value fills two slots and gives circular corners.
        float[] radius = new float[8];
        radius[0] = radius[1] = radiusTopLeft;
        radius[2] = radius[3] = radiusTopRight;
        radius[4] = radius[5] = radiusBottomRight;
        radius[6] = radius[7] = radiusBottomLeft;
        path.addRoundRect(f, radius, Path.Direction.CW);
        // The clip is set before super.onDraw so the card's drawing is cut to the rounded shape.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.onDraw(canvas);
    }
}
