/*
 * Shows a petition email screen and hands the prepared email to an email app. When the view is
 * created, it takes an event context from the hosting activity, logs an open event, sets fixed
 * texts and starts observing the view model's LiveData. When email content arrives, the petition
 * text is filled in and the submit button is enabled. Configuration sets the header picture's
 * height and loads its image. On submit, a SENDTO intent is built from the loaded content, and a
 * second event is logged only once the email activity has started.
 */
package com.quaretia.empower.driver.feature.emailtool

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.core.model.PoliticalEmailToolDriver
import com.quaretia.empower.driver.databinding.FragmentEmailToolBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.util.setRelativeHeight
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmailToolFragment: DriverBindingFragment<FragmentEmailToolBinding>() {

    // Inject viewModel
    private val model: EmailToolViewModel by viewModel()
    // Taken from the hosting activity
    private lateinit var eventContext: PoliticalEmailToolDriver.EventContext

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentEmailToolBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The BCC switch starts on, so BCC recipients are added unless the user turns it off.
        binding.sendBccButton.isChecked = true
        // The cast fails if another activity hosts this fragment. The lateinit field is assigned
        // here, before the click listener that reads it in sendEmail is set.
        eventContext = (requireActivity() as EmailToolActivity).eventContext
        model.postEvent(PoliticalEmailToolDriver.openInfoEvent, eventContext)
        setText()
        observers()
        binding.submitButton.setOnClickListener { sendEmail() }
    }

    private fun setText() {
        binding.title.text = string(R.string.petition_title)
        binding.subTitle.text = string(R.string.petition_subtitle)
        binding.submitButton.text = string(R.string.petition_generation_email)
    }

    private fun observers() {
        model.loading.observe(viewLifecycleOwner) {
            // Only a false value hides the progress indicator.
            if (!it) {
                hideLoading()
            }
        }
        model.emailContent.observe(viewLifecycleOwner) {
            // Any emitted value enables the button, even one whose text is null; sendEmail then
            // returns early if the stored content is null.
            binding.petitionText.setText(it?.plainContent)
            binding.submitButton.isEnabled = true
        }
        model.loadingError.observe(viewLifecycleOwner) {
            // An error hides the progress indicator as well, so it does not spin forever.
            if (it) {
                hideLoading()
                Toast.makeText(requireContext(), R.string.error_occurred_retry, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        model.featureConfiguration.observe(viewLifecycleOwner) {
            // The same truncated integer is passed for both arguments of setRelativeHeight.
            it?.relativePictureHeight?.toInt()?.let { heightInt ->
                binding.headerPicture.setRelativeHeight(heightInt, heightInt)
            }
            it?.pictureUrlPath?.let { imageUrl ->
                binding.headerPicture.visibility = View.VISIBLE
                Glide.with(requireContext())
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.headerPicture)
            }
        }
    }

    private fun hideLoading() {
        binding.loadingProgress.visibility = View.GONE
    }


    private fun sendEmail() {
        // Does nothing until the content has loaded.
        val content = model.emailContent.value ?: return

        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a bare mailto URI limits the choice to email apps. The addresses
        // travel in EXTRA_EMAIL.
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, content.recipients.toTypedArray())
        val bccRecipients = content.bccRecipients
        // BCC is added only when the list exists and the switch is on.
        if (bccRecipients != null && binding.sendBccButton.isChecked) {
            intent.putExtra(Intent.EXTRA_BCC, bccRecipients.toTypedArray())
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, content.subject)
        // HTML is attached only when the content reports it has some. Plain text is always sent as
        // a fallback.
        if (content.hasHtmlContent()) {
            intent.putExtra(Intent.EXTRA_HTML_TEXT, content.htmlContent)
        }
        intent.putExtra(Intent.EXTRA_TEXT, content.plainContent)

        try {
            // This throws when no app can handle the intent. The event on the next line is logged
            // only if it does not throw.
            startActivity(intent)
            model.postEvent(PoliticalEmailToolDriver.openEmailClientEvent, eventContext)
        } catch (ex: Exception) {
            Toast.makeText(
                requireContext(),
                string(R.string.petition_send_email_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
