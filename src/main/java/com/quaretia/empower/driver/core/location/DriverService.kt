/*
 * Runs as an Android service that turns the driver repository's streams into foreground state,
 * location polling speed, app launches and beeps. onCreate subscribes to the driver state, the
 * inbox, the ride alert countdown, ride changes and the ride change countdown. Each subscription
 * goes into one CompositeDisposable, and onDestroy clears it. Alert states and ride changes both
 * bring HomeActivity forward when the app is not in the foreground. Binding takes the service out
 * of the foreground.
 */
package com.quaretia.empower.driver.core.location

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.util.SoundPoolPlayer
import com.quaretia.empower.driver.feature.home.HomeActivity
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.Countdown
import com.quaretia.empower.shared.model.Optional
import com.quaretia.empower.shared.model.RideChangeStatus
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

class DriverService : Service() {
  private var notificationManager: NotificationManager? = null
  /**
   * Every startForeground call reuses this id, so the one ongoing notification is replaced rather
   * than duplicated.
   */
  private val notificationId = 4242
  private val locationProvider: LocationProvider by inject()
  private val driverRepository: DriverRepository by inject()
  private val soundPlayer: SoundPoolPlayer by inject()
  private val disposables = CompositeDisposable()

  override fun onCreate() {
    super.onCreate()
    Log.d(TAG, "onCreate")

    // Every branch restarts repository polling. Only ONBOARDING and IDLE leave the foreground and
    // poll location at LOW. All other states keep a foreground notification and poll at HIGH.
    disposables.add(driverRepository.state.subscribe { state ->
      when (state) {
        DriverState.ONBOARDING, DriverState.IDLE -> {
          stopForeground()
          driverRepository.startPolling()
          locationProvider.startPolling(LocationProvider.Frequency.LOW)
        }
        DriverState.RIDE_ALERT, DriverState.WITH_PASSENGER_RIDE_ALERT -> {
          // In alert states, the app is raised before the service goes to the foreground.
          foregroundOrNotify()
          startForeground()
          driverRepository.startPolling()
          locationProvider.startPolling(LocationProvider.Frequency.HIGH)
        }
        else -> {
          startForeground()
          driverRepository.startPolling()
          locationProvider.startPolling(LocationProvider.Frequency.HIGH)
        }
      }
    })

    // Only the three cancellation kinds raise the app, and all other inbox messages are ignored.
    disposables.add(driverRepository.inbox.subscribe { inboxMessage ->
      if (inboxMessage.isRideCancellation || inboxMessage.isPrePickupCancellation || inboxMessage.isPaymentCancellation) {
        foregroundOrNotify()
      }
    })

    disposables.add(driverRepository.rideAlertCountDown.subscribe { countDown ->
      if (countDown != 0 && stateIsRideAlert(driverRepository.state.value)) {
        soundPlayer.playTimerBeep()
      }
    })

    // Wrapping the change in Optional lets a ride without one still emit. distinctUntilChanged on
    // the status means two RiderAccepted emissions in a row start the countdown only once.
    disposables.add(driverRepository.ride
      .map { ride -> Optional(ride.data?.rideChange) }
      .distinctUntilChanged { optional -> optional.data?.status }
      .subscribe { optional ->
        val rideChange = optional.data
        // A null status, meaning no ride change, falls to the else branch and stops the countdown.
        when (rideChange?.status) {
          RideChangeStatus.RiderAccepted -> {
            foregroundOrNotify()
            startForeground()
            driverRepository.startRideChangeAlertCountDown(rideChange.changeId, Countdown(rideChange.timeoutPeriod, rideChange.timeoutRemaining))
          }
          RideChangeStatus.AcceptedNoConsent -> {
            foregroundOrNotify()
            startForeground()
            driverRepository.stopRideChangeAlertCountDown()
          }
          else -> driverRepository.stopRideChangeAlertCountDown()
        }
      }
    )

    disposables.add(driverRepository.rideChangeAlertCountdown.subscribe { countDown ->
      if (countDown.remaining > 0) {
        soundPlayer.playRideChangeAlertTimerBeep()
      }
    })
  }

  override fun onDestroy() {
    super.onDestroy()
    // clear disposes every subscription but leaves the container usable.
    disposables.clear()
  }

  private fun stateIsRideAlert(driverState: DriverState?): Boolean {
    return driverState == DriverState.RIDE_ALERT || driverState == DriverState.WITH_PASSENGER_RIDE_ALERT
  }

  private fun foregroundOrNotify() {
    // NEW_TASK is set because the activity is started from a service context rather than from an
    // activity.
    if (!isAppForegrounded()) {
      val launchIntent = Intent(this, HomeActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      startActivity(launchIntent)
    }
  }

  private val binder = LocationBinder()

  override fun onBind(intent: Intent?): IBinder? {
    // stopForeground(true) also removes the ongoing notification.
    stopForeground()
    return binder
  }

  private fun stopForeground() {
    stopForeground(true)
  }

  private fun startForeground() {
    startForeground(notificationId, getForegroundNotification())
  }

  private fun getForegroundNotification() : Notification {
    // API 26 and later need a channel. Creating it again on each call keeps its existing settings,
    // and the manager is looked up once and cached.
    val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channelId = javaClass.`package`?.name
      val title = string(R.string.app_name)
      val channel = NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW).apply {
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
      }
      if (notificationManager == null) {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      }
      notificationManager!!.createNotificationChannel(channel)
      Notification.Builder(this, channelId)
    } else {
      // Before API 26 there are no channels, so sound is cleared on the builder directly.
      Notification.Builder(this).setSound(null)
    }

    val intent = Intent(this, HomeActivity::class.java)
    // SINGLE_TOP with CLEAR_TOP reuses a running HomeActivity instead of stacking a new one.
    intent.flags =
      Intent.FLAG_ACTIVITY_SINGLE_TOP.or(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    val pendingIntent =
      PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)

    return builder.apply {
      setOngoing(true)
      setContentTitle("Empower Driver is running...")
      setSmallIcon(R.drawable.ic_notification_icon)
      setColor(resources.getColor(R.color.colorPrimary))
      // Reposting through startForeground then updates the notification without alerting again.
      setOnlyAlertOnce(true)
      setContentIntent(pendingIntent)
      setGroup("ongoing")
    }.build()
  }

  private fun isAppForegrounded(): Boolean {
    val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
    // A null process list counts as not in the foreground.
    val processInfos = am.runningAppProcesses ?: return false
    val packageName = packageName
    for (appProcess in processInfos) {
      // Only a foreground process whose name equals the package name counts, which excludes other
      // processes with a suffixed name.
      if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        && appProcess.processName == packageName
      ) {
        return true
      }
    }
    return false
  }
}
