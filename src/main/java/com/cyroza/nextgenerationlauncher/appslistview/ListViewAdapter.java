/*
 * Shows a flat list of rows, each either a section title or an app item, in a list view with two
 * view types. setRows must supply the list before the list view queries the adapter, since
 * getCount and getItem read it directly. Item rows come from Util.getListItemView and are tagged
 * with the app's activity-package key and label for other code to read. Section rows are inflated
 * from the section layout.
 */
package com.cyroza.nextgenerationlauncher.appslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.nextgenerationlauncher.Launcher;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

    /**
     * Common base so sections and items can share one list; getItemViewType tells them apart with
     * instanceof.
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

    
    private List<Row> rows;

    @Override
    public int getCount() {
        return rows.size();
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Sections are type 1 and items type 0; isEnabled and getView branch on these values.
        if(getItem(position) instanceof Section) {
            return 1;
          } else {
            return 0;
          }
    }
    
    /**
     * Section headers take no taps or long presses; only app rows are items.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // convertView is not reused; every call builds a fresh view.
        if(getItemViewType(position) == 0) {
            view = Util.getListItemView(Launcher.launcherCtx, Launcher.screenWidth,
                    Launcher.borderWidth, Launcher.typeface);               
            
            Item item = (Item) getItem(position);
            
            // The item view's first child wraps the icon and its second child is the label, which
            // is the layout these casts assume.
            ImageView icon = (ImageView)((RelativeLayout)((LinearLayout)view).getChildAt(0)).getChildAt(0);            
            Util.setIcon(Launcher.launcherCtx, icon, item.appInfo.getAppActivityName()
                    + "##"
                    + item.appInfo.getApplicationPackageName());
            TextView labelView = (TextView)((LinearLayout)view).getChildAt(1);
            labelView.setText(item.appInfo.getLabel());
            // Tags keyed by string resource ids carry the launch key and the label on the view
            // itself.
            view.setTag(R.string.ACTIVITY_AND_PKG_STR_TAG,
                    item.appInfo.getAppActivityName() + "##"
                            + item.appInfo.getApplicationPackageName());
            view.setTag(R.string.ALL_APP_APP_NAME, item.appInfo.getLabel());
          } else {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent but attachToRoot false applies the parent's layout
            // parameters without adding the view to it.
            view = layoutInflater.inflate(R.layout.row_section, parent, false);
            ((TextView) view.findViewById(R.id.sectionTv)).setText(((Section) getItem(position)).text);
          }
        return view;
    }

    public void setRows(List<Row> rows) {
        this.rows = rows;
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
