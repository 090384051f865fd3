/*
 * Shows road signs by category as swipeable tabbed pages, each page a grid of sign images, and
 * opens RoadSignsViewActivity for a tapped sign. onCreate builds one shared MemoryCache and hands
 * setup to UIManager, which sizes the grid columns from the screen width, sets up the toolbar,
 * then attaches the pager and tabs. Grid pages are tagged "myTag" plus their index so later code
 * can find them. A grid gets its adapter when it is the first page built or when scrolling settles
 * on it. Selecting a page empties the image cache, and a configuration change recomputes the
 * column count for every grid already built.
 */
package com.gardenix.developer.srilankadrivingexam;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gardenix.developer.srilankadrivingexam.extra.LoadableImageView;
import com.gardenix.developer.srilankadrivingexam.extra.MemoryCache;

public class RoadSignsGroupActivity extends BaseActivity {

    private MemoryCache memoryCache;
    ActivityLauncher activityLauncher;
    UIManager uiManager;

    String[] roadSignsCategoryNames;
    /**
     * Drawable name prefixes indexed by category, so a sign's drawable is the prefix plus its
     * position: category 1 at position 3 resolves to "prohibitory3".
     */
    final String[] roadSignsPrefixes = new String[]{ "warning", "prohibitory", "restrictive", "mandatory", "priority", "informative", "other" };
    /**
     * Sign counts per category, in the same order as roadSignsPrefixes; GridAdapter shows exactly
     * this many cells, so category 0 asks for warning0 through warning33.
     */
    final int[] categoryLengths = new int[]{34, 15, 6, 7, 7, 10, 11};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_signs_group);

        roadSignsCategoryNames = getResources().getStringArray(R.array.road_signs_categories);
        uiManager = new UIManager();
        activityLauncher = new ActivityLauncher();

