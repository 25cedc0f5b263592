package com.cyroza.nextgenerationlauncher;

import android.view.View;
import android.widget.RelativeLayout;

import com.cyroza.nextgenerationlauncher.dialogs.BindAppDialog;

/**
 * Click and long-click listener of the home tiles. It reads the tags Util.setTags wrote on the
 * tile: the app name (R.string.ALL_APP_APP_NAME), the "activity##package" key
 * (R.string.ACTIVITY_AND_PKG_STR_TAG) and the tile number (R.string.TILE_NUM).
 * A tap or a long press stores the tile number as the int preference "TILE_NUM" with
 * "IS_MAP_CLICKED" false, so binding an app later (Change app) changes this tile. A tap then opens
 * the tile's app; a long press shows the bind dialog for it.
 */
public class MyListener implements View.OnClickListener, View.OnLongClickListener {

    @Override
    public void onClick(View view) {
        String key = (String) view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG);
        // The tile is remembered before opening, so when openApp shows the not-found dialog a
        // later app change still targets this tile.
        rememberTile(view);
        Util.openApp(view.getContext(), key);
    }

    @Override
    public boolean onLongClick(View view) {
        String appName = (String) view.getTag(R.string.ALL_APP_APP_NAME);
        String key = (String) view.getTag(R.string.ACTIVITY_AND_PKG_STR_TAG);
        rememberTile(view);

        // Dialogs go into the first child of the shared launcher dialog layout. That child is
        // cleared first, so only one dialog shows at a time.
        RelativeLayout rootDialogLayout = (RelativeLayout) AppConstant.launcherActivityDialogLayout.getChildAt(0);
        rootDialogLayout.removeAllViews();
        rootDialogLayout.addView(BindAppDialog.getBindAppDialogView(Launcher.launcherActivityCtx, Launcher.screenWidth,
                Launcher.themeColor, appName, key, Launcher.typeface));
        AppConstant.launcherActivityDialogLayout.setVisibility(View.VISIBLE);

        // Returning true consumes the long press, so onClick does not also fire and open the app.
        return true;
    }

    private void rememberTile(View view) {
        // setTags stores an Integer. Going through String.valueOf also accepts a String tag. A
        // tile without the tag gives "null" and parseInt throws NumberFormatException.
        int tileNum = Integer.parseInt(String.valueOf(view.getTag(R.string.TILE_NUM)));
        Util.getSharedPreferences(view.getContext()).edit()
                .putInt("TILE_NUM", tileNum)
                .putBoolean("IS_MAP_CLICKED", false).apply();
    }
}
