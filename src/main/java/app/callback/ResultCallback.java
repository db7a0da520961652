/*
 * Single-method listener that receives a request key, an int result code and a Bundle together.
 */
package app.callback;

import android.os.Bundle;

public interface ResultCallback {

    void onResult(String requestKey, int resultCode, Bundle result);

}
