/*
 * Rotates a view between two angles about its own centre while sliding it in a straight line
 * between two pixel offsets. The animation framework calls initialize first, which turns the
 * stored values into the resolved positions and pivot. applyTransformation then reads those fields
 * on every frame, so it depends on initialize having run.
 */
package com.dalsafen.game.window.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleAnimation extends Animation {
    /**
     * These are the resolved offsets that initialize fills from the *Value fields. They stay 0
     * until initialize runs.
     */
    private float startX, endX, startY, endY;
    private int startXType = 0;
    private int endXType = 0;
    private int startYType = 0;
    private int endYType = 0;
    private float startXValue = 0.0f;
    private float endXValue = 0.0f;
    private float startYValue = 0.0f;
    private float endYValue = 0.0f;

    private float fromDegrees;
    private float toDegrees;
    private float pivotX, pivotY;
    private int pivotXType = 0;
    private int pivotYType = 0;
    private float pivotXValue = 0.0f;
    private float pivotYValue = 0.0f;

    public CircleAnimation(float startXValue, float endXValue,
                                float startYValue, float endYValue,
                                float fromDegrees, float toDegrees) {
        super();
        this.startXValue = startXValue;
        this.endXValue = endXValue;
        this.startYValue = startYValue;
        this.endYValue = endYValue;
        this.startXType = ABSOLUTE;
        this.endXType = ABSOLUTE;
        this.startYType = ABSOLUTE;
        this.endYType = ABSOLUTE;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        // The pivot is half the view's own width and height, so the rotation turns about the
        // view's centre. For example, a 200x100 view resolves to a pivot of (100, 50).
        pivotXValue = 0.5f;
        pivotXType = RELATIVE_TO_SELF;
        pivotYValue = 0.5f;
        pivotYType = RELATIVE_TO_SELF;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle is interpolated linearly. With fromDegrees 0, toDegrees 360 and
        // interpolatedTime 0.25, this gives 90.
        float degrees = fromDegrees
                + ((toDegrees - fromDegrees) * interpolatedTime);
        // A pivot of (0, 0) gives the same rotation as one about the origin, so this branch only
        // skips passing the pivot.
        if (pivotX == 0.0f && pivotY == 0.0f) {
            t.getMatrix().setRotate(degrees);
        } else {
            t.getMatrix().setRotate(degrees, pivotX, pivotY);
        }

        float sX = startX;
        float sY = startY;

        // When the start and end are equal, the value stays at the start and no interpolation is
        // done.
        if (startX != endX) {
            sX = startX + ((endX - startX) * interpolatedTime);
        }

        if (startY != endY) {
            sY = startY + ((endY - startY) * interpolatedTime);
        }

        // The translation is applied after the rotation, so the view turns about its own centre
        // and the turned result is then shifted by (sX, sY).
        t.getMatrix().postTranslate(sX, sY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {

        super.initialize(width, height, parentWidth, parentHeight);

        // Because every type is ABSOLUTE, resolveSize returns these values unchanged in pixels,
        // whatever the view or parent size.
        startX = resolveSize(startXType, startXValue, width, parentWidth);
        endX = resolveSize(endXType, endXValue, width, parentWidth);
        startY = resolveSize(startYType, startYValue, height, parentHeight);
        endY = resolveSize(endYType, endYValue, height, parentHeight);
        pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
    }
}
