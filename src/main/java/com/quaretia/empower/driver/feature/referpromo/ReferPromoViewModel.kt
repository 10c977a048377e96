/*
 * Loads the driver's region on creation and, when asked, fetches a referral promo code and link,
 * posting Loading, Success or Error to data. getReferalMessageInfo reads a JSON feature config
 * from remote config and scopes it to the driver id and current region. It starts the fetch only
 * when the repository allows sending and the feature does not refuse it. Region errors are
 * ignored, so region stays unset.
 */
package com.quaretia.empower.driver.feature.referpromo

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.DriverPromoCodeFeature
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.shared.applySchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.util.Locale

class ReferPromoViewModel(private val driverRepository: DriverRepository) : DriverViewModel() {

  companion object {
    const val REFER_TYPE = "REFER_TYPE"
    const val REFER_DRIVER = "REFER_DRIVER"
    const val REFER_PASSENGER = "REFER_PASSENGER"
  }

  val data = MutableLiveData<Data>()
  val region = MutableLiveData<String>()

  init {
    safeSubscribe(
      driverRepository.getDriverRegion()
          .applySchedulers()
          .subscribeBy(
              onError = {
              },
              onSuccess = {
                region.postValue(it)
              }
          )
    )
  }

  fun getReferalMessageInfo() {
    // Remote config key is the feature class name with a lowercase first letter
    val featureName = DriverPromoCodeFeature::class.simpleName?.replaceFirstChar { it.lowercase(Locale.ROOT) }
    // For DriverPromoCodeFeature the key becomes "driverPromoCodeFeatureConfigurations_android".
    val featureJson = driverRepository.firebaseRemoteConfig.getString("${featureName}Configurations_android")
    val referralFeature = driverRepository.gson.fromJson(featureJson, DriverPromoCodeFeature::class.java)
    referralFeature?.forUserId(driverRepository.getDriverId())
    referralFeature?.forRegion(driverRepository.getCurrentDriverRegion())

    // A null feature, as from an empty JSON string, passes because null != false; only an explicit
    // false blocks the fetch.
    if (driverRepository.canSendReferralPromoCode() && (referralFeature?.shouldSendReferralCode() != false)) {
      getReferralPromoCodeAndLink()
    }
  }

  private fun getReferralPromoCodeAndLink() {
    // Loading is posted before subscribing, so observers see it before any result.
    data.postValue(Data.Loading)
    safeSubscribe(
      driverRepository.getReferralPromoCode()
          .applySchedulers()
          .subscribeBy(
              onError = {
                data.postValue(Data.Error)
              },
              onSuccess = {
                val body = it.body()
                if (it.isSuccessful && body != null) {
                  // A successful response with an empty body is posted as Error.
                  data.postValue(Data.Success(body))
                } else {
                  // Non-successful HTTP responses also end as Error.
                  data.postValue(Data.Error)
                }
              }
          )
    )
  }
}
