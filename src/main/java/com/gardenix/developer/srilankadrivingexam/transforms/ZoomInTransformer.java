/*
 * Scales pages about their centre, growing the incoming page and shrinking the leaving one.
 */
package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Grows the incoming page from its centre and shrinks the leaving one. */
public class ZoomInTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Scale is 1 at the centre and 0 one page away.
        float scale = Math.max(0f, 1f - Math.abs(position));
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Alpha stays 1 until the scale drops below 0.5; position 0.75 gives scale 0.25 and alpha
        // 0.5.
        page.setAlpha(Math.min(1f, 2f * scale));
    }
}
