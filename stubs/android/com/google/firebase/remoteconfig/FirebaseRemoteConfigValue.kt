// Stand-in for firebase-config's FirebaseRemoteConfigValue: one config value as text, with where it came from.
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    /** FirebaseRemoteConfig.VALUE_SOURCE_STATIC, _DEFAULT or _REMOTE. */
    val source: Int

    fun asString(): String

    /** Throws IllegalArgumentException when the text is not a boolean (1/0, true/false, t/f, yes/no, y/n, on/off). */
    fun asBoolean(): Boolean

    /** Throws IllegalArgumentException when the text is not a number. */
    fun asDouble(): Double

    /** Throws IllegalArgumentException when the text is not a whole number. */
    fun asLong(): Long
}

internal class ConfigValue(private val text: String, override val source: Int) : FirebaseRemoteConfigValue {
    /**
     * Returns the text even for a static source, unlike Firebase, which returns its empty default
     * string there.
     */
    override fun asString() = text

    override fun asBoolean(): Boolean {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return false
        return when (text.trim().lowercase()) {
            "1", "true", "t", "yes", "y", "on" -> true
            "0", "false", "f", "no", "n", "off" -> false
            else -> throw IllegalArgumentException("[Value: $text] cannot be interpreted as a boolean.")
        }
    }

    override fun asDouble(): Double {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return 0.0
        return text.trim().toDoubleOrNull() ?: throw IllegalArgumentException("[Value: $text] cannot be converted to a double.")
    }

    override fun asLong(): Long {
        if (source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) return 0L
        return text.trim().toLongOrNull() ?: throw IllegalArgumentException("[Value: $text] cannot be converted to a long.")
    }

    override fun toString() = "ConfigValue($text, source=$source)"
}
