/*
 * Helpers for a driver app: Material alert dialogs for Fragments and Activities, string lookup
 * that lets Firebase Remote Config replace resource text, Remote Config boolean flags, error
 * logging to Logcat and Crashlytics, and small utilities for URIs, clip data, preferences and
 * Retrofit responses. The dialog helpers fetch their texts through the string functions, which all
 * end in Context.string(res, isPreview, ...). That function and remoteBoolean get
 * FirebaseRemoteConfig from Koin's global container, so Koin must be started before they run
 * outside preview mode.
 */
package com.quaretia.empower.driver

import android.app.Activity
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.io.extension
import kotlinx.coroutines.delay
import okhttp3.Protocol
import okhttp3.Request
import org.koin.core.context.GlobalContext
import retrofit2.HttpException
import retrofit2.Response

fun Fragment.showCancelRideDialog(message: String? = null, callback: () -> Unit) {
  val builder = MaterialAlertDialogBuilder(requireContext())
    .setTitle(string(R.string.cancel_confirm))
    .setPositiveButton(string(R.string.cancel_ride)) { _, _ -> callback() }
    .setNegativeButton(string(R.string.cancel), null)

  // The message is set only when one is given, so a null message leaves the dialog with just its
  // title and buttons.
  message?.let(builder::setMessage)

  val dialog = builder.create()

  // Dialog buttons are laid out only when the dialog is shown, so the positive button is turned
  // red in the show listener rather than right after create().
  dialog.setOnShowListener {
    (dialog.getButton(DialogInterface.BUTTON_POSITIVE)).setTextColor(ResourcesCompat.getColor(resources, R.color.red, null))
  }

  dialog.show()
}

fun Fragment.showContactDialog(callback: () -> Unit) {
  MaterialAlertDialogBuilder(requireContext())
    .setMessage(string(R.string.call_passenger_confirm))
    .setPositiveButton(string(R.string.call_passenger)) { _, _ ->
      callback()
    }
    .setNegativeButton(string(R.string.cancel), null)
    .show()
}

fun Fragment.okAlert(@StringRes resId: Int) {
  okAlert(string(resId))
}

fun Fragment.okAlert(text: String) {
  MaterialAlertDialogBuilder(requireContext())
    .setMessage(text)
    .setPositiveButton(string(R.string.ok), null)
    .show()
}

fun Fragment.genderMatchAlert(gender: String) {
  MaterialAlertDialogBuilder(requireContext())
    .setTitle(string(R.string.gender_match))
    .setMessage(string(R.string.gender_match_message, gender, gender))
    .setPositiveButton(string(R.string.ok), null)
    .show()
}

/**
 * Wraps body in a Retrofit success response with code 200, message OK and HTTP/2, tied to a
 * request for url; no network call is made.
 */
fun <T> createSuccessResponse(body: T, url: String): Response<T> {
  val request = Request.Builder().url(url).build()
  val response =
    okhttp3.Response.Builder().code(200).request(request).message("OK").protocol(Protocol.HTTP_2).build()
  return Response.success(body, response)
}

/**
 * context!! throws if the fragment is not attached; the array is passed on as the vararg.
 */
fun Fragment.string(@StringRes res: Int, vararg formatArgs: Any?) =
  context!!.string(res, formatArgs = formatArgs)

/**
 * Passes isPreview false, so Remote Config is always consulted.
 */
fun Context.string(@StringRes res: Int, vararg formatArgs: Any?) = string(res, false, *formatArgs)

@JvmName("stringOfContext")
fun string(context: Context, @StringRes res: Int, vararg formatArgs: Any?) = context.string(res, *formatArgs)

@JvmName("stringOfFragment")
fun string(fragment: Fragment, @StringRes res: Int, vararg formatArgs: Any?) = fragment.string(res, *formatArgs)

// Remote Config may override any string resource under the key "android_<entry name>".
fun Context.string(@StringRes res: Int, isPreview: Boolean, vararg formatArgs: Any?): String {
  // In Compose preview no config is fetched, so the resource text is used.
  val config = if (!isPreview) GlobalContext.get().get<FirebaseRemoteConfig>() else null

  // For example, a resource named cancel_ride is looked up under the key android_cancel_ride.
  val key = "android_${resources.getResourceEntryName(res)}"
  val remote = config?.getString(key).orEmpty()
  val remoteFormatted = if (remote.isNotEmpty()) {
    try {
      // Literal backslash-n pairs in the remote text become line separators before formatting.
      // Remote "Fare: %s" with argument "5" gives "Fare: 5". A format exception yields "", which
      // falls back to the resource.
      remote.replace("\\n", System.lineSeparator()).format(*formatArgs)
    } catch (ignore: Exception) {
      ""
    }
  } else
    ""

  return if (remoteFormatted.isNotEmpty()) {
    remoteFormatted
  } else if (formatArgs.isEmpty()) {
    resources.getString(res)
  } else {
    resources.getString(res, *formatArgs)
  }
}

