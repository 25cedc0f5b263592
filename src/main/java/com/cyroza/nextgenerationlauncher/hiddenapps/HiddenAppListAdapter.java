/*
 * Feeds a list of hidden apps to a list view, one row per string entry in
 * "activityname##packagename" form. Each row shows the app's label, its icon and a lock control
 * tinted with the theme colour from HiddenAppsActivity's shared preferences. Tapping the lock
 * removes the entry from the database and from the list, then refreshes the rows and shows an
 * empty message once the list is empty. Tapping the name or icon launches the app. Screen width,
 * typeface, preferences and the empty-state views all come from static fields on
 * HiddenAppsActivity, so that activity must set them before any row is drawn.
 */
package com.cyroza.nextgenerationlauncher.hiddenapps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.database.DatabaseConn;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.HiddenAppsActivity;

import java.util.ArrayList;

/**
 * The adapter holds the caller's list itself, so removals made here change that same list.
 */
public class HiddenAppListAdapter extends BaseAdapter {
    ArrayList<String> hiddenApps;
    Context context;

    public HiddenAppListAdapter(ArrayList<String> hiddenApps, Context context) {
        this.hiddenApps = hiddenApps;
        this.context = context;
    }

    @Override
    public int getCount() {
        return hiddenApps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the entry string; row code reads hiddenApps directly
        // instead of calling getItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The theme colour is stored without a leading '#', which is added before parsing; green
        // is used when no colour is saved.
        String theme_color= HiddenAppsActivity.preferences.getString("THEME_COLOR","00FF00");
        // Recycled rows reuse the Holder stored in their tag, so findViewById runs only when a row
        // view is first inflated.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.listitem_folder_apps, null);
            holder = new Holder();
            holder.itemLayout = convertView.findViewById(R.id.listItemFolder);
            holder.nameView = convertView.findViewById(R.id.appfolder_name_tv);
            holder.iconView = convertView.findViewById(R.id.allappfolder_icon_iv);
            holder.lockText = convertView.findViewById(R.id.tVLockUnlock);
            holder.frame = convertView.findViewById(R.id.allappsFolderframe);
            holder.lockImage = convertView.findViewById(R.id.lock_unlock_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Any failure inside this block leaves the row showing stale data from a recycled view.
        // An uninstalled app (resolveActivity returns null) or an entry without "##" shows its
        // package string as the name, so the row can still be unhidden.
        try {
            // entry format: activityname##packagename
            String[] array = hiddenApps.get(position).split("##");
            holder.nameView.setSingleLine(true);
            holder.nameView.setEllipsize(TextUtils.TruncateAt.END);

            // set app name
            Intent i = new Intent();
            // The last part is the package and array[0] is the activity. ComponentName takes them
            // in that order.
            i.setComponent(new ComponentName(array[array.length - 1], array[0]));
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(i, 0);
            final String appName = resolveInfo == null ? array[array.length - 1] : String.valueOf(resolveInfo.loadLabel(context.getPackageManager()));
            holder.nameView.setText(appName);
            Util.setFontSize(holder.nameView, AppConstant.FONT_SIZE25,HiddenAppsActivity.typeface, Typeface.NORMAL);

            // set lock/unlock icon
            holder.lockImage.setTag(position);
            holder.lockText.setTag(position);

            holder.lockImage.setColorFilter(Color.parseColor("#" + theme_color));
            holder.lockText.setVisibility(View.VISIBLE);
            holder.lockText.setTextColor(Color.parseColor("#" + theme_color));
            Util.setFontSize(holder.lockText, AppConstant.FONT_SIZE30,HiddenAppsActivity.typeface, Typeface.NORMAL);

            // set scaling values
            int containerWidth_Height = HiddenAppsActivity.screenWidth/6;
            holder.frame.getLayoutParams().width = containerWidth_Height;
            holder.frame.getLayoutParams().height = containerWidth_Height;

            int iconPadding = containerWidth_Height / 5;
            holder.iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

            // add a transparent overlay layout on the icon frame
            RelativeLayout relative = new RelativeLayout(context);
            relative.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            relative.setBackgroundColor(Color.TRANSPARENT);
            holder.frame.addView(relative);

            Util.setIcon(context, holder.iconView, hiddenApps.get(position));

            // Both lock views call the same removal, passing the label so the toast can name the
            // app.
            holder.lockImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    unlockApp(v, position, appName);
                }
            });

            holder.lockText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    unlockApp(v, position, appName);
                }
            });

            // Tapping the name or the icon frame both launch the app from its full entry string.
            holder.nameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.openApp(context, hiddenApps.get(position));
                }
            });

            holder.frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.openApp(context, hiddenApps.get(position));
                }
            });


        } catch (Exception e) {}
        return convertView;
    }

    /**
     * The tag and the position are the same value as set in getView, so the database row and the
     * list entry removed refer to the same app.
     */
    private void unlockApp(View v, final int position, String appName) {
        int tag = (int) v.getTag();

        // remove hidden app
        DatabaseConn db = new DatabaseConn(context);
        db.open();
        db.removeHideApp(hiddenApps.get(tag));
        db.close();

        // update list and refresh adapter
        hiddenApps.remove(position);
        // Redraws the rows after the removal; positions above the removed one shift down by one.
        notifyDataSetChanged();

        // hide listview if empty and show textview
        if (position == 0 && hiddenApps.size() == 0) {
            HiddenAppsActivity.lockedAppListView.setVisibility(View.GONE);
            HiddenAppsActivity.noHiddenAppTV.setVisibility(View.VISIBLE);
        }

        // Sets a shared flag recording that the set of visible apps has changed.
        HiddenAppsActivity.preferences.edit().putBoolean("IS_PACKAGE_ADDED_REMOVED", true).apply();

        // show toast
        Toast.makeText(context, appName + " " + context.getResources().getString(R.string.appVisible), Toast.LENGTH_LONG).show();
    }

    /**
     * Caches the row's child views so getView does not search the layout again for recycled rows.
     */
    static class Holder {
        LinearLayout itemLayout;
        TextView nameView, lockText;
        ImageView lockImage, iconView;
        FrameLayout frame;
    }
}
