package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Lifts the current page off a stack, uncovering the next one held below. */
public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float p = Math.max(-1f, Math.min(position, 1f));
        float scale = 1f - 0.1f * p;
        page.setTranslationX(p > 0 ? -page.getWidth() * p : 0f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
