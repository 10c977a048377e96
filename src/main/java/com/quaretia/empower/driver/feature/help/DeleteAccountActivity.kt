/*
 * Shows a confirmation screen for deleting the signed-in driver's account. The toolbar's cancel
 * action closes the screen, and the delete button opens a confirmation dialog. Only the dialog's
 * positive button calls HelpViewModel.deleteDriver. A true result runs driverLogout, which clears
 * the session and relaunches the app; a false result or an error leaves the driver here with a
 * retry toast. onCreate must assign the binding before setText and observeUI run, because both
 * read views from it.
 */
package com.quaretia.empower.driver.feature.help

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.driver.EmpowerDriverApplication
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityDeleteAccountBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.setNavigationBarColor
import com.quaretia.empower.shared.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeleteAccountActivity : DriverActivity() {
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityDeleteAccountBinding

    /**
     * Resolved lazily by Koin on first access, so the first call to deleteDriver or logout creates
     * it.
     */
    private val model: HelpViewModel by viewModel()

    companion object {
        // A null activity makes this a no-op, so callers can pass a possibly detached activity.
        fun start(activity: Activity?) {
            if (activity != null) {
                val intent = Intent(activity, DeleteAccountActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeleteAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setNavigationBarColor(R.color.white)

        setText()
        observeUI()
    }

    private fun setText() {
        // The toolbar is looked up by id and may be absent; if it is, the title and the cancel
        // action are silently skipped.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.also { toolbar ->
            setToolbar(toolbar, R.string.delete_account)

            toolbar.findViewById<TextView>(R.id.toolbar_title)?.text = string(R.string.delete_account)
            toolbar.findViewById<TextView>(R.id.toolbar_action)?.also { action ->
                action.text = string(R.string.cancel)
                action.setOnClickListener {
                    // Cancelling only finishes this activity and returns to the previous screen
                    // without touching the account.
                    finish()
                }
            }
        }

        binding.apply {
            warningTitle.text = string(R.string.warning_title)
            warningText.text = string(R.string.account_delete_warning_text)
            deleteAccountButton.text = string(R.string.delete_account)
        }
    }

    private fun observeUI() {
        binding.apply {
            deleteAccountButton.setOnClickListener {
                showDeleteAccountDialog()
            }
        }
    }

    private fun showDeleteAccountDialog() {
        val deleteAccountMessage = string(R.string.delete_account_dialog_message)
        val deleteAccountTitle = string(R.string.delete_account_dialog_title)
        val deleteText = string(R.string.delete_account_dialog_delete)
        val cancelText = string(R.string.delete_account_dialog_cancel)

        MaterialAlertDialogBuilder(this@DeleteAccountActivity)
            .setTitle(deleteAccountTitle)
            .setMessage(deleteAccountMessage)
            .setPositiveButton(deleteText) { dialog, which ->
                deleteAccount()
            }
            .setNegativeButton(cancelText, null)
            .create()
            .apply {
                // The dialog's buttons are only available once it is shown, so their colours are
                // applied in the show listener rather than before show().
                setOnShowListener { dialog ->
                    val positiveButton = getButton(AlertDialog.BUTTON_POSITIVE)
                    positiveButton.setTextColor(ContextCompat.getColor(this@DeleteAccountActivity, R.color.delete_button_red))

                    val negativeButton = getButton(AlertDialog.BUTTON_NEGATIVE)
                    negativeButton.setTextColor(ContextCompat.getColor(this@DeleteAccountActivity, R.color.cancel_button_grey))
                }
                show()
            }
    }

    private fun deleteAccount() {
        // Both failure paths show the same retry toast: a false result from the server call and an
        // emitted error. Only true leads on to logout.
        safeSubscribe(
            model.deleteDriver().subscribe({ success ->
                if (success) {
                    driverLogout()
                } else {
                    toast(this@DeleteAccountActivity, R.string.error_occurred_retry)
                }
            }, {
                toast(this@DeleteAccountActivity, R.string.error_occurred_retry)
            })
        )
    }

    /**
     * Used only after a successful deletion; it performs the same logout steps as
     * HelpFragment.logout.
     */
    fun driverLogout() {
        model.logout()
        // log the driver out and restart the app from its launch screen
        val application = application as EmpowerDriverApplication
        application.restartKoin()
        // The !! throws if the package has no launcher activity, since getLaunchIntentForPackage
        // then returns null.
        val intent = packageManager.getLaunchIntentForPackage(packageName)!!
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
