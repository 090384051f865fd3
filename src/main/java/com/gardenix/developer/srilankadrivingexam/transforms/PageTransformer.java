/*
 * Changes only the opacity of pages as they slide.
 */
package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Fades pages by their distance from the centre. */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Opacity falls from 1 at the centre to 0 one page away; max stops it going negative.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
