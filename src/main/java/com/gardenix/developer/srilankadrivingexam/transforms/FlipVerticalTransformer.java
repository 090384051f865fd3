/*
 * Flips pages in place about their horizontal axis, showing a page only while its front faces the
 * viewer.
 */
package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Flips pages in place around their horizontal axis. */
public class FlipVerticalTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1f, Math.min(position, 1f));
        boolean front = Math.abs(p) <= 0.5f;
        // The translation cancels the pager's slide so the page turns in place; at p = 0.5 it is
        // edge-on at 90 degrees.
        page.setTranslationX(0f - page.getWidth() * p);
        page.setRotationX(180f * p);
        // Beyond half a turn the page's back would show, so it is hidden by both alpha and
        // visibility.
        page.setAlpha(front ? 1f : 0f);
        page.setVisibility(front ? View.VISIBLE : View.INVISIBLE);
    }
}
