/*
 * Holds one login result for SDKCallback. Every field has a non-null default, so convertToJson
 * writes all five keys even when a provider fills only some of them.
 */
package com.velrano.myheroacademia.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    public String uid = "";
    public String access_token = "";
    public String id_token = "";
    public int platform_type_id = 0;
    public String extra = "";

    public JSONObject convertToJson() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("uid", uid);
        obj.put("access_token", access_token);
        obj.put("platform_type_id", platform_type_id);
        obj.put("id_token", id_token);
        obj.put("extra", extra);
        return obj;
    }
}
