/*
 * Turns an ads wall config into the hint bar's background: a filled rectangle in the configured
 * color, with corners rounded by the configured radius converted from dp to pixels.
 */
package com.talnora.web.ads.view.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import com.talnora.web.ads.bean.EfunAdsWallConfigEntity;

/**
 * Builds the rounded background of the ads wall's daily hint bar.
 */
public class EfunShapeDrawableBuilder {

    public static GradientDrawable makeShapeDrawable(Context context, EfunAdsWallConfigEntity entity) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(entity.getDailyHintBackgroundColor());
        // applyDimension multiplies by the screen density, e.g. 8 dp at density 3.0 gives 24 px.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, entity.getDailyHintCornerRadius(),
                context.getResources().getDisplayMetrics());
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
