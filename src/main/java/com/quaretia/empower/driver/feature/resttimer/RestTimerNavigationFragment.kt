/*
 * A bottom-sheet dialog shows the rest timer navigation layout and dismisses itself once the
 * activity-scoped view model's close stream emits true. It listens only between onResume and
 * onPause, so a true value emitted while the sheet is paused is not acted on by this subscription.
 */
package com.quaretia.empower.driver.feature.resttimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaretia.empower.driver.R
import com.quaretia.empower.shared.setNavigationBarColor

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RestTimerNavigationFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "RestTimerNavigationFragment"
    }

    /**
     * Activity-scoped, so this sheet shares one view model instance with the fragments shown
     * inside it.
     */
    private val model: RestTimerViewModel by activityViewModel()
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rest_timer_navigation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationBarColor(R.color.background)
    }

    override fun onResume() {
        super.onResume()
        // Only true values act; each one dismisses the sheet and then resets the model. Errors are
        // ignored, which ends this subscription until the next onResume.
        disposables.add(
            model.close
                .filter { it }
                .subscribeBy(
                    onError = {},
                    onNext = {
                        dismiss()
                        model.reset()
                    }
                )
        )
    }

    override fun onPause() {
        super.onPause()
        // clear() rather than dispose(), so the same container can accept the new subscription
        // made in the next onResume.
        disposables.clear()
    }

    override fun getTheme(): Int = R.style.Theme_AlertDialogWhiteBackground
}
