/*
 * Fragment base that owns a view binding for the lifetime of the view. The binding is created in
 * onCreateView through getLayoutBinding and dropped in onDestroyView. Callbacks posted through
 * safePost or safePostDelayed are recorded so that pending ones are removed when the view is
 * destroyed. They also run only while the binding exists.
 */
package com.quaretia.empower.driver.core.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class DriverBindingFragment<VB : ViewBinding> : DriverFragment() {
    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; use checkBinding where the view
     * may be gone.
     */
    protected open val binding: VB get() = _binding!!
    /**
     * Holds every wrapped callback posted since the last onDestroyView, which clears it.
     */
    private val disposableCallbacks = mutableListOf<Runnable>()
    private val mainHandler = Handler(Looper.getMainLooper())

    protected fun setBinding(newBinding: VB) {
        _binding = newBinding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        setBinding(getLayoutBinding(inflater, container))
        return binding.root
    }

    abstract fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending callbacks are removed before the binding is nulled, so none runs against a
        // destroyed view.
        disposableCallbacks.forEach {
            mainHandler.removeCallbacks(it)
        }
        disposableCallbacks.clear()
        _binding = null
    }

    fun checkBinding(callback: () -> Unit) {
        // Skips the callback silently when there is no binding.
        _binding?.run { callback() }
    }

    fun safePost(callback: () -> Unit) {
        mainHandler.post(disposableCallback(callback))
    }

    // Wraps the callback so it only runs while the view binding is alive
    private fun disposableCallback(callback: () -> Unit): Runnable {
        val disposableCallback = Runnable { checkBinding(callback) }
        disposableCallbacks += disposableCallback
        return disposableCallback
    }

    fun safePostDelayed(delayMillis: Long, callback: () -> Unit) {
        mainHandler.postDelayed(disposableCallback(callback), delayMillis)
    }
}
