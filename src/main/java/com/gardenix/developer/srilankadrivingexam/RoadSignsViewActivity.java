/*
 * Shows the signs of one category as full pages, each with an image and a description, starting at
 * the sign chosen in RoadSignsGroupActivity. The intent's category index selects the category
 * title, the description array and the drawable prefix, and its image position selects the
 * starting page. UIManager reads these in its constructor, before initComponents sets up the
 * toolbar and the pager. The page count is the length of the description array. The page animation
 * comes from a stored preference, and every page loads its image through one MemoryCache built in
 * onCreate.
 */
package com.gardenix.developer.srilankadrivingexam;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardenix.developer.srilankadrivingexam.extra.LoadableImageView;
import com.gardenix.developer.srilankadrivingexam.extra.MemoryCache;
import com.gardenix.developer.srilankadrivingexam.extra.SharedPreferencesManager;
import com.gardenix.developer.srilankadrivingexam.transforms.AccordionTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.BackgroundToForegroundTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.CubeInTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.CubeOutTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.DefaultTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.DepthPageTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.FlipHorizontalTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.FlipVerticalTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.ForegroundToBackgroundTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.PageTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.RotateDownTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.RotateUpTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.ScaleInOutTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.StackTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.TabletTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.ZoomInTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.ZoomOutPageTransformer;
import com.gardenix.developer.srilankadrivingexam.transforms.ZoomOutTranformer;

public class RoadSignsViewActivity extends BaseActivity {

    private MemoryCache memoryCache;

    String roadSignsCategoryName;
    String[] roadSignsImageDescriptions;
    /**
     * Uses the same prefix order as RoadSignsGroupActivity, so a category and position passed from
     * the grid resolve to the same drawable: category 0 at position 2 is "warning2".
     */
    final String[] roadSignsPrefixes = new String[]{ "warning", "prohibitory", "restrictive", "mandatory", "priority", "informative", "other" };
    /**
     * Read in initViewpager to choose the page transition.
     */
    SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setAdsEnabled(true,false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_signs_view);

        UIManager uiManager = new UIManager();

//        Set compressed cache size
        int cacheSize = (int) ((Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()) / 2048);
        // Same sizing as the grid screen: half of the heap not yet allocated, counted in KiB.
        memoryCache = new MemoryCache(cacheSize);

        // The UIManager constructor has already set the category name and the descriptions, which
        // the toolbar title and the page count depend on.
        uiManager.initComponents();
    }

    private class UIManager{

        /**
         * These field initializers run when onCreate constructs UIManager, so getIntent is
         * available; both values default to 0 when the extras are missing.
         */
        private int category = getIntent().getIntExtra("ROADSIGNS_CATEGORY", 0);
        private int selectedItem = getIntent().getIntExtra("ROADSIGNS_IMAGE_POSITION", 0);

        private UIManager(){
            String[] roadSignsCategories = getResources().getStringArray(R.array.road_signs_categories);
            roadSignsCategoryName = roadSignsCategories[category];
            // Descriptions use the same index as the drawables, so entry n describes the drawable
            // named prefix plus n.
            roadSignsImageDescriptions = getStringArray(category);
        }

        private void initToolBar(){
            Toolbar toolbar = findViewById(R.id.tool_bar);
            toolbar.setTitle(roadSignsCategoryName);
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

        private void initViewpager(){
            ViewPager viewPager = findViewById(R.id.viewPager_roadSignView);
            viewPager.setAdapter(new ViewPagerAdapter());

            // Passing true makes ViewPager draw its pages from last to first, which the library
            // expects of transformers that overlap pages.
            viewPager.setPageTransformer(true, getPageTransformer((Integer)preferencesManager.getPreferences(SharedPreferencesManager.PAGE_TRANSITION)));
            // Opens on the tapped sign; the grid position equals the page index because both count
            // from 0 over the same drawables.
            viewPager.setCurrentItem(selectedItem);
        }

        private void initComponents(){
            initToolBar();
            initViewpager();
        }

        /**
         * Maps category indices 0–6 to description arrays in the same order as roadSignsPrefixes;
         * any other index gets null.
         */
        private String[] getStringArray(int category){
            switch (category){
                case 0:
                    return getResources().getStringArray(R.array.warning_signs);
                case 1:
                    return getResources().getStringArray(R.array.prohibitory_signs);
                case 2:
                    return getResources().getStringArray(R.array.restrictive_sings);
                case 3:
                    return getResources().getStringArray(R.array.mandatory_signs);
                case 4:
                    return getResources().getStringArray(R.array.priority_signs);
                case 5:
                    return getResources().getStringArray(R.array.informative_signs);
                case 6:
                    return getResources().getStringArray(R.array.other_signs);
            }
            return null;
        }

        /**
         * Maps stored setting values 0–17 to a transformer; any other value falls back to
         * DefaultTransformer, so 4 and 99 animate alike.
         */
        ViewPager.PageTransformer getPageTransformer(int id){

            switch (id){
                case 0:
                    return new AccordionTransformer();
                case 1:
                    return new BackgroundToForegroundTransformer();
                case 2:
                    return new CubeInTransformer();
                case 3:
                    return new CubeOutTransformer();
                case 4:
                    return new DefaultTransformer();
                case 5:
                    return new DepthPageTransformer();
                case 6:
                    return new FlipHorizontalTransformer();
                case 7:
                    return new FlipVerticalTransformer();
                case 8:
                    return new ForegroundToBackgroundTransformer();
                case 9:
                    return new RotateDownTransformer();
                case 10:
                    return new RotateUpTransformer();
                case 11:
                    return new ScaleInOutTransformer();
                case 12:
                    return new StackTransformer();
                case 13:
                    return new TabletTransformer();
                case 14:
                    return new ZoomInTransformer();
                case 15:
                    return new ZoomOutPageTransformer();
                case 16:
                    return new ZoomOutTranformer();
                case 17:
                    return new PageTransformer();
                default:
                    return new DefaultTransformer();
            }

        }

        private class ViewPagerAdapter extends PagerAdapter {

            @Override
            public int getCount() { return roadSignsImageDescriptions.length; }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = getLayoutInflater().inflate(R.layout.road_sign_view_pager, container, false);

                // Fills each page as soon as it is built, unlike the grid pages; a page rebuilt
                // after destroyItem loads again through the cache.
                loadData(view, position);

                container.addView(view);
                return view;
            }

            private void loadData(View view, int position){
                LoadableImageView imageView = view.findViewById(R.id.imageView_imageIcon);
                TextView textView = view.findViewById(R.id.textView_description);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    imageView.setTransitionName("road_sign_image");

                imageView.loadImageResource(memoryCache, getImageResId(category, position));
                textView.setText(roadSignsImageDescriptions[position]);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
                container.removeView((View)obj);
            }

            private int getImageResId(int category, int index){
                // Resolves prefix plus index as a drawable name at run time, giving 0 when no such
                // drawable exists.
                return getResources().getIdentifier(roadSignsPrefixes[category] + index, "drawable", getPackageName());
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) { return view == obj; }

        }


    }

}
