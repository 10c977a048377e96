package com.quaretia.empower.host

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.quaretia.empower.driver.BuildConfig
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.feature.login.LoginActivity
import com.quaretia.empower.standin.StandInBackend
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * The app's start, as a phone would run it, with Robolectric as the Android host: the stand-in
 * backend and sign-in service come up on this machine (where BuildConfig points the app), the
 * Application is created from the manifest, LauncherActivity is launched from the launcher intent,
 * and each activity the app then starts is launched in turn. Every screen that opens has its
 * visible texts printed and a screenshot written to target/screens/.
 *
 * The host's part, which a phone's user or system would do: the permissions asked for are granted,
 * and on the sign-in screen "Get started" is tapped and the hosted sign-in page's redirect (with a
 * code the sign-in stand-in issued) is handed to the screen's WebViewClient, since Robolectric's
 * WebView loads no pages.
 *
 * Run it with the README's start command (`mvn test -Dtest=AppStart`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /**
     * Relative to the working directory, so screenshots land under the module run from; mkdirs
     * does nothing when the folder exists.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    private val backend = StandInBackend(Uri.parse(BuildConfig.DRIVER_API_URL).port)
    private var count = 0

    @After
    fun tearDown() {
        // Each run's Application starts Koin; stopping it lets the next run start it again.
        stopKoin()
        backend.stop()
    }

    @Test
    fun run() {
        backend.start()
        // Only the exact value "true" (-Dstandin.activeDriver=true) seeds an active driver; any
        // other value or none leaves the backend empty.
        if (System.getProperty("standin.activeDriver") == "true") backend.createActiveDriver()
        // A phone has been up a while: its uptime clock (which the app's click throttle reads) is not near 0.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        val app = RuntimeEnvironment.getApplication()
        // Granted before the first activity, so the app's start finds them held and no permission
        // dialog waits for an answer.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS,
        )
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var previous: ActivityController<out Activity>? = null
        var current: Activity? = null
        // MAX_SCREENS ends a start that keeps opening screens; count grows only for new screens,
        // not settled redraws.
        while (intent != null && count < MAX_SCREENS) {
            // An intent with no component is resolved outside the app (a browser, a dialer), so
            // the walk stops there.
            if (intent.component == null) {
                println("== Leaves the app: ${intent.action} ${intent.data ?: ""}")
                break
            }
            // Any Throwable, errors included, ends the walk with its reason printed instead of
            // failing the run.
            val controller = try {
                launch(intent)
            } catch (e: Throwable) {
                println("== ${intent.component!!.shortClassName} could not open: $e")
                break
            }
            // The old screen stops only after the new one is resumed, in Android's order; a screen
            // destroyed for finishing is skipped.
            previous?.takeUnless { it.get().isDestroyed }?.pause()?.stop()
            previous = controller
            current = controller.get()
            if (current is LoginActivity) signIn(current)
            // Null after WAIT_MILLIS without a new start, which ends the loop.
            intent = awaitNextStartedActivity(current)
            // As Android does, a screen that finished is destroyed at once.
            if (current.isFinishing) controller.pause().stop().destroy()
        }
        println("The start ended on ${current?.javaClass?.simpleName}")
    }

    /** Launches the activity an intent names, lets it settle, and shows what it displays. */
    private fun launch(intent: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // setup() drives create, start, postCreate, resume and visible.
        val controller = Robolectric.buildActivity(type, intent).setup()
        // Runs the work posted during setup, so the first screenshot shows what it set up.
        ShadowLooper.idleMainLooper()
        show(controller.get())
        return controller
    }

    /** What the sign-in page would do: the driver signs in, and the page redirects with a code. */
    private fun signIn(login: Activity) {
        // The button may be absent or hidden; then no click is made and the redirect is still
        // sent.
        login.findViewById<View>(R.id.get_started_button)?.takeIf { it.isShown }?.performClick()
        ShadowLooper.idleMainLooper()
        val webView = login.findViewById<WebView>(R.id.webview)
        val redirect = Uri.parse("rideshareauth://login.token?code=${backend.issueAuthCode()}")
        println("   (host: the sign-in page redirects to $redirect)")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    /** Waits (the app's calls run on background threads) until the app starts another activity. */
    private fun awaitNextStartedActivity(activity: Activity): Intent? {
        // Wall-clock time, because the app's calls run on real background threads that the shadow
        // clock does not drive.
        val deadline = System.currentTimeMillis() + WAIT_MILLIS
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            // A start may be recorded on the activity or on the application; reading one removes
            // it from the queue.
            val next = shadowOf(activity).nextStartedActivity ?: shadowOf(activity.application).nextStartedActivity
            if (next != null) return next
            Thread.sleep(50)
        }
        // Nothing else opened: the screen is drawn again after its background loads had time to
        // end.
        show(activity, settled = true)
        return null
    }

    /** Prints a screen and writes its screenshot; [settled] draws the last one again, once its loads have ended. */
    private fun show(activity: Activity, settled: Boolean = false) {
        // A settled redraw keeps the number, so its file overwrites the first: screen 3 writes
        // 03-LoginActivity.png twice.
        if (!settled) count++
        val name = activity.javaClass.simpleName
        println(if (settled) "== Screen $count again, settled: $name" else "== Screen $count: $name")
        visibleTexts(activity.window.decorView).forEach { println("   $it") }
        val root = activity.window.decorView
        // A decor view not yet laid out is 0 wide, and createBitmap throws on a 0 size, so no
        // screenshot is taken.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(screens, "%02d-%s.png".format(count, name))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (screenshot: ${file.path})")
        }
    }

    /**
     * Depth first in child order. isShown checks every ancestor, so hidden subtrees are skipped
     * whole; buttons are TextViews, so their labels are listed; blank texts are dropped.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private const val MAX_SCREENS = 30
        private const val WAIT_MILLIS = 8_000L
    }
}
