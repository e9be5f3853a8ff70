/*
 * Wraps org.json reads and writes so callers never see an exception: failures are logged under the
 * NIAP tag and replaced with a fallback value. The public methods delegate to private silent
 * versions.
 */
package com.nhn.android.appstore.iap.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleJsonParser {

    public static JSONObject readFromText(String targetText){
        return readFromTextSilently(targetText);
    }

    public static String getStringValueFromJsonText(String jsonText, String key){
        return getStringValueSilently(readFromTextSilently(jsonText), key);
    }

    /**
     * throw exception is not something you do.
     */
    private static JSONObject readFromTextSilently(String targetText){
        JSONObject result;
        try{
            // Malformed text, such as "{a", yields an empty JSONObject, so later lookups on it
            // return "" rather than failing.
            result = new JSONObject(targetText);
        }
        catch(JSONException ie){
            Log.e("NIAP", "[SimpleJsonParser] json parsing error has occured!", ie);
            // exception fallback, return an empty instance instead of null.
            result = new JSONObject();
        }

        return result;
    }

    public static String getStringValue(JSONObject sourceJsonObject, String key){
        return getStringValueSilently(sourceJsonObject, key);
    }

    private static String getStringValueSilently(JSONObject sourceJsonObject, String key) {

        String result;

        try{
            // A missing key throws and falls back to "", as does a null object, since any
            // Exception is caught; callers cannot tell a missing key from an empty value.
            result = sourceJsonObject.getString(key);
        }
        catch(Exception e){
            Log.e("NIAP", "[SimpleJsonParser] retrieving string value from json object error has occured! key : "+key, e);
            // not null fallback
            result = "";
        }

        return result;
    }

    public static void putStringValue(final JSONObject targetJsonObject, final String key, final String value){
        putStringValueSilently(targetJsonObject, key, value);
    }

    /**
     * this is for last defense
     */
    private static void putStringValueSilently(JSONObject targetJsonObject, String key, String value) {

        try{
            // put rejects a null key; in that case the retry with "" also fails, and the pair is
            // skipped after a second log entry.
            targetJsonObject.put(key, value);
        }
        catch(Exception e){

            Log.e("NIAP", "[SimpleJsonParser] put string value from json object error has occured! key : "+key+", value : "+value, e);

            try{
                // skip original value
                targetJsonObject.put(key, "");
            }
            catch(Exception e2){
                Log.e("NIAP", "[SimpleJsonParser] put string value got critical error! skip this processing.. key : "+key+", value : "+value, e2);
            }
        }
    }
}
