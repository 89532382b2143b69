/*
 * Receives the outcome of an ad request: either the response's data object or an error.
 */
package com.taltero.sdk.tasks;

import com.taltero.sdk.AdError;

import org.json.JSONObject;

public interface AdRequestListener {

    void onResponse(JSONObject data);

    void onError(AdError adError);

}
