/*
 * Checks every listed page transformer on a 400 by 600 View. At offsets 0.5 and -0.5 it must
 * change at least one checked property, and at 0 it must put all of them back at rest;
 * DefaultTransformer must leave the page at rest even at 0.5.
 */
package com.gardenix.developer.srilankadrivingexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gardenix.developer.srilankadrivingexam.transforms.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransformersTest {

    private static View page() {
        View page = new View(RuntimeEnvironment.getApplication());
        // layout gives the view a real width and height, since a transformer may scale or move by
        // the page size.
        page.layout(0, 0, 400, 600);
        return page;
    }

    private static boolean isAtRest(View page) {
        // Rest means alpha 1, scale 1, no rotation, no X translation and VISIBLE; translationY and
        // the pivots are not checked.
        return page.getAlpha() == 1 && page.getScaleX() == 1 && page.getScaleY() == 1 && page.getRotation() == 0
                && page.getRotationX() == 0 && page.getRotationY() == 0 && page.getTranslationX() == 0
                && page.getVisibility() == View.VISIBLE;
    }

    @Test
    public void effectsMoveAHalfOffScreenPageAndLeaveTheCentredOneWhole() {
        ViewPager.PageTransformer[] effects = {new AccordionTransformer(), new BackgroundToForegroundTransformer(),
                new CubeInTransformer(), new CubeOutTransformer(), new DepthPageTransformer(), new FlipHorizontalTransformer(),
                new FlipVerticalTransformer(), new ForegroundToBackgroundTransformer(), new RotateDownTransformer(),
                new RotateUpTransformer(), new ScaleInOutTransformer(), new StackTransformer(), new TabletTransformer(),
                new ZoomInTransformer(), new ZoomOutPageTransformer(), new ZoomOutTranformer(), new PageTransformer()};
        for (ViewPager.PageTransformer effect : effects) {
            String name = effect.getClass().getSimpleName();
            View page = page();
            // The same page is reused, so offset 0 must undo what 0.5 set, not merely leave
            // untouched defaults.
            effect.transformPage(page, 0.5f);
            assertTrue(name, !isAtRest(page));
            effect.transformPage(page, 0f);
            assertTrue(name, isAtRest(page));
            effect.transformPage(page, -0.5f);
            assertTrue(name, !isAtRest(page));
        }

        View page = page();
        new DefaultTransformer().transformPage(page, 0.5f);
        assertEquals(true, isAtRest(page));
    }
}
