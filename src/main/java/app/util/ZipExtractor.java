package app.util;

import com.login.model.InitDataBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Expands the server's column-compressed tables: template holds the column names and each row
 * of values one record by position. Template ["id","name"], rows [[1,"a"]] and key "k" give
 * {"k":[{"id":1,"name":"a"}]}.
 */
public class ZipExtractor {

    public static String unzip(InitDataBean.ZipInfo zipInfo, String key) {
        JSONArray list = new JSONArray();
        if (zipInfo != null) {
            List<String> template = zipInfo.getTemplate();
            for (List<Object> row : zipInfo.getValues()) {
                JSONObject item = new JSONObject();
                try {
                    for (int i = 0; i < row.size() && i < template.size(); i++) {
                        item.put(template.get(i), row.get(i) == null ? JSONObject.NULL : row.get(i));
                    }
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                list.put(item);
            }
        }
        JSONObject result = new JSONObject();
        try {
            result.put(key == null || key.isEmpty() ? "value" : key, list);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return result.toString();
    }
}
