/*
 * Keeps the Firebase Cloud Messaging push token in SharedPreferences. On construction it fetches
 * the current token asynchronously and stores it on success, and NotificationService passes
 * refreshed tokens to updateToken.
 */
package com.quaretia.empower.driver.core.notification

import android.content.SharedPreferences
import android.util.Log

import com.google.firebase.messaging.FirebaseMessaging

class FirebaseTokenManager (private val preferences: SharedPreferences) {

  init {
    FirebaseMessaging.getInstance().token.addOnCompleteListener {
      if (!it.isSuccessful) {
        Log.e("FirebaseTokenManager", "getInstanceId failed", it.exception)
        return@addOnCompleteListener
      }
       // Get new Instance ID token
      val token = it.result
      Log.e("FirebaseTokenManager", "token received")
      setToken(token)
    }
  }

  private fun setToken(token: String) {
    preferences.edit().putString(PUSH_TOKEN_KEY, token).apply()
  }

  /**
   * Skips the write when the stored token already matches.
   */
  fun updateToken(token: String){
    if(token != getToken()){
      setToken(token)
    }
  }

  /**
   * Returns null until a token has been stored; hasToken checks for the key itself.
   */
  fun getToken() : String? {
    return preferences.getString(PUSH_TOKEN_KEY, null)
  }

  fun hasToken(): Boolean {
    return preferences.contains(PUSH_TOKEN_KEY)
  }


  /**
   * Static Constants
   */
  private companion object {

    private const val PUSH_TOKEN_KEY = "pushToken"
  }
}
