/*
 * Shows apps grouped into named sections as a list where each section is a header followed by rows
 * of four app icons, and saves the tapped app as the binding. getCount records each section's row
 * count in sectionRowsCount. The position helpers walk sections in the key order of
 * sectionCursors, subtracting each header-plus-rows block, to map a list position to a section and
 * a row in it. getView builds or reuses a header or a four-cell row, fills the cells from the
 * section's AppInfo list and hides unused cells of a section's last row. onClick reads the tag
 * that getView put on the icon.
 */
package com.cyroza.nextgenerationlauncher.bindappactivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.appslistview.AppInfo;
import com.cyroza.nextgenerationlauncher.customviews.AllAppsHeaderView;
import com.cyroza.nextgenerationlauncher.customviews.IconTwelve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

@SuppressWarnings("SpellCheckingInspection")
public class BindAppGridViewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance of this adapter; getView overwrites it with the
     * position it is currently building.
     */
    static int currentPosition;
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ROW = 1;

    /**
     * gridItemSize is the width and height of each icon cell in a row; the constructor sets
     * numberOfChildrenInRow to 4.
     */
    private int gridItemSize = -1, numberOfChildrenInRow = -1;
    /**
     * Maps a section name to that section's apps; the key order of this map fixes the section
     * order, and every position helper relies on it being the same order getCount saw.
     */
    private HashMap<String, ArrayList<AppInfo>> sectionCursors = null;
    /**
     * Rows per section, not counting the header, rebuilt on every getCount call; the position
     * helpers read it, so getCount must run first or a lookup returns null and unboxing throws.
     */
    private LinkedHashMap<String, Integer> sectionRowsCount = new LinkedHashMap<String, Integer>();
    private Context mContext;
    private String themeColor;
    private int listItemRowWidth = -1;
    private ArrayList<AppInfo> despValues;
    int baseSizePx = 0;

    public BindAppGridViewAdapter(Context mContext,
                                  HashMap<String, ArrayList<AppInfo>> sectionCursors, int listItemRowWidth,
                                  String themeColor) {
        this.sectionCursors = sectionCursors;
        this.listItemRowWidth = listItemRowWidth;
        this.numberOfChildrenInRow = 4;
        this.themeColor = themeColor;
        this.mContext = mContext;
        // Horizontal dpi divided by the 160 dpi baseline: an xdpi of 320 gives density 2 and
        // baseSizePx 90.
        final float density = this.mContext.getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        baseSizePx = Math.round(45 * density);

        // With a row width of 1080 px, each of the four cells is 270 px square.
        this.gridItemSize = this.listItemRowWidth / this.numberOfChildrenInRow;

    }

    /**
     * True when the position is the last app row of its section: a section of header plus 3 rows
     * spans relative positions 0 to 3, so relative position 3 matches. Each loop step shifts
     * position into the next section's block.
     */
    private boolean isLastRowInSection(int position) {
        int maxCount = 0;
        for (String currentKey : this.sectionCursors.keySet()) {
            maxCount = this.sectionRowsCount.get(currentKey) + 1;
            if (position == maxCount - 1) {
                return true;
            }
            position -= this.sectionRowsCount.get(currentKey) + 1;
        }
        return false;
    }

    /**
     * True when the position, made relative to its section's block, is 0: with a first section of
     * header plus 3 rows, positions 0 and 4 are headers.
     */
    private boolean isSectionHeader(int position) {
        int sum = 0;
        for (String currentKey : this.sectionCursors.keySet()) {
            sum += this.sectionRowsCount.get(currentKey) + 1;
            if (position == 0) {
                return true;
            }
            position -= this.sectionRowsCount.get(currentKey) + 1;
        }
        return false;
    }

    /**
     * Zero-based row index within the section, found by removing earlier blocks and then the
     * header: position 6 with a first block of 4 is relative 2, so row 1. A header gives -1, as
     * does a position past the last section.
     */
    private int positionInSection(int position) {
        int sum = 0;
        int localPosition = -1;
        for (String currentKey : this.sectionCursors.keySet()) {
            sum = this.sectionRowsCount.get(currentKey) + 1;
            if (position < sum) {
                localPosition = position - 1;
                return localPosition;
            }
            position -= this.sectionRowsCount.get(currentKey) + 1;
        }
        return localPosition;
    }

    /**
     * Name of the section whose block holds the position, or null when the position lies beyond
     * every section.
     */
    private String whichSection(int position) {

        int rowCount = 0;
        for (String currentKey : this.sectionCursors.keySet()) {
            rowCount = this.sectionRowsCount.get(currentKey) + 1;
            if (position < rowCount) {
                return currentKey;
            }
            position -= this.sectionRowsCount.get(currentKey) + 1;
        }
        return null;
    }

    /**
     * Each section adds one header plus ceil(apps / 4) rows: 9 apps make 2 full rows, the
     * remainder of 1 adds a third, so 4 positions. totalRownumber starts at the section count to
     * cover the headers.
     */
    @Override
    public int getCount() {
        int rownumber = 0;
        // Cleared first so that a section removed from sectionCursors leaves no stale count.
        this.sectionRowsCount.clear();
        int totalRownumber = this.sectionCursors.size();
        for (String currentKey : this.sectionCursors.keySet()) {
            rownumber = this.sectionCursors.get(currentKey).size() / this.numberOfChildrenInRow;
            if (this.sectionCursors.get(currentKey).size() % this.numberOfChildrenInRow != 0) {
                rownumber += 1;
            }
            this.sectionRowsCount.put(currentKey, rownumber);
            totalRownumber += rownumber;
        }
        return totalRownumber;
    }

    /**
     * Returns the position itself as an Integer, not any app data.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * No list position is selectable as a whole; taps are handled only by the click listeners that
     * getView sets on each icon.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * With two view types, the list recycles a header only as a header and a row only as a row,
     * which the casts in getView need.
     */
    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ROW;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        currentPosition = position;
        boolean isSectionHeader = isSectionHeader(position);
        // A view is built only when none is recycled; a recycled view already has the right type,
        // so only its contents are rebound below.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (isSectionHeader) {
                row = new AllAppsHeaderView(mContext, themeColor);
                // The header height is a tenth of the screen width.
                row.setLayoutParams(new AbsListView.LayoutParams(BindAppActivity.screenWidth, BindAppActivity.screenWidth / 10));
                row.setBackgroundColor(Color.TRANSPARENT);
            } else {
                LinearLayout rowHolder = (LinearLayout) inflater.inflate(R.layout.gridview_list_row, null);
                row = rowHolder;
                LinearLayout rowChildHolder = rowHolder.findViewById(R.id.gridview_row_item);
                rowChildHolder.setLayoutParams(new LinearLayout.LayoutParams(BindAppActivity.screenWidth, LayoutParams.WRAP_CONTENT));
                rowChildHolder.setOrientation(LinearLayout.HORIZONTAL);
                rowChildHolder.setGravity(Gravity.CENTER);
                // Builds four cells with an empty spacer after each of the first three, so the row
                // holds seven children with cells at even indices 0, 2, 4 and 6; the binding loop
                // below relies on this layout.
                for (int i = 0; i < this.numberOfChildrenInRow; i++) {
                    // On a 1080 px screen a cell is 216 px; the icon background is 144 px square,
                    // set 14 px down, the image padding is 36 px and the label sits 162 px down.
                    int iconSize = (BindAppActivity.screenWidth / 5);
                    RelativeLayout child = new RelativeLayout(mContext);
                    child.setLayoutParams(new RelativeLayout.LayoutParams(iconSize, iconSize));

                    RelativeLayout.LayoutParams iconBackgroundParams = new RelativeLayout.LayoutParams(iconSize - iconSize / 3, iconSize - iconSize / 3);

                    // The icon background is child 0 of the cell and holds the ImageView as its
                    // own child 0; the label TextView becomes child 1. Binding reads them back by
                    // these indices.
                    IconTwelve iconBackground = new IconTwelve(mContext, themeColor);
                    iconBackgroundParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    iconBackground.setLayoutParams(iconBackgroundParams);
                    iconBackground.setY(iconSize / 15);
                    iconBackground.setBackgroundColor(Color.TRANSPARENT);
                    child.addView(iconBackground);

                    ImageView iconImage = new ImageView(mContext);
                    RelativeLayout.LayoutParams activityImageViewParam = new RelativeLayout.LayoutParams(iconSize - iconSize / 3, iconSize - iconSize / 3);
                    activityImageViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    iconImage.setLayoutParams(activityImageViewParam);
                    int iconPadding = iconSize / 6;
                    iconImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    iconBackground.addView(iconImage);

                    TextView txt = new TextView(mContext);
                    txt.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    txt.setTextColor(Color.WHITE);
                    txt.setMaxLines(1);
                    txt.setEllipsize(TextUtils.TruncateAt.END);
                    txt.setY(iconSize - iconSize / 4); // set txt at below icon
                    txt.setGravity(Gravity.CENTER);
                    int textPadding = this.listItemRowWidth / 60;
                    txt.setPadding(textPadding, 0, textPadding, 0);
                    Util.setFontSize(txt, AppConstant.FONT_SIZE25, BindAppActivity.typeface, Typeface.NORMAL);
                    child.addView(txt);

                    rowChildHolder.addView(child, new LinearLayout.LayoutParams(this.gridItemSize, this.gridItemSize));
                    if (i < this.numberOfChildrenInRow - 1) {
                        RelativeLayout spacer = new RelativeLayout(mContext);
                        rowChildHolder.addView(spacer, new RelativeLayout.LayoutParams(0, 0));
                    }
                }

            }
        }

        // Resolved for both view types: the header shows it as text, and rows use it to pick their
        // app list.
        String sectionName = whichSection(position);
        if (isSectionHeader) {
            TextView headerView = (TextView) row;
            headerView.setGravity(Gravity.CENTER);
            headerView.setText(sectionName);
            headerView.setTextColor(Color.WHITE);
        } else {
            LinearLayout rowHolder = row.findViewById(R.id.gridview_row_item);

            // Computed before position is overwritten with the row index, because it needs the
            // absolute position.
            boolean lastRowInSection = isLastRowInSection(position);

            position = positionInSection(position);
            ArrayList<AppInfo> rowData = this.sectionCursors.get(sectionName);

            // Index in the section's app list of this row's first app: row 2 starts at app 8.
            int parentIndex = this.numberOfChildrenInRow * position;
            // Walks all seven children and makes each visible again, which undoes hiding left on a
            // recycled last row. Only even indices are cells, and each takes the next app when the
            // list still has one.
            for (int childIndex = 0; childIndex < this.numberOfChildrenInRow * 2 - 1; childIndex++) {
                RelativeLayout cell = (RelativeLayout) rowHolder.getChildAt(childIndex);
                cell.setVisibility(View.VISIBLE);
                if (childIndex % 2 == 0) {
                    if (rowData.size() > parentIndex) {
                        String label = rowData.get(parentIndex).getLabel();
                        TextView txt = (TextView) cell.getChildAt(1);
                        txt.setText(label);
                    }
                    RelativeLayout item = (RelativeLayout) cell.getChildAt(0);
                    ImageView icon = (ImageView) item.getChildAt(0);
                    if (rowData.size() > parentIndex)
                        Util.setIcon(parent.getContext(),
                                icon,
                                rowData.get(parentIndex).getAppActivityName()
                                        + "##" + rowData.get(parentIndex).getApplicationPackageName());
                    // Each bind gives the icon a new tag carrying the app's label and its key in
                    // the activity##package form also passed to Util.setIcon; a cell past the end
                    // of the list keeps a null key and label.
                    final ButtonViewHolder holder = new ButtonViewHolder();
                    holder.sectionName = sectionName;
                    holder.position = parentIndex;
                    holder.rowView = cell;
                    if (rowData.size() > parentIndex) {
                        holder.activityPackageKey = rowData.get(parentIndex).getAppActivityName()
                                + "##" + rowData.get(parentIndex).getApplicationPackageName();
                        holder.label = rowData.get(parentIndex).getLabel();
                    }
                    icon.setTag(holder);
                    icon.setOnClickListener(this);
                    parentIndex++;
                }
            }
            // Hides the unused part of a section's last row by turning the app remainder r into
            // child index 2r - 1. With 9 apps the remainder is 1, so children 1 to 6 are hidden:
            // one spacer and three cells. A remainder of 3 hides children 5 and 6, and 0 means the
            // row is full. INVISIBLE keeps the space, so the visible cells stay aligned.
            if (lastRowInSection) {
                int hideFrom = this.sectionCursors.get(sectionName).size() % this.numberOfChildrenInRow;
                if (hideFrom > 0) {
                    hideFrom += hideFrom - 1;
                    int size = rowHolder.getChildCount();
                    while (hideFrom < size) {
                        rowHolder.getChildAt(hideFrom).setVisibility(View.INVISIBLE);
                        hideFrom++;
                    }
                }
            }
        }

        return row;
    }

    /**
     * Saves the tapped app as the binding through Util.setBindAppInView, hides the launcher dialog
     * layout if one is set, closes BindAppActivity and shows a toast with the label and the
     * changed-app message. If any step throws, the activity is still closed and the dialog hidden,
     * but no toast is shown.
     */
    @Override
    public void onClick(View v) {
        try {
            ButtonViewHolder holder = (ButtonViewHolder) v.getTag();
            Util.setBindAppInView(BindAppActivity.preferences, mContext, holder.activityPackageKey,
                    holder.label);
            if (AppConstant.launcherActivityDialogLayout != null) {
                AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
            }
            BindAppActivity.bindAppActivityCtx.finish();
            Toast.makeText(
                    mContext,
                    holder.label + " " + this.mContext
                            .getResources().getString(
                                    R.string.changedAppMsg),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            BindAppActivity.bindAppActivityCtx.finish();
            if (AppConstant.launcherActivityDialogLayout != null) {
                AppConstant.launcherActivityDialogLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tag attached to each icon view, carrying what onClick needs from the bound cell; position is
     * the app's index within its section's list.
     */
    private static class ButtonViewHolder {
        String sectionName;
        int position;
        String activityPackageKey, label;
        View rowView;
    }

}
