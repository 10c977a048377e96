/*
 * Drives the app from its launcher into the ride filter and settings screens through the drawer.
 * Each test acts on a screen's views or view model, then checks both that screen's state and what
 * the backend recorded, read through standIn.backend.withState. Sub-screens are opened by calling
 * their static start(...) on the parent, taking the intent nextStarted captured, and building it
 * with open, because under Robolectric a started activity is only recorded and never created.
 * waitFor polls each condition, since loads and saves finish asynchronously after the call that
 * starts them.
 */
package com.quaretia.empower.driver.feature.drawertools

import android.content.pm.PackageInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.core.model.ChainedRidesFilter
import com.quaretia.empower.driver.core.model.MaxEtaRideFilter
import com.quaretia.empower.driver.feature.home.RideFiltersButtonView
import com.quaretia.empower.driver.feature.navigation.NavigationOptionsActivity
import com.quaretia.empower.driver.feature.ridefilter.RideFiltersActivity
import com.quaretia.empower.driver.feature.ridefilter.RideFiltersViewModel
import com.quaretia.empower.driver.feature.ridefilter.chainedridesfilter.ChainedRidesFilterActivity
import com.quaretia.empower.driver.feature.ridefilter.chainedridesfilter.ChainedRidesFilterViewModel
import com.quaretia.empower.driver.feature.ridefilter.destinationfilter.DestinationFilterActivity
import com.quaretia.empower.driver.feature.ridefilter.destinationfilter.DestinationFilterViewModel
import com.quaretia.empower.driver.feature.ridefilter.etafilter.EtaFilterActivity
import com.quaretia.empower.driver.feature.ridefilter.etafilter.EtaFilterViewModel
import com.quaretia.empower.driver.feature.settings.SettingViewModel
import com.quaretia.empower.driver.feature.settings.SettingsActivity
import com.quaretia.empower.driver.feature.settings.payoutschedule.PayoutScheduleViewModel
import com.quaretia.empower.driver.model
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.waitFor
import com.quaretia.empower.shared.model.LoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Ride filters (destination by search, ETA with its validation, chained rides) and settings. */
@RunWith(RobolectricTestRunner::class)
class FiltersAndSettingsTest {
    @get:Rule val standIn = StandIn()

    /**
     * Signing in must come before openHome, or the launcher would not route to Home. Home is
     * returned as well, so a test can check how Home reacts to a filter saved on another screen.
     */
    private fun rideFilters(): Pair<android.app.Activity, RideFiltersActivity> {
        standIn.signIn()
        val home = openHome()
        // tapDrawer waits until the entry is shown, clicks it and returns the started intent. open
        // then fails if that intent names a different activity class.
        val filters = open<RideFiltersActivity>(home.tapDrawer(R.id.drawer_ride_filters))
        // The rows show, and are tapped, once the filters have loaded.
        waitFor { filters.getViewModel<RideFiltersViewModel>().uiState.value.loading == LoadingState.Success }
        return home to filters
    }

    @Test
    fun aSearchedDestinationBecomesTheFilterAndHomeCountsIt() {
        val (home, filters) = rideFilters()
        // This calls the same start the row calls, so the row does not have to be laid out and
        // clicked.
        DestinationFilterActivity.start(filters) // the destination row's action
        val destination = open<DestinationFilterActivity>(nextStarted(filters))
        val input = destination.findViewById<EditText>(R.id.itinerary_to_input)
        // Uses the project's own model helper rather than Koin's getViewModel, which the other
        // screens use.
        val model = destination.model<DestinationFilterViewModel>()
        // A driver types once the first load has ended: the field enabled and the saved places listed.
        waitFor { input.isEnabled && model.toPlaces.value != null }
        // "Times" is only a prefix; the first search result is expected to be the full place
        // "Times Square".
        input.setText("Times")
        val list = destination.findViewById<RecyclerView>(R.id.itinerary_list)
        waitFor {
            // The list is not attached to a sized window, so its view holders exist only after
            // this manual measure and a layout into a 1080×1920 rect. Doing it on every poll binds
            // results that arrive late.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.place_text_title)?.text == "Times Square"
        }
        // Clicking the first result's row picks that place as the destination.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.place_layout).performClick()

        // The save reaches the backend asynchronously after the click, so the checks wait for the
        // filter to appear there.
        waitFor { standIn.backend.withState { it.destinationFilter != null } }
        standIn.backend.withState {
            // Picking a searched place also stores it as the first favorite place, with the same
            // label.
            assertEquals("Times Square", it.favoritePlaces[0].asJsonObject["label"].asString)
            // The place's latitude only has to match to within 0.001.
            assertEquals(40.758, it.destinationFilter!!.getAsJsonObject("place").getAsJsonObject("location")["lat"].asDouble, 0.001)
        }
        val badge = home.findViewById<RideFiltersButtonView>(R.id.home_filters_button)
        // Home's filters button takes the new destination from the backend, so the check polls
        // until its rideFilters carries the label.
        waitFor { badge.rideFilters?.destinationFilter?.label == "Times Square" }
    }

