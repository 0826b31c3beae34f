/*
 * Draws a bitmap scaled and centered to cover the whole view, optionally masked by a shape
 * drawable so the image shows only where the shape is opaque. Layout drives setup: onLayout passes
 * the view's rect to doInit, which stores the size and recomputes the matrix. onDraw draws nothing
 * until that has happened. The image setters reduce any Drawable to a Bitmap and recompute the
 * matrix only once the size is known. The shape setters just swap the mask and redraw.
 */
package com.jb.gocaller.theme.free.bluelight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class ShapeImageView extends View {

    /**
     * SRC_IN keeps source pixels only where the destination already has alpha, so the bitmap drawn
     * with this mode is clipped to the shape drawn just before it.
     */
    private static final Xfermode sXfermode = new PorterDuffXfermode(
            PorterDuff.Mode.SRC_IN);
    /**
     * Becomes true at the first layout with a changed rect; until then the view size is unknown
     * and onDraw returns early.
     */
    private boolean mInit;
    private Bitmap mSrcBitmap;
    private Paint mPaint;
    private Paint mDSTPaint;
    private Matrix mSupportMatrix;
    private RectF mViewRectF;
    private Drawable mShapeDrawable;
    private RectF mShapeDrawRect;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		

    	
        // getViewRect's result is compared in doInit, so a layout that reports the same rect again
        // does no work.
        if(changed){
	    RectF viewRectF = ImageRectUtils.getViewRect(this);
	    doInit(viewRectF);
	}
		
	}
    

    private void init() {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        mInit = false;
        mSupportMatrix = new Matrix();
        mViewRectF = new RectF();
        mShapeDrawRect = new RectF();
        mDSTPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDSTPaint.setXfermode(sXfermode);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void doInit(RectF viewRectF) {
        if (!mInit || !mViewRectF.equals(viewRectF)) {
            mInit = true;
            mViewRectF.set(viewRectF);
            // The shape covers the view in local coordinates, which is the space onDraw's canvas
            // uses, so the rect starts at 0,0.
            mShapeDrawRect.set(0, 0, mViewRectF.width(), mViewRectF.height());
            // A bitmap may not be set yet; setImageBitmap computes the matrix when it arrives.
            if (mSrcBitmap != null) {
                resetSupportMatrix();
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mInit) {
            return;
        }

        if (mSrcBitmap != null) {
            if (mShapeDrawable == null) {
                canvas.drawBitmap(mSrcBitmap, mSupportMatrix, mPaint);
            } else {
                // An offscreen layer makes SRC_IN composite against the shape alone rather than
                // against whatever lies behind the view; restoreToCount then merges the masked
                // result back.
                int sc = canvas.saveLayer(0, 0, mViewRectF.width(),
                        mViewRectF.height(), null, Canvas.MATRIX_SAVE_FLAG
                                | Canvas.CLIP_SAVE_FLAG
                                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                mShapeDrawable.setBounds((int) mShapeDrawRect.left,
                        (int) mShapeDrawRect.top, (int) mShapeDrawRect.right,
                        (int) mShapeDrawRect.bottom);
                mShapeDrawable.draw(canvas);
                canvas.drawBitmap(mSrcBitmap, mSupportMatrix, mDSTPaint);
                canvas.restoreToCount(sc);
            }
        }
    }

    // Scales and centers the source bitmap so that it covers the whole view.
    private void resetSupportMatrix() {
        mSupportMatrix.reset();
        float bw = mSrcBitmap.getWidth();
        float bh = mSrcBitmap.getHeight();
        float bwh = bw / bh;
        float sw = mViewRectF.width();
        float sh = mViewRectF.height();
        float swh = sw / sh;

        float scale;
        float dx, dy;
        // If the bitmap is relatively wider than the view, it is scaled to the view height and
        // cropped on the sides. Example: a 200x100 bitmap in a 100x100 view gives scale 1 and dx =
        // (100 - 200) / 2 = -50. Otherwise it is scaled to the width and centered vertically.
        if (bwh >= swh) {
            dy = 0;
            dx = (mViewRectF.width() - mSrcBitmap.getWidth()
                    * (mViewRectF.height() / mSrcBitmap.getHeight())) / 2.0f;
            scale = mViewRectF.height() / mSrcBitmap.getHeight();
        } else {
            dx = 0;
            dy = (mViewRectF.height() - mSrcBitmap.getHeight()
                    * (mViewRectF.width() / mSrcBitmap.getWidth())) / 2.0f;
            scale = mViewRectF.width() / mSrcBitmap.getWidth();
        }
        mSupportMatrix.postScale(scale, scale, 0, 0);
        mSupportMatrix.postTranslate(dx, dy);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap makes onDraw draw nothing; the matrix waits for doInit if the size is not
        // known yet.
        mSrcBitmap = bitmap;
        if (mInit && mSrcBitmap != null) {
            resetSupportMatrix();
        }
        invalidate();
    }

    public void setImageResource(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        setImageDrawable(drawable);
    }

    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        } else {
            // The drawable is rendered at its intrinsic size into a new ARGB_8888 bitmap, so it
            // needs a positive intrinsic width and height; createBitmap rejects zero or negative
            // sizes.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            setImageBitmap(bitmap);
        }
    }

    public void setShapeBitmap(Bitmap bitmap) {
        mShapeDrawable = new BitmapDrawable(getResources(), bitmap);
        invalidate();
    }

    public void setShapeResouce(int resId) {
        // A zero or negative id clears the mask, and the bitmap is then drawn unmasked over the
        // full view.
        if (resId > 0) {
            Drawable drawable = getResources().getDrawable(resId);
            mShapeDrawable = drawable;
        } else {
            mShapeDrawable = null;
        }
        invalidate();
    }

    public void setShapeDrawable(Drawable drawable) {
        if (drawable != null) {
            mShapeDrawable = drawable;
        } else {
            mShapeDrawable = null;
        }
        invalidate();
    }
}
