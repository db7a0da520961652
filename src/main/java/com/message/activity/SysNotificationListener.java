/*
 * Holds a SysNotificationActivity in a public final field as a ClanActionHandler.ActionCallback;
 * it declares no callback methods of its own.
 */
package com.message.activity;

import app.pedigree.ClanActionHandler;

public final class SysNotificationListener implements ClanActionHandler.ActionCallback {
    public final SysNotificationActivity activity;

    public SysNotificationListener(SysNotificationActivity sysNotificationActivity) {
        this.activity = sysNotificationActivity;
    }
}
