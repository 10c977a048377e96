package com.quaretia.empower.driver.feature.drawertools

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonPrimitive
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.core.model.DocumentType
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.feature.onboarding.documents.DocumentsActivity
import com.quaretia.empower.driver.feature.onboarding.documents.DocumentsFragment
import com.quaretia.empower.driver.feature.onboarding.documents.DocumentsViewModel
import com.quaretia.empower.driver.nextStarted
import com.quaretia.empower.driver.tap
import com.quaretia.empower.driver.waitFor
import java.io.File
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

/** Documents and photos: the onboarding DOCUMENTS step, its step order, picks, uploads and continue rule. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    @get:Rule val standIn = StandIn()
    private val app get() = RuntimeEnvironment.getApplication()

    /** A driver whose next onboarding step is DOCUMENTS, with [kept] already uploaded; Home → Onboarding → Documents. */
    private fun documentsStep(vararg kept: DocumentType): DocumentsActivity {
        standIn.signIn()
        standIn.backend.withState {
            it.status = "onboarding"
            // Only the kept types stay on the backend, so the screen asks for the rest.
            it.documents.keys.retainAll(kept.toSet())
            it.onboard.add("docsCompleted", JsonPrimitive(false))
            it.onboard.add("bgCompleted", JsonPrimitive(false))
        }
        val onboarding = open<OnboardingActivity>(nextStarted(openHome()))
        // Onboarding's next started screen is the documents step.
        return open(nextStarted(onboarding))
    }

    private val DocumentsActivity.model
        get() = supportFragmentManager.fragments.first { it is DocumentsFragment }.getViewModel<DocumentsViewModel>()

    private fun DocumentsActivity.shownTypes(): List<DocumentType> {
        // Requirements load after the screen opens, so the list is read only once it is set.
        waitFor { model.requirements.value != null }
        return model.requirements.value!!.documentList.map { it.type }
    }

    /** Taps the "+" on document [position] and answers the picker with [bytes]: the camera writes its output file, the gallery returns a file. */
    private fun DocumentsActivity.pick(position: Int, bytes: ByteArray) {
        val list = findViewById<RecyclerView>(R.id.documents_list)
        val shadow = shadowOf(this)
        // The last request made before the tap, compared by identity so that only a new request is
        // answered.
        var asked = shadow.lastRequestedPermission
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.document_ic_add).tap()
        var picker: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitFor {
            // Each new request is denied, as a driver would deny it in the system dialog; without
            // camera permission the gallery picker follows.
            shadow.lastRequestedPermission?.takeIf { it !== asked }?.let { // the system's dialog: Deny
                asked = it
                onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            }
            picker = shadow.nextStartedActivityForResult
            picker != null
        }
        val docs = File(app.cacheDir, "docs")
        if (picker!!.intent.action == MediaStore.ACTION_IMAGE_CAPTURE) {
            // The camera writes into the newest file in cacheDir/docs, which is the output file
            // the app has just made. The result carries no data.
            docs.listFiles()!!.maxByOrNull { it.lastModified() }!!.writeBytes(bytes)
            shadowOf(this).receiveResult(picker!!.intent, Activity.RESULT_OK, null)
        } else {
            // The gallery answers with a file URI to a new file named by position.
            val file = File(docs.apply { mkdirs() }, "gallery$position.jpg").apply { writeBytes(bytes) }
            shadowOf(this).receiveResult(picker!!.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(file)))
        }
    }

    @Test
    fun theProfilePhotoStepTakesACameraPictureUploadsItAndContinues() {
        // Camera permission is held, so the pick goes through the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val docs = documentsStep()
        // With nothing kept, only the profile photo is asked for.
        assertEquals(listOf(DocumentType.ProfileImage), docs.shownTypes())
        val next = docs.findViewById<View>(R.id.documents_button_continue)
        assertFalse(next.isEnabled)

        docs.pick(0, byteArrayOf(1, 2, 3))
        // Continue is enabled once the upload has finished.
        waitFor { next.isEnabled }
        assertTrue(standIn.backend.documentsUploaded.containsKey(DocumentType.ProfileImage))
        next.performClick()
        assertEquals(OnboardingActivity::class.java.name, nextStarted(docs).component!!.className)
        // Continue goes back to Onboarding and closes this screen.
        assertTrue(docs.isFinishing)
    }

    @Test
    fun stepsFollowTheOrderAndContinueWaitsForEveryRequiredSide() {
        val docs = documentsStep(DocumentType.ProfileImage)
        assertEquals(listOf(DocumentType.LicenseFront, DocumentType.LicenseBack), docs.shownTypes())
        val next = docs.findViewById<View>(R.id.documents_button_continue)

        docs.pick(0, byteArrayOf(10, 11)) // no camera permission: the gallery picker
        waitFor { standIn.backend.documentsUploaded.containsKey(DocumentType.LicenseFront) }
        // The status is compared by name; waiting for it means the first side is also done on
        // screen.
        waitFor { docs.model.requirements.value!!.documentList[0].status.name == "SUCCESS" }
        // With one side of two uploaded, continue stays disabled.
        assertFalse(next.isEnabled)
        docs.pick(1, byteArrayOf(12, 13))
        waitFor { next.isEnabled }

        // Registration follows once both sides of the license are kept.
        val registration = open<DocumentsActivity>(docs.intent) // the step shown again, as Onboarding would
        assertEquals(listOf(DocumentType.RegistrationFront), registration.shownTypes())
        registration.pick(0, byteArrayOf(14))
        waitFor { standIn.backend.documentsUploaded.containsKey(DocumentType.RegistrationFront) }
        val insurance = open<DocumentsActivity>(docs.intent)
        // Insurance follows registration, again with both sides.
        assertEquals(listOf(DocumentType.InsuranceFront, DocumentType.InsuranceBack), insurance.shownTypes())
    }

    @Test
    fun theExtraDocumentsStepIsOptionalAndItsSubmitMarksDocsCompleted() {
        // With every required type kept, only the extra documents are left.
        val docs = documentsStep(*DocumentType.requiredDocumentTypes().toTypedArray())
        assertEquals(listOf(DocumentType.ExtraDocument1, DocumentType.ExtraDocument2), docs.shownTypes())
        val next = docs.findViewById<View>(R.id.documents_button_continue)
        // Continue is enabled with no extra document picked, so the step can be skipped.
        waitFor { next.isEnabled }
        next.performClick()
        // Submit sets docsCompleted to true on the backend, and Onboarding opens again.
        waitFor { standIn.backend.withState { it.onboard.get("docsCompleted")?.asBoolean == true } }
        assertEquals(OnboardingActivity::class.java.name, nextStarted(docs).component!!.className)
    }
}