@Composable
fun string(@StringRes res: Int, vararg formatArgs: Any?): String {
  val context = LocalContext.current
  val inspectionMode = LocalInspectionMode.current
  return context.string(res, inspectionMode, *formatArgs)
}

/**
 * Without staticDefaultValue the result comes straight from getBoolean. With one, a value whose
 * source is static (no remote or in-app default) returns that default, and so does a value that
 * cannot be parsed as a boolean.
 */
fun Context.remoteBoolean(flag: String, staticDefaultValue: Boolean? = null): Boolean {
  val config = GlobalContext.get().get<FirebaseRemoteConfig>()

  return if (staticDefaultValue == null) {
    config.getBoolean("android_$flag")
  } else {
    val value = config.getValue("android_$flag")

    if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC)
      staticDefaultValue
    else {
      try {
        value.asBoolean()
      } catch (e: IllegalArgumentException) {
        staticDefaultValue
      }
    }
  }
}

fun Context.usePlacesAutocompleteSessionTokenForDetails() =
  remoteBoolean("use_places_autocomplete_session_token_for_details", false)

fun Context.showSurgeOnRideAlertAcceptButton() = remoteBoolean("show_surge_on_ride_alert_accept_button", true)
fun Context.showNegativeSurgeOnRideAlertAcceptButton() =
  remoteBoolean("show_negative_surge_on_ride_alert_accept_button", true)

fun Context.showSurgeOnRideChangeAcceptButton() = remoteBoolean("show_surge_on_ride_change_accept_button", true)
fun Context.showNegativeSurgeOnRideChangeAcceptButton() =
  remoteBoolean("show_negative_surge_on_ride_change_accept_button", true)

var TextInputLayout.collapsibleError: String?
  get() = error?.toString()
  set(s) {
    // The error area is enabled only for non-empty text, so null or "" collapses it instead of
    // leaving blank space.
    isErrorEnabled = s?.isNotEmpty() == true
    error = s
  }

fun Throwable.log(tag: String? = null, message: String? = null) {
  // Without a tag the stack trace goes to stderr. With a tag, Log.e uses the given message, then
  // the throwable's message, then "Unknown error". Crashlytics records the exception in either
  // case.
  if (tag == null)
    printStackTrace()
  else
    Log.e(tag, message ?: this.message ?: "Unknown error", this)
  FirebaseCrashlytics.getInstance().recordException(this)
}

@JvmName("logThrowable")
fun log(throwable: Throwable, tag: String? = null, message: String? = null) = throwable.log(tag, message)

@JvmName("showConfirmExitDialogOf")
fun showConfirmExitDialog(fragment: Fragment) = fragment.showConfirmExitDialog()

@JvmName("showConfirmExitDialogOf")
fun showConfirmExitDialog(activity: Activity) = activity.showConfirmExitDialog()

fun Fragment.showConfirmExitDialog() {
  // Does nothing when the fragment has no activity.
  activity?.showConfirmExitDialog()
}

fun Activity.showConfirmExitDialog() {
  // Yes finishes the activity and discards changes; No just closes the dialog.
  val dialog = MaterialAlertDialogBuilder(this)
    .setTitle(string(R.string.exit_without_saving_changes_title))
    .setMessage(string(R.string.exit_without_saving_changes_message))
    .setPositiveButton(string(R.string.yes)) { _, _ -> finish() }
    .setNegativeButton(string(R.string.no), null)
    .create()

  dialog.setOnShowListener {
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourcesCompat.getColor(resources, R.color.red, null))
  }

  dialog.show()
}

fun Uri.extension(context: Context): String? {
  return when (scheme) {
    // File URIs take the extension from the file name. Others map the resolver's MIME type to an
    // extension, giving null when it is unknown.
    ContentResolver.SCHEME_FILE -> toFile().extension
    else -> {
      val mimeType = context.contentResolver.getType(this)
      MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    }
  }
}

val ClipData.itemsUri: Sequence<Uri>
  get() = sequence {
    repeat(itemCount) {
      yield(getItemAt(it).uri)
    }
  }

var SharedPreferences.lastCompletedRideChangeId
  get() = getString("lastCompletedRideChangeId", null)
  set(value) {
    // apply() writes in the background. Storing null removes the key, so the getter returns null
    // again.
    edit().putString("lastCompletedRideChangeId", value).apply()
  }

/**
 * A successful response with a null body throws NullPointerException; any non-2xx response throws
 * HttpException.
 */
fun <T : Any> Response<T>.getBodyOrThrow(): T = if (isSuccessful) body()!! else throw HttpException(this)

val isRelease get() = BuildConfig.BUILD_TYPE == "release"

/**
 * Waits only in non-release builds and returns at once in release builds.
 */
suspend inline fun debugDelay(timeMillis: Long) {
  if (!isRelease) {
    delay(timeMillis)
  }
}
