// Stand-in for xUtils3's org.xutils.x (not served by any registry): only Ext.init, which
// records the application for the library's later use.
package org.xutils;

import android.app.Application;

public final class x {

    private static Application application;

    private x() {
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application app) {
            application = app;
        }
    }
}
