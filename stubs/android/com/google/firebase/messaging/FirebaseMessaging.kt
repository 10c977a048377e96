// Stand-in for firebase-messaging's FirebaseMessaging: no server hands out tokens, so the token is a
// random UUID made on first use and kept for the process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private var currentToken: String? = null

    val token: Task<String>
        get() = Tasks.forResult(synchronized(this) { currentToken ?: UUID.randomUUID().toString().also { currentToken = it } })

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
