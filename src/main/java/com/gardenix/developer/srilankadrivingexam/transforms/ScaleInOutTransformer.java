/*
 * Shrinks each page from the edge facing the centre as it moves away.
 */
package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Shrinks pages towards their inner edge as they leave the centre. */
public class ScaleInOutTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float scale = Math.max(0f, 1f - Math.abs(position));
        // At position 0.25 the page is at 0.75 size, pinned to its left edge; pages on the left
        // pin to their right edge.
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
