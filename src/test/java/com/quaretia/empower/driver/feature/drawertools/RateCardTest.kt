/*
 * Exercises the rate card screen opened from the drawer, and Home's button that enables a rate
 * card. rateCards signs in, waits for the drawer's view model to report a vehicle, opens the
 * screen and waits until the list has rows. raiseMinimum then switches off "use suggested" and
 * steps the minimum fare up. shownCard finds the card those edits landed on, by its modified
 * minimum or its cleared useSuggested. Tests then submit, leave with a confirm, switch tabs or
 * read the backend's rateCards map.
 */
package com.quaretia.empower.driver.feature.drawertools

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.home.drawer.DrawerFragment
import com.quaretia.empower.driver.feature.home.drawer.DrawerViewModel
import com.quaretia.empower.driver.feature.rate.card.RateCardActivity
import com.quaretia.empower.driver.feature.rate.data.RateId
import com.quaretia.empower.driver.pressBack
import com.quaretia.empower.driver.tap
import com.quaretia.empower.driver.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** Rate cards: drawer screen (edit within bounds, submit, read back, unsaved-changes confirm) and Home's enable button. */
@RunWith(RobolectricTestRunner::class)
class RateCardTest {
    @get:Rule val standIn = StandIn()

    /**
     * Each step has to finish before the next. Without the vehicle the entry leads elsewhere, and
     * without rows raiseMinimum has no view holder to click.
     */
    private fun rateCards(): RateCardActivity {
        standIn.signIn()
        val home = openHome()
        // The entry opens rate cards once the drawer has the driver's vehicle; before, it asks to complete onboarding.
        val drawer = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.first { it is DrawerFragment }
        waitFor { drawer.getViewModel<DrawerViewModel>().hasVehicle.value == true }
        val screen = open<RateCardActivity>(home.tapDrawer(R.id.drawer_rate_card))
        // The adapter is null before the list binds, so a missing adapter counts as zero rows.
        waitFor { (screen.findViewById<RecyclerView>(R.id.rates_list)?.adapter?.itemCount ?: 0) > 0 }
        return screen
    }

    /** Turns "use suggested" off with a tap on the "Your rate" column head, then taps + on the minimum fare row [times] times. */
    private fun RateCardActivity.raiseMinimum(times: Int) {
        val list = findViewById<RecyclerView>(R.id.rates_list)
        // The switch must be off before the + buttons take effect; the assert checks that the tap
        // turned it off.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rate_title_actual).tap()
        assertFalse(findViewById<CompoundButton>(R.id.rate_suggested_switch).isChecked)
        // Laying the list out again creates the view holder for row 1, which the click needs.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val plus = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.plus) // row 0 is the header
        repeat(times) { plus.performClick() }
    }

    private fun shownCard(screen: RateCardActivity) =
        screen.model.cards.value!!.first { it.items.first { i -> i.id == "minimum" }.actual != it.items.first { i -> i.id == "minimum" }.suggested || !it.useSuggested }

    @Test
    fun anEditClampedToTheRemoteCapIsSubmittedAndReadBack() {
        // Every RateId gets a cap key of 1250, so whichever card shows first is capped the same
        // way.
        FirebaseRemoteConfig.getInstance().setRemoteValues(RateId.values().associate { "rateCardCap_minimum_$it" to "1250" })
        val screen = rateCards()
        screen.raiseMinimum(5) // 1000 cents + 100 + 100, then capped at 1250
        val card = shownCard(screen)
        // Traced: 1000, 1100, 1200, then 1300 is clamped to 1250, and the last two taps stay at
        // 1250.
        assertEquals(1250.0, card.items.first { it.id == "minimum" }.actual, 0.0)
        assertTrue(card.isModified())

        screen.findViewById<View>(R.id.submit_button).tap()
        // driverRate stays null on the backend until the submit arrives.
        waitFor { standIn.backend.withState { it.rateCards[card.id]!!.driverRate != null } }
        standIn.backend.withState {
            val saved = it.rateCards[card.id]!!
            assertEquals(1250.0, saved.driverRate!!.min, 0.0)
            assertFalse(saved.useSuggested)
        }

        // A second screen, built on Robolectric's default intent, loads the card again. It must
        // show the submitted minimum and useSuggested off.
        val again = open<RateCardActivity>(org.robolectric.Robolectric.buildActivity(RateCardActivity::class.java).intent)
        waitFor { again.model.cardById(card.id!!) != null }
        assertEquals(1250.0, again.model.cardById(card.id!!)!!.items.first { it.id == "minimum" }.actual, 0.0)
        assertFalse(again.model.cardById(card.id!!)!!.useSuggested)
    }

    @Test
    fun leavingWithUnsavedChangesAsksAndYesDropsThem() {
        val screen = rateCards()
        screen.raiseMinimum(1)
        val card = shownCard(screen)
        val before = ShadowDialog.getLatestDialog()
        // A RoboMenuItem with android.R.id.home stands in for the toolbar's up arrow.
        screen.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        waitFor { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } } // asked once the backend allows editing
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)

        waitFor { screen.isFinishing }
        // Yes throws the edit away: the card is no longer modified and no card reached the backend
        // with a driverRate.
        assertFalse(card.isModified())
        assertTrue(standIn.backend.withState { it.rateCards.values.all { c -> c.driverRate == null } })
    }

    @Test
    fun theBackKeyWithUnsavedChangesAsksFirstAndNoStays() {
        val screen = rateCards()
        screen.raiseMinimum(1)
        val before = ShadowDialog.getLatestDialog()
        screen.pressBack()
        waitFor { ShadowDialog.getLatestDialog().let { it !== before && it.isShowing } }
        assertFalse(screen.isFinishing)
        // No closes only the dialog. The screen stays open and the edit stays modified.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(screen.isFinishing)
        assertTrue(shownCard(screen).isModified())
    }

    @Test
    fun aTabTapShowsThatTabsCard() {
        val screen = rateCards()
        // The card tabs live in the child fragment manager of the tabs fragment, not the
        // activity's.
        val tabs = screen.supportFragmentManager.findFragmentById(R.id.fragment_rate_card_tabs)!!.childFragmentManager
        val shown = tabs.findFragmentById(R.id.fragment_rate_card)
        val cardTabs = screen.findViewById<android.view.ViewGroup>(R.id.card_tabs)
        cardTabs.getChildAt(cardTabs.childCount - 1).tap() // the last tab (Everyday): a premium card shows first
        // A different card fragment instance replaces the one shown before the tap.
        waitFor { tabs.findFragmentById(R.id.fragment_rate_card).let { it != null && it !== shown } }
    }

    /** With premium cards, the first non-premium card (XL) is the one the button enables (RateCardViewModel.generateCards). */
    @Test
    fun homeEnableButtonEnablesTheDisabledEverydayXlCard() {
        // This enables every card except everydayxl, so the XL card is the one left disabled.
        standIn.backend.withState { state -> state.rateCards.values.forEach { it.enabled = it.id != RateId.everydayxl } }
        standIn.signIn()
        val home = openHome()
        val button = home.findViewById<View>(R.id.enable_everyday_button)
        // The expected label is the enable text formatted with the XL title. Home's button shows
        // it once it knows which card is disabled.
        val label = home.getString(R.string.enable_rate_card_, home.getString(R.string.surge_title_xl))
        waitFor { (button as android.widget.TextView).text.toString() == label }
        button.performClick()
        // The click has to reach the backend and flip everydayxl to enabled.
        waitFor { standIn.backend.withState { it.rateCards[RateId.everydayxl]!!.enabled } }
    }
}
