/*
 * Drives LoginActivity's sign-in without loading the hosted page. A click on get-started shows the
 * webview, and redirect hands a hand-built request straight to the webview's client, as the page
 * would at its end. The code in that redirect is exchanged with the backend: an issued code stores
 * authentication in AuthPreferences, starts LauncherActivity and finishes the screen. A refused
 * code toasts and keeps the webview, while an empty code or an error redirect sends no token
 * request at all.
 */
package com.quaretia.empower.driver.feature.login

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.feature.launch.LauncherActivity
import com.quaretia.empower.driver.koin
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Sign in through the hosted page's redirect and the token exchange. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val standIn = StandIn()

    private fun signInScreen(): LoginActivity {
        // setup() runs the activity through create, start and resume before the click.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.get_started_button).performClick()
        // The click's posted work must run before the webview's visibility or client is used.
        ShadowLooper.idleMainLooper()
        return login
    }

    /** What the hosted sign-in page does at its end: it redirects to the app's scheme. */
    private fun redirect(login: LoginActivity, url: String) {
        val webView = login.findViewById<WebView>(R.id.webview)
        // Only the client's override hook is called; its return value is not checked, and the
        // effect is judged by what starts or what the backend sees.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            // Marked as a main-frame redirect without a gesture, like a page's own redirect at the
            // end of sign-in.
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    @Test
    fun aCodeIsExchangedForATokenAndTheLauncherStarts() {
        val login = signInScreen()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.webview).visibility)

        // The code is issued by the backend, so the exchange succeeds.
        redirect(login, "rideshareauth://login.token?code=${standIn.backend.issueAuthCode()}")

        assertEquals(LauncherActivity::class.java.name, nextStarted(login).component!!.className)
        assertTrue(koin<AuthPreferences>().isAuthenticated())
        // The stored driver id comes from the exchange, matching the backend's driver.
        assertEquals(standIn.backend.driver.driverId, koin<AuthPreferences>().driverId)
        assertTrue(login.isFinishing)
    }

    @Test
    fun aRefusedCodeToastsAndReloadsTheSignInPage() {
        val login = signInScreen()
        // "x" was never issued, so the backend refuses the exchange.
        redirect(login, "rideshareauth://login.token?code=x")

        // The refusal arrives asynchronously, so the toast is polled for.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(login.getString(R.string.error_occurred_retry), ShadowToast.getTextOfLatestToast())
        assertFalse(koin<AuthPreferences>().isAuthenticated())
        // The sign-in page stays on screen for another try.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.webview).visibility)
    }

    @Test
    fun anEmptyCodeOrAnErrorRedirectStartsNoExchange() {
        val login = signInScreen()
        redirect(login, "rideshareauth://login.token?code=")
        // An error redirect carries no code at all.
        redirect(login, "rideshareauth://login.token?error=access_denied&error_description=cancelled")
        ShadowLooper.idleMainLooper()

        // Neither redirect reached the token endpoint.
        assertNull(standIn.backend.lastRequest("/auth/token"))
        assertNull(shadowOf(login).nextStartedActivity)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.webview).visibility)
    }
}
