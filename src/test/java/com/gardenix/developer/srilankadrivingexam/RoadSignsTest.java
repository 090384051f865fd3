/*
 * Robolectric tests for the road-signs screens. The group activity must open on the tab given by
 * ROADSIGNS_CATEGORY, fill that tab's grid and start the viewer with the category and position of
 * a tapped sign; the viewer must open at that position within the category. idle() advances the
 * paused main looper by 100 ms so that delayed posts run as well.
 */
package com.gardenix.developer.srilankadrivingexam;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.gardenix.developer.srilankadrivingexam.extra.LoadableImageView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RoadSignsTest {

    private static void idle() {
        // idleFor moves the looper clock forward 100 ms and runs tasks posted with delays up to
        // that time, which a plain idle() would leave queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void guideOpensAtTheCategoryWithItsGridAndATapOpensTheSign() {
        // AsyncTask work now runs on the calling thread as soon as it is executed, so it is
        // finished within setup and idle and the grid item already has its drawable.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadSignsGroupActivity.class).putExtra("ROADSIGNS_CATEGORY", 3);
        RoadSignsGroupActivity activity = Robolectric.buildActivity(RoadSignsGroupActivity.class, intent).setup().get();
        idle();

        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        assertEquals(7, tabLayout.getTabCount());
        // The tab chosen by the extra, index 3 of 7, must be the selected one.
        assertEquals(3, tabLayout.getSelectedTabPosition());
        String title = activity.getResources().getStringArray(R.array.road_signs_categories)[3];
        // A tab shows the category title cut before " (": a title of the form "Name (n)" becomes
        // "Name".
        assertEquals(title.substring(0, title.indexOf(" (")), tabLayout.getTabAt(3).getText().toString());

        // Each page's grid is tagged "myTag" plus the category index; category 3 has seven signs.
        GridView grid = ((ViewPager) activity.findViewById(R.id.viewPager_roadSignsGroup)).findViewWithTag("myTag3");
        assertEquals(7, grid.getAdapter().getCount());
        View item = grid.getChildAt(2);
        assertNotNull(((LoadableImageView) item.findViewById(R.id.imageView_gridItem)).getDrawable());

        // performItemClick with position 2 and id 2 goes through the grid's item click listener,
        // which must start the viewer with both extras.
        grid.performItemClick(item, 2, 2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoadSignsViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("ROADSIGNS_CATEGORY", -1));
        assertEquals(2, started.getIntExtra("ROADSIGNS_IMAGE_POSITION", -1));
    }

    @Test
    public void viewerPagesThroughTheCategoryFromTheTappedSign() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadSignsViewActivity.class)
                .putExtra("ROADSIGNS_CATEGORY", 1).putExtra("ROADSIGNS_IMAGE_POSITION", 4);
        RoadSignsViewActivity activity = Robolectric.buildActivity(RoadSignsViewActivity.class, intent).setup().get();
        idle();

        assertEquals(activity.getResources().getStringArray(R.array.road_signs_categories)[1],
                ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle().toString());
        ViewPager viewPager = activity.findViewById(R.id.viewPager_roadSignView);
        // Category 1 has 15 signs, and the pager must open on the tapped position 4.
        assertEquals(15, viewPager.getAdapter().getCount());
        assertEquals(4, viewPager.getCurrentItem());

        String description = activity.getResources().getStringArray(R.array.prohibitory_signs)[4];
        // The pager's children include its built neighbour pages, so exactly one match means sign
        // 4's prohibitory_signs description is shown only once.
        int shown = 0;
        for (int i = 0; i < viewPager.getChildCount(); i++)
            if (((TextView) viewPager.getChildAt(i).findViewById(R.id.textView_description)).getText().toString().equals(description))
                shown++;
        assertEquals(1, shown);
    }
}
