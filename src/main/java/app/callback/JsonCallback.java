/*
 * Single-method listener that receives one org.json JSONObject through onJson.
 */
package app.callback;

import org.json.JSONObject;

public interface JsonCallback {

    void onJson(JSONObject object);

}
