/*
 * Copies a JSONObject's top-level entries into a new HashMap, either casting each value to String
 * or keeping it as it is. If anything throws, the exception is printed and null is returned
 * instead of a partial map.
 */
package com.draneto.mycenter.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtils {
    public static Map<String, String> toStringMap(JSONObject json){
        try {
            Iterator it = json.keys();
            Map<String , String> m = new HashMap<String, String>(16);
            while (it.hasNext()){
                String key = (String) it.next();
                // The cast fails for numbers, booleans, nested objects or JSONObject.NULL, so one
                // such value makes the whole call return null.
                m.put(key , (String) json.get(key));
            }
            return m;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static Map<String,Object> toObjectMap(JSONObject json){
        try {
            Iterator it = json.keys();
            Map<String , Object> m = new HashMap<String, Object>(16);

            while (it.hasNext()){
                String key = (String) it.next();
                // Values are kept as stored, so nested JSONObject and JSONArray values are not
                // converted to maps or lists.
                m.put(key , json.get(key));
            }
            return m;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
