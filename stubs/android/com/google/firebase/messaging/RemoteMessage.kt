// Stand-in for firebase-messaging's RemoteMessage: a push as FCM delivers it, a Bundle of string extras.
// Keys under "gcm.notification." make up the notification (title, body, ...); keys not starting with
// "gcm." or "google." are the data.
package com.google.firebase.messaging

import android.content.Intent
import android.os.Bundle

class RemoteMessage(bundle: Bundle) {
    private val extras = Bundle(bundle)

    /** A push with [data] and, when a title or body is given, a notification. */
    @JvmOverloads
    constructor(data: Map<String, String>, title: String? = null, body: String? = null) : this(Bundle().apply {
        data.forEach { (key, value) -> putString(key, value) }
        title?.let { putString(NOTIFICATION_PREFIX + "title", it) }
        body?.let { putString(NOTIFICATION_PREFIX + "body", it) }
    })

    /**
     * Unlike the real class, keys such as from, collapse_key and message_type stay in the data.
     */
    val data: Map<String, String> = extras.keySet()
        .filter { !it.startsWith("gcm.") && !it.startsWith("google.") }
        .mapNotNull { key -> extras.getString(key)?.let { key to it } }
        .toMap()

    val notification: Notification? = extras.keySet()
        .filter { it.startsWith(NOTIFICATION_PREFIX) }
        .associate { it.removePrefix(NOTIFICATION_PREFIX) to extras.getString(it) }
        .takeIf { it.isNotEmpty() }
        ?.let { Notification(it["title"], it["body"]) }

    /** An Intent whose extras are the whole push, notification keys included. */
    fun toIntent(): Intent = Intent().putExtras(extras)

    class Notification internal constructor(val title: String?, val body: String?)

    private companion object {
        const val NOTIFICATION_PREFIX = "gcm.notification."
    }
}
