/*
 * Reads a raw resource as UTF-8 text and parses it with Gson into one object or a list of the
 * given class; use closes the reader after reading.
 */
package com.quaretia.empower.shared.util

import android.content.Context
import androidx.annotation.RawRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.text.Charsets

fun <T> getObjFromRawJson(context: Context, @RawRes res: Int, clazz: Class<T>): T {
    val bufferedReader = context.resources.openRawResource(res).bufferedReader(charset = Charsets.UTF_8)
    return Gson().fromJson(bufferedReader.use { it.readText() }, clazz)
}

@Suppress("UNCHECKED_CAST")
fun <T> getListFromRawJson(context: Context, @RawRes res: Int, clazz: Class<T>): List<T> {
    val bufferedReader = context.resources.openRawResource(res).bufferedReader(charset = Charsets.UTF_8)
    // Builds the runtime type List<clazz> so Gson creates elements of that class.
    val typeToken = TypeToken.getParameterized(List::class.java, clazz).type
    return Gson().fromJson<Any>(bufferedReader.use { it.readText() }, typeToken) as MutableList<T>
}
