/*
 * Gives fragments shared helpers: a subscription bag emptied on detach, fragment swaps through the
 * parent fragment manager, one reused loading dialog and keyboard hiding. Every progress overload
 * ends in the String version, which builds the dialog once and reuses it.
 */
package com.quaretia.empower.shared.base

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaretia.empower.shared.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseFragment : Fragment() {
    private val disposables = CompositeDisposable()
    /**
     * Built on first show and only dismissed afterwards, never reset to null, so later shows reuse
     * this instance.
     */
    private var progressDialog: Dialog? = null

    fun safeSubscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun safeSubscribe(block: () -> Disposable) {
        disposables.addAll(block.invoke())
    }

    override fun onDetach() {
        super.onDetach()

        // clear leaves the container usable, so a reattached fragment can subscribe again.
        disposables.clear()
        dismissProgressDialog()
    }

    protected fun removeFragmentByTag(
        tag: String
    ) {
        // Does nothing when no fragment carries the tag; commit runs the removal asynchronously.
        findFragmentByTag(tag)?.also { existing ->
            parentFragmentManager.beginTransaction().remove(existing).commit()
        }
    }

    protected fun findFragmentByTag(
        tag: String
    ): Fragment? = parentFragmentManager.findFragmentByTag(
        tag
    )

    protected fun addFragment(
        containerId: Int,
        fragment: Fragment,
        tag: String? = null
    ) {
        // replace removes the fragments already in the container before adding this one.
        parentFragmentManager.beginTransaction().replace(
            containerId,
            fragment,
            tag
        ).commit()
    }

    protected fun dismissProgressDialog() {
        // Does nothing before the first show; an exception from dismiss is caught and ignored.
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * For binding to a loading flag: true shows the dialog, false dismisses it.
     */
    protected fun showProgressDialog(show: Boolean, stringId: Int = R.string.loading) {
        if (show) {
            showProgressDialog(stringId)
        } else {
            dismissProgressDialog()
        }
    }

    protected fun showProgressDialog() {
        showProgressDialog(getString(R.string.loading))
    }

    protected fun showProgressDialog(stringId: Int) {
        showProgressDialog(getString(stringId))
    }

    protected fun showProgressDialog(progressText: String) {
        try {
            if (progressDialog == null) {
                val dialogLayout = LayoutInflater.from(requireContext()).inflate(
                    R.layout.loading,
                    null,
                )

                progressDialog = MaterialAlertDialogBuilder(
                    requireContext(),
                    R.style.DialogNoBackground
                ).setView(dialogLayout).create()
            }

            progressDialog?.apply {
                // The isShowing check keeps repeated calls from showing it twice.
                if (!isShowing) {
                    show()
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The input method service is reached through the host activity, so nothing is hidden when
     * detached; focus then moves to the view.
     */
    protected fun hideKeyboard(
        view: View?
    ) {
        (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            view?.windowToken,
            InputMethodManager.RESULT_UNCHANGED_SHOWN
        )

        view?.requestFocus()
    }

    protected fun hideKeyboard() {
        // Uses the fragment's root view, which is null before onCreateView and after the view is
        // destroyed.
        hideKeyboard(view)
    }
}
