/*
 * Supplies rows for a navigation drawer list from a list of Item objects, where each item reports
 * through isSection() whether it is a header or a clickable entry. getView inflates the header
 * layout or the entry layout to match, and sets the title as both the text and the tag. For
 * entries, it shows the icon stored at the same index in the icon array. Font and size tweaks are
 * chosen by fixed list positions through oneOfEquals, so they depend on the item order the caller
 * passes in.
 */
package com.gardenix.developer.srilankadrivingexam.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardenix.developer.srilankadrivingexam.R;

import java.util.List;

public class DrawerListAdapter extends BaseAdapter {

    private Activity activity;
    private List<Item> listItems;
    private LayoutInflater inflater;
    /**
     * Icon ids are indexed by list position: the entry at position 4 uses listItemIcons[4], and
     * slots at header positions are never read, so the array must be at least as long as
     * listItems.
     */
    private int[] listItemIcons;

    public DrawerListAdapter(Activity activity, List<Item> listItems, int[] listItemIcons) {
        this.activity = activity;
        this.listItems = listItems;
        this.listItemIcons = listItemIcons;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // A new row is inflated on every call, with the layout chosen by isSection(), so
        // convertView is not reused.
        if (listItems.get(position).isSection()) {
            view = inflater.inflate(R.layout.list_header, parent, false);
            TextView textView_header = view.findViewById(R.id.text_header);

            //Set font type for sub headers
            if (oneOfEquals(position, 6)) {
                textView_header.setTypeface(Typeface.MONOSPACE);
            }

            textView_header.setTag(String.valueOf(listItems.get(position).getTitle()));
            textView_header.setText(listItems.get(position).getTitle());
        } else {
            view = inflater.inflate(R.layout.list_item, parent, false);
            TextView textView_listItem = view.findViewById(R.id.text_list_item);

            //Set font type and size for sub items
            if (oneOfEquals(position, 5, 7, 8, 9, 10, 12)) {
                textView_listItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView_listItem.setTypeface(Typeface.MONOSPACE);
            }

            textView_listItem.setTag(String.valueOf(listItems.get(position).getTitle()));
            textView_listItem.setText(listItems.get(position).getTitle());

            ImageView imageView_listItemIcon = view.findViewById(R.id.image_list_item_icon);
            imageView_listItemIcon.setImageDrawable(activity.getResources().getDrawable(listItemIcons[position]));
        }

        return view;
    }

    //Method for checking any values are equals to x
    private boolean oneOfEquals(int x, int... values) {
        for (int value : values) {
            if (value == x) {
                return true;
            }
        }

        return false;
    }

    public interface Item {
        String getTitle();

        boolean isSection();
    }

    public static class SectionItem implements Item {
        private final String title;

        public SectionItem(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public boolean isSection() {
            return true;
        }
    }

    public static class EntryItem implements Item {
        final String title;

        public EntryItem(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public boolean isSection() {
            return false;
        }
    }
}
