/*
 * Receives the raw string result or an error message from getResponse.
 */
package com.org.apinfo.festival.calendar.network;

public interface VolleyCallback {
    void onSuccessResponse(String result);
    void onVolleyError(String result);
}
