/*
 * Builds a small half-screen-width dialog with a white background and a black border, holding one
 * tappable message about the hidden-apps password. The IS_CONFIGURATION_DONE preference, read when
 * the dialog is built, decides whether the message offers to remove the password or to set one. A
 * tap reads the flag again. If it is set, the handler clears the flag, overwrites SAVED_PASSWORD
 * and shows a toast; if not, it opens ConfigureActivity. In either case it then hides
 * HiddenAppsActivity's shared dialog backdrop.
 */
package com.cyroza.nextgenerationlauncher.hiddenapps;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.nextgenerationlauncher.AppConstant;
import com.cyroza.nextgenerationlauncher.R;
import com.cyroza.nextgenerationlauncher.Util;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.ConfigureActivity;
import com.cyroza.nextgenerationlauncher.hiddenapps.activities.HiddenAppsActivity;

public class SetPassConfirmDialog {
    public static LinearLayout getPassConfirmDialog(final SharedPreferences preferences,
                                                    final Context context,
                                                    int screenWidth) {
        LinearLayout passConfirmDialog = new LinearLayout(context);
        passConfirmDialog.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        passConfirmDialog.setOrientation(LinearLayout.VERTICAL);
        // A corner radius of 0 gives square corners; the stroke is 4 px wide in black.
        GradientDrawable dialogBg = new GradientDrawable();
        dialogBg.setCornerRadius(0);
        dialogBg.setColor(Color.parseColor("#FFFFFF"));
        dialogBg.setStroke(4, Color.parseColor("#000000"));
        passConfirmDialog.setBackgroundDrawable(dialogBg);

        // confirmation message
        TextView dialogMessage = new TextView(context);
        dialogMessage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The text is fixed when the dialog is built; if the flag changes later, the message keeps
        // its old wording until the dialog is built again.
        if (preferences.getBoolean("IS_CONFIGURATION_DONE", false)) {
            dialogMessage.setText(context.getResources().getString(R.string.removePass));
        } else {
            dialogMessage.setText(context.getResources().getString(R.string.setPass));
        }
        dialogMessage.setGravity(Gravity.CENTER);

        Util.setFontSize(dialogMessage, AppConstant.FONT_SIZE25, HiddenAppsActivity.typeface, Typeface.NORMAL);

        dialogMessage.setTextColor(Color.BLACK);
        // Reuses the font-size constant as the same padding on all four sides.
        dialogMessage.setPadding(AppConstant.FONT_SIZE25, AppConstant.FONT_SIZE25, AppConstant.FONT_SIZE25, AppConstant.FONT_SIZE25);
        passConfirmDialog.addView(dialogMessage);
        dialogMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the preference again at tap time, so the action taken follows the current
                // flag even if it differs from the message shown.
                if (preferences.getBoolean("IS_CONFIGURATION_DONE", false)) {
                    preferences.edit().putBoolean("IS_CONFIGURATION_DONE", false).apply();
                    // Each value is written with its own edit and apply, so they are stored as two
                    // separate asynchronous commits.
                    preferences.edit().putString("SAVED_PASSWORD", "aaaaa").apply();
                    Toast.makeText(context, context.getResources().getString(R.string.passRemoved), Toast.LENGTH_LONG).show();
                } else {
                    context.startActivity(new Intent(context, ConfigureActivity.class));
                }
                // Runs after either branch, so the backdrop is hidden whether the password was
                // removed or the setup screen was launched.
                HiddenAppsActivity.hiddenAppDialogBack.setVisibility(View.GONE);
            }
        });

        return passConfirmDialog;
    }

}
