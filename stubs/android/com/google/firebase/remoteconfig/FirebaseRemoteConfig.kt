// Stand-in for firebase-config's FirebaseRemoteConfig (not served at all): values are the defaults the app
// sets (a map, or a <defaultsMap> XML resource), overridden by what a run or test sets with
// setRemoteValues; fetch/activate complete at once since there is no server.
package com.google.firebase.remoteconfig

import android.content.Context
import androidx.annotation.XmlRes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private val remote = HashMap<String, String>()
    private var unactivated = false

    var configSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    /** The remote value, else the default, else the static "" (source tells which). */
    @Synchronized
    fun getValue(key: String): FirebaseRemoteConfigValue =
        remote[key]?.let { ConfigValue(it, VALUE_SOURCE_REMOTE) }
            ?: defaults[key]?.let { ConfigValue(it, VALUE_SOURCE_DEFAULT) }
            ?: ConfigValue(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC)

    fun getString(key: String): String = getValue(key).asString()

    /** The first of remote and default that reads as a boolean, else false. */
    fun getBoolean(key: String): Boolean = firstParsed(key, FirebaseRemoteConfigValue::asBoolean) ?: DEFAULT_VALUE_FOR_BOOLEAN

    /** The first of remote and default that reads as a number, else 0.0. */
    fun getDouble(key: String): Double = firstParsed(key, FirebaseRemoteConfigValue::asDouble) ?: DEFAULT_VALUE_FOR_DOUBLE

    /** The first of remote and default that reads as a whole number, else 0. */
    fun getLong(key: String): Long = firstParsed(key, FirebaseRemoteConfigValue::asLong) ?: DEFAULT_VALUE_FOR_LONG

    @Synchronized
    fun getAll(): Map<String, FirebaseRemoteConfigValue> = (defaults.keys + remote.keys).associateWith(::getValue)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this) {
            this.defaults.clear()
            defaults.forEach { (key, value) -> this.defaults[key] = valueText(value) }
        }
        return Tasks.forResult(null)
    }

    /** Reads a <defaultsMap> of <entry><key/><value/></entry> from an XML resource of the application. */
    fun setDefaultsAsync(@XmlRes resourceId: Int): Task<Void> {
        // Without an application context found by reflection, this task fails, which the real
        // class, holding its own context, does not.
        val context = applicationContext()
            ?: return Tasks.forException(IllegalStateException("No application context to read resource $resourceId"))
        val parsed = HashMap<String, String>()
        context.resources.getXml(resourceId).use { parser ->
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> tag = parser.name
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry" && key != null) parsed[key] = value.orEmpty()
                        if (parser.name == "entry") { key = null; value = null }
                        tag = null
                    }
                }
            }
        }
        return setDefaultsAsync(parsed)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        // The settings are only stored; with nothing fetched, timeouts and fetch intervals have no
        // effect here.
        configSettings = settings
        return Tasks.forResult(null)
    }

    /** Nothing to download: the "fetched" values are those given to setRemoteValues. */
    fun fetch(): Task<Void> = Tasks.forResult(null)

    /** True when values were set by setRemoteValues since the last activation. */
    @Synchronized
    fun activate(): Task<Boolean> = Tasks.forResult(unactivated.also { unactivated = false })

    fun fetchAndActivate(): Task<Boolean> = activate()

    /** For a run or test: values as if from the server; they take effect at once (null removes a key). */
    @Synchronized
    fun setRemoteValues(values: Map<String, Any?>) {
        values.forEach { (key, value) -> if (value == null) remote.remove(key) else remote[key] = valueText(value) }
        unactivated = true
    }

    /** For a run or test: forget the remote values and the defaults. */
    @Synchronized
    fun reset() {
        remote.clear()
        defaults.clear()
        unactivated = false
    }

    private inline fun <T : Any> firstParsed(key: String, parse: (FirebaseRemoteConfigValue) -> T): T? {
        val candidates = synchronized(this) {
            listOfNotNull(remote[key]?.let { ConfigValue(it, VALUE_SOURCE_REMOTE) }, defaults[key]?.let { ConfigValue(it, VALUE_SOURCE_DEFAULT) })
        }
        for (value in candidates) {
            try {
                return parse(value)
            } catch (ignored: IllegalArgumentException) {
            }
        }
        return null
    }

    private fun valueText(value: Any): String = when (value) {
        is ByteArray -> String(value)
        else -> value.toString()
    }

    private fun applicationContext(): Context? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    } catch (e: ReflectiveOperationException) {
        null
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_BOOLEAN = false
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        const val DEFAULT_VALUE_FOR_LONG = 0L

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
