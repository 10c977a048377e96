/*
 * Shows the list of documents a driver must provide, both during onboarding and when editing
 * documents later, and submits them once every upload has finished. The requirements LiveData
 * builds a grid adapter, and tapping a card asks for camera permission and then opens a picture
 * picker. The picked file goes to DocumentsViewModel.uploadFile, whose upload, completion,
 * loading, error and success LiveData drive the list refresh, error footer, continue button,
 * progress dialog and exit. The EXTRA_ONBOARDING intent flag changes the button label, the
 * profile-image behaviour and where the user goes after a successful submit.
 */
package com.quaretia.empower.driver.feature.onboarding.documents

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.text.HtmlCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverFragment
import com.quaretia.empower.driver.core.model.DocumentType
import com.quaretia.empower.driver.core.model.FileProcessingResult
import com.quaretia.empower.driver.core.util.DriverActivityResultContracts
import com.quaretia.empower.driver.core.util.GetPictureRequest
import com.quaretia.empower.driver.core.util.PictureSource
import com.quaretia.empower.driver.databinding.FragmentOnboardDocumentsBinding
import com.quaretia.empower.driver.feature.onboarding.ErrorType
import com.quaretia.empower.driver.feature.onboarding.OnboardingActivity
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.okAlert
import com.quaretia.empower.driver.showConfirmExitDialog
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.linkify
import com.quaretia.empower.shared.model.Result
import com.quaretia.empower.shared.setMovementMethod
import com.quaretia.empower.shared.toast
import com.quaretia.empower.shared.ui.GridSpacingItemDecoration
import com.quaretia.empower.shared.util.EmpowerActivityResultLauncher
import com.quaretia.empower.shared.util.dp2px
import com.quaretia.empower.shared.util.registerEmpowerActivityResultLauncher
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class DocumentsFragment : DriverFragment() {

    /**
     * Only valid between onCreateView and onDestroyView, where it is cleared so the fragment keeps
     * no reference to the destroyed view.
     */
    private var _binding: FragmentOnboardDocumentsBinding? = null

    private val binding get() = _binding!!

    /**
     * Assigned in onCreate rather than at declaration because the contract needs a Context, which
     * is not available while fields are initialised.
     */
    private lateinit var getPicture: EmpowerActivityResultLauncher<GetPictureRequest, Result<List<File>>>

    private val requestPermission =
        registerEmpowerActivityResultLauncher(ActivityResultContracts.RequestPermission())

    private val model by viewModel<DocumentsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getPicture =
            registerEmpowerActivityResultLauncher(DriverActivityResultContracts.GetPicture(requireContext()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnboardDocumentsBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setText()
        initList()
        setBackPressListener()
        setupMenu()

        val onboarding = isOnboarding()

        binding.documentsButtonContinue.setText(if (onboarding) string(R.string.continue_) else string(R.string.save))

        // Fires for each upload state change of a single document; the whole list is redrawn
        // because the adapter holds the same document objects the view model mutates.
        model.uploading.observe(viewLifecycleOwner) { document ->
            binding.documentsList.adapter?.notifyDataSetChanged()
            when (document.fileStatus) {
                // Both recognition failures show a toast offset by 85dp; other file statuses only
                // update the list and footer.
                FileProcessingResult.LowConfidenceRecognition -> showToast(
                    R.string.low_confidence_image_error,
                    85.dp2px
                )

                FileProcessingResult.NotRecognisedAsDocument -> showToast(
                    R.string.not_recognized_image_error,
                    85.dp2px
                )

                else -> Unit
            }
            // REFRESH_FAIL gets a blocking dialog in addition to whatever card state the adapter
            // shows.
            if (document.status == UploadStatus.REFRESH_FAIL) {
                MaterialAlertDialogBuilder(requireContext()).setTitle(string(R.string.refresh_image_title))
                    .setMessage(string(R.string.refresh_image_message))
                    .setPositiveButton(string(R.string.ok), null).show()
            }
            updateStaticImageError()
        }

        // Continue stays disabled until the view model reports every required upload as completed.
        model.uploadsCompleted.observe(viewLifecycleOwner) { completed ->
            binding.documentsButtonContinue.isEnabled = completed
        }

        model.onLoading.observe(viewLifecycleOwner) { loading ->
            showProgressDialog(loading, R.string.submitting)
        }

        model.onError.observe(viewLifecycleOwner) { error ->
            if (error == ErrorType.NETWORK) {
                toast(requireContext(), string(R.string.network_error_try_again))
            } else {
                toast(requireContext(), string(R.string.unexpected_error_quit))
                activity?.finish()
            }
        }

        model.onSubmitSuccess.observe(viewLifecycleOwner) { success ->
            if (onboarding) {
                OnboardingActivity.start(activity)
            }
            activity?.finish()
        }

        model.licenseUploadHelpNeeded.observe(viewLifecycleOwner) {
            if (it) {
                okAlert(R.string.license_upload_help_needed)
            }
        }

        // Submission is only reachable once uploadsCompleted has enabled the button.
        binding.documentsButtonContinue.setOnClickListener {
            model.submitDocuments()
        }
    }

    private fun setText() {
        binding.imageErrorText.setText(string(R.string.image_error_footer))
    }

    private fun setBackPressListener() {
        // Back presses are intercepted for as long as the activity lives, so leaving always goes
        // through the confirm-exit dialog.
        activity?.onBackPressedDispatcher?.addCallback {
            showConfirmExitDialog()
        }
    }

    private fun setupMenu() {
        // Registered against the view lifecycle and active only while RESUMED, so the provider is
        // removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

            override fun onPrepareMenu(menu: Menu) {}

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                when (menuItem.itemId) {
                    // Toolbar up arrow shows the same confirm-exit dialog as the back button.
                    android.R.id.home -> {
                        showConfirmExitDialog(); false
                    }

                    else -> true
                }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun initList() {
        // Two-column vertical grid; the decoration is built with the same span count of 2 so
        // spacing matches the columns.
        binding.documentsList.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        binding.documentsList.addItemDecoration(GridSpacingItemDecoration(2, 25, true))

        // Each emission replaces the adapter with a fresh one, so the selection observer is
        // attached to the new adapter each time.
        model.requirements.observe(viewLifecycleOwner) { requiredDocumentSet ->
            (requireActivity() as DocumentsActivity).setToolbarTitle(requiredDocumentSet.title)
            // Optional info is treated as HTML; with no info the block is hidden entirely rather
            // than left empty.
            requiredDocumentSet.info?.let {
                binding.documentSetInfo.visibility = View.VISIBLE
                binding.documentSetInfo.text =
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            } ?: kotlin.run {
                binding.documentSetInfo.visibility = View.GONE
            }

            val documentsAdapter =
                DocumentsAdapter(requiredDocumentSet.documentList, requireActivity())
            binding.documentsList.adapter = documentsAdapter

            documentsAdapter.selection.observe(viewLifecycleOwner) { document ->
                onDocumentSelected(document)
            }
            updateStaticImageError()
        }
    }

    /**
     * Reads error state from the adapter set in initList, so it assumes requirements have already
     * been delivered.
     */
    private fun updateStaticImageError() {
        binding.imageErrorText.visibility =
            if ((binding.documentsList.adapter as DocumentsAdapter).hasDocumentErrors()) View.VISIBLE else View.GONE
    }

    private fun onDocumentSelected(document: RequiredDocument) {
        // Outside onboarding the profile image cannot be replaced from here; the dialog explains
        // whom to contact instead, and the movement-method helper is applied to the shown dialog
        // for its linkified message.
        if (!isOnboarding() && document.type == DocumentType.ProfileImage) {
            val dialog = MaterialAlertDialogBuilder(requireContext()).setMessage(
                string(R.string.edit_doc_email_support, "support@company.example").linkify()
            ).setPositiveButton(R.string.ok, null).show()

            dialog.setMovementMethod()

            return
        }

        // Camera permission is requested on every selection; the callback decides which picture
        // sources to offer from the result.
        requestPermission.launch(Manifest.permission.CAMERA) { cameraGranted ->
            try {
                // A profile image can only be taken with the camera, so a denied permission stops
                // the flow there.
                if (!cameraGranted && document.type == DocumentType.ProfileImage) {
                    okAlert(R.string.camera_permission_required)
                } else {
                    // For example, a non-profile document with camera denied offers only
                    // [GALLERY]; with camera granted it offers [GALLERY, CAMERA].
                    val pictureSources = when (document.type) {
                        DocumentType.ProfileImage -> listOf(PictureSource.CAMERA)
                        else -> mutableListOf(PictureSource.GALLERY).apply {
                            if (cameraGranted) {
                                add(PictureSource.CAMERA)
                            }
                        }
                    }
                    getPicture.launch(GetPictureRequest(pictureSources, false)) { requestResult ->
                        when (requestResult) {
                            is Result.Success -> requestResult.value?.firstOrNull()?.let { file ->
                                val localPath = file.path
                                // Path and MIME type are written onto the shared document object
                                // before upload so the adapter can show it.
                                document.apply {
                                    this.localPath = file.path
                                    mimeType = getMimeTypeOfFile(localPath)
                                }
                                model.uploadFile(localPath, document)
                            }

                            is Result.Error -> {
                                toast(requireContext(), string(R.string.error_occurred))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception while preparing or launching the picker is logged and reported
                // with the generic error toast.
                e.log("DocumentsFragment", "Error getting picture")
                toast(requireContext(), string(R.string.error_occurred))
            }
        }
    }

    /**
     * inJustDecodeBounds makes BitmapFactory read only the image header without allocating pixels;
     * outMimeType stays null when the file cannot be decoded as an image.
     */
    private fun getMimeTypeOfFile(pathName: String): String? = BitmapFactory.Options().run {
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(pathName, this)
        outMimeType
    }

    /**
     * Defaults to false when the flag is absent or the fragment is not attached to an activity.
     */
    private fun isOnboarding(): Boolean = activity?.intent?.getBooleanExtra("EXTRA_ONBOARDING", false) ?: false

}
