/*
 * Backs a list of app rows split by section headers, using a flat list of Section and Item rows
 * given through setRows. getItemViewType tells the two kinds apart by class. getView inflates a
 * section layout for a header, or builds an app row through Util, fills its icon and label, and
 * tags it with the app's activity##package key and its label.
 */
package com.cyroza.nextgenerationlauncher.bindappactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.appslistview.AppInfo;

import java.util.List;

@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public class BindAppListViewAdapter extends BaseAdapter {

    /**
     * Null until setRows is called, so getCount and getItem need setRows first.
     */
    private List<Row> rows;

    /**
     * Base type for the list entries: each entry is either a Section header or an Item for one
     * app.
     */
    public static abstract class Row {
    }

    public static final class Section extends Row {
        public final String text;

        public Section(String text) {
            this.text = text;
        }
    }

    public static final class Item extends Row {
        public final AppInfo appInfo;

        public Item(AppInfo appInfo) {
            this.appInfo = appInfo;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Section rows are view type 1 and inflate the section layout, showing the section's text.
        // A fresh view is built on every call and convertView is not read.
        if (getItemViewType(position) != 0) {
            view = ((LayoutInflater) parent.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listview_row_section,
                    parent, false);
            ((TextView) view.findViewById(R.id.sectionTv)).setText(((Section) getItem(position)).text);

        } else {
            // The row built by Util is read by index: child 0 is a RelativeLayout holding the icon
            // ImageView, and child 1 is the label TextView.
            view = Util.getListItemView(BindAppActivity.bindAppCtx,
                    BindAppActivity.screenWidth, BindAppActivity.paddingSize,
                    BindAppActivity.typeface);
            Item item = (Item) getItem(position);

            RelativeLayout iconLayout =  (RelativeLayout) ((LinearLayout) view).getChildAt(0);
            ImageView iconImageView = (ImageView) iconLayout.getChildAt(0);
            Util.setIcon(BindAppActivity.bindAppCtx, iconImageView,
                    item.appInfo.getAppActivityName() + "##" + item.appInfo.getApplicationPackageName());
            TextView textView = (TextView) ((LinearLayout) view).getChildAt(1);
            textView.setText(item.appInfo.getLabel());

            // Stores the key and label under two resource-id keys, so any holder of the row view
            // can read them back.
            view.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG, item.appInfo.getAppActivityName() + "##" + item.appInfo.getApplicationPackageName());
            view.setTag(R.string.ALL_APP_APP_NAME,
                    item.appInfo.getLabel());
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Section rows are type 1 and app rows are type 0; getView and isEnabled both branch on this
     * value.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof Section ? 1 : 0;
    }

    /**
     * Section headers take no taps; only app rows are items.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0;
    }

    /**
     * Replaces the list reference without notifying observers, so this call alone does not refresh
     * a visible list.
     */
    public void setRows(List<Row> rows) {
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Row getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
