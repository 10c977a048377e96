/*
 * Reads and updates a driver's rate cards through RateService. The endpoint URLs come from the
 * driver repository's operations, which are matched by name. When no operation has the expected
 * name, the call never reaches the service. Instead it returns a failed Single that carries
 * MissingOperationError.
 */
package com.quaretia.empower.driver.feature.rate.data

import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.shared.applySchedulers
import com.quaretia.empower.shared.error.MissingOperationError
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.Locale

class RateRepository(
    private val rateService: RateService,
    val driverRepository: DriverRepository
) {

    fun getRateCards(): Single<Response<List<Rates>>> {
        val getRates = this.driverRepository.operations.find { it.name == "get-driver-driver-id-rates" }

        if (getRates != null) {
            // The request runs on the io scheduler, and its result arrives on the Android main
            // thread.
            return rateService.getRates(getRates.url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        return Single.error(MissingOperationError())
    }

    fun submitRate(rateParam: RateCardUpdateParam, id: RateId): Single<Response<Void>> {
        val putRates = this.driverRepository.operations.find { it.name == "put-driver-driver-id-rate" }

        if (putRates != null) {
            // Locale.ROOT keeps the lowercased id the same whatever the device language is.
            return rateService.submitRate(putRates.url, id.name.lowercase(Locale.ROOT), rateParam)
                .applySchedulers()
                .doOnSuccess {
                }
                .doOnError {
                }
        }

        return Single.error(MissingOperationError())
    }
}
