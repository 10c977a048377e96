/*
 * Keeps a driver's onboarding state and calls the onboarding backend through URLs found by name
 * and HTTP method in the driver repository's operation list. When an operation is missing, the
 * call is skipped and a Single failing with MissingOperationError is returned instead. The cached
 * onboardInfo is filled by network fetches and by successful submits. The completeness checks and
 * the step resolver depend on that cache, so they give "not loaded" answers (false, NONE) until a
 * fetch has succeeded. onboardRegion, set by getOnboardingInfo, drives the TLC versus Checkr
 * branching and the supported-region check, and document completeness follows one of two rule sets
 * chosen by the secure document feature flag.
 */
package com.quaretia.empower.driver.core.repository

import com.quaretia.empower.driver.core.model.CheckrInvitation
import com.quaretia.empower.driver.core.model.DocumentType
import com.quaretia.empower.driver.core.model.DriverDocument
import com.quaretia.empower.driver.core.model.DriverProfileImage
import com.quaretia.empower.driver.core.model.DriverState
import com.quaretia.empower.driver.core.model.FileProcessingResult
import com.quaretia.empower.driver.core.model.InGeofenceResponse
import com.quaretia.empower.driver.core.model.OnboardInfo
import com.quaretia.empower.driver.core.network.OnboardingService
import com.quaretia.empower.shared.applySchedulers
import com.quaretia.empower.shared.error.MissingOperationError
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.io.File

