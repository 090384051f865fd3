/*
 * Robolectric tests of the launcher screen through its drawer. Each test starts the activity named
 * by the manifest's launch intent, then clicks drawer positions. Each click either returns the
 * intent of the started activity or opens a dialog that QuestionsActivityTest's latestDialog and
 * press helpers drive. They check the drawer layout, the intents and extras of each entry, the
 * results dialog against a real DatabaseHandler, and that a chosen transition is saved and applied
 * to both pagers.
 */
package com.gardenix.developer.srilankadrivingexam;

import static android.os.Looper.getMainLooper;
import static com.gardenix.developer.srilankadrivingexam.QuestionsActivityTest.latestDialog;
import static com.gardenix.developer.srilankadrivingexam.QuestionsActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.gardenix.developer.srilankadrivingexam.adapters.DrawerListAdapter;
import com.gardenix.developer.srilankadrivingexam.database.DatabaseHandler;
import com.gardenix.developer.srilankadrivingexam.database.ResultObject;
import com.gardenix.developer.srilankadrivingexam.extra.SharedPreferencesManager;
import com.gardenix.developer.srilankadrivingexam.transforms.FlipHorizontalTransformer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ListView drawer;

    @Before
    public void startFromTheManifest() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest, so the setup fails if the launcher stops naming
        // MainActivity or a subclass of it.
        activity = (MainActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup().get();
        shadowOf(getMainLooper()).idle();
        drawer = activity.findViewById(R.id.listView_drawer);
    }

    /**
     * Clicks a drawer position and returns the next started intent, or null when that entry only
     * opens a dialog.
     */
    private Intent click(int position) {
        // Calls the list's item-click listener with this position; the view is null because the
        // listener never reads it.
        drawer.performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the dialog's message text from the platform's standard message view.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void drawerIsOpenWithSectionsAndEntries() {
        // The drawer must already be open at startup, without any click.
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
        String[] categories = activity.getResources().getStringArray(R.array.road_signs_categories);
        // Fifteen items: three headers, four exam entries, seven road-sign categories and the
        // page-transition entry.
        assertEquals(15, drawer.getAdapter().getCount());
        // Headers sit at 0, 5 and 13, the positions MainActivity's click handler skips.
        for (int position : new int[]{0, 5, 13})
            assertTrue(((DrawerListAdapter.Item) drawer.getAdapter().getItem(position)).isSection());
        // The first road-sign category must come right after the road-sign header, at 6.
        assertEquals(categories[0], ((DrawerListAdapter.Item) drawer.getAdapter().getItem(6)).getTitle());
        assertEquals(activity.getString(R.string.page_transition), ((DrawerListAdapter.Item) drawer.getAdapter().getItem(14)).getTitle());
    }

    @Test
    public void entriesStartTheExamsAndTheRoadSignGuide() {
        // Position 1 must start a 40-question exam; position 2 must start one with 172 questions.
        Intent intent = click(1);
        assertEquals(QuestionsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(40, intent.getIntExtra(QuestionsActivity.QUESTION_NUMBER, 0));
        assertEquals(172, click(2).getIntExtra(QuestionsActivity.QUESTION_NUMBER, 0));

        // Positions 6 to 12 must pass category indices 0 to 6, i.e. position minus 6.
        for (int category = 0; category < 7; category++) {
            intent = click(6 + category);
            assertEquals(RoadSignsGroupActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(category, intent.getIntExtra("ROADSIGNS_CATEGORY", -1));
        }

        // Position 3 opens the category dialog instead of starting an activity.
        click(3);
        // Ticks the first and third categories; each click flips the boolean that the positive
        // button later reads.
        latestDialog().getListView().performItemClick(null, 0, 0);
        latestDialog().getListView().performItemClick(null, 2, 2);
        press(DialogInterface.BUTTON_POSITIVE);
        // The started intent must carry true, false, true for the three category extras.
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(QuestionsActivity.CHECKED_CATEGORY1, false));
        assertFalse(intent.getBooleanExtra(QuestionsActivity.CHECKED_CATEGORY2, true));
        assertTrue(intent.getBooleanExtra(QuestionsActivity.CHECKED_CATEGORY3, false));
    }

    @Test
    public void pastResultsListNewestFirstAndClear() {
        // With an empty database the message must be the no-results placeholder.
        click(4);
        assertEquals(activity.getString(R.string.no_results), message(latestDialog()));

        // A second handler on the same context writes rows that the next dialog reads.
        DatabaseHandler databaseHandler = new DatabaseHandler(activity);
        databaseHandler.saveResult(new ResultObject("2026/01/02", "10:00:00", 30, 40));
        databaseHandler.saveResult(new ResultObject("2026/03/04", "11:00:00", 150, 172));
        click(4);
        // Both results must appear newest first, one per line, with no trailing newline.
        assertEquals("2026/03/04  11:00:00  150 / 172\n2026/01/02  10:00:00  30 / 40", message(latestDialog()));

        // The negative button must empty the table.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(databaseHandler.getAllData().isEmpty());
    }

    @Test
    public void theChosenPageTransitionIsStoredAndUsedByBothPagers() throws Exception {
        // Position 14 is the page-transition entry, the last one.
        click(14);
        // Nothing has been chosen yet, so the first row must be pre-selected.
        assertEquals(0, latestDialog().getListView().getCheckedItemPosition());
        // Picking row 6 must store 6 straight away.
        latestDialog().getListView().performItemClick(null, 6, 6);
        assertEquals(6, SharedPreferencesManager.getInstance().getPreferences(SharedPreferencesManager.PAGE_TRANSITION));

        // ViewPager has no getter for its transformer, so the private field is read by reflection.
        Field pageTransformer = ViewPager.class.getDeclaredField("mPageTransformer");
        pageTransformer.setAccessible(true);
        // Only create() is run; the pager must already have its transformer by then.
        QuestionsActivity exam = Robolectric.buildActivity(QuestionsActivity.class, QuestionsActivityTest.exam(2)).create().get();
        // Stored index 6 must give FlipHorizontalTransformer in the exam pager.
        assertTrue(pageTransformer.get(exam.viewPager) instanceof FlipHorizontalTransformer);
        RoadSignsViewActivity viewer = Robolectric.buildActivity(RoadSignsViewActivity.class).create().get();
        // The road-sign viewer must pick the same transformer from the same preference.
        assertTrue(pageTransformer.get(viewer.findViewById(R.id.viewPager_roadSignView)) instanceof FlipHorizontalTransformer);
    }
}
