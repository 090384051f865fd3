package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Swings pages down along a wheel turning around a point below them. */
public class RotateDownTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1f, Math.min(position, 1f));
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight());
        page.setRotation(15f * p);
    }
}
