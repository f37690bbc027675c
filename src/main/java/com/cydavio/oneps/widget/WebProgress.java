/*
 * Draws a thin colored load bar whose filled width is progress percent of the view, driven by
 * page-load percentages passed to setWebProgress. start() begins a linear trickle toward 95%. A
 * value of 95 or more starts a finish run that moves to 100% while fading out. When that run ends
 * after markPendingFinish, the bar hides, resets and calls onFinish. The state field ties these
 * together: animateProgress sets STATE_START, markPendingFinish sets STATE_AFTER_ANIM and
 * onAnimationEnded sets STATE_END; onSizeChanged rescales the static durations to the bar's width.
 */
package com.cydavio.oneps.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class WebProgress extends FrameLayout {

    /**
     * Static, so a size change on any instance rescales these durations for all instances.
     */
    private static int trickleDuration = 8000;
    private static int finishDuration = 450;

    /**
     * Public static defaults read in init, so changing them affects only bars built afterwards.
     */
    public static int barHeightDp = 3;

    public static String defaultColor = "#2483D9";

    private Paint paint;
    private int color;
    private int width = 0;

    //进度条的状态
    private int state = 0;
    /**
     * STATE_END shares 0 with the initial state, so a new bar already counts as ended:
     * setProgress(100) before any start just hides it.
     */
    private final int STATE_START = 0x00000001;//开始
    private final int STATE_AFTER_ANIM = 0x00000002;//结束前的状态标识
    private final int STATE_END = 0x00000000;//结束

    //当前的进度
    private float progress = 0f;

    private int barHeightPx;

    private Animator animator;
    private ProgressStateListener finishStateListener;

    public WebProgress(Context context) {
        this(context, null);
    }

    public WebProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public WebProgress(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 2.75 gives 8.25 + 0.5, which truncates to 8.
     */
    private int dpToPx(float dps) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        paint = new Paint();

        //设置进度条的颜色
        color = Color.parseColor(defaultColor);

        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);

        width = context.getResources().getDisplayMetrics().widthPixels;

        //转换dp为像素值
        barHeightPx = dpToPx(barHeightDp);
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float val = (float) animation.getAnimatedValue();
            progress = val;
            invalidate();
        }
    };

    private AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            onAnimationEnded();
        }
    };


    /**
     * Cancelling a running finish set fires endListener synchronously, so onAnimationEnded can run
     * here before state is set back to STATE_START at the end.
     */
    private void animateProgress(boolean finish) {
        float targetProgress = finish ? 100 : 95;

        Animator currentAnimator = animator;
        if (currentAnimator != null && currentAnimator.isStarted()) {
            animator.cancel();
            // A cancelled fade-out would leave the bar partly transparent.
            setAlpha(1f);
        }

        progress = progress == 0 ? 0.00000001f : progress;

        if (!finish) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(progress, targetProgress);
            // The fraction of the bar left up to 95% scales the duration. From 0 it is 0.95 × 8000
            // = 7600 ms; from 50 it is 0.45 × 8000 = 3600 ms.
            float immediate = 1 - (progress / (float) 100) - 0.05f;

            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration((long) (immediate * trickleDuration));

            valueAnimator.addUpdateListener(updateListener);
            valueAnimator.start();

            animator = valueAnimator;
        }
        // 传入结束标志，这个分支两个动画，一个是结束之前到95%的进度移动的动画，一个是完成前迅速移动到百分之百的动画
        else {
            ValueAnimator valueAnimator = null;
            // Below 95, a decelerating catch-up to 95 runs first and lasts the same fraction of
            // finishDuration; from 40 that is 0.55 × 450 ≈ 247 ms. The decelerate interpolator,
            // set last, is the one used.
            if (progress < 95) {
                valueAnimator = ValueAnimator.ofFloat(progress, 95);
                float immediate = 1 - (progress / (float) 100) - 0.05f;
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.setDuration((long) (immediate * finishDuration));
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(updateListener);
            }

            // The fade (630 ms) and the 95→100 run (500 ms) play together, so the bar reaches full
            // width before it has fully faded.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
            objectAnimator.setDuration(630);

            ValueAnimator secondaryAnimator = ValueAnimator.ofFloat(95, 100);
            secondaryAnimator.setDuration(500);
            secondaryAnimator.addUpdateListener(updateListener);

            AnimatorSet finishAnimatorSet = new AnimatorSet();
            finishAnimatorSet.playTogether(objectAnimator, secondaryAnimator);

            AnimatorSet allAnimator = new AnimatorSet();

            if (valueAnimator != null) {
                allAnimator.play(finishAnimatorSet).after(valueAnimator);
            } else {
                // At or above 95 only the final set runs, and progress jumps to 95 on its first
                // frame.
                allAnimator = finishAnimatorSet;
            }

            // Only finish runs get endListener, so a trickle ending on its own leaves state
            // unchanged.
            allAnimator.addListener(endListener);
            allAnimator.start();
            animator = allAnimator;
        }

        state = STATE_START;
    }

    private void onAnimationEnded() {
        // Succeeds only after markPendingFinish and a finish run that reached exactly 100. The bar
        // is then hidden, progress and alpha are reset for the next start, and onFinish is sent.
        // Any other ending, such as a cancel, only sets the end state.
        if (state == STATE_AFTER_ANIM && progress == 100) {
            setVisibility(GONE);
            progress = 0;
            setAlpha(1f);
            if (finishStateListener != null) {
                finishStateListener.onFinish();
            }
        }
        state = STATE_END;
    }


    private void markPendingFinish() {
        state = STATE_AFTER_ANIM;
    }


    /**
     * Cancelling a finish set here runs onAnimationEnded with progress already 0, so the bar is
     * not hidden but state becomes STATE_END.
     */
    public void reset() {
        progress = 0;
        Animator currentAnimator = animator;
        if (currentAnimator != null && currentAnimator.isStarted()) {
            animator.cancel();
        }
    }


    public void start() {
        setVisibility(VISIBLE);
        progress = 0f;
        animateProgress(false);
        if (finishStateListener != null) {
            finishStateListener.onStart();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only the bar is drawn, as a rect spanning progress percent of the current width.
        // super.dispatchDraw is not called, so child views are not drawn.
        canvas.drawRect(0f, 0f,
                progress / 100 * getWidth(), getHeight(), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Animator currentAnimator = animator;
        if (currentAnimator != null && currentAnimator.isStarted()) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content (AT_MOST) height becomes barHeightPx, and an AT_MOST width is capped at
        // the screen width; other specs keep their size.
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        if (wMode == MeasureSpec.AT_MOST && wSize > getContext().getResources().getDisplayMetrics().widthPixels) {
            wSize = getContext().getResources().getDisplayMetrics().widthPixels;
        }

        //处理wrap_content的情况
        if (hMode == MeasureSpec.AT_MOST) {
            hSize = barHeightPx;
        }

        setMeasuredDimension(wSize, hSize);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        //全屏的情况还原之前的设置
        if (width >= screenWidth) {
            finishDuration = 450;
            trickleDuration = 8000;
        }
        else{
            float ratio = width / (float) screenWidth;
            trickleDuration = (int) (8000 * ratio);
            finishDuration = (int) (450 * ratio);
        }
    }


    /*************************************************************************
     * Public Method
     *****************************************************************************/
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setColor(String color){
        setColor(Color.parseColor(color));
    }

    public void setOnFinishStateListener(ProgressStateListener listener) {
        this.finishStateListener = listener;
    }

    public void setProgress(int value) {
        setProgress((float) value);
    }

    public void setProgress(float value) {
        // A 100 after the bar has ended hides it at once instead of replaying the finish.
        if (state == STATE_END && value == 100){
            setVisibility(GONE);
            return;
        }
        if(getVisibility() == GONE){
            setVisibility(VISIBLE);
        }
        // Values under 95 only make the bar visible; the motion comes from the trickle that
        // start() began.
        if (value < 95)
            return;
        // Once markPendingFinish has run, further values of 95 or more do not restart the finish
        // run.
        if (state != STATE_AFTER_ANIM) {
            animateProgress(true);
        }
    }


    /**
     * Maps a page-load percentage. 0 resets, 1–10 restarts the trickle, 11–94 only keeps the bar
     * visible, and 95 or more starts the finish run and then marks it pending so onAnimationEnded
     * can hide the bar. Negative values also fall to the last branch.
     */
    public void setWebProgress(int progress) {
        if (progress == 0) {
            reset();
        } else if (progress > 0 && progress <= 10) {
            start();
        } else if (progress > 10 && progress < 95) {
            setProgress(progress);
        } else {
            setProgress(progress);
            // Must come after setProgress, because animateProgress sets STATE_START and would
            // overwrite this flag.
            markPendingFinish();
        }
    }

    public interface ProgressStateListener {
        void onStart();
        void onFinish();
    }

}
