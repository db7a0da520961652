/*
 * Single-method listener that receives two Bundles at once, named system and deviceInfo.
 */
package app.callback;

import android.os.Bundle;

public interface BundleCallback {

    void onBundles(Bundle system, Bundle deviceInfo);

}
