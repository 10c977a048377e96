/*
 * Robolectric tests of SubscriptionV3Activity. Each test sets the standIn backend's subscription
 * state (active, trial, paused, inactive with products, pre-trial, still onboarding, unreachable).
 * It then checks which label the start/pause button shows, which /dsm/ write call a tap makes, and
 * how the backend state changes. Home is opened first through the lazy home property. Every screen
 * opened through open() or added explicitly is kept in opened, so close() can pause, stop and
 * destroy it after the test. loadsEnded reads the backend's request log, and buttonShows combines
 * it with the label check, so a tap happens only once no later load can redraw the screen over it.
 */
package com.quaretia.empower.driver.feature.subscriptionv3

import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.home.refreshStatus
import com.quaretia.empower.driver.koin
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.feature.profile.alertOf
import com.quaretia.empower.driver.feature.profile.message
import com.quaretia.empower.driver.feature.profile.newAlert
import com.quaretia.empower.driver.feature.profile.ok
import com.quaretia.empower.driver.feature.profile.openHomeFromLauncher
import com.quaretia.empower.driver.feature.profile.screen
import com.quaretia.empower.driver.feature.profile.settle
import com.quaretia.empower.driver.feature.profile.tapDrawerItem
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.tap
import com.quaretia.empower.driver.waitFor
import com.quaretia.empower.standin.DriverRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CountDownLatch

