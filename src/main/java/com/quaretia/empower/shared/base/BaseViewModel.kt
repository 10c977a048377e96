/*
 * Holds RxJava subscriptions for a view model and disposes them all in onCleared, when its owning
 * scope ends.
 */
package com.quaretia.empower.shared.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    fun safeSubscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun safeSubscribe(block: () -> Disposable) {
        disposables.addAll(block.invoke())
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
