/*
 * Sends HTTP requests through the shared Volley request queue and passes the outcome to a caller
 * callback. getJSONResponse sends the params as a JSON body and returns a parsed JSONObject;
 * getResponse sends them as form fields and returns the raw string. Both make one attempt with a
 * 20 second timeout. Both turn each Volley error type into a fixed message passed to
 * onVolleyError.
 */
package com.org.apinfo.festival.calendar.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyCall {

    /**
     * Per-attempt socket timeout in milliseconds, used by both request builders.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 20000;
    public static void getJSONResponse(final Context mContext, String URL, int type, HashMap<String, String> params, final VolleyJSONCallback volleyCallback)
    {
        // The params map becomes the JSON request body; for example, a map holding id=5 is sent as
        // {"id":"5"}.
        JsonObjectRequest jsonReq = new JsonObjectRequest(type, URL, new JSONObject(params) ,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(response!=null){
                            volleyCallback.onSuccessResponse(response);
                        }
                        else {
                            // A null body goes to onError rather than to onVolleyError.
                            volleyCallback.onError(null);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // NoConnectionError is tested first because Volley makes it a subclass of
                // NetworkError, so it is reported as a timeout rather than a network error.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    volleyCallback.onVolleyError("Timeout Error");
                } else if (volleyError instanceof AuthFailureError) {
                    volleyCallback.onVolleyError("AuthFailure Error");
                } else if (volleyError instanceof ServerError) {

                    volleyCallback.onVolleyError("Server Error");
                } else if (volleyError instanceof NetworkError) {

                    volleyCallback.onVolleyError("Network Error");
                } else if (volleyError instanceof ParseError) {

                    volleyCallback.onVolleyError("Parse Error");
                } else {

                    volleyCallback.onVolleyError("Unexpected error");
                }

            }
        }

        ) {

            @Override
            public Map<String, String> getHeaders() {
                // Fixed request headers. This map is separate from the body params despite sharing
                // the name.
                Map<String,String> params = new HashMap<>();
                params.put("Content-Type","application/json; charset=utf-8");
                params.put("Accept","application/json");
                return params;
            }
        };

        // Zero retries with a 1.0 multiplier give a single attempt that fails after 20000 ms
        // without a response.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                1.0f));
        // The request is queued asynchronously, so this method returns before any callback runs.
        VolleySingleton.getInstance(mContext).getRequestQueue().add(jsonReq);
    }

    public static void getResponse(final Context mContext, String URL, int type, final HashMap<String,String> data, final VolleyCallback volleyCallback)
    {
        StringRequest stringRequest = new StringRequest(type, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if(response!=null){
                    volleyCallback.onSuccessResponse(response);
                }
                else {
                    // Unlike the JSON variant, a null string is reported as onVolleyError(null),
                    // so callers must accept a null message.
                    volleyCallback.onVolleyError(null);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    volleyCallback.onVolleyError("Timeout Error");
                } else if (volleyError instanceof AuthFailureError) {
                    volleyCallback.onVolleyError("AuthFailure Error");
                } else if (volleyError instanceof ServerError) {
                    volleyCallback.onVolleyError("Server Error");
                } else if (volleyError instanceof NetworkError) {
                    volleyCallback.onVolleyError("Network Error");
                } else if (volleyError instanceof ParseError) {
                    volleyCallback.onVolleyError("Parse Error");
                } else {
                    volleyCallback.onVolleyError("Unexpected error");
                }
            }
        })
        {

            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map as the form body for POST and PUT requests; it is not
                // sent with GET.
                return  data;
            }



            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String ,String > params = new HashMap<>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                params.put("Accept","application/json");
                return params;
            }



        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                1.0f));

        // Responses are never served from Volley's cache, so each call reaches the server.
        stringRequest.setShouldCache(false);
        VolleySingleton.getInstance(mContext).getRequestQueue().add(stringRequest);

    }

}
