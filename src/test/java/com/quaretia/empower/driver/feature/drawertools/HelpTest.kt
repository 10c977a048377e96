/*
 * Covers the help screen and the other drawer tools: dialing and web links, logout, account
 * deletion, legal and the email tool. Each test reaches its screen from a signed-in Home. It
 * clicks through to the action and checks the intent nextStarted captured, the dialog and toast
 * shadows, or the session held in Koin's AuthPreferences. Confirmation dialogs are answered with
 * pressDialogButton, so a test must first click whatever shows the dialog.
 */
package com.quaretia.empower.driver.feature.drawertools

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.emailtool.EmailToolActivity
import com.quaretia.empower.driver.feature.help.DeleteAccountActivity
import com.quaretia.empower.driver.feature.help.HelpActivity
import com.quaretia.empower.driver.feature.home.homeFragment
import com.quaretia.empower.driver.feature.launch.LauncherActivity
import com.quaretia.empower.driver.feature.legal.LegalActivity
import com.quaretia.empower.driver.koin
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.tap
import com.quaretia.empower.driver.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Help, log out, delete account, legal, political email tool: from the drawer. */
@RunWith(RobolectricTestRunner::class)
class HelpTest {
    @get:Rule val standIn = StandIn()

    /**
     * The type passed to open comes from the return type, so the helper fails if the help entry
     * starts any other screen.
     */
    private fun help(): HelpActivity {
        standIn.signIn()
        return open(openHome().tapDrawer(R.id.drawer_help))
    }

    @Test
    fun helpDialsSupportAndOpensTheContactFormAndFaqs() {
        val help = help()
        help.findViewById<View>(R.id.help_button_in_ride_support).performClick()
        val dial = nextStarted(help)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // schemeSpecificPart is the dial URI without its scheme, so it has to equal the support
        // number resource exactly.
        assertEquals(help.getString(R.string.driver_help_support_phone), dial.data!!.schemeSpecificPart)

        help.findViewById<View>(R.id.help_button_payment_questions).performClick()
        // The contact form URL is formatted with the signed-in driver's id. The !! makes the test
        // fail if no id is stored.
        val driverId = koin<AuthPreferences>().driverId!!
        assertEquals(help.getString(R.string.driver_help_contact_form_url, driverId), nextStarted(help).data.toString())

        help.findViewById<View>(R.id.help_button_faqs).performClick()
        assertEquals(help.getString(R.string.driver_help_faqs_url), nextStarted(help).data.toString())
    }

    @Test
    fun logOutAfterConfirmWipesTheSessionRestartsKoinAndRelaunches() {
        val help = help()
        // The repository is captured before logout so its identity can be compared after Koin
        // restarts.
        val repository = koin<DriverRepository>()
        help.findViewById<View>(R.id.help_logout).performClick()
        pressDialogButton(DialogInterface.BUTTON_POSITIVE) // the dialog posts its button's action

        val relaunch = nextStarted(help)
        assertFalse(koin<AuthPreferences>().isAuthenticated())
        // A different instance after logout shows Koin's graph was rebuilt rather than reused.
        assertNotSame(repository, koin<DriverRepository>())
        assertEquals(LauncherActivity::class.java.name, relaunch.component!!.className)
        // CLEAR_TASK means the relaunch replaces the whole task, so back cannot return to a
        // signed-in screen.
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun deleteAccountConfirmedDeletesOnTheBackendAndLogsOut() {
        val help = help()
        help.findViewById<View>(R.id.help_delete_account).performClick()
        val delete = open<DeleteAccountActivity>(nextStarted(help))
        delete.findViewById<View>(R.id.delete_account_button).performClick()
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)

        val relaunch = nextStarted(delete)
        assertEquals(LauncherActivity::class.java.name, relaunch.component!!.className)
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The backend's last request is the deletion itself, made with the DELETE method.
        assertEquals("DELETE", standIn.backend.lastRequest()!!.method)
        assertFalse(koin<AuthPreferences>().isAuthenticated())
    }

    @Test
    fun deleteAccountFailureShowsRetryToastAndStays() {
        val help = help()
        help.findViewById<View>(R.id.help_delete_account).performClick()
        val delete = open<DeleteAccountActivity>(nextStarted(help))
        // With the backend stopped, the delete request fails. This drives the retry path below.
        standIn.backend.stop()
        delete.findViewById<View>(R.id.delete_account_button).performClick()
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)

        // The toast appears only after the failed request returns, so the check waits for it.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(delete.getString(R.string.error_occurred_retry), ShadowToast.getTextOfLatestToast())
        assertFalse(delete.isFinishing)
        // No relaunch was started and the session is kept, so the driver stays on the delete
        // screen.
        assertNull(shadowOf(delete).nextStartedActivity)
        assertTrue(koin<AuthPreferences>().isAuthenticated())
    }

    @Test
    fun legalOpensThePrivacyPolicy() {
        standIn.signIn()
        val home = openHome()
        (home.homeFragment().requireView() as DrawerLayout).openDrawer(GravityCompat.START, false)
        val item = home.findViewById<View>(R.id.drawer_legal)
        waitFor { item.isShown }
        item.requestRectangleOnScreen(Rect(0, 0, item.width, item.height), true) // the drawer scrolls to it
        item.tap()
        val legal = open<LegalActivity>(nextStarted(home))
        legal.findViewById<View>(R.id.legal_privacy).performClick()
        // The privacy row opens the policy link as a view intent's data.
        assertEquals("https://rideshare.example/privacy-policy/", nextStarted(legal).data.toString())
    }

    @Test
    fun emailToolSendsTheTemplateToAnEmailApp() {
        standIn.signIn()
        val tool = open<EmailToolActivity>(openHome().tapDrawer(R.id.drawer_political_email_tool))
        val submit = tool.findViewById<View>(R.id.submit_button)
        // Submit stays disabled until the template has loaded.
        waitFor { submit.isEnabled }
        submit.performClick()

        val mail = nextStarted(tool)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.data.toString())
        // The recipient and the subject both embed the backend state's region, so the expected
        // values are built from it.
        val region = standIn.backend.withState { it.region() }
        assertArrayEquals(arrayOf("council-$region@example.org"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Keep rideshare drivers independent in $region", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Dear council member"))
    }
}
