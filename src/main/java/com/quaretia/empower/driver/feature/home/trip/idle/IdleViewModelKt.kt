/*
 * Reads the "error" string from a JSON response body, returning "Error" when that parsing throws
 * JSONException.
 */
package com.quaretia.empower.driver.feature.home.trip.idle

import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

private fun ResponseBody?.getServerError(): String {
    return try {
        val jsonObject = JSONObject(this?.string())
        jsonObject.getString("error")
    } catch (e: JSONException) {
        "Error"
    }
}
