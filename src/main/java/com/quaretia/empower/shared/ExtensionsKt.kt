/*
 * Collects top-level helpers and extension functions used across the app: Android UI shortcuts
 * (toasts, tints, keyboard, system bars), intents for mail, phone, sharing, browser tabs, the
 * store and settings, and number, date and string formatting. putLocation and getLastKnownLocation
 * persist and restore the last device location under shared SharedPreferences keys, so they must
 * agree on key names and value types. The RxJava helpers move subscription to the io scheduler and
 * delivery to the main thread. The Retrofit error parsers turn an error body into a model with
 * Gson and return null on any failure. The other functions are independent and keep no state.
 */
package com.quaretia.empower.shared

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.internal.bind.util.ISO8601Utils
import com.quaretia.empower.shared.model.ApiError
import com.quaretia.empower.shared.model.CheckrError
import com.quaretia.empower.shared.model.LastKnownLocation
import com.quaretia.empower.shared.model.Place
import com.quaretia.empower.shared.model.Result
import com.quaretia.empower.shared.model.RideLeg
import com.quaretia.empower.shared.model.StopInfo
import com.quaretia.empower.shared.util.CustomTabsHelper
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import retrofit2.Response

/**
 * Each toast comes in two forms, one taking a literal String and one taking a string resource id
 * that is resolved through the given context; that context defaults to the application context
 * here and to the host activity in the Fragment variants.
 */
fun Context.toast(context: Context? = applicationContext, message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, message, duration).show()
}

fun Context.toast(context: Context? = applicationContext, message: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, context?.getString(message), duration).show()
}

fun Fragment.toast(context: Context? = activity, message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, message, duration).show()
}

fun Fragment.toast(context: Context? = activity, message: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, context?.getString(message), duration).show()
}

/**
 * Variants without a context argument use the host activity, which is null once the fragment is
 * detached.
 */
fun Fragment.toast(message: Int, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(activity, activity?.getString(message), duration).show()
}

fun Fragment.toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(activity, message, duration).show()
}

/**
 * ACTION_SENDTO with a bare mailto: URI offers only mail apps; the recipient goes into EXTRA_EMAIL
 * as a one-element array, and the body extra is added only when text is non-null.
 */
fun Fragment.email(to: String, subject: String, text: String? = null) {
    val intent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        text?.let { putExtra(Intent.EXTRA_TEXT, it) }
    }
    startActivity(intent)
}

fun Fragment.tel(number: String) {
    // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
    startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
}

fun Activity.tel(number: String) {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
}

fun Fragment.share(text: String) {
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // The chooser makes the system show the app picker each time; null means it has no title.
    startActivity(Intent.createChooser(intent, null))
}

@JvmName("asCurrencyOf")
fun asCurrency(number: Number): String = number.asCurrency()

/**
 * The number is taken as cents and formatted as US dollars, so 1234 becomes $12.34 and 5 becomes
 * $0.05.
 */
fun Number.asCurrency(): String {
    return NumberFormat.getCurrencyInstance(Locale.US).format(toDouble() / 100)
}

fun String.isEmailValid(): Boolean {
    return isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun String.isZipcodeValid(): Boolean {
    // matches() must cover the whole string, so only exactly five digits pass: "12345" is valid,
    // while "12345-6789" and "1234" are not.
    return isNotEmpty() && this.matches("^[0-9]{5}".toRegex())
}

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

fun View.performTouchEvent() {
    val time = SystemClock.uptimeMillis()
    // A single ACTION_UP at the view's local origin, with its event time 50 ms after its down
    // time, is sent straight to this view without a preceding ACTION_DOWN.
    val event = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 0f, 0f, 0)
    dispatchTouchEvent(event)
}

fun Fragment.launchUrl(context: Context, url: String) {
    val toolBarColor = ContextCompat.getColor(context, R.color.background)

    val defaultColors = CustomTabColorSchemeParams.Builder()
        .setNavigationBarColor(toolBarColor)
        .setToolbarColor(toolBarColor)
        .setSecondaryToolbarColor(toolBarColor)
        .build()

    val intent = CustomTabsIntent.Builder()
        .setShowTitle(true)
        .setToolbarColor(toolBarColor)
        .build()

    // When CustomTabsHelper names a browser package the tab is pinned to it; otherwise the system
    // picks the handler.
    CustomTabsHelper.getPackageNameToUse(context)?.let {
        intent.intent.setPackage(it)
    }
    intent.launchUrl(context, Uri.parse(url))
}

