// Stand-in for firebase-crashlytics (FirebaseCrashlytics, Firebase.crashlytics): nothing is sent; custom
// keys and recorded exceptions are kept in memory for a run or test to read.
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

class FirebaseCrashlytics private constructor() {
    private val keys = LinkedHashMap<String, String>()
    private val exceptions = mutableListOf<Throwable>()

    val customKeys: Map<String, String>
        get() = synchronized(this) { keys.toMap() }

    val recordedExceptions: List<Throwable>
        get() = synchronized(this) { exceptions.toList() }

    @Synchronized
    fun setCustomKey(key: String, value: String) {
        keys[key] = value
    }

    @Synchronized
    fun recordException(throwable: Throwable) {
        exceptions += throwable
    }

    /** Forgets the keys and exceptions (e.g. between tests). */
    @Synchronized
    fun clear() {
        keys.clear()
        exceptions.clear()
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
