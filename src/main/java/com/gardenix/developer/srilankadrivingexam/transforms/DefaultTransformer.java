package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Leaves pages exactly as the pager lays them out. */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Nothing to do: pages keep the pager's plain slide.
    }
}
