/*
 * Builds a full-screen image viewer in code with no layout file: one black ImageView showing the
 * drawable whose id arrives in the RES_ID extra.
 */
package com.gardenix.developer.srilankadrivingexam;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the drawable passed in RES_ID enlarged to the whole screen.
 */
public class ImageZoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView imageView = new ImageView(this);
        // FIT_CENTER keeps the image's aspect ratio, so the black background fills any leftover
        // bands.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setImageResource(getIntent().getIntExtra("RES_ID", 0));
        setContentView(imageView);
    }
}
