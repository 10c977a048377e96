/*
 * Requests a referral link for the current driver and reports progress through data: Loading
 * first, then Error or Success. The request needs a driver id from the repository and an operation
 * named "post-promos", whose URL the referral service calls. If either is missing, the model posts
 * Error without sending a request.
 */
package com.quaretia.empower.driver.feature.refer

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.applySchedulers
import com.quaretia.empower.shared.model.PromoCodeSource
import com.quaretia.empower.shared.model.ReferralCode
import com.quaretia.empower.shared.network.ReferralService
import io.reactivex.rxkotlin.subscribeBy
import retrofit2.Response

class ReferPassengerViewModel(
  private val referralService: ReferralService,
  private val driverRepository: DriverRepository
) : DriverViewModel() {

  /**
   * postValue lets updates come from any thread, but if several are posted before delivery,
   * observers see only the latest.
   */
  val data: MutableLiveData<Data> = MutableLiveData()

  fun onReferSelected(kind: String) {
    data.postValue(Data.Loading)
    // Loading is posted first, so observers still see Loading then Error when the id is missing.
    val driverId = driverRepository.getDriverId() ?: return data.postValue(Data.Error)
    // The source holds the driver id, a fixed phone number and the caller's kind.
    val source: PromoCodeSource = PromoCodeSource(driverId, "+11111111111", kind)
    val operation = driverRepository.operations.firstOrNull { it.name == "post-promos" }
      ?: return data.postValue(Data.Error)

    safeSubscribe(
      referralService.referralCode(operation.url, source)
        .applySchedulers()
        .subscribeBy(
          onError = {
            data.postValue(Data.Error)
            it.log()
          },
          onSuccess = { response: Response<ReferralCode> ->
            val body = response.body()
            if (response.isSuccessful && body != null) {
              // A successful response with an empty body is posted as Error.
              data.postValue(Data.Success(body.httpLink))
            } else {
              // Non-2xx responses land here, because onError only handles failures raised by the
              // call itself.
              data.postValue(Data.Error)
            }
          }
        )
    )
  }

}
