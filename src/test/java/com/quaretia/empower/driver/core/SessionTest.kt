package com.quaretia.empower.driver.core

import android.content.Intent
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.util.DriverFileProvider.Companion.toContentUri
import com.quaretia.empower.driver.feature.login.LoginActivity
import com.quaretia.empower.driver.koin
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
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

/** Session expiry, and the token renewal the app's HTTP client does; the file provider. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule val standIn = StandIn()

    @Test
    fun aRefusedTokenIsRenewedAndTheCallGoesThrough() {
        standIn.signIn()
        val before = koin<AuthPreferences>().accessToken
        // The backend now answers the saved access token with 401.
        standIn.backend.invalidateToken(401)

        var state: DriverState? = null
        // The error handler is empty: if renewal fails, state stays null and waitFor times out.
        koin<DriverRepository>().requireDriverState().subscribe({ state = it }, {})
        waitFor { state != null }

        assertEquals(DriverState.IDLE, state)
        // A new access token shows that the call went through renewal rather than with the old
        // token.
        assertTrue(koin<AuthPreferences>().accessToken != before)
    }

    @Test
    fun aRenewalCutOffOnTheWayKeepsTheSessionForTheNextTry() {
        standIn.signIn()
        standIn.backend.invalidateToken(401)
        standIn.backend.tokenEndpointDown = true

        var answered = false
        // Either outcome ends the wait; all that matters is that the call has finished.
        koin<DriverRepository>().requireDriverState().subscribe({ answered = true }, { answered = true })
        waitFor { answered }
        // The failed renewal left the saved tokens in place.
        assertTrue(koin<AuthPreferences>().isAuthenticated())

        standIn.backend.tokenEndpointDown = false
        var state: DriverState? = null
        // With the endpoint back, the kept refresh token renews the session and the call returns.
        koin<DriverRepository>().requireDriverState().subscribe({ state = it }, {})
        waitFor { state != null }
        assertEquals(DriverState.IDLE, state)
    }

    @Test
    fun aSessionThatCannotBeRenewedSendsAnyScreenBackToSignIn() {
        standIn.signIn()
        // Any screen: they all extend DriverActivity.
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        standIn.backend.invalidateToken(401)
        // With refresh tokens revoked, the 401 cannot be renewed.
        standIn.backend.revokeRefreshTokens()

        koin<DriverRepository>().requireDriverState().subscribe({}, {})

        val next = nextStarted(screen)
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The sign-in screen opens on a cleared task.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(screen.getString(R.string.error_occurred_log_back_in), ShadowToast.getTextOfLatestToast())
        assertFalse(koin<AuthPreferences>().isAuthenticated())
    }

    @Test
    fun cameraFilesAreSharedThroughTheAppsFileProvider() {
        val context = RuntimeEnvironment.getApplication()
        // The file is written under cacheDir/docs, where DocumentsTest finds the camera's files.
        val file = File(context.cacheDir, "docs/license.jpg").apply { parentFile!!.mkdirs(); writeText("x") }
        val uri = file.toContentUri(context)
        assertEquals("content", uri.scheme)
        assertEquals("com.quaretia.empower.driver.fileprovider", uri.authority)
        // Reading the file back through the content resolver proves that the provider maps this
        // path to the file.
        assertEquals(file.readText(), context.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
