/*
 * Keeps the page on the right in place while it grows and fades in, as the current page slides off
 * to the left.
 */
package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Slides the current page away, revealing the next one rising from below. */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1f, Math.min(position, 1f));
        boolean behind = p > 0;
        // Only the page on the right shrinks, from 1 at the centre to 0.75 at p = 1; p = 0.5 gives
        // 0.875 with alpha 0.5.
        float scale = behind ? 0.75f + 0.25f * (1f - p) : 1f;
        page.setTranslationX(behind ? -page.getWidth() * p : 0f);
        // The leaving page fades only to half opacity at p = -1.
        page.setAlpha(behind ? 1f - p : 1f + p / 2f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
