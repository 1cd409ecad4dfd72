/*
 * Receives a parsed JSON result, an error message or a null-body signal from getJSONResponse.
 */
package com.org.apinfo.festival.calendar.network;

import org.json.JSONObject;

public interface VolleyJSONCallback {
    void onSuccessResponse(JSONObject result);
    void onVolleyError(String result);

    void onError(JSONObject result);
}
