/*
 * Receives Firebase Cloud Messaging events: new tokens go to FirebaseTokenManager, and incoming
 * messages become system notifications that open LauncherActivity with the message's data as
 * extras. A message is dropped while the app's main process is in the foreground, unless it is
 * marketing or carries a commandId. On Android O and later, each message first makes sure the
 * app's notification channel exists, removing the FCM fallback channel and a deprecated one.
 */
package com.quaretia.empower.driver.core.notification

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.content.res.ResourcesCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.feature.launch.LauncherActivity

import org.koin.android.ext.android.getKoinScope

class NotificationService : FirebaseMessagingService() {

  /**
   * Resolved from Koin lazily, on first use in onNewToken, not when the service is created.
   */
  private val firebaseTokenManager: FirebaseTokenManager by lazy { getKoinScope().get<FirebaseTokenManager>() }

  override fun onNewToken(token: String) {
    super.onNewToken(token)
    firebaseTokenManager.updateToken(token)
  }

  override fun onMessageReceived(message: RemoteMessage) {
    super.onMessageReceived(message)
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val messageIntent = message.toIntent()
    // Both keys come from the data payload and may be null; title and body come from the
    // notification payload and may be null too.
    val type = message.data["type"]
    val commandId = message.data["commandId"]
    val title = message.notification?.title
    val body = message.notification?.body
    if(isAppForegrounded() && type != "marketing" && commandId == null) {
      // While in the foreground, only marketing messages and commands are shown
      return
    }

    // Before O the builder has no channel and its sound is cleared; from O on, the channel from
    // createNotificationChannel decides how the notification alerts.
    val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Notification.Builder(this, createNotificationChannel(this))
    } else {
      @Suppress("DEPRECATION")
      Notification.Builder(this).setSound(null)
    }

    // The id comes from the current time truncated to Int, so each message gets its own
    // notification, and its own PendingIntent (request code), carrying this message's data.
    val notificationId = System.currentTimeMillis().toInt()
    val pendingIntent = PendingIntent.getActivity(this,
                                                  notificationId,
                                                  Intent(this, LauncherActivity::class.java).apply {
                                                    // CLEAR_TOP with SINGLE_TOP reuses an existing
                                                    // LauncherActivity in the task instead of stacking a
                                                    // new one on top.
                                                    addFlags(
                                                      Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                    // Copies the extras of the Intent built from the
                                                    // RemoteMessage, so the launched activity receives
                                                    // the message's data.
                                                    putExtras(messageIntent)
                                                  },
                                                  PendingIntent.FLAG_IMMUTABLE)

    val notification = notificationBuilder
      .setContentTitle(title)
      .setContentText(body)
      .setStyle(Notification.BigTextStyle().bigText(body))
      .setSmallIcon(R.drawable.ic_notification_icon)
      .setColor(ResourcesCompat.getColor(resources,
                                         R.color.colorPrimary, null))
      .setOnlyAlertOnce(true)
      .setAutoCancel(true)
      .setContentIntent(pendingIntent)
      .setGroup("notification")
      .build()
    manager.notify(notificationId, notification)
  }

  /**
   * True only when a process named exactly like the package runs at IMPORTANCE_FOREGROUND; a null
   * process list or no match gives false, and the message is then shown.
   */
  private fun isAppForegrounded(): Boolean {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    activityManager.runningAppProcesses?.let {
      val packageName = packageName
      for (appProcess in it) {
        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName == packageName) {
          return true
        }
      }
      return false
    }
    return false
  }

  companion object {

    /**
     * Repeated calls are harmless: the channel is created only once and later calls just return
     * its id, which is also returned unchanged before O.
     */
    fun createNotificationChannel(context: Context): String {
      val notificationChannelId = context.getString(R.string.notification_channel_id)

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // delete fcm default notification channel
        if(notificationManager.getNotificationChannel("fcm_fallback_notification_channel") != null) {
          notificationManager.deleteNotificationChannel("fcm_fallback_notification_channel")
        }

        // delete deprecated notification channel
        val deprecateNotificationChannelId = context.getString(R.string.deprecate_notification_channel_id)
        if(notificationManager.getNotificationChannel(deprecateNotificationChannelId)!= null) {
          notificationManager.deleteNotificationChannel(deprecateNotificationChannelId)
        }

        // An existing channel is left as it is, so changing the importance or visibility here does
        // not affect installs that already created the channel.
        if (notificationManager.getNotificationChannel(notificationChannelId) == null) {
          val notificationChannel = NotificationChannel(
            notificationChannelId,
            context.getString(R.string.app_name),
            NotificationManager.IMPORTANCE_HIGH
          ).apply {
            // VISIBILITY_PRIVATE shows the notification on a secure lock screen with its contents
            // hidden.
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
          }
          notificationManager.createNotificationChannel(notificationChannel)
        }
      }

      return notificationChannelId
    }
  }
}
