/*
 * Turns pages about their vertical axis so that sliding pages look like the inner walls of a
 * rotating cube.
 */
package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Rotates pages like the inside walls of a cube. */
public class CubeInTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1f, Math.min(position, 1f));
        // Hinges each page on the edge it shares with the centre page; p = 0.5 turns it -45
        // degrees about its left edge.
        page.setPivotX(p < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(0f - 90f * p);
    }
}
