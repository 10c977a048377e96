/*
 * On any broadcast, posts a high-importance "Reminder to drive" notification with a custom ding
 * sound that opens HomeActivity when tapped. On Android O and later, the sound and vibration are
 * set on a notification channel that is created on each call. On older versions the sound is set
 * on the builder instead. A fixed notification id means each new reminder replaces the one before.
 */
package com.quaretia.empower.driver.feature.resttimer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.string

/**
 * The same string serves as both the key and the value of the extra.
 */
const val EXTRA_REST_TIMER = "rest_timer_notification"

private const val NOTIFICATION_ID = 5_12_41_23

class RestTimerBroadcastReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent?) {
    showNotification(context)
  }

  private fun showNotification(context: Context) {
    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val alarmSound =
      Uri.parse("android.resource://" + context.packageName + "/" + R.raw.empower_ding)
    val notificationBuilder =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The channel id is this class's package name,
        // com.quaretia.empower.driver.feature.resttimer. Creating a channel that already exists
        // does not change its sound or vibration, so changes here only reach fresh installs.
        val channelId = javaClass.`package`?.name
        val channel =
          NotificationChannel(
            channelId,
            context.string(R.string.app_name),
            NotificationManager.IMPORTANCE_HIGH
          )
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        channel.setSound(
          alarmSound,
          AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build()
        )
        // Android reads this as wait 250 ms, vibrate 300 ms, pause 500 ms.
        channel.vibrationPattern = longArrayOf(250, 300, 500)
        notificationManager.createNotificationChannel(channel)
        Notification.Builder(
          context,
          channelId
        )
      } else {
        Notification.Builder(context).setSound(alarmSound)
      }
    val notificationIntent = Intent(context, HomeActivity::class.java)
    notificationIntent.flags =
      Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

    // Put extra so that when user click on the notification we would receive it on HomeActivity.
    notificationIntent.putExtra(EXTRA_REST_TIMER, EXTRA_REST_TIMER)
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras
    // rather than making a new one for each reminder.
    val pendingIntent =
      PendingIntent.getActivity(
        context,
        0,
        notificationIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
      )
    notificationBuilder
        .setOngoing(false)
        .setContentTitle("Reminder to drive")
        .setSmallIcon(R.drawable.ic_notification_icon)
        .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .setGroup("reminder")
    notificationManager.notify(
      NOTIFICATION_ID,
      notificationBuilder.build()
    )
  }
}
