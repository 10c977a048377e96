/*
 * Runs a background-check web view: on creation it picks an invitation URL and publishes it
 * through url, and checkForCompletion later asks whether that invitation is done. An invite object
 * passed to the constructor selects the post-activation path. Without it, the URL comes from
 * onboarding info, or from submitting that info with the start flag set. Results and failures
 * reach the screen only through the LiveData fields, posted with postValue so background callbacks
 * can emit. Each subscription is handed to safeSubscribe.
 */
package com.quaretia.empower.driver.feature.onboarding.checkr

import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.logging.AppLogger
import com.quaretia.empower.driver.core.model.OnboardInfo
import com.quaretia.empower.driver.core.model.PostActivationCheckrInvite
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.log
import com.quaretia.empower.shared.parseApiError
import io.reactivex.rxkotlin.subscribeBy

/**
 * A non-null invite at construction selects the post-activation path for both init and
 * checkForCompletion.
 */
class CheckrWebviewViewModel(
    private var postActivationCheckrInvite: PostActivationCheckrInvite?,
    private val onboardingRepository: OnboardingRepository,
    private val driverRepository: DriverRepository,
    private val appLogger: AppLogger
) : DriverViewModel() {

    var url: MutableLiveData<String> = MutableLiveData()
    val onError: MutableLiveData<ErrorType> = MutableLiveData()
    val onLoading: MutableLiveData<Boolean> = MutableLiveData()
    val onCompleted: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Stays true once set, since the copy stored after creating an invitation is built from the
     * non-null invite.
     */
    val isPostActivation get() = postActivationCheckrInvite != null

    init {
        // Onboarding info is fetched in both modes, so a failed fetch posts NETWORK even on the
        // post-activation path, which never reads info.
        val disposable = onboardingRepository.getOnboardingInfo().subscribe({ info ->
            when {
                postActivationCheckrInvite != null -> {
                    postActivationCheckrInvite?.run {
                        // The stored invite is reused only when both url and id are present. An
                        // invite with a url but no id still gets a new invitation.
                        if (url != null && id != null) {
                            this@CheckrWebviewViewModel.url.postValue(url!!)
                        } else {
                            safeSubscribe {
                                onboardingRepository.createCheckrInvitation().subscribeBy(
                                    onError = { throwable ->
                                        log(throwable)
                                        this@CheckrWebviewViewModel.onError.postValue(ErrorType.NETWORK)
                                    },
                                    onSuccess = { response ->
                                        if (response.isSuccessful) {
                                            response.body()?.run {
                                                // The new id and URL are stored so
                                                // checkForCompletion later queries the invitation
                                                // that was just created.
                                                postActivationCheckrInvite =
                                                    this@run.let { invitation ->
                                                        postActivationCheckrInvite?.copy(
                                                            id = invitation.id, url = invitation.invitationUrl)
                                                    }
                                                this@CheckrWebviewViewModel.url.postValue(invitationUrl)
                                            }
                                        } else {
                                            // Any failed status whose error body parses with
                                            // errorCode "CheckrError" and a non-null message
                                            // becomes VALIDATION carrying that message. Everything
                                            // else, including an unparseable body, becomes
                                            // NETWORK.
                                            response.parseApiError()?.takeIf {
                                                it.errorCode == "CheckrError"
                                            }?.error?.let {
                                                this@CheckrWebviewViewModel.onError.postValue(ErrorType.VALIDATION(it))
                                            } ?: this@CheckrWebviewViewModel.onError.postValue(ErrorType.NETWORK)
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
                // An invitation URL already on the onboarding record is reused without another
                // submission.
                info.bgInviteUrl != null -> {
                    url.postValue(info.bgInviteUrl)
                }
                else -> {
                    // Submits a copy of the info with startCheckrProcess set, and the response
                    // body is read for bgInviteUrl.
                    val onboardInfo =
                        OnboardInfo.Builder().copy(info).startCheckrProcess(true).build()

                    safeSubscribe {
                        onboardingRepository.submitOnboardingInfo(onboardInfo).subscribeBy(
                            onError = { throwable ->
                                log(throwable)
                                onError.postValue(ErrorType.NETWORK)
                            },
                            onSuccess = { response ->
                                if (response.isSuccessful) {
                                    // A successful response with no body or no bgInviteUrl posts
                                    // nothing.
                                    response.body()?.bgInviteUrl?.let { url.postValue(it) }
                                } else {
                                    if (response.code() == 422) {
                                        response.parseApiError()?.takeIf {
                                            it.errorCode == "CheckrError"
                                        }?.error?.let { message ->
                                            onError.postValue(ErrorType.VALIDATION(message))
                                            return@subscribeBy
                                        }
                                    }
                                    onError.postValue(ErrorType.NETWORK)
                                }
                            }
                        )
                    }
                }
            }
        },
            { throwable ->
                log(throwable)
                onError.postValue(ErrorType.NETWORK)
            }
        )
        safeSubscribe(disposable)
    }

    fun checkForCompletion() {
        // The post-activation path checks the stored invite's id, and the return keeps the
        // onboarding path from also running.
        postActivationCheckrInvite?.run {
            val disposable = onboardingRepository.isCheckrInvitationCompleted(this.id)
                .subscribe({ isCompleted ->
                    if (isCompleted) {
                        // A completed invitation is posted to the screen first, then recorded as
                        // submitted in the driver repository.
                        onCompleted.postValue(true)
                        driverRepository.setPostActivationBackgroundCheckStatusAsSubmitted()
                    }
                },
                    { throwable ->
                        log(throwable)
                        onError.postValue(ErrorType.NETWORK)
                    }
                )
            safeSubscribe(disposable)

            return
        }

        // The onboarding path reads bgInviteId from freshly fetched onboarding info, so it checks
        // the invitation the server recorded.
        val disposable = onboardingRepository.getOnboardingInfo().flatMap { onboardInfo ->
            onboardingRepository.isCheckrInvitationCompleted(onboardInfo.bgInviteId)
        }.subscribe({ isCompleted ->
            appLogger.event(
                AppLogger.LogEvent.Checkr,
                hashMapOf("isCompleted" to isCompleted.toString(), "step" to "checkInvitationCompleted")
            )
            // An incomplete result posts nothing, leaving the screen free to call
            // checkForCompletion again.
            if (isCompleted) setBgCompleted()
        },
            { throwable ->
                appLogger.event(
                    AppLogger.LogEvent.Checkr,
                    hashMapOf("isCompleted" to "exception", "step" to "checkInvitationCompleted")
                )
                log(throwable)
                onError.postValue(ErrorType.NETWORK)
            })
        safeSubscribe(disposable)
    }


    private fun setBgCompleted() {
        onLoading.postValue(true)
        // Writes bgCompleted back to onboarding info. retry(3) resubscribes the whole
        // fetch-and-submit chain after an error, giving up to four attempts. An unsuccessful HTTP
        // response is not an error, so it is not retried.
        val disposable = onboardingRepository.getOnboardingInfo().flatMap { info ->
            val onboardInfo = OnboardInfo.Builder().copy(info).bgCompleted(true).build()
            onboardingRepository.submitOnboardingInfo(onboardInfo)

        }.retry(3).subscribe({ response ->
            if (response.isSuccessful) onCompleted.postValue(true)
            else onError.postValue(ErrorType.NETWORK)
            // Loading is cleared in every outcome, success, failed status or error.
            onLoading.postValue(false)
        }, { throwable ->
            log(throwable)
            onError.postValue(ErrorType.NETWORK)
            onLoading.postValue(false)
        })

        safeSubscribe(disposable)
    }
}
