/*
 * Gives activities a toolbar up button that simply finishes them, plus a bag of RxJava
 * subscriptions that is emptied when the activity is destroyed.
 */
package com.quaretia.empower.shared.base

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseActivity : AppCompatActivity() {

    private val disposables = CompositeDisposable()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item is the toolbar up arrow; finishing pops this activity rather than
        // navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    fun safeSubscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun safeSubscribe(block: () -> Disposable) {
        disposables.addAll(block.invoke())
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every held subscription, so none outlives the activity.
        disposables.clear()
    }
}