fun String.linkify(): Spannable {
    val spannable = SpannableString(this)
    Linkify.addLinks(spannable, Linkify.ALL)
    return spannable
}

fun AlertDialog.setMovementMethod() {
    // The message view exists only once the dialog is shown, so this call takes effect only after
    // show(); links in the message then become clickable.
    findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
}

fun Fragment.setNavigationBarColor(@ColorRes resId: Int) {
    activity?.setNavigationBarColor(resId)
}

fun Activity.setNavigationBarColor(@ColorRes resId: Int) {
    window?.navigationBarColor = ContextCompat.getColor(this, resId)
}

fun Activity.setStatusBarColor(@ColorRes resId: Int, forceWhiteIcons: Boolean = false) {
    window?.statusBarColor = ContextCompat.getColor(this, resId)

    // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the system draw light status bar icons; when
    // forceWhiteIcons is false the existing flags stay as they are.
    if (forceWhiteIcons) {
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

fun Double.meterToMileShortFormat(): String = "${this.metersToMiles()} mi"

/**
 * A mile is 1609.344 meters, and the result keeps one decimal, e.g. 5000.0 gives 3.1.
 */
fun Double.metersToMiles(): Double = (this / 1609.344).round(1)

/**
 * Scales by 10 to the power of decimals, rounds with rint and scales back; rint rounds halves to
 * the even neighbour, so 0.25.round(1) gives rint(2.5) = 2, i.e. 0.2, and 2.36.round(1) gives 2.4.
 */
fun Double.round(decimals: Int): Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return Math.rint(this * multiplier) / multiplier
}

fun View.isVisible() = visibility == View.VISIBLE

fun SharedPreferences.Editor.putLocation(newLocation: Location?) {
    // Clearing all five keys makes getLastKnownLocation return null afterwards.
    if (newLocation == null) {
        remove("pref_last_loc_latitude")
        remove("pref_last_loc_longitude")
        remove("pref_last_loc_accuracy")
        remove("pref_last_loc_time")
        remove("pref_last_loc_simulated")
    } else {
        // From API 31 (S) isMock is read instead of isFromMockProvider; both report whether the
        // fix came from a mock provider.
        val isMocked = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            newLocation.isMock
        } else {
            @Suppress("DEPRECATION")
            newLocation.isFromMockProvider
        }
        // SharedPreferences has no Double type, so coordinates are stored as Float, keeping about
        // seven significant digits.
        putFloat("pref_last_loc_latitude", newLocation.latitude.toFloat())
        putFloat("pref_last_loc_longitude", newLocation.longitude.toFloat())
        putFloat("pref_last_loc_accuracy", newLocation.accuracy)
        putLong("pref_last_loc_time", newLocation.time)
        putString("pref_last_loc_simulated", if (isMocked) "true" else "false")
    }
}

/**
 * Returns null when no timestamp is stored or the fix is older than expiration (seven days by
 * default), e.g. a fix saved eight days ago.
 */
fun SharedPreferences.getLastKnownLocation(expiration: Long = TimeUnit.DAYS.toMillis(7)): LastKnownLocation? {
    val lastTimestamp = getLong("pref_last_loc_time", -1)
    val age = System.currentTimeMillis() - lastTimestamp

    if (lastTimestamp < 0 || age > expiration) {
        return null
    }

    // -5000 is the default for an absent key; if any of the three values is absent the result is
    // null.
    val latitude = getFloat("pref_last_loc_latitude", -5000f).toDouble()
    val longitude = getFloat("pref_last_loc_longitude", -5000f).toDouble()
    val accuracy = getFloat("pref_last_loc_accuracy", -5000f).toDouble()

    if (latitude == -5000.0 || longitude == -5000.0 || accuracy == -5000.0) {
        return null
    }

    // Reads "unknown" when the simulated flag was never written.
    val isSimulated = getString("pref_last_loc_simulated", "unknown") ?: "unknown"

    return LastKnownLocation(
        LatLng(latitude, longitude),
        age,
        accuracy,
        lastTimestamp,
        isSimulated
    )
}

fun RecyclerView.removeAllItemDecorations() {
    // Remove from the end so the remaining indices stay valid
    for (x in itemDecorationCount - 1 downTo 0) {
        removeItemDecorationAt(x)
    }
}

fun ImageView.setTint(colorId: Int?) {
    // A null colorId gives a null tint list, which removes any tint from the image.
    val color = colorId?.let { ColorStateList.valueOf(ContextCompat.getColor(context, colorId)) }
    ImageViewCompat.setImageTintList(this, color)
}

