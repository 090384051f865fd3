/*
 * Keeps the leaving page in place while it shrinks and fades; the incoming page only scales up as
 * it slides in.
 */
package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Shrinks the current page into the back while the next one slides in. */
public class ForegroundToBackgroundTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1f, Math.min(position, 1f));
        boolean leaving = p < 0;
        float scale = 1f - Math.abs(p) / 2f;
        // A page left of centre is shifted back by its own offset; at p = -0.4 it has alpha 0.6
        // and scale 0.8.
        page.setTranslationX(leaving ? -page.getWidth() * p : 0f);
        page.setAlpha(leaving ? 1f + p : 1f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
