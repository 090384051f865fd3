/*
 * Zooms pages out towards a fixed minimum and dims them while they are off-centre, hiding pages
 * beyond one page away.
 */
package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Zooms pages out and dims them while they are off-centre. */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    /**
     * Floor for the scale; with the clamp, any page from 0.15 to 1 page away sits at exactly this
     * size.
     */
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1f, Math.min(position, 1f));
        // 1 - |p| only exceeds 0.85 within 0.15 of the centre, so scaling happens in the first
        // part of a swipe.
        float scale = Math.max(MIN_SCALE, 1f - Math.abs(p));
        float horizontal = page.getWidth() * (1f - scale) / 2f;
        float vertical = page.getHeight() * (1f - scale) / 2f;
        // Pulls each shrunk page back towards the centre; on a 1000 × 1000 page at 0.85 both
        // margins are 75, so a left page moves 37.5 px right.
        page.setTranslationX(p < 0 ? horizontal - vertical / 2f : vertical / 2f - horizontal);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps scale 0.85-1 linearly onto alpha 0.5-1, so on-screen side pages sit at half
        // opacity. The unclamped position hides pages more than one page away.
        page.setAlpha(Math.abs(position) > 1f ? 0f
                : MIN_ALPHA + (scale - MIN_SCALE) / (1f - MIN_SCALE) * (1f - MIN_ALPHA));
    }
}
