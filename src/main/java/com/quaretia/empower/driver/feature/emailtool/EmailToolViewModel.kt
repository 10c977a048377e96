/*
 * Fetches the email template and the feature configuration when the view model is built, and
 * publishes them through the LiveData fields the fragment observes. The template arrives
 * asynchronously. A successful response with a body becomes emailContent, and any other outcome
 * sets loadingError. The configuration is read synchronously from remote config, parsed with Gson
 * and scoped to the driver and region before being posted.
 */
package com.quaretia.empower.driver.feature.emailtool

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.logging.AppLogger
import com.quaretia.empower.driver.core.model.AppEvent
import com.quaretia.empower.driver.core.model.PoliticalEmailToolDriver
import com.quaretia.empower.driver.core.model.PoliticalEmailToolDriverConfigurationItem
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.shared.model.EmailContent
import io.reactivex.Single
import retrofit2.Response
import java.util.Locale

class EmailToolViewModel(
    private val driverRepository: DriverRepository,
    private val appLogger: AppLogger
) : DriverViewModel() {

    /**
     * Only ever posted true here.
     */
    val loadingError = MutableLiveData<Boolean>()
    /**
     * Only ever posted false here, once the request finishes either way.
     */
    val loading = MutableLiveData<Boolean>()
    val emailContent = MutableLiveData<EmailContent>()
    val featureConfiguration = MutableLiveData<PoliticalEmailToolDriverConfigurationItem?>()

    init {
        val emailTemplateRequest: Single<Response<EmailContent>> =
            driverRepository.getEmailTemplateForEvent(PoliticalEmailToolDriver.openInfoEvent.name())

        // The result callbacks use postValue, which is allowed from a background thread.
        safeSubscribe(emailTemplateRequest.subscribe({
            if (it.isSuccessful && it.body() != null) {
                emailContent.postValue(it.body()!!)
            } else {
                loadingError.postValue(true)
            }
            // Posted after either branch, so the progress indicator always hides.
            loading.postValue(false)
        }, {
            loadingError.postValue(true)
            loading.postValue(false)
        }))
        val featureClass = PoliticalEmailToolDriver::class
        // With simpleName "PoliticalEmailToolDriver", the key is
        // "politicalEmailToolDriverConfigurations_android".
        val fetchConfigKey = "${featureClass.simpleName
            ?.replaceFirstChar { it.lowercase(Locale.ROOT) }}Configurations_android"
        val driverConfigJson = driverRepository.firebaseRemoteConfig.getString(fetchConfigKey)
        // When parsing yields null, each safe call below is skipped and null is posted.
        val feature: PoliticalEmailToolDriver? = driverRepository.gson.fromJson(driverConfigJson, featureClass.java)
        feature?.forUserId(driverRepository.getDriverId())
        feature?.forRegion(driverRepository.getCurrentDriverRegion())
        featureConfiguration.postValue(feature?.configuration())
    }

    fun postEvent(event: AppEvent, eventContext: PoliticalEmailToolDriver.EventContext) {
        // Only the context's name is sent to the logger along with the event.
        appLogger.appEvent(event, eventContext.name)
    }
}
