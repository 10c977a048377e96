package com.quaretia.empower.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The app's start, as a phone would run it, with Robolectric as the Android host: the Application
 * is created from the manifest, LauncherActivity is launched from the launcher intent, and each
 * activity the app then starts is launched in turn. Every screen that opens has its visible texts
 * printed and a screenshot written to target/screens/.
 *
 * Run it with the README's start command (`mvn test -Dtest=AppStart`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val screens = File("target/screens").apply { mkdirs() }
    private var count = 0

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var current: ActivityController<out Activity>? = null
        while (intent != null && count < MAX_SCREENS) {
            current = launch(intent)
            intent = nextStartedActivity(current.get())
        }
        println("The start ended on ${current?.get()?.javaClass?.simpleName}")
    }

    /** Launches the activity an intent names, lets it settle, and shows what it displays. */
    private fun launch(intent: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        ShadowLooper.idleMainLooper()
        show(controller.get())
        return controller
    }

    private fun nextStartedActivity(activity: Activity): Intent? {
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity
            ?: shadowOf(activity.application).nextStartedActivity
    }

    private fun show(activity: Activity) {
        count++
        val name = activity.javaClass.simpleName
        println("== Screen $count: $name")
        visibleTexts(activity.window.decorView).forEach { println("   $it") }
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(screens, "%02d-%s.png".format(count, name))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (screenshot: ${file.path})")
        }
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        private const val MAX_SCREENS = 20
    }
}
