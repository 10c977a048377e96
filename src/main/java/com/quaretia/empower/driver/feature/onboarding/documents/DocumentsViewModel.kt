/*
 * Runs the document step of driver onboarding. On creation it refreshes onboarding info, fetches
 * the driver's stored documents and marks matching entries in a fixed requirement list. It then
 * publishes one group of unfinished documents at a time through requirements. The screen calls
 * uploadFile for each picked file. The result mutates the shared RequiredDocument in place, is
 * re-posted through uploading and re-evaluates uploadsCompleted. submitDocuments either marks docs
 * as completed on the server or reports success directly, depending on which group is showing.
 */
package com.quaretia.empower.driver.feature.onboarding.documents

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.Document
import com.quaretia.empower.driver.core.model.DocumentType
import com.quaretia.empower.driver.core.model.DriverDocument
import com.quaretia.empower.driver.core.model.FileProcessingResult
import com.quaretia.empower.driver.core.model.OnboardInfo
import com.quaretia.empower.driver.core.repository.OnboardingRepository
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.string
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The context is used only to read string resources, and preferences keeps the license-failure
 * counter between sessions.
 */
class DocumentsViewModel(
    private val onboardingRepository: OnboardingRepository,
    private val context: Context,
    private val preferences: SharedPreferences
) : DriverViewModel() {

    /**
     * Each post carries the same RequiredDocument object that lives in allRequirementList: first
     * with UPLOADING, then with the final status.
     */
    val uploading = MutableLiveData<RequiredDocument>()
    /**
     * Starts false and becomes true only when every non-optional entry of the current group has
     * SUCCESS.
     */
    val uploadsCompleted = MutableLiveData(false)
    val onSubmitSuccess = MutableLiveData<Boolean>()
    val onLoading = MutableLiveData<Boolean>()
    val onError = MutableLiveData<ErrorType>()
    /**
     * Posted true from the third unrecognised license-front upload in a row: stored counts 0 and 1
     * pass silently, and at 2 the check errorCount > 1 fires.
     */
    val licenseUploadHelpNeeded = MutableLiveData<Boolean>()
    /**
     * Holds all document state; every group and upload works on these instances. Entries flagged
     * optional never block completion. Because lookups return the first match by type, both
     * PlaceHolder entries resolve to the first one.
     */
    private val allRequirementList = listOf(
        RequiredDocument(
            DocumentType.ProfileImage,
            string(context, R.string.driver_photo),
            string(context, R.string.portrait),
            false
        ),
        RequiredDocument(DocumentType.PlaceHolder, "", "", true),
        RequiredDocument(
            DocumentType.LicenseFront,
            string(context, R.string.driver_license),
            string(context, R.string.front),
            false
        ),
        RequiredDocument(
            DocumentType.LicenseBack,
            string(context, R.string.driver_license),
            string(context, R.string.back),
            false
        ),
        RequiredDocument(
            DocumentType.RegistrationFront,
            string(context, R.string.registration),
            string(context, R.string.front),
            false
        ),
        RequiredDocument(DocumentType.PlaceHolder, "", "", true),
        RequiredDocument(
            DocumentType.InsuranceFront,
            string(context, R.string.insurance_card),
            string(context, R.string.front),
            false
        ),
        RequiredDocument(
            DocumentType.InsuranceBack,
            string(context, R.string.supporting_document),
            string(context, R.string.optional),
            true
        ),
        RequiredDocument(
            DocumentType.ExtraDocument1, string(context, R.string.additional_document),
            string(context, R.string.optional),
            true
        ),
        RequiredDocument(
            DocumentType.ExtraDocument2, string(context, R.string.additional_document),
            string(context, R.string.optional),
            true
        )
    )
    /**
     * Stays null until loadDriverDocuments posts a group; while null, completion is reported as
     * false.
     */
    val requirements = MutableLiveData<DocumentSet>()

    init {
        // Starts the load chain: onboarding info first, then driver documents.
        loadOnboardingInfo()
    }

    private fun loadOnboardingInfo() {
        // Driver documents are requested only after this call succeeds; on failure nothing is
        // loaded and an UNKNOWN error is posted.
        safeSubscribe(
            onboardingRepository.getOnboardingInfo(true)
                .subscribe({ loadDriverDocuments() }, {
                    log(it)
                    onError.postValue(ErrorType.UNKNOWN)
                })
        )
    }

    private fun loadDriverDocuments() {
        safeSubscribe(
            onboardingRepository.getDriverDocuments()
                .subscribe({ documents ->
                    documents.body()?.forEach(::bindDriverDocument)
                    // Groups are tested in fixed order and the first one with an unfinished entry
                    // is shown. For example, profile photo SUCCESS and license back FAIL selects
                    // the license group, listing both front and back.
                    when {
                        missingDocumentFromTypes(listOf(DocumentType.ProfileImage)) -> {
                            requirements.postValue(
                                DocumentSet(
                                    documentListFromTypes(
                                        listOf(DocumentType.ProfileImage)
                                    ),
                                    string(context, R.string.profile_documents_title),
                                    infoMessageForProfile()
                                )
                            )
                        }
                        missingDocumentFromTypes(
                            listOf(
                                DocumentType.LicenseFront,
                                DocumentType.LicenseBack
                            )
                        ) -> {
                            requirements.postValue(
                                DocumentSet(
                                    documentListFromTypes(
                                        listOf(
                                            DocumentType.LicenseFront,
                                            DocumentType.LicenseBack
                                        )
                                    ),
                                    string(context, R.string.license_documents_title),
                                    infoMessageForLicense()
                                )
                            )
                        }
                        missingDocumentFromTypes(listOf(DocumentType.RegistrationFront)) -> {
                            requirements.postValue(
                                DocumentSet(
                                    documentListFromTypes(
                                        listOf(DocumentType.RegistrationFront)
                                    ),
                                    string(context, R.string.registration_documents_title),
                                    infoMessageForRegistration()
                                )
                            )
                        }
                        // Only InsuranceFront decides this branch; InsuranceBack is included in
                        // the list but is optional, so it cannot hold the group open.
                        missingDocumentFromTypes(listOf(DocumentType.InsuranceFront)) -> {
                            requirements.postValue(
                                DocumentSet(
                                    documentListFromTypes(
                                        listOf(
                                            DocumentType.InsuranceFront,
                                            DocumentType.InsuranceBack
                                        )
                                    ),
                                    string(context, R.string.insurance_documents_title),
                                    infoMessageForInsurance()
                                )
                            )
                        }
                        // Reached once all required uploads succeeded; a null onboardInfo counts
                        // as not completed, so the optional extras group is shown.
                        onboardingRepository.onboardInfo?.bgCompleted != true && onboardingRepository.onboardInfo?.docsCompleted != true -> {
                            requirements.postValue(
                                DocumentSet(
                                    documentListFromTypes(
                                        listOf(
                                            DocumentType.ExtraDocument1,
                                            DocumentType.ExtraDocument2
                                        )
                                    ),
                                    string(context, R.string.additional_documents_title),
                                    infoMessageForAdditionalDocs()
                                )
                            )
                        }
                        else -> {
                            // Summary of everything except the profile photo, including the first
                            // placeholder entry, with no info message.
                            requirements.postValue(
                                DocumentSet(
                                    documentListFromTypes(
                                        listOf(
                                            DocumentType.LicenseFront,
                                            DocumentType.LicenseBack,
                                            DocumentType.RegistrationFront,
                                            DocumentType.PlaceHolder,
                                            DocumentType.InsuranceFront,
                                            DocumentType.InsuranceBack,
                                            DocumentType.ExtraDocument1,
                                            DocumentType.ExtraDocument2
                                        )
                                    ),
                                    string(context, R.string.docs_and_photos),
                                    null
                                )
                            )
                        }
                    }
                    // postValue applies the new group on a later main-thread pass. Queuing the
                    // check behind it lets checkForUploadCompletion read the group just posted
                    // rather than the old or null value.
                    Handler(Looper.getMainLooper()).post {
                        checkForUploadCompletion()
                    }
                }, {
                    log(it)
                    onError.postValue(ErrorType.UNKNOWN)
                })
        )
    }

    /**
     * Picks the region-specific text; any other region, including null, yields the fixed fallback
     * sentence. The four functions below follow the same pattern.
     */
    private fun infoMessageForProfile(): String {
        return when (onboardingRepository.onboardRegion) {
            "PiedmontTriad" -> string(context, R.string.profile_documents_info_pt)
            "DC" -> string(context, R.string.profile_documents_info_dc)
            "MN" -> string(context, R.string.profile_documents_info_mn)
            "NY" -> string(context, R.string.profile_documents_info_ny)
            "BAL" -> string(context, R.string.profile_documents_info_bal)
            else -> {
                "Something went wrong."
            }
        }
    }

    private fun infoMessageForLicense(): String {
        return when (onboardingRepository.onboardRegion) {
            "PiedmontTriad" -> string(context, R.string.license_documents_info_pt)
            "DC" -> string(context, R.string.license_documents_info_dc)
            "MN" -> string(context, R.string.license_documents_info_mn)
            "NY" -> string(context, R.string.license_documents_info_ny)
            "BAL" -> string(context, R.string.license_documents_info_bal)
            else -> {
                "Something went wrong."
            }
        }
    }

    private fun infoMessageForRegistration(): String {
        return when (onboardingRepository.onboardRegion) {
            "PiedmontTriad" -> string(context, R.string.registration_documents_info_pt)
            "DC" -> string(context, R.string.registration_documents_info_dc)
            "MN" -> string(context, R.string.registration_documents_info_mn)
            "NY" -> string(context, R.string.registration_documents_info_ny)
            "BAL" -> string(context, R.string.registration_documents_info_bal)
            else -> {
                "Something went wrong."
            }
        }
    }

    private fun infoMessageForInsurance(): String {
        return when (onboardingRepository.onboardRegion) {
            "PiedmontTriad" -> string(context, R.string.insurance_documents_info_pt)
            "DC" -> string(context, R.string.insurance_documents_info_dc)
            "MN" -> string(context, R.string.insurance_documents_info_mn)
            "NY" -> string(context, R.string.insurance_documents_info_ny)
            "BAL" -> string(context, R.string.insurance_documents_info_bal)
            else -> {
                "Something went wrong."
            }
        }
    }

    private fun infoMessageForAdditionalDocs(): String {
        return when (onboardingRepository.onboardRegion) {
            "PiedmontTriad" -> string(context, R.string.additional_documents_info_pt)
            "DC" -> string(context, R.string.additional_documents_info_dc)
            "MN" -> string(context, R.string.additional_documents_info_mn)
            "NY" -> string(context, R.string.additional_documents_info_ny)
            "BAL" -> string(context, R.string.additional_documents_info_bal)
            else -> {
                "Something went wrong."
            }
        }
    }

    /**
     * True as soon as one listed type has an entry whose status is not SUCCESS. Types without an
     * entry are skipped, so an empty list gives false.
     */
    private fun missingDocumentFromTypes(types: List<DocumentType>): Boolean {
        types.forEach { type ->
            val document = getRequiredDocument(type)
            if (document != null && document.status != UploadStatus.SUCCESS) {
                return true
            }
        }
        return false
    }

    /**
     * Keeps the order of types and drops any type that has no entry in allRequirementList.
     */
    private fun documentListFromTypes(types: List<DocumentType>): List<RequiredDocument> {
        val documents = mutableListOf<RequiredDocument>()
        types.forEach { type ->
            getRequiredDocument(type)?.let {
                documents.add(it)
            }
        }
        return documents
    }

    /**
     * Duplicate counts as success, like Success; every other processing result becomes FAIL.
     * Server documents whose type has no entry are ignored, and a later document of the same type
     * overwrites an earlier one.
     */
    private fun bindDriverDocument(driverDocument: DriverDocument) {
        val document: RequiredDocument? = getRequiredDocument(driverDocument.documentType)
        document?.let {
            it.url = driverDocument.temporaryImageUri
            it.status = when (driverDocument.processingResult) {
                FileProcessingResult.Success -> {
                    UploadStatus.SUCCESS
                }
                FileProcessingResult.Duplicate -> {
                    UploadStatus.SUCCESS
                }
                else -> {
                    UploadStatus.FAIL
                }
            }
        }
    }

    /**
     * The URL and SUCCESS are applied only when the response carries an image URL; the mime type
     * is copied independently of that.
     */
    private fun bindDocuments(documentResponse: Document?, document: RequiredDocument) {
        documentResponse?.imageUrl?.let {
            document.url = it
            document.status = UploadStatus.SUCCESS
        }
        documentResponse?.mimeType?.let {
            document.mimeType = it
        }
    }

    /**
     * Profile photos go to their own repository endpoint; every other type goes through the
     * generic document upload.
     */
    fun uploadFile(path: String, document: RequiredDocument) {
        when (document.type) {
            DocumentType.ProfileImage -> uploadProfileImage(path, document)
            else -> uploadDocumentFile(path, document)
        }
    }

    private fun uploadProfileImage(path: String, document: RequiredDocument) {
        // Status and local path are set and posted before the request, so the screen can show
        // progress on that entry.
        document.status = UploadStatus.UPLOADING
        document.localPath = path
        uploading.postValue(document)
        safeSubscribe(
            onboardingRepository.uploadProfileImage(path, document.mimeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isSuccessful) {
                        document.status = UploadStatus.SUCCESS
                        document.url = it.body()!!.uri
                        // Completion is recomputed only on success, because a failure cannot make
                        // the group complete.
                        checkForUploadCompletion()
                    } else {
                        // Non-2xx responses keep the previous URL and only mark the entry failed.
                        document.status = UploadStatus.FAIL
                    }
                    uploading.postValue(document)
                }, {
                    // Stream errors are treated like a failed upload and logged.
                    document.status = UploadStatus.FAIL
                    uploading.postValue(document)
                    log(it)
                })
        )
    }

    private fun uploadDocumentFile(path: String, document: RequiredDocument) {
        document.status = UploadStatus.UPLOADING
        document.localPath = path
        uploading.postValue(document)
        onboardingRepository.uploadDocument(path, document.type, document.mimeType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccessful) {
                    val processingResult = it.body()
                    // The raw processing result is stored as fileStatus alongside the coarser
                    // SUCCESS/FAIL status.
                    document.fileStatus = processingResult!!.processingResult
                    document.status = when (processingResult.processingResult) {
                        FileProcessingResult.Success -> {
                            UploadStatus.SUCCESS
                        }
                        FileProcessingResult.Duplicate -> {
                            UploadStatus.SUCCESS
                        }
                        else -> {
                            UploadStatus.FAIL
                        }
                    }
                    // Only the license front feeds the help counter; other document types leave it
                    // untouched.
                    if (document.type == DocumentType.LicenseFront) handleDriverLicenseUploadErrorCount(
                        processingResult.processingResult
                    )
                    document.url = processingResult.temporaryImageUri
                    checkForUploadCompletion()
                } else {
                    // For an already activated driver, the local path is cleared and REFRESH_FAIL
                    // is used. Otherwise it is a plain FAIL that keeps the local path.
                    if (onboardingRepository.isDriverActivated()) {
                        document.localPath = null
                        document.status = UploadStatus.REFRESH_FAIL
                    } else {
                        document.status = UploadStatus.FAIL
                    }
                }
                uploading.postValue(document)
            }, {
                document.status = UploadStatus.FAIL
                uploading.postValue(document)
                log(it)
            }).let {
                // Registering the subscription ties it to the view model's lifetime, the same as
                // the other requests.
                safeSubscribe(
                    it
                )
            }
    }

    // Counts unrecognised license uploads in a row; any other result resets the count.
    private fun handleDriverLicenseUploadErrorCount(result: FileProcessingResult) {
        // The counter persists in preferences, so consecutive failures add up across app restarts.
        val errorCount = preferences.getInt("DOCUMENT_LICENSE_UPLOAD_ERROR_COUNT", 0)
        // Starts at zero, so any result other than the two unrecognised cases writes 0 and resets
        // the streak.
        var count = 0
        when (result) {
            FileProcessingResult.NotRecognisedAsDocument, FileProcessingResult.LowConfidenceRecognition -> {
                if (errorCount > 1) licenseUploadHelpNeeded.postValue(true)
                count = errorCount + 1
            }
            else -> {
            }
        }
        // commit writes synchronously, so the next upload result reads the updated count.
        preferences.edit().putInt("DOCUMENT_LICENSE_UPLOAD_ERROR_COUNT", count).commit()
    }

    /**
     * Optional entries are ignored. For example, with a license group where the front is SUCCESS
     * and the back is FAIL, false is posted.
     */
    private fun checkForUploadCompletion() {
        val documents = requirements.value?.documentList
        if (documents == null) {
            uploadsCompleted.postValue(false)
            return
        }
        // all returns true for an empty list, so a group with no matching entries counts as
        // complete.
        uploadsCompleted.postValue(documents.all { it.optional || it.status == UploadStatus.SUCCESS })
    }

    /**
     * Only the extras group starts with ExtraDocument1, so docsCompleted is set on the server only
     * from that screen. Every other group, including the summary, just reports success.
     */
    fun submitDocuments() {
        val documents = requirements.value?.documentList
        if (documents?.firstOrNull()?.type == DocumentType.ExtraDocument1)
            updateDocsCompleted()
        else onSubmitSuccess.postValue(true)
    }

    private fun updateDocsCompleted() {
        onLoading.postValue(true)
        // Reads the current onboarding info, copies it with docsCompleted set to true and submits
        // it. The submit runs only if the read succeeds.
        onboardingRepository.getOnboardingInfo().flatMap {
            val info = OnboardInfo.Builder().copy(it).docsCompleted(true).build()
            onboardingRepository.submitOnboardingInfo(info)
        }.subscribe({
            onLoading.postValue(false)
            // A non-2xx submit response is reported as a network error, the same as a thrown
            // error.
            if (it.isSuccessful) onSubmitSuccess.postValue(true)
            else onError.postValue(ErrorType.NETWORK)
        }, {
            onError.postValue(ErrorType.NETWORK)
            // The loading flag is cleared on both paths so the screen never stays in the loading
            // state.
            onLoading.postValue(false)
            log(it)
        }).let {
            safeSubscribe(it)
        }
    }

    /**
     * The first match wins, which matters only for the two PlaceHolder entries; a type with no
     * entry returns null.
     */
    private fun getRequiredDocument(type: DocumentType): RequiredDocument? {
        return allRequirementList.firstOrNull { it.type == type }
    }
}