    @Test
    fun etaFilterOutsideTheSuggestedRangeIsRefusedAndInsideItIsSaved() {
        val (_, filters) = rideFilters()
        EtaFilterActivity.start(filters)
        val eta = open<EtaFilterActivity>(nextStarted(filters))
        val model = eta.getViewModel<EtaFilterViewModel>()
        // originalMaxEtaFilter stays null until the first load returns. Its suggested bounds and
        // maxFare are the limits the saves below test against.
        waitFor { model.uiState.value.originalMaxEtaFilter != null }
        val original = model.uiState.value.originalMaxEtaFilter!!

        // One above suggestedMaxEta is outside the suggested range. The error text is built from
        // both suggested bounds, so it shows the driver the allowed range.
        model.saveMaxEtaSetting(original.copy(enabled = true, maxEta = original.suggestedMaxEta + 1))
        waitFor { model.uiState.value.saving is LoadingState.Error }
        assertEquals(eta.getString(R.string.eta_filter_invalid_max_eta, original.suggestedMinEta, original.suggestedMaxEta),
            (model.uiState.value.saving as LoadingState.Error).message)
        // Clearing the Error first means the next waitFor sees the result of the new save, not the
        // old one.
        model.resetSavingState()
        // maxEta 20 is accepted later, so here only the fare threshold, 100 above maxFare, can
        // cause the refusal. The backend's filter stays disabled, which proves nothing was saved.
        model.saveMaxEtaSetting(original.copy(enabled = true, maxEta = 20, fareThresholdEnabled = true, fareThreshold = original.maxFare + 100))
        waitFor { model.uiState.value.saving is LoadingState.Error }
        assertFalse(standIn.backend.withState { it.maxEtaRideFilter["enabled"].asBoolean })

        model.resetSavingState()
        model.saveMaxEtaSetting(original.copy(enabled = true, maxEta = 20))
        waitFor { eta.isFinishing } // Success: the screen resets its state and closes
        standIn.backend.withState {
            assertTrue(it.maxEtaRideFilter["enabled"].asBoolean)
            assertEquals(20, it.maxEtaRideFilter["maxEta"].asInt)
        }
    }

    @Test
    fun chainedRidesFilterIsSaved() {
        val (_, filters) = rideFilters()
        ChainedRidesFilterActivity.start(filters)
        val chained = open<ChainedRidesFilterActivity>(nextStarted(filters))
        val model = chained.getViewModel<ChainedRidesFilterViewModel>()
        // This saves through the view model directly, with no UI involved. The test ends once the
        // backend shows the filter enabled.
        model.saveChainedRidesFilter(ChainedRidesFilter(enabled = true))
        waitFor { standIn.backend.withState { it.chainedRidesFilter["enabled"].asBoolean } }
    }

    @Test
    fun settingsChooseAnInstalledNavigationAppAndAPayoutSchedule() {
        // Registering a package named com.waze makes it an installed navigation app, so the
        // options list can offer it next to the default.
        val info = PackageInfo().apply { packageName = "com.waze"; applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.waze" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
        standIn.signIn()
        val settings = open<SettingsActivity>(openHome().tapDrawer(R.id.drawer_settings))
        val model = settings.getViewModel<SettingViewModel>()
        waitFor { model.uiState.value.remoteSettings != null && model.uiState.value.navigationApp != null }
        // Before any choice, the default navigation app is the maps package and the payout
        // interval loaded from the backend is weekly.
        assertEquals("com.google.android.apps.maps", model.uiState.value.navigationApp!!.packageName)
        assertEquals("weekly", model.uiState.value.remoteSettings!!.payoutInterval)

        NavigationOptionsActivity.start(settings) // the navigation app row's action
        val options = open<NavigationOptionsActivity>(nextStarted(settings))
        val list = options.findViewById<RecyclerView>(R.id.navigation_options_list)
        waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.navigation_option_title).performClick()
        // The choice made on the options screen reaches the settings screen's view model, which is
        // still alive behind it.
        waitFor { model.uiState.value.navigationApp?.packageName == "com.waze" }

        // The payout schedule view model is obtained from the same settings activity.
        val payout = settings.getViewModel<PayoutScheduleViewModel>()
        waitFor { payout.uiState.value.availablePayoutIntervals.isNotEmpty() }
        payout.onPayoutIntervalSelected("daily")
        // The picked interval is shown at once, before the backend save finishes; the wait below
        // covers the save.
        assertEquals("daily", payout.uiState.value.payoutInterval)
        waitFor { payout.uiState.value.loadingState == LoadingState.Success }
        assertEquals("daily", standIn.backend.withState { it.payoutInterval })
    }

    @Test
    fun aRefusedPayoutScheduleRevertsToTheSavedOne() {
        standIn.signIn()
        val settings = open<SettingsActivity>(openHome().tapDrawer(R.id.drawer_settings))
        val payout = settings.getViewModel<PayoutScheduleViewModel>()
        waitFor { payout.uiState.value.availablePayoutIntervals.isNotEmpty() }
        payout.onPayoutIntervalSelected("yearly") // the stand-in accepts only daily, weekly, monthly
        waitFor { payout.uiState.value.loadingState is LoadingState.Error }
        // After the refusal, both the screen and the backend still hold weekly, the interval saved
        // before.
        assertEquals("weekly", payout.uiState.value.payoutInterval)
        assertEquals("weekly", standIn.backend.withState { it.payoutInterval })
    }
}
