package com.quaretia.empower.driver.core

import android.content.Intent
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.util.DriverFileProvider.Companion.toContentUri
import com.quaretia.empower.driver.feature.login.LoginActivity
import com.quaretia.empower.driver.koin
import com.quaretia.empower.driver.nextStarted
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** J03 session expiry, and the token renewal the app's HTTP client does; J54 the file provider. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun aRefusedTokenIsRenewedAndTheCallGoesThrough() {
        standIn.signIn()
        val before = koin<AuthPreferences>().accessToken
        standIn.backend.invalidateToken(401)

        val state = koin<DriverRepository>().requireDriverState().blockingFirst()

        assertEquals("IDLE", state.name)
        assertTrue(koin<AuthPreferences>().accessToken != before)
    }

    @Test
    fun aSessionThatCannotBeRenewedSendsAnyScreenBackToSignIn() {
        standIn.signIn()
        // Any screen: they all extend DriverActivity.
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        standIn.backend.invalidateToken(401)
        standIn.backend.revokeRefreshTokens()

        koin<DriverRepository>().requireDriverState().subscribe({}, {})

        val next = nextStarted(screen)
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(screen.getString(R.string.error_occurred_log_back_in), ShadowToast.getTextOfLatestToast())
        assertFalse(koin<AuthPreferences>().isAuthenticated())
    }

    @Test
    fun cameraFilesAreSharedThroughTheAppsFileProvider() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "docs/license.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        val uri = file.toContentUri(context)
        assertEquals("content", uri.scheme)
        assertEquals("com.quaretia.empower.driver.fileprovider", uri.authority)
        assertEquals(file.readText(), context.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