class OnboardingRepository(
    private val onboardingService: OnboardingService,
    private val driverRepository: DriverRepository
) {

    /**
     * Replaced by getOnboardingInfoFromNetwork and by a successful submitOnboardingInfo, and
     * cleared by clearOnboardInfo. While null, documentsComplete and hasDuplicateIdImage return
     * false and nextIncompleteOnboardingStep returns NONE.
     */
    var onboardInfo: OnboardInfo? = null
    /**
     * Written only inside getOnboardingInfo's flatMap. While null, isTLCRequired is false and
     * checkRegionInvalid forces the PERSONAL step.
     */
    var onboardRegion: String? = null

    fun clearOnboardInfo() {
        onboardInfo = null
    }

    /**
     * Any driver state other than ONBOARDING counts as activated.
     */
    fun isDriverActivated(): Boolean = driverRepository.state.value != DriverState.ONBOARDING

    fun getDriverId(): String? {
        return driverRepository.getDriverId()
    }

    /**
     * Uses the same name and method match as getOnboardingInfoFromNetwork, so true means that
     * fetch will not fail with MissingOperationError.
     */
    fun canLoadOnboarding(): Boolean {
        return driverRepository.operations.any { operation ->
            operation.name == "onboardInfo" && operation.method == "GET"
        }
    }

    fun isNotLocked(): Boolean {
        return driverRepository.isNotLocked()
    }

    fun documentsComplete(): Boolean {
        val info = onboardInfo ?: return false

        // With secure documents, an activated driver passes outright. Otherwise the server's
        // docsCompleted must be true, and the number of upload details for required types ending
        // in Success or Duplicate must equal requiredDocumentCount exactly. For example, with
        // three required and two counted, the result is false. Each matching detail is counted, so
        // repeated entries for one type add to the total.
        return if(useSecureDocumentFeature()) {
            if (isDriverActivated()) {
                true
            } else {
                val requiredDocuments = DocumentType.requiredDocumentTypes()
                val successfullyUploadedDocuments =
                    info.documentUploadDetails?.count { documentUploadDetail ->
                        documentUploadDetail.documentType in requiredDocuments &&
                                (documentUploadDetail.documentProcessingResult == FileProcessingResult.Success ||
                                        documentUploadDetail.documentProcessingResult == FileProcessingResult.Duplicate)
                    } ?: 0
                val requiredDocumentCount = DocumentType.requiredDocumentCount()
                info.docsCompleted == true && successfullyUploadedDocuments == requiredDocumentCount
            }
        } else {
            // Every one of the seven image URLs must be non-empty. A null documents object makes
            // each isNullOrEmpty true, so the result is false.
            val documents = info.documents
            if (
                    documents?.driverPhoto?.imageUrl.isNullOrEmpty() ||
                    documents?.insuranceFront?.imageUrl.isNullOrEmpty() ||
                    documents?.insuranceBack?.imageUrl.isNullOrEmpty() ||
                    documents?.licenseFront?.imageUrl.isNullOrEmpty() ||
                    documents?.licenseBack?.imageUrl.isNullOrEmpty() ||
                    documents?.registrationFront?.imageUrl.isNullOrEmpty() ||
                    documents?.registrationBack?.imageUrl.isNullOrEmpty()
            ) {
                false
            } else {
                true
            }
        }
    }

    fun getDriverDocuments(): Single<Response<List<DriverDocument>>> {
        val operation = driverRepository.operations.firstOrNull { operation ->
            operation.name == "file-manager-get-documents" && operation.method == "GET"
        } ?: return Single.error(MissingOperationError())

        // retry(3) resubscribes after an error up to three more times, so one failing request is
        // attempted at most four times.
        return onboardingService.getDriverDocuments(operation.url).applySchedulers().retry(3)
    }

    fun uploadProfileImage(path: String, mimetype: String?): Single<Response<DriverProfileImage>> {
        val operation = driverRepository.operations.firstOrNull { operation ->
            operation.name == "file-manager-upload-profile-image" && operation.method == "POST"
        } ?: return Single.error(MissingOperationError())

        val file = File(path)
        // A null mimetype falls back to image/jpeg. If toMediaTypeOrNull cannot parse the string,
        // it yields null and the body has no content type.
        val requestFile = file.asRequestBody(
            (mimetype ?: "image/jpeg").toMediaTypeOrNull()
        )
        return onboardingService.uploadProfileImage(operation.url, requestFile)
    }

    fun uploadDocument(path: String, documentType: DocumentType, mimetype: String?): Single<Response<DriverDocument>> {
        val operation = driverRepository.operations.firstOrNull { operation ->
            operation.name == "file-manager-upload-document" && operation.method == "POST"
        } ?: return Single.error(MissingOperationError())

        val file = File(path)
        val requestFile = file.asRequestBody(
            (mimetype ?: "image/jpeg").toMediaTypeOrNull()
        )

        // Sends the document type as a plain-text part holding the enum constant's name.
        val typePart = documentType.name.toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        return onboardingService.uploadDocument(operation.url, requestFile, typePart)
    }

    /**
     * True when any upload detail, of any type, is marked Duplicate. Unlike isDuplicateId, it does
     * not first require the documents to be complete.
     */
    fun hasDuplicateIdImage(): Boolean {
        val info = onboardInfo ?: return false

        val duplicateFieldCount = info.documentUploadDetails?.count { documentUploadDetail ->
            documentUploadDetail.documentProcessingResult == FileProcessingResult.Duplicate
        } ?: 0
        return duplicateFieldCount > 0
    }

    private fun getOnboardingInfoFromNetwork(): Single<OnboardInfo> {
        val operation = driverRepository.operations.firstOrNull { operation ->
            operation.name == "onboardInfo" && operation.method == "GET"
        } ?: return Single.error(MissingOperationError())

        // With the secure document feature, version "1" of the info is requested; otherwise null
        // is passed.
        val version = if (driverRepository.useSecureDocumentFeature()) "1" else null
        val observable =
            onboardingService.getOnboardingInfo(operation.url, version)
                .map { response ->
                    if (response.isSuccessful) {
                        // The body is cached before it is returned. A null body clears the cache
                        // and the !! throws, and like the Error thrown on a non-success response,
                        // this fails the Single and triggers retry(3).
                        onboardInfo = response.body()
                        onboardInfo!!
                    } else {
                        throw Error()
                    }
                }
        return observable.applySchedulers().retry(3)
    }

    fun getOnboardingInfo(forceRefresh: Boolean = false): Single<OnboardInfo> {
        // The region is fetched and stored on every call, even when the cached info is returned.
        // forceRefresh bypasses the cache.
        return getOnboardingRegion().flatMap {
            onboardRegion = it
            val info = onboardInfo
            if (info != null && !forceRefresh) {
                return@flatMap Single.just(info)
            }
            getOnboardingInfoFromNetwork()
        }
    }

    /**
     * Both branches end in a network fetch. With cached info, the fetch starts only after
     * Single.just emits, and the cached value never reaches the caller. onboardRegion is not
     * updated here.
     */
    fun getOnboardingInfoAndRefresh(): Single<OnboardInfo> {
        val info = onboardInfo
        if (info != null) {
            return Single.just(info).flatMap {
                return@flatMap getOnboardingInfoFromNetwork()
            }
        }
        return getOnboardingInfoFromNetwork()
    }

    fun submitOnboardingInfo(newInfo: OnboardInfo): Single<Response<OnboardInfo>> {
        val operation = driverRepository.operations.firstOrNull { operation ->
            operation.name == "onboardInfo" && operation.method == "PUT"
        } ?: return Single.error(MissingOperationError())
        // Only a successful response replaces the cache; a failed one leaves the old cache in
        // place and is still handed to the caller.
        return onboardingService.sendOnboardingInfo(operation.url, newInfo).applySchedulers()
            .doOnSuccess { response ->
                if (response.isSuccessful) {
                    onboardInfo = response.body()
                }
            }
    }

    fun getOnboardingRegion(): Single<String> {
        return driverRepository.getDriverRegion()
    }

    fun isTLCRequired(): Boolean {
        // Only "NY" requires TLC. Any other region, or null, requires Checkr instead, so exactly
        // one of the two applies.
        return onboardRegion == "NY"
    }

    fun isCheckrRequired(): Boolean {
        return !isTLCRequired()
    }

    fun isCheckrInvitationCompleted(inviteId: String?): Single<Boolean> {
        // A null or empty invite id returns false without needing the operation.
        if (inviteId.isNullOrEmpty()) return Single.just(false)

        val operation = driverRepository.operations.firstOrNull { operation ->
            operation.name == "get-checkr-invitation" && operation.method == "GET"
        } ?: return Single.error(MissingOperationError())

        return onboardingService.isCheckrInvitationCompleted(operation.url, inviteId)
            .applySchedulers()
            .map { response ->
                val checkrInvitation = response.body()
                // Only a body whose status is "completed" yields true. A response with a null body
                // gives false rather than an error.
                checkrInvitation?.status == "completed"
            }
    }

    fun createCheckrInvitation(): Single<Response<CheckrInvitation>> {
        val operation = driverRepository.operations.firstOrNull { operation ->
            operation.name == "create-checkr-invitation" && operation.method == "POST"
        } ?: return Single.error(MissingOperationError())

        return onboardingService.createCheckrInvitation(operation.url)
            .applySchedulers()
    }

    fun validateGeofence(lat: Double, lon: Double): Single<Boolean?> {
        // Matches on name only, so an operation with any HTTP method is accepted.
        val operation = driverRepository.operations.firstOrNull { operation ->
            operation.name == "get-geo-in-geofence"
        } ?: return Single.error(MissingOperationError())
        return onboardingService.isInGeofence(operation.url, lat, lon)
            .applySchedulers()
            .flatMap { response: Response<InGeofenceResponse> ->
            val geofenceResponse = response.body()
            // The result passes through as is; it is null when the body or its result is missing,
            // hence Boolean?.
            Single.just(geofenceResponse?.result)
        }
    }

    fun useSecureDocumentFeature(): Boolean {
        return driverRepository.useSecureDocumentFeature()
    }

    // Determine the next step to be run in the flow.
    fun nextIncompleteOnboardingStep(): OnboardingStep {
        // The order of the branches sets priority, and the first failing check wins. For example,
        // with personal info done, promo off, vehicle fields missing and documents incomplete, the
        // result is VEHICLE. DUPLICATEID can only win once the documents are complete.
        val info = onboardInfo ?: return OnboardingStep.NONE
        val step = when {
            isDuplicateId(info) -> OnboardingStep.DUPLICATEID
            isPersonalInfoIncomplete(info) -> OnboardingStep.PERSONAL
            isPromoEntryIncomplete(info) -> OnboardingStep.PROMOCODE
            isVehicleInfoIncomplete(info) -> OnboardingStep.VEHICLE
            isTLCIncomplete(info) -> OnboardingStep.TLC
            isExperienceIncomplete(info) -> OnboardingStep.EXPERIENCE
            isDocumentsIncomplete() -> OnboardingStep.DOCUMENTS
            isSaasIncomplete(info) -> OnboardingStep.SAAS
            isStripeIncomplete(info) -> OnboardingStep.STRIPE
            isCheckrIncomplete(info) -> OnboardingStep.CHECKR
            else -> OnboardingStep.NONE
        }
        // The region check can turn any result, NONE included, into PERSONAL, so
        // onboardingComplete stays false for an unlisted or null region.
        return checkRegionInvalid(step)
    }

    fun onboardingComplete(): Boolean {
        return nextIncompleteOnboardingStep() == OnboardingStep.NONE
    }

    /**
     * Example: a region outside the list with step NONE returns PERSONAL; region "DC" with step
     * STRIPE returns STRIPE.
     */
    private fun checkRegionInvalid(step: OnboardingStep): OnboardingStep {
        // Drivers without one of the supported regions are kept on the personal info step.
        return if (step == OnboardingStep.PERSONAL || onboardRegion !in listOf(
                "PiedmontTriad",
                "DC",
                "MN",
                "NY",
                "BAL"
            )
        ) {
            OnboardingStep.PERSONAL
        } else {
            step
        }
    }

    private fun isDuplicateId(info: OnboardInfo): Boolean {
        // Needs documentsComplete to be true first, after which any Duplicate detail sends the
        // driver to DUPLICATEID ahead of every other step. The elvis binds tighter than >, so a
        // missing list counts as 0.
        return !isDocumentsIncomplete() && info.documentUploadDetails?.count {
            it.documentProcessingResult == FileProcessingResult.Duplicate
        } ?: 0 > 0
    }

    private fun isPersonalInfoIncomplete(info: OnboardInfo): Boolean {
        // A null personalInfoProvided counts as incomplete because it is not true.
        return info.personalInfoProvided != true ||
                info.email.isNullOrEmpty() ||
                info.address.isNullOrEmpty() ||
                info.city.isNullOrEmpty() ||
                info.state.isNullOrEmpty() ||
                info.zip.isNullOrEmpty() ||
                info.gender.isNullOrEmpty() ||
                info.birthday.isNullOrEmpty() ||
                info.location == null
    }

    private fun isVehicleInfoIncomplete(info: OnboardInfo): Boolean {
        val vehicleInfo = info.vehicleInfo
        // A null vehicleInfo makes the first check true, so the step is incomplete.
        return vehicleInfo?.make.isNullOrEmpty() ||
                vehicleInfo?.model.isNullOrEmpty() ||
                vehicleInfo?.plate.isNullOrEmpty() ||
                vehicleInfo?.color.isNullOrEmpty() ||
                vehicleInfo?.forHire == null ||
                vehicleInfo?.premium == null ||
                vehicleInfo?.numSeatBelts == null ||
                vehicleInfo?.year == null
    }

    private fun isTLCIncomplete(info: OnboardInfo): Boolean {
        return isTLCRequired() && info.tlc.isNullOrEmpty()
    }

    private fun isExperienceIncomplete(info: OnboardInfo): Boolean {
        return info.experience.isNullOrEmpty()
    }

    private fun isDocumentsIncomplete(): Boolean {
        return !documentsComplete()
    }

    private fun isSaasIncomplete(info: OnboardInfo): Boolean {
        return !info.agreedToSaas
    }

    private fun isPromoEntryIncomplete(info: OnboardInfo): Boolean {
        // True means the promo step has yet to be shown.
        return info.shouldShowPromoOnboarding
    }

    private fun isStripeIncomplete(info: OnboardInfo): Boolean {
        return info.stripeAccount.isNullOrEmpty()
    }

    private fun isCheckrIncomplete(info: OnboardInfo): Boolean {
        // Applies only outside NY, mirroring isTLCIncomplete, which applies only in NY.
        return isCheckrRequired() && !info.bgCompleted
    }
}
