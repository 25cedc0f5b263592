/*
 * Callback pair reporting a short press and a long press of Home.
 */
package com.cyroza.nextgenerationlauncher.homepressed;

public interface OnHomePressedListener {

    void onHomePressed();

    void onHomeLongPressed();

}
