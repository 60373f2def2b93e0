/*
 * Zooms the shown picture with a pinch and pans it with one finger once it is zoomed. The scale
 * detector's callback and onTouchEvent both change the shared zoom matrix and then call apply.
 * apply rebuilds the image matrix as a fit-to-view matrix followed by that zoom. The scale field
 * tracks the total zoom so it can be held between 1 and 4.
 */
package com.app.iraqinews.tools;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms with two fingers, between its fitted size and four times that, and
 * moves the zoomed picture with one.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f, MAX_SCALE = 4f;

    private final Matrix zoom = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the total zoom first, then turns it back into one step. At scale 3.5 with
                // a gesture factor of 1.5, the target 5.25 clamps to 4, so factor is 4 / 3.5 ≈
                // 1.14 and scale ends at exactly 4.
                float factor = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The picture pans only when zoomed above 1. lastX and lastY are updated on every event,
        // including the down event, so the first move is measured from where the finger landed.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && scale > MIN_SCALE) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            apply();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * The picture is first fitted to the view, then zoomed and moved.
     */
    private void apply() {
        // With no drawable, or before layout gives the view a width, there is nothing to fit the
        // picture to.
        if (getDrawable() == null || getWidth() == 0) return;
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoom);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
