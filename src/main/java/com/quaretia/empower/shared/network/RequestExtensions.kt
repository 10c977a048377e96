/*
 * Adds three identifying headers to an OkHttp request builder: the fixed platform name, an Android
 * release and SDK string, and a capitalised device name.
 */
package com.quaretia.empower.shared.network

import android.os.Build
import java.util.Locale
import okhttp3.Request

private fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Avoids repeating the maker when the model already begins with it, e.g. manufacturer "foo"
    // and model "foo 5" give "foo 5", then "Foo 5" after the first letter is capitalised.
    return if (model.startsWith(manufacturer, ignoreCase = true)) {
        Build.MODEL
    } else {
        Build.MANUFACTURER + " " + Build.MODEL
    }.let { it.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() } }
}

private fun getAndroidVersion(): String {
    // Yields text such as "VER 13 SDK 33".
    return "VER" + " " +
            Build.VERSION.RELEASE + " " +
            "SDK" + " " +
            Build.VERSION.SDK_INT
}

fun Request.Builder.addDeviceHeaders() {
    addHeader("X-Platform-OS", "Android")
    addHeader("X-Platform-OS-Version", getAndroidVersion())
    addHeader("X-Device-Model", getDeviceName())
}
