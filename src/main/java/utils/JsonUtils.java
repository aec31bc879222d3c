/*
 * Wraps Gson and org.json to turn JSON text into objects, lists and single string fields. Each
 * Gson call uses a fresh instance from createGson with a fixed date pattern. getStringOr returns
 * its default for null input, an empty field name or any JSONException.
 */
package utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {

    /**
     * When true, getStringOr prints the stack trace of each JSON failure it catches.
     */
    public static boolean debug = true;

    public static Gson createGson() {
        return new GsonBuilder().setDateFormat("yyyy/MM/dd HH:mm:ss").create();
    }


    public static List toStringList(String json) {
        try {
            Gson gson = createGson();
            // A JSON null gives an empty list, and any parse failure is swallowed and also gives
            // an empty list.
            String[] items = gson.fromJson(json, String[].class);
            if (items == null)
                return new ArrayList();
            return new ArrayList(Arrays.asList(items));
        } catch (Exception e) {
        }
        return new ArrayList();
    }

    /**
     * clz must be an array class such as Foo[].class, because the result is cast to Object[];
     * unlike toStringList, parse errors propagate to the caller.
     */
    public static List toList(String json, Class clz) {
        Gson gson = createGson();
        //必须创建数组
        Object[] items = (Object[]) gson.fromJson(json, clz);
        if (items == null) {
            return new ArrayList();
        }
        List list = new ArrayList();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
        return list;

    }

    //使用Gson
    public static <T> T fromJson(String json, Class<T> clz) {
        Gson gson = createGson();
        return gson.fromJson(json, clz);
    }

    //使用Gson
    public static Object fromJsonType(String json,Type type) {
        Gson gson = createGson();
        return gson.fromJson(json ,type);
    }




    public static String getString(String jsonObject, String fieldName) {
        return getStringOr(jsonObject, fieldName, null);
    }

    public static String getStringOr(String jsonObject, String fieldName, String defaultValue) {
        if (jsonObject == null || StringUtils.isEmpty(fieldName)) {
            return defaultValue;
        }
        try {
            JSONObject json = new JSONObject(jsonObject);
            // JSONObject.getString throws when the field is absent, so a missing field also leads
            // to defaultValue.
            return json.getString(fieldName);
        } catch (JSONException e) {
            if (debug)
                e.printStackTrace();
        }
        return defaultValue;
    }

}
