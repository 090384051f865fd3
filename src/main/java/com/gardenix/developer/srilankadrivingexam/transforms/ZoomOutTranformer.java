package com.gardenix.developer.srilankadrivingexam.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/** Shrinks pages to three quarters and fades them as they leave the centre. */
public class ZoomOutTranformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - 0.25f * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - distance);
    }
}
