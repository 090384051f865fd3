/*
 * Turns pages about their centre and shifts them to close the gaps this turn opens.
 */
package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Tilts pages around their centre like a tablet turned in the hand. */
public class TabletTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1f, Math.min(position, 1f));
        float rotation = 0f - 30f * p;
        // A page turned by θ looks narrower by width × (1 - cos θ); half is the gap per side, e.g.
        // 30 degrees on 1000 px gives about 67 px.
        float offset = page.getWidth() * (1f - (float) Math.cos(Math.toRadians(rotation))) / 2f;
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(rotation);
        // Pages on the right move left and pages on the left move right by that gap.
        page.setTranslationX(p > 0 ? -offset : offset);
    }
}
