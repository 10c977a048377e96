package com.quaretia.empower.driver.feature.home.trip.contact

import com.quaretia.empower.driver.core.repository.DriverRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class TwilioRepository(
    private val twilioService: TwilioService,
    private val driverRepository: DriverRepository
) {

    private var cachedPhoneNumberTimestamp: Long = 0L
    private var cachedPhoneNumber: String? = null
    private var cachedPassengerNumber: String? = null

    /**
     * Expired when 100 seconds have passed since the last fetch or nothing is cached yet; at
     * startup the timestamp is 0, so the first call always fetches.
     */
    private fun isSessionCacheExpired() =
        System.currentTimeMillis() - cachedPhoneNumberTimestamp >= TimeUnit.SECONDS.toMillis(100L) ||
            cachedPhoneNumber == null


    /*
        Twilio provides the ability to mask a passenger's phone number by using their service, proxy.
        Proxy allows us to assign a virtual dynamic phone number to a driver/passenger interaction. This allows
        to mask both parties phone numbers from one another.
     */
    fun getMaskedPhoneNumber(
        passengerNumber: String
    ): Observable<String> {

        // The cache holds a single number for the passengerNumber it was fetched for; a different
        // passenger always fetches a new masked number.
        return if (isSessionCacheExpired() || cachedPassengerNumber != passengerNumber) {
            var driverNumber: String? = null
            var session: String? = null
            driverRepository
                .getDriverProfile()
                .take(1) // the profile the subject holds or fetches first: one tap, one session
                .filter {
                    // A profile with no data yields nothing, and the chain completes without
                    // emitting.
                    it.data != null
                }
                .map {
                    driverNumber = it.data!!.phoneNumber
                }
                .flatMapSingle {
                    twilioService
                        .getSession(SERVICE_SID, LIFETIME)
                        .subscribeOn(Schedulers.io())
                }
                .flatMapSingle {
                    // A failed response has a null body, so these !! calls error the stream
                    // instead of returning a number.
                    session = it.body()!!.sid
                    twilioService.createParticipant(SERVICE_SID, session!!, passengerNumber)
                }
                .flatMapSingle {
                    // The driver is added second and that participant's proxy_identifier is the
                    // cached number.
                    twilioService
                        .createParticipant(SERVICE_SID, session!!, driverNumber!!)
                }
                .map {
                    cachedPhoneNumber = it.body()!!.proxy_identifier
                    cachedPassengerNumber = passengerNumber
                    cachedPhoneNumberTimestamp = System.currentTimeMillis()
                    cachedPhoneNumber!!
                }
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            Observable.just(cachedPhoneNumber)
        }
    }

    companion object {
        // Time in seconds (2 minutes)
        private const val LIFETIME = 120
        // Twilio Proxy service SID
        private const val SERVICE_SID = "YOUR_TWILIO_PROXY_SERVICE_SID"
    }
}
