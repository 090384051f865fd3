package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Swings pages up along a wheel turning around a point above them. */
public class RotateUpTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1f, Math.min(position, 1f));
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(0f);
        page.setRotation(0f - 15f * p);
    }
}
