package com.quaretia.empower.driver

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.core.model.TokenResponse
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.standin.StandInBackend
import java.net.URI
import java.time.Duration
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock

/** Runs the main looper until [condition] holds (15 s at most): the app's calls finish on background threads. */
fun waitFor(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("condition not met in $timeoutMillis ms")
        Thread.sleep(20)
    }
}

/**
 * Taps the middle of this view as a finger does: a down and an up at that point of its window, so
 * a view of no size, or one covered by another, does not get the click.
 */
fun View.tap() {
    val at = IntArray(2).also { getLocationInWindow(it) }
    val (x, y) = at[0] + width / 2f to at[1] + height / 2f
    check(isShown && width > 0 && height > 0 && x < rootView.width && y < rootView.height) { "$this is not on screen: ${width}x$height at $x,$y" }
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(time, time, action, x, y, 0).also { rootView.dispatchTouchEvent(it) }.recycle()
    }
    ShadowLooper.idleMainLooper()
}

/** Presses the phone's Back key: a down and an up through the screen's window, as the system sends them. */
fun Activity.pressBack() {
    for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
    ShadowLooper.idleMainLooper()
}

/** Waits for the next activity [activity] starts. */
fun nextStarted(activity: Activity): Intent {
    var next: Intent? = null
    waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
    return next!!
}

inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

/** The model of the screen's fragment, to wait for its load: what is typed before it ends is overwritten or ignored. */
inline fun <reified M : ViewModel> Activity.model(): M = (this as FragmentActivity).supportFragmentManager.fragments
    .firstNotNullOf { f -> f.viewModelStore.keys().firstNotNullOfOrNull { f.viewModelStore[it] as? M } }

/**
 * The stand-in backend where BuildConfig points the app, up for one test; Koin (started by the
 * Application for each test) is stopped after it.
 */
class StandIn : ExternalResource() {
    val backend = StandInBackend(URI(BuildConfig.DRIVER_API_URL).port)

    override fun before() {
        backend.start()
        // A phone has been up a while: the app's click throttle reads the uptime clock.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
    }

    override fun after() {
        // The app's polling would go on after the test and reach the next test's server with this
        // test's token, whose refusal there signs that test's driver out.
        GlobalContext.getOrNull()?.get<DriverRepository>()?.stopPolling()
        // The app's answers still on their way are handled while Koin runs: one run on the main
        // looper after the test would meet the next test's looper with no Koin.
        var seen = -1
        var quietSince = 0L
        runCatching {
            waitFor(5_000) {
                val now = backend.requests.size
                if (now != seen || backend.answered.get() < now) { seen = now; quietSince = System.currentTimeMillis() }
                System.currentTimeMillis() - quietSince > 200
            }
        }
        stopKoin()
        backend.stop()
        FirebaseRemoteConfig.getInstance().reset() // remote values would outlive the test
        // FileProvider keeps each authority's roots for the process; each test has its own data dir.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** Signs the driver in as the sign-in screen would, without going through it. */
    fun signIn(active: Boolean = true) {
        if (active) backend.createActiveDriver()
        val tokens = backend.signIn()
        koin<AuthPreferences>().saveTokenResponse(
            TokenResponse(tokens.accessToken, tokens.refreshToken, tokens.expiresIn.toLong(), tokens.driverId)
        )
    }
}