//        Set compressed cache size
        int cacheSize = (int) ((Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()) / 2048);
        // The size is half of the heap not yet allocated, counted in KiB: with a 256 MiB maximum
        // and 32 MiB allocated, (268435456 - 33554432) / 2048 = 114688 is passed to MemoryCache.
        memoryCache = new MemoryCache(cacheSize);

        // The cache must exist first, because building the pager can create a grid whose cells
        // load images through memoryCache.
        uiManager.initComponents();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the columns for the new width and applies them only to grids that are already
        // built.
        uiManager.dispatchNColumnChange();
    }

    private class ActivityLauncher {

        /**
         * The extras carry the category index and the grid position, which RoadSignsViewActivity
         * uses as its starting page index.
         */
        private void startActivity(int category, int position) {
            Intent intent = new Intent(RoadSignsGroupActivity.this, RoadSignsViewActivity.class);
            intent.putExtra("ROADSIGNS_CATEGORY", category);
            intent.putExtra("ROADSIGNS_IMAGE_POSITION", position);

            RoadSignsGroupActivity.this.startActivity(intent);
        }

    }

    private class UIManager {

        private ViewPager viewPager;
        /**
         * Stays at 2 until calcNColumns runs; it is read when a grid first gets its adapter.
         */
        private int nColumns = 2;

        private void calcNColumns(){
//          Set the number of gridview columns using screen width,
//          so that the number of columns adjusts with width change
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // One column per 120 dp of width, rounded down by integer division: 1080 px at density
            // 3 gives 1080 / 360 = 3 columns.
            nColumns = metrics.widthPixels / (int)(120 * metrics.density);
        }

        private void dispatchNColumnChange(){
            calcNColumns();
            // Pages not built yet are null and get nColumns when loadDataToGrid runs.
            for (int index = 0; index < roadSignsPrefixes.length; index++ ){
                // Looks each page up by the tag set in instantiateItem; a page that was never
                // built or has been removed comes back null.
                GridView grid = viewPager.findViewWithTag("myTag" + index);
                if (grid != null)
                    grid.setNumColumns(nColumns);
            }
        }

        private void initToolbar(){

            Toolbar toolbar = findViewById(R.id.tool_bar);
            toolbar.setTitle(getResources().getString(R.string.road_signs));
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            toolbar.bringToFront();
        }

        private void initViewPager(){
            viewPager = findViewById(R.id.viewPager_roadSignsGroup);
            final ViewPagerAdapter pagerAdapter = new ViewPagerAdapter();
            viewPager.setAdapter(pagerAdapter);

//            Set the current page as the selected category
            int selectedCategory = getIntent().getIntExtra("ROADSIGNS_CATEGORY", 0);
            // Falls back to the first category when the caller passes no category.
            viewPager.setCurrentItem(selectedCategory);

//            Load current page cards to the Gridview
//            Listen to page changes

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                @Override
                public void onPageSelected(int position) {
                    // Clears every cached image whenever a new page is selected, so images from
                    // the page just left are dropped.
                    if (memoryCache != null)
                        memoryCache.evictAll();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Waits until swiping stops, then gives the settled page its adapter;
                    // loadDataToGrid does nothing for a grid that already has one.
                    if (state == ViewPager.SCROLL_STATE_IDLE){
                        final int index = viewPager.getCurrentItem();
                        pagerAdapter.loadDataToGrid(viewPager.findViewWithTag("myTag" + index), index);
                    }
                }
            });

            TabLayout tabLayout = findViewById(R.id.tabLayout);
            // The tab labels come from getPageTitle.
            tabLayout.setupWithViewPager(viewPager);
        }

        private void initComponents(){
            // The columns are computed before the pager exists, so a grid built during
            // initViewPager already gets the right count.
            calcNColumns();
            initToolbar();
            initViewPager();
        }


        private class ViewPagerAdapter extends PagerAdapter{

            /**
             * Only the first page this adapter builds is filled at once; the other pages stay
             * empty until the scroll-idle listener loads them.
             */
            boolean firstLoad = true;

            @Override
            public int getCount() { return roadSignsCategoryNames.length; }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {

                View view = getLayoutInflater().inflate(R.layout.road_sign_group_pager, container, false);

                if (firstLoad) {
                    loadDataToGrid(view, position);
                    firstLoad = false;
                }

                // This tag is how dispatchNColumnChange and the scroll listener find this page's
                // grid.
                view.setTag("myTag" + position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
                container.removeView((View)obj);
            }

            @Override
            public CharSequence getPageTitle(final int position) {
                // Removes a space followed by a parenthesized suffix that matches the pattern;
                // names without that suffix are returned unchanged.
                return roadSignsCategoryNames[position].replaceAll(" [(](පාලන සංඥා)[)]", "");
            }

            private void loadDataToGrid(View view, final int categoryPos){
                GridView gridView = (GridView) view;
                // The null check makes loading run once per grid, so repeated idle events do not
                // replace the adapter or the click listener.
                if (gridView.getAdapter() == null) {
                    gridView.setNumColumns(nColumns);
                    gridView.setAdapter(new GridAdapter(categoryPos));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // categoryPos is captured for each grid, so every grid opens its own
                            // category, and i is the tapped cell's position.
                            activityLauncher.startActivity(categoryPos, i);
                        }
                    });
                }
            }

            private int getImageResId(int category, int index){
                // Builds the drawable name from the prefix and the index and resolves it at run
                // time; Resources.getIdentifier returns 0 when no such drawable exists.
                return getResources().getIdentifier(roadSignsPrefixes[category] + index, "drawable", getPackageName());
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) { return view == obj; }

            private class GridAdapter extends BaseAdapter {
                private int categoryPos;

                private GridAdapter(int categoryPos) {
                    this.categoryPos = categoryPos;
                }

                @Override
                public int getCount() { return categoryLengths[categoryPos]; }

                @Override
                public Object getItem(int i) { return null; }

                @Override
                public long getItemId(int i) { return i; }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {

                    // Reuses a cell view when the grid hands one back, but still loads the image
                    // for the new position.
                    if (view == null)
                        view = getLayoutInflater().inflate(R.layout.road_signs_grid_item, viewGroup, false);

                    LoadableImageView imageView = view.findViewById(R.id.imageView_gridItem);

                    // Transition names need API 21 or later; the same name is set on the image in
                    // RoadSignsViewActivity's pages.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        imageView.setTransitionName("road_sign_image");

                    // Loads through the activity's shared cache, which onPageSelected empties.
                    imageView.loadImageResource(memoryCache, getImageResId(categoryPos, i));

                    return view;
                }
            }
        }

    }

}
