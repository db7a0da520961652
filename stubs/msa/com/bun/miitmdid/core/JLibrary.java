// Stand-in for the MSA / miit mdid SDK's com.bun.miitmdid.core.JLibrary (not served): the
// native device-identifier library is not present, so InitEntry loads nothing.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
