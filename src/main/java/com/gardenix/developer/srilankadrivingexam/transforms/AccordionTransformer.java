/*
 * Squeezes each page horizontally as it moves away from the centre of a ViewPager.
 */
package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Folds pages like an accordion towards their outer edge. */
public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setPivotX(position < 0 ? 0f : page.getWidth());
        // Width falls linearly with distance, e.g. position -0.3 gives 0.7; max holds far pages at
        // 0.
        page.setScaleX(Math.max(0f, 1f - Math.abs(position)));
    }
}
