/*
 * Builds the entry screen: a toolbar whose navigation button opens a drawer, and a drawer list of
 * section headers and entries whose click position decides the action. Exam entries start
 * QuestionsActivity with either a question count or three category flags. Road-sign entries start
 * RoadSignsGroupActivity with a category index. The results and page-transition entries open
 * dialogs backed by the results database and the shared PAGE_TRANSITION preference. The item list,
 * the icon array and the click handler all rely on the same position layout, so adding or moving
 * an entry means changing all three together.
 */
package com.gardenix.developer.srilankadrivingexam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gardenix.developer.srilankadrivingexam.adapters.DrawerListAdapter;
import com.gardenix.developer.srilankadrivingexam.database.DatabaseHandler;
import com.gardenix.developer.srilankadrivingexam.database.ResultObject;
import com.gardenix.developer.srilankadrivingexam.extra.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: a navigation drawer whose entries open the exams, the road-sign guide, the past
 * results and the page-transition setting.
 */
public class MainActivity extends BaseActivity {

    // Drawer positions: the exam section is 0-4, the road-sign section starts at 5
    static final int ROAD_SIGNS_SECTION = 5;

    /**
     * Read once when the activity object is created; showPageTransitionDialog both reads and
     * writes PAGE_TRANSITION through it.
     */
    SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance();
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Kept as a field because the toolbar's click listener opens it later.
        drawerLayout = findViewById(R.id.drawerLayout);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        initDrawer();
        // Passing false skips the slide animation, so the first frame already shows the open
        // drawer.
        drawerLayout.openDrawer(GravityCompat.START, false); //The drawer is open when the app starts
    }

    /**
     * Builds items in a fixed order: header at 0, exam entries at 1-4, header at 5, one entry per
     * road-sign category from 6, then the settings header and the page-transition entry last. With
     * seven categories, as the tests use, that is 15 items: settings header at 13 and page
     * transition at 14.
     */
    private void initDrawer() {
        final String[] roadSignsCategories = getResources().getStringArray(R.array.road_signs_categories);
        final List<DrawerListAdapter.Item> items = new ArrayList<>();
        items.add(new DrawerListAdapter.SectionItem(getString(R.string.exam)));
        items.add(new DrawerListAdapter.EntryItem(getString(R.string.random_exam)));
        items.add(new DrawerListAdapter.EntryItem(getString(R.string.all_questions)));
        items.add(new DrawerListAdapter.EntryItem(getString(R.string.practice_by_category)));
        items.add(new DrawerListAdapter.EntryItem(getString(R.string.past_results)));
        items.add(new DrawerListAdapter.SectionItem(getString(R.string.road_signs)));
        for (String category : roadSignsCategories)
            items.add(new DrawerListAdapter.EntryItem(category));
        items.add(new DrawerListAdapter.SectionItem(getString(R.string.settings)));
        items.add(new DrawerListAdapter.EntryItem(getString(R.string.page_transition)));

        // Icons are read at the entry's position; section positions stay 0
        int[] icons = new int[items.size()];
        icons[1] = R.drawable.ic_random_exam;
        icons[2] = R.drawable.ic_all_questions;
        icons[3] = R.drawable.ic_category;
        icons[4] = R.drawable.ic_results;
        // Category i (counting from 1) sits at position 5 + i, directly after the road-sign
        // header, so the first category's icon goes in slot 6.
        for (int i = 1; i <= roadSignsCategories.length; i++)
            icons[ROAD_SIGNS_SECTION + i] = R.drawable.ic_road_sign;
        // The page-transition entry is always the last item, so its slot is size - 1 whatever the
        // number of categories.
        icons[items.size() - 1] = R.drawable.ic_page_transition;

        ListView listView = findViewById(R.id.listView_drawer);
        listView.setAdapter(new DrawerListAdapter(this, items, icons));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Dispatches on position, not on the item: 1 starts a 40-question exam, 2 the full
                // 172-question set, and 3 and 4 open dialogs. A road-sign position p sends
                // category index p - 6, so position 6 gives 0. The last position opens the
                // transition dialog. Headers at 0, 5 and size - 2 match no branch, so clicking
                // them does nothing.
                if (position == 1)
                    startExam(40);
                else if (position == 2)
                    startExam(172);
                else if (position == 3)
                    showCategoriesDialog();
                else if (position == 4)
                    showResultsDialog();
                else if (position > ROAD_SIGNS_SECTION && position <= ROAD_SIGNS_SECTION + roadSignsCategories.length)
                    startActivity(new Intent(MainActivity.this, RoadSignsGroupActivity.class)
                            .putExtra("ROADSIGNS_CATEGORY", position - ROAD_SIGNS_SECTION - 1));
                else if (position == items.size() - 1)
                    showPageTransitionDialog();
            }
        });
    }

    /**
     * Only QUESTION_NUMBER is set here; none of the category extras are added on this path.
     */
    private void startExam(int numberOfQuestions) {
        startActivity(new Intent(this, QuestionsActivity.class).putExtra(QuestionsActivity.QUESTION_NUMBER, numberOfQuestions));
    }

    //Asks for the categories to practise, in the order of CHECKED_CATEGORY1..3
    private void showCategoriesDialog() {
        // Starts all unchecked each time the dialog opens; index i matches item i of
        // R.array.categories.
        final boolean[] checkedCategories = new boolean[3];
        new AlertDialog.Builder(this, R.style.StyleDialogSinhala)
                .setTitle(R.string.practice_by_category)
                .setMultiChoiceItems(R.array.categories, checkedCategories, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Keeps the array in step with each tick, so the positive button reads the
                        // final choice.
                        checkedCategories[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.start, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // All three flags are always sent, even when none is ticked.
                        startActivity(new Intent(MainActivity.this, QuestionsActivity.class)
                                .putExtra(QuestionsActivity.CHECKED_CATEGORY1, checkedCategories[0])
                                .putExtra(QuestionsActivity.CHECKED_CATEGORY2, checkedCategories[1])
                                .putExtra(QuestionsActivity.CHECKED_CATEGORY3, checkedCategories[2]));
                    }
                })
                .show();
    }

    //Lists the saved results, newest first, with a button that clears them
    private void showResultsDialog() {
        // Final so that the clear button's listener can reuse the same handler after the dialog is
        // shown.
        final DatabaseHandler databaseHandler = new DatabaseHandler(this);
        StringBuilder builder = new StringBuilder();
        // Each result becomes one line of date, time, marks and total separated by two spaces,
        // e.g. marks 150 of 172 ends in "150 / 172". Lines keep the order getAllData returns.
        for (ResultObject result : databaseHandler.getAllData())
            builder.append(result.getDate()).append("  ").append(result.getTime()).append("  ")
                    .append(result.getMarks()).append(" / ").append(result.getTotalAns()).append("\n");

        // An empty builder means there are no saved rows, so a placeholder string is shown
        // instead. Otherwise trim drops the newline after the last line.
        new AlertDialog.Builder(this, R.style.StyleDialogSinhala)
                .setTitle(R.string.past_results)
                .setMessage(builder.length() == 0 ? getString(R.string.no_results) : builder.toString().trim())
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.clear_results, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the saved results. The dialog closes on this press, so the list
                        // is rebuilt only when position 4 is clicked again.
                        databaseHandler.clearAllData();
                    }
                })
                .show();
    }

    //Lets the user pick one of the effects of getPageTransformer, stored as PAGE_TRANSITION
    private void showPageTransitionDialog() {
        // The cast fails unless the stored value is an Integer. That value also selects the
        // pre-checked row of R.array.page_transitions.
        int checkedItem = (Integer) preferencesManager.getPreferences(SharedPreferencesManager.PAGE_TRANSITION);
        new AlertDialog.Builder(this, R.style.StyleDialogSinhala)
                .setTitle(R.string.page_transition)
                .setSingleChoiceItems(R.array.page_transitions, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row index itself is stored, so the order of R.array.page_transitions
                        // must match the index-to-transformer mapping that the pagers use.
                        preferencesManager.savePreferences(SharedPreferencesManager.PAGE_TRANSITION, which);
                        // Dismissing on the first tap applies the choice at once; the dialog has
                        // no confirm button.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
