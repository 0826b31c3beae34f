/*
 * Draws a circular avatar with a pulsing ripple behind it. The first layout after each attach
 * calls doInit, which places the avatar square at a fixed left offset, centred vertically, and
 * starts a Timer. Every 50 ms that Timer moves the ripple radius between the avatar radius and the
 * outer ring radius, then requests a redraw from its own thread. onDraw paints the ring circles
 * for the current radius and then the avatar, clipped to a circle. The avatar bitmap can be set
 * before or after init; its fit matrix is computed once both it and the avatar rect exist.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.jb.gocaller.theme.free.util.ImageRectUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AvatarCircleRippleView extends View {

    /**
     * SRC_IN keeps the bitmap's pixels only where the layer already holds opaque pixels, which
     * here is the white circle.
     */
    private static final Xfermode sXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private float mBitmapRadius;
    private float mOuterRingRadius;
    private float mInterRingRadius;
    private float mAvatarLeftDistance;  //the distance of avatar

    private float mCurrentRadius;

    private Paint mOrignalPaint;
    private Paint mDSTPaint;
    private Paint mRingPaint;

    private Bitmap mAvatarBitmap;

    private RectF mRect;
    private RectF mAvatarRect;

    private Timer mTimer;

    private boolean mIsInit = false;

    /**
     * True while the ripple grows and false while it shrinks; the timer flips it at either bound.
     */
    private boolean mOuter;

    /**
     * Maps the avatar bitmap into mAvatarRect with a centre crop; resetSupportMatrix rebuilds it.
     */
    private Matrix mSupportMatrix;


    public AvatarCircleRippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AvatarCircleRippleView(Context context) {
        this(context, null);
    }

    public AvatarCircleRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setWillNotDraw(false);
        Resources res = getResources();

        mBitmapRadius = res.getDimensionPixelSize(R.dimen.phone_dialog_accept_call_radius);
        mInterRingRadius = res.getDimensionPixelSize(R.dimen.phone_dialog_inter_ripper_radius);
        mOuterRingRadius = res.getDimensionPixelSize(R.dimen.phone_dialog_outer_ripper_radius);
        mAvatarLeftDistance = res.getDimensionPixelSize(R.dimen.phone_dialog_avatar_left_distance);

        mCurrentRadius = mBitmapRadius;

        mOuter = true;

        mSupportMatrix = new Matrix();

        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.FILL);


        mRingPaint.setColor(res.getColor(R.color.phone_ripper_color));

        mOrignalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOrignalPaint.setStyle(Paint.Style.FILL);
        mOrignalPaint.setColor(Color.WHITE);

        mDSTPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDSTPaint.setXfermode(sXfermode);

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on a real layout change, or on the first layout after a detach cleared the rect,
        // and only until doInit has set the view up.
        if ((changed || mRect == null) && (!mIsInit || mRect == null)) {
            doInit(ImageRectUtils.getViewRect(this));
        }
    }

    private void doInit(RectF rectF) {

        if (mRect == null) {
            mRect = new RectF();
        }

        // A rect equal to the stored one leaves everything as is, so no second timer starts and
        // mIsInit keeps its value.
        if (mRect.equals(rectF)) {
            return;
        }
        mIsInit = true;

        mRect.set(rectF);
        float centerY = mRect.height() / 2;

        mAvatarRect = new RectF();
        mAvatarRect.left = mAvatarLeftDistance;
        mAvatarRect.top = centerY - mBitmapRadius;
        mAvatarRect.right = mAvatarRect.left + 2 * mBitmapRadius;
        mAvatarRect.bottom = centerY + mBitmapRadius;

        if (mAvatarBitmap != null) {
            resetSupportMatrix();
        }

        // onDetachedFromWindow cancels this timer; the radius and direction fields are shared
        // between the timer thread and the UI thread without locking.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Each tick moves a twentieth of the span; with radii 40 and 80 the step is 2, so
                // a sweep takes about 20 ticks, roughly one second each way.
                float delta = (mOuterRingRadius - mBitmapRadius) / 20;
                if (mOuter) {
                    mCurrentRadius += delta;
                } else {
                    mCurrentRadius -= delta;
                }

                // Clamping to a bound and flipping direction makes the radius bounce rather than
                // drift past either limit.
                if (mCurrentRadius > mOuterRingRadius) {
                    mCurrentRadius = mOuterRingRadius;
                    mOuter = false;

                } else if (mCurrentRadius < mBitmapRadius) {
                    mCurrentRadius = mBitmapRadius;
                    mOuter = true;
                }
                postInvalidate();
            }
        }, 0, 50);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsInit) {
            return;
        }

        float centerX = mAvatarRect.centerX();
        float centerY = mAvatarRect.centerY();

        // At exactly the avatar radius no ring is drawn. Below the inner ring radius only the
        // moving circle is painted, twice at the same radius. From the inner radius up, a fixed
        // inner circle is painted along with the moving one. A radius above the outer ring radius
        // never occurs because the timer clamps it.
        if (mCurrentRadius > mBitmapRadius && mCurrentRadius < mInterRingRadius) {
            canvas.drawCircle(centerX, centerY, mCurrentRadius, mRingPaint);
            canvas.drawCircle(centerX, centerY, mCurrentRadius, mRingPaint);
        } else if (mCurrentRadius >= mInterRingRadius && mCurrentRadius < mOuterRingRadius) {
            canvas.drawCircle(centerX, centerY, mCurrentRadius, mRingPaint);
            canvas.drawCircle(centerX, centerY, mInterRingRadius, mRingPaint);
        } else if (mCurrentRadius == mOuterRingRadius) {
            canvas.drawCircle(centerX, centerY, mOuterRingRadius, mRingPaint);
            canvas.drawCircle(centerX, centerY, mInterRingRadius, mRingPaint);
        }

        if (mAvatarBitmap == null) {
            return;
        }

        // An offscreen layer confines the SRC_IN blend to the white circle and the avatar, so the
        // ring circles under it are not used as the mask.
        int saveCount = canvas.saveLayer(0, 0, mRect.width(), mRect.height(), null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG
        );
        canvas.drawCircle(centerX, centerY, mAvatarRect.width() / 2, mOrignalPaint);
        canvas.drawBitmap(mAvatarBitmap, mSupportMatrix, mDSTPaint);
        canvas.restoreToCount(saveCount);


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The next attach and layout run doInit again, which starts a new timer.
        mIsInit = false;
        mRect = null;
    }

    /**
     * Before init only the field is stored; doInit builds the matrix later once mAvatarRect
     * exists.
     */
    public void setAvatarBitmap(Bitmap avatarBitmap) {
        mAvatarBitmap = avatarBitmap;
        if (mIsInit) {
            if (mAvatarBitmap != null) {
                resetSupportMatrix();
            }
            invalidate();
        }
    }

    public void setAvatarResource(int resId) {
        Resources res = getResources();
        setAvatarDrawable(res.getDrawable(resId));
    }

    /**
     * A drawable that is not a BitmapDrawable is rendered at its intrinsic size into a new
     * ARGB_8888 bitmap.
     */
    public void setAvatarDrawable(Drawable d) {
        if (d instanceof BitmapDrawable) {
            setAvatarBitmap(((BitmapDrawable) d).getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.draw(canvas);
            setAvatarBitmap(bitmap);
        }
    }

    /**
     * Scales the bitmap uniformly so it covers the avatar square and centres the overflow. For a
     * 200 by 100 bitmap in an 80 by 80 square, the ratio 2 is at least 1, so w = 160, scale = 0.8
     * and tx = -40. A tall bitmap is handled the same way with height and ty.
     */
    private void resetSupportMatrix() {

        mSupportMatrix.reset();

        float bw = mAvatarBitmap.getWidth();
        float bh = mAvatarBitmap.getHeight();

        float viewW = mAvatarRect.width();
        float viewH = mAvatarRect.height();

        float scale;
        float tx = 0;
        float ty = 0;

        //计算缩放比例
        if (bw / bh >= viewW / viewH) {
            float w = bw * viewH / bh;
            scale = w / bw;
            tx = (viewW - w) / 2;
        } else {
            float h = bh * viewW / bw;
            scale = viewW / bw;
            ty = (viewH - h) / 2;
        }

        mSupportMatrix.postScale(scale, scale, 0, 0);
        mSupportMatrix.postTranslate(tx, ty);
        // The last translate moves the fitted image from the view origin to the avatar rect's
        // position.
        mSupportMatrix.postTranslate(mAvatarRect.left, mAvatarRect.top);
    }
}
