package com.quaretia.empower.driver

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.quaretia.empower.driver.feature.launch.LauncherActivity
import com.quaretia.empower.driver.feature.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun signedOutStartFromTheLauncherShowsTheSignInScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LauncherActivity::class.java.name, launch.component!!.className)

        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launch).setup().get()
        ShadowLooper.idleMainLooper()
        val next: Intent = shadowOf(launcher).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        // A first start shows the "confirm download" panel of the sign-in screen.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.confirm_download).visibility)
    }
}