/** Subscription: load chain, status branches, pause, cancel pause, reactivate, plan selection, drive now. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionV3Test {
    @get:Rule val standIn = StandIn()
    /**
     * Screens built in a test but not added here, as in the leaving-while-it-loads test, are torn
     * down by that test itself.
     */
    private val opened = ArrayList<ActivityController<SubscriptionV3Activity>>()

    @org.junit.After fun close() = opened.forEach { it.pause().stop().destroy() }

    /**
     * Lazy: the first read opens Home from the launcher, later reads within the same test reuse
     * it, and a test that never reads it opens no Home this way.
     */
    private val home by lazy { openHomeFromLauncher() }

    private fun open(): SubscriptionV3Activity {
        // Reading home here makes sure Home has opened before the screen is built.
        home
        return Robolectric.buildActivity(SubscriptionV3Activity::class.java).setup().also { opened.add(it) }.get()
    }

    private fun SubscriptionV3Activity.button() = findViewById<TextView>(R.id.subscription_button_start_pause)

    /** Waits until the screen's loads have ended and the start/pause button shows [label] (after its 500 ms redraws). */
    private fun SubscriptionV3Activity.buttonShows(label: Int) = waitFor { settle(300); loadsEnded() && button().isShown && button().text == getString(label) }

    /**
     * State kept for loadsEnded across calls: the number of GET calls last seen, and when that
     * number last changed. It starts at -1 so the first check always records a change.
     */
    private var seenCalls = -1
    private var changedAt = 0L

    /**
     * Each open loads the plan several times at once (the profile stream is subscribed to at the
     * start and on resume), and the last answer drawn wins: a tap before they all end can be
     * redrawn over by an answer asked for before it. Ended: each account summary asked for has had
     * its products asked for, and no call came for half a second.
     */
    private fun loadsEnded(): Boolean {
        // The request list is copied while holding its own lock, so additions from another thread
        // cannot interleave with the copy.
        val calls = synchronized(standIn.backend.requests) { standIn.backend.requests.filter { "/dsm/" in it.path && it.method == "GET" }.map { it.path } }
        // Any new GET call restarts the half-second quiet period.
        if (calls.size != seenCalls) { seenCalls = calls.size; changedAt = System.currentTimeMillis() }
        // For example, calls [account-summary, products, account-summary] give 2 summaries against
        // 1 products, so a load is still in flight and the result is false however long it has
        // been quiet.
        return calls.count { it.endsWith("/account-summary") } == calls.count { it.endsWith("/products") } &&
            System.currentTimeMillis() - changedAt > 500
    }

    /**
     * The last non-GET /dsm/ call is the write made by the latest tap. last() throws if no write
     * was made at all.
     */
    private fun lastCall() = standIn.backend.requests.last { "/dsm/" in it.path && it.method != "GET" }.path

    @Test
    fun theDrawerOpensTheActivePlanWhichPausesAndCancelsThePause() {
        standIn.signIn()
        val intent = openHomeFromLauncher().tapDrawerItem(R.id.drawer_subscription)
        val sub = screen<SubscriptionV3Activity>(intent).also { opened.add(it) }.get()
        val cancel = sub.findViewById<View>(R.id.subscription_cancel)
        val status = sub.findViewById<TextView>(R.id.subscription_status)
        // A status reading Active, with the cancel link shown, is the active-plan branch.
        waitFor { settle(300); loadsEnded() && cancel.isShown && status.text == sub.getString(R.string.active) }

        // newAlert runs the click and returns the dialog it newly shows; ok() confirms the pause.
        newAlert { cancel.performClick() }.ok()
        sub.buttonShows(R.string.cancel_pause)
        // withState returns the lambda's value here, so the flag is read from the backend rather
        // than from the screen.
        assertTrue(standIn.backend.withState { it.pendingPause })

        // The button now reads "cancel pause"; tapping it must clear pendingPause through the
        // cancel-pause call.
        sub.button().performClick()
        waitFor { !standIn.backend.withState { it.pendingPause } }
        assertTrue(lastCall().endsWith("/subscriptions/cancel-pause"))
        // The cancel link must show again once the screen redraws the active plan.
        waitFor { settle(300); cancel.isShown }
    }

    @Test
    fun aFreeTrialShowsFreeAndItsCancelAsksThenPausesThePlan() {
        standIn.signIn()
        standIn.backend.withState { it.trialStatus = "Trial" }
        val sub = screen<SubscriptionV3Activity>(openHomeFromLauncher().tapDrawerItem(R.id.drawer_subscription)).also { opened.add(it) }.get()
        val cancel = sub.findViewById<View>(R.id.subscription_cancel)
        // Both height > 0 and isShown are required, because the link must be laid out before the
        // tap below can land on it.
        waitFor { settle(300); loadsEnded() && cancel.isShown && cancel.height > 0 }
        assertEquals(sub.getString(R.string.free_trial), sub.findViewById<TextView>(R.id.subscription_title).text.toString())
        assertTrue(sub.findViewById<View>(R.id.trial_fee_free).isShown)

        cancel.requestRectangleOnScreen(Rect(0, 0, cancel.width, cancel.height), true) // the driver scrolls to it
        val ask = newAlert { cancel.tap() }
        assertEquals(sub.getString(R.string.cancel_trial), ask.message())
        ask.ok()
        waitFor { standIn.backend.withState { it.pendingPause } }
        assertTrue(lastCall().endsWith("/subscriptions/pause"))
        val reason = sub.findViewById<TextView>(R.id.subscription_inactive_reason)
        waitFor { settle(300); reason.isShown && !cancel.isShown }
        // The date argument is formatted as empty and the trailing full stop trimmed, so only the
        // fixed text before the date is compared; the actual date follows it in the reason.
        assertTrue(reason.text.startsWith(sub.getString(R.string.plan_will_pause_on_, "").trimEnd('.')))
    }

    @Test
    fun aPausedPlanReactivates() {
        standIn.signIn()
        // A paused plan must show the reactivate label, and its tap must call reactivate.
        standIn.backend.withState { it.subscriptionPaused = true }
        val sub = open()
        sub.buttonShows(R.string.reactivate_subscription)
        sub.button().performClick()
        waitFor { !standIn.backend.withState { it.subscriptionPaused } }
        assertTrue(lastCall().endsWith("/subscriptions/reactivate"))
    }

    @Test
    fun anInactivePlanOffersTheVisibleProductsRecommendedFirst() {
        standIn.signIn()
        // Destructures the first four entries of DriverRecord.PRODUCTS; the backend then receives
        // them out of order.
        val (weekly, monthly, flex, legacy) = DriverRecord.PRODUCTS
        // With the subscription inactive, the screen offers plans, listed by the backend as
        // monthly, legacy, flex, weekly.
        standIn.backend.withState { it.subscriptionActive = false; it.products = listOf(monthly, legacy, flex, weekly) }
        val sub = open()
        sub.buttonShows(R.string.activate_subscription)
        val plans = sub.findViewById<android.view.ViewGroup>(R.id.select_plan_list)
        val names = (0 until plans.childCount).map { plans.getChildAt(it).findViewById<TextView>(R.id.select_plan_name).text.toString() }
        // The expected order, weekly, monthly, flex, differs from the backend's and leaves legacy
        // out, so the screen must both filter and reorder.
        assertEquals(listOf("Weekly", "Monthly", "Flex"), names)

        // The recommended plan is the current one: activating it reactivates.
        sub.button().performClick()
        waitFor { standIn.backend.withState { it.subscriptionActive } }
        assertTrue(lastCall().endsWith("/subscriptions/reactivate"))

        // A fresh screen is opened for the second choice after the plan is made inactive again.
        standIn.backend.setSubscriptionActive(false)
        val again = open()
        again.buttonShows(R.string.activate_subscription)
        // Each plan row is tagged with its productPriceId, so monthly is picked by that tag.
        again.findViewById<View>(R.id.select_plan_list).findViewWithTag<View>(monthly.productPriceId).performClick()
        again.button().performClick()
        waitFor { standIn.backend.withState { it.product == monthly && it.subscriptionActive } }
        // Choosing a plan other than the recommended one goes through /subscriptions/products
        // instead of reactivate.
        assertTrue(lastCall().endsWith("/subscriptions/products"))
    }

    @Test
    fun aPreTrialDriverDrivesNow() {
        standIn.signIn()
        // The PreTrial inactive reason turns the button into "drive now".
        standIn.backend.withState { it.subscriptionActive = false; it.inactiveReason = "PreTrial" }
        val sub = open()
        sub.buttonShows(R.string.drive_now)
        sub.button().performClick()
        // The screen must set this result code for its caller and finish itself.
        assertEquals(47832, shadowOf(sub).resultCode)
        assertTrue(sub.isFinishing)
    }

    @Test
    fun anOnboardingDriverIsSentToCompleteOnboarding() {
        // Signed in as a driver still onboarding; the subscription state itself is left unchanged.
        standIn.signIn(active = false)
        val onboarding = open()
        onboarding.buttonShows(R.string.complete_onboarding)
        onboarding.button().performClick()
        assertEquals(OnboardingActivity::class.java.name, nextStarted(onboarding).component!!.className)
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun leavingWhileItLoadsDoesNotStopTheStatusRequestsBehind() {
        standIn.signIn()
        home
        // Waits for Home's profile so the screen opened below already has one and goes on to its
        // status requests.
        waitFor { koin<DriverRepository>().getDriverProfile(false).value?.data != null }
        // A status poll is slow to answer; the driver opens the screen and backs out while its
        // status requests wait behind the poll.
        val held = CountDownLatch(1)
        // This thread holds withState for 1.5 s. The latch opens only once the thread is inside
        // withState, so the refresh below is sure to start while the state is held.
        Thread { standIn.backend.withState { held.countDown(); Thread.sleep(1500) } }.start()
        held.await()
        // refreshStatus starts the status poll that has to wait for the held state.
        refreshStatus()
        ShadowLooper.idleMainLooper()
        // The screen is built and destroyed at once, while its status requests are still waiting
        // behind the poll.
        Robolectric.buildActivity(SubscriptionV3Activity::class.java).setup().pause().stop().destroy()

        // A second screen must still reach Active, so backing out of the first must not have
        // stopped the requests that are still waiting.
        val again = open()
        waitFor { settle(300); again.findViewById<TextView>(R.id.subscription_status).text == again.getString(R.string.active) }
    }

    @Test
    fun anErrorShowsADialogWhoseOkFinishes() {
        standIn.signIn()
        home
        // The screen asks for the status only once it has a profile: Home's must be in before the stand-in goes.
        waitFor { koin<DriverRepository>().getDriverProfile(false).value?.data != null }
        // With the backend stopped, the screen's status call fails.
        standIn.backend.stop()
        val sub = open()
        // alertOf finds the retry alert owned by this screen; its OK must finish the screen.
        alertOf(sub, sub.getString(R.string.error_occurred_retry)).ok()
        waitFor { sub.isFinishing }
    }
}
