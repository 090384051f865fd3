/*
 * Takes the launch intent from the package manager, loads its component class, starts it through
 * Robolectric and prints the toolbar title followed by each drawer entry. Sections are printed
 * with "== " and items with "   - "; nothing is asserted.
 */
package com.gardenix.developer.srilankadrivingexam;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.gardenix.developer.srilankadrivingexam.adapters.DrawerListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command: launches the launcher activity named in the manifest, as Android does,
 * and prints what its first screen shows. Run with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(getMainLooper()).idle();

        System.out.println("Started " + activity.getClass().getSimpleName() + ": " + ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle());
        // The launched activity must have both tool_bar and listView_drawer, or the casts and
        // calls fail.
        ListView drawer = activity.findViewById(R.id.listView_drawer);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            DrawerListAdapter.Item item = (DrawerListAdapter.Item) drawer.getAdapter().getItem(i);
            System.out.println((item.isSection() ? "== " : "   - ") + item.getTitle());
        }
    }
}