fun <T> Observable<T>.applySchedulers(): Observable<T> {
    // subscribeOn runs the upstream work on the io pool, and observeOn delivers items and errors
    // on the Android main thread; the Single and Maybe versions below do the same.
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Single<T>.applySchedulers(): Single<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Maybe<T>.applySchedulers(): Maybe<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>.observeOnMain(): Observable<T> {
    return observeOn(AndroidSchedulers.mainThread())
}

fun <T : Any> BehaviorSubject<T>.onNextIfNotEqual(value: T) {
    // Values are compared with equals, so an equal but distinct object is not emitted again; a
    // subject that holds no value yet always emits.
    if (getValue() != value) {
        onNext(value)
    }
}

fun Date.minutesFromNow(): Int {
    // Integer division truncates toward zero, so a time 90 seconds ahead gives 1, and the present
    // or any past time gives 0.
    val minutes = (time - System.currentTimeMillis()) / 1000 / 60
    return if (minutes > 0) {
        minutes.toInt()
    } else {
        0
    }
}

fun Date.futureOrNull(): Date? {
    return if (time > System.currentTimeMillis()) {
        this
    } else {
        null
    }
}

fun Date.ISO8601(): String {
    return ISO8601Utils.format(this)
}

fun Date.getAmPmTime(): String {
    // "h:mm aaa" gives a 12-hour time with an AM/PM marker, such as 2:05 PM, in the device's time
    // zone.
    return DateFormat.format("h:mm aaa", time).toString()
}

fun Date.isSameDay(date: Date): Boolean {
    val format = "yyyyMMdd"
    // Both dates are rendered in the default time zone and compared as text, so "same day" means
    // the same local calendar date; the month and year checks below work the same way.
    return DateFormat.format(format, time).toString() == DateFormat.format(format, date.time).toString()
}

fun Date.hasSameMonth(date: Date): Boolean {
    val format = "yyyyMM"
    return DateFormat.format(format, time).toString() == DateFormat.format(format, date.time).toString()
}

fun Date.hasSameYear(date: Date): Boolean {
    val format = "yyyy"
    return DateFormat.format(format, time).toString() == DateFormat.format(format, date.time).toString()
}

fun Date.hasSameWeekInYear(date: Date): Boolean {
    // The week number depends on the default locale's first day of the week, so two dates can
    // share a week under one locale and not under another.
    return SimpleDateFormat("yyyy w").format(this) == SimpleDateFormat("yyyy w").format(date)
}

fun TextView.setTint(colorRes: Int) {
    compoundDrawables
        .filterNotNull()
        .forEach { drawable ->
            drawable.setTint(ContextCompat.getColor(context, colorRes))
        }
    setTextColor(ContextCompat.getColor(context, colorRes))
}

fun <T> tryOrDefault(defaultValue: T, f: () -> T): T {
    return try {
        // Only Exception subclasses fall back to defaultValue; Errors still propagate.
        f()
    } catch (e: Exception) {
        defaultValue
    }
}

fun isForceUpdateRequired(minVersion: String, appVersion: String): Boolean {
    if (minVersion.isEmpty() || appVersion.isEmpty()) return false

    // Each version must split into at least three dot-separated integers; fewer parts or a
    // non-numeric part throw, and the exception is caught and counts as no forced update.
    return try {
        val minVersionParts = minVersion.split(".")
        val minMajor = minVersionParts[0].toInt()
        val minMinor = minVersionParts[1].toInt()
        val minPatch = minVersionParts[2].toInt()

        val appVersionParts = appVersion.split(".")
        val appMajor = appVersionParts[0].toInt()
        val appMinor = appVersionParts[1].toInt()
        val appPatch = appVersionParts[2].toInt()

        // Minimum 2.1.0 against app 1.9.9 is true at the major check, 1.3.0 against 1.2.5 at the
        // minor check, 1.2.4 against 1.2.3 at the patch check, and 1.2.3 against 1.2.3 is false.
        if (minMajor > appMajor) {
            true
        } else if (minMinor > appMinor && minMajor >= appMajor) {
            true
        } else minPatch > appPatch && minMinor >= appMinor && minMajor >= appMajor
    } catch (e: Exception) {
        false
    }
}

fun Fragment.openPlayStore(packageName: String) {
    try {
        // The market: scheme opens the store app; when nothing handles it, startActivity throws
        // ActivityNotFoundException and the store web page is opened instead.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}

fun Response<*>.parseApiError(): ApiError? {
    return try {
        val gson = Gson()
        // A null error body throws at !! and malformed JSON throws in fromJson; both give null.
        // string() consumes the body, so each response can be parsed only once.
        gson.fromJson(errorBody()!!.string(), ApiError::class.java)
    } catch (e: Exception) {
        return null
    }
}

fun Response<*>.parseCheckrError(): String? {
    return try {
        val gson = Gson()
        val errors = gson.fromJson(errorBody()!!.string(), CheckrError::class.java)
        // Only the first message of the error list is returned, or null when the list is empty.
        errors.error.firstOrNull()
    } catch (e: Exception) {
        return null
    }
}

fun catch(action: () -> Unit) {
    // runCatching swallows every Throwable from action, including Errors, and the result is
    // dropped.
    runCatching {
        action.invoke()
    }
}

fun Fragment.showKeyboard() {
    // Passes the fragment's root view, which is null before onCreateView and after the view is
    // destroyed.
    showKeyboard(view)
}

fun Fragment.showKeyboard(view: View?) {
    // The request is posted to the main looper 50 ms later; any exception at that point, such as
    // requireContext failing after the fragment detached, is swallowed.
    Handler(Looper.getMainLooper()).postDelayed({
        try {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Exception) {
        }
    }, 50L)
}

fun TextView.leftDrawable(id: Int = 0) {
    // All four compound drawables are replaced and only the left one is kept; id 0 means no
    // drawable, so the default clears them all.
    setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
}

fun TextView.rightDrawable(id: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)
}

fun <T : Any> Single<T>.subscribeForResult(callback: (Result<T?>) -> Unit): Disposable {
    // Success and failure both reach the one callback, as Result.Success or Result.Error; the
    // caller owns the returned Disposable.
    return subscribe({
        callback(Result.Success(it))
    }, {
        callback(Result.Error(it))
    })
}

fun mergeStopsAndLegs(
    stops: List<Place>,
    legs: List<RideLeg>?
): List<StopInfo> {
    // Fewer than two stops throws IllegalArgumentException.
    require(stops.size >= 2) { "Ride must have at least 2 stops" }

    // Legs are used only when there is exactly one per stop; three stops with two legs give every
    // entry a null eta and distance.
    val hasLegs = legs != null && legs.size == stops.size

    return stops.mapIndexed { index, stop ->
        val leg = if (hasLegs) legs!![index] else null

        StopInfo(
            place = stop,
            eta = leg?.etaStop,
            distance = leg?.legDistance
        )
    }
}

inline fun <reified T : Parcelable> Intent.getParcelableExtra2(key: String): T? = when {
    // From API 33 (TIRAMISU) the typed overload is used; on older versions the untyped call is
    // used, and as? gives null when the extra is not a T.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
        getParcelableExtra(key, T::class.java)

    else -> @Suppress("DEPRECATION") getParcelableExtra(key) as? T
}


fun Context.isLocationEnabled(): Boolean {
    // From API 28 the LocationManager flag is read; on earlier versions the secure LOCATION_MODE
    // setting is read, and a missing value counts as off.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isLocationEnabled
    } else {
        val locationMode = Settings.Secure.getInt(
            contentResolver,
            Settings.Secure.LOCATION_MODE,
            Settings.Secure.LOCATION_MODE_OFF
        )
        return locationMode != Settings.Secure.LOCATION_MODE_OFF
    }
}

fun Context.areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()

fun Context.openAppNotificationSettings() {
    val intent = Intent()

    // From Android O the public settings action and EXTRA_APP_PACKAGE are used; older releases get
    // the raw action string with package name and uid extras.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    } else {
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
    }

    startActivity(intent)
}

/**
 * Only the first character changes, and only when it is lowercase: "émile" gives "Émile", while ""
 * and "Émile" come back unchanged.
 */
fun String.capitalized(): String = if (isNotEmpty()) "${this[0].let { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }}${substring(1)}" else this

suspend fun retry(
    times: Int,
    initialDelayMillis: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> Unit
) {
    // With times = 3 and the default arguments, failures wait 1000 ms and then 2000 ms, and the
    // third failure is rethrown; with times of 0 or less, block never runs.
    var currentDelay = initialDelayMillis
    repeat(times) { attempt ->
        try {
            block()
            // Because repeat is inline, this return leaves retry itself, not just the lambda.
            return
        } catch (e: Exception) {
            // the last attempt rethrows instead of waiting again
            if (attempt == times - 1) throw e
        }
        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong()
    }
}

fun <T> MutableLiveData<T>.update(updater: T.() -> T) {
    val current = value
    // The stored value is cast to T even when it is null. Set at once, on the main thread, so the
    // next update reads this one's value.
    value = updater(current as T)
}
