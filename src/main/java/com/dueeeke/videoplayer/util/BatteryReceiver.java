/*
 * Turns each battery broadcast into a charge percentage and shows the matching icon in the
 * ImageView given at construction.
 */
package com.dueeeke.videoplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.dueeeke.videoplayer.R;

public class BatteryReceiver extends BroadcastReceiver {

    private ImageView batteryImage;

    /**
     * Registered at run time for Intent.ACTION_BATTERY_CHANGED by the player controller that shows
     * the battery icon.
     */
    public BatteryReceiver(ImageView batteryImage) {
        this.batteryImage = batteryImage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Without extras there is no level to read, so the icon is left as it was.
        if (bundle == null) return;

        int current = bundle.getInt("level");
        int scale = bundle.getInt("scale");

        // Integer percentage of charge, rounded down: level 37 of scale 100 gives 37, and level 3
        // of scale 4 gives 75.
        int curPer = current * 100 / scale;

        // The bands are ten points wide and centred on each icon's number; below 15 gets the 10
        // icon, and 95 or more gets the full one. 37 fails below-35 but passes below-45, so it
        // shows the 40 icon.
        if (curPer < 15) {
            batteryImage.setImageResource(R.drawable.ic_action_battery_10);
        } else if (curPer < 25) {
            batteryImage.setImageResource(R.drawable.ic_action_battery_20);
        } else if (curPer < 35) {
            batteryImage.setImageResource(R.drawable.ic_action_battery_30);
        } else if (curPer < 45) {
            batteryImage.setImageResource(R.drawable.ic_action_battery_40);
        } else if (curPer < 55) {
            batteryImage.setImageResource(R.drawable.ic_action_battery_50);
        } else if (curPer < 65) {
            batteryImage.setImageResource(R.drawable.ic_action_battery_60);
        } else if (curPer < 75) {
            batteryImage.setImageResource(R.drawable.ic_action_battery_70);
        } else if (curPer < 85) {
            batteryImage.setImageResource(R.drawable.ic_action_battery_80);
        } else if (curPer < 95) {
            batteryImage.setImageResource(R.drawable.ic_action_battery_90);
        } else {
            batteryImage.setImageResource(R.drawable.ic_action_battery);
        }
    }
}
