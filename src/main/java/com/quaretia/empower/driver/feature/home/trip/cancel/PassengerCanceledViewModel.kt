package com.quaretia.empower.driver.feature.home.trip.cancel

import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.util.SoundPoolPlayer

/**
 * Shared by PassengerCanceledActivity and the notice fragment it shows.
 */
class PassengerCanceledViewModel(
    private val soundPlayer: SoundPoolPlayer
) : DriverViewModel() {

    /**
     * The view model outlives a recreated activity, so the sound plays once per notice.
     */
    private var soundPlayed = false

    fun onShown() {
        // Later calls, from a recreated activity or fragment, return here without sound.
        if (soundPlayed) return
        soundPlayed = true
        soundPlayer.playCancel()
    }
}
