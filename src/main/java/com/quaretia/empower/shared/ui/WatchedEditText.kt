/*
 * Edit text that records every TextWatcher it is given, so callers can detach all of them at once
 * with removeTextChangedListeners. Additions and removals go to both the local queue and the base
 * class.
 */
package com.quaretia.empower.shared.ui

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.util.concurrent.ConcurrentLinkedQueue

class WatchedEditText : AppCompatEditText {
    /**
     * A concurrent queue lets removeTextChangedListeners remove entries while iterating without a
     * ConcurrentModificationException.
     */
    private val listeners = ConcurrentLinkedQueue<TextWatcher>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun addTextChangedListener(watcher: TextWatcher) {
        // May be called from the super constructor before listeners is initialized
        listeners?.add(watcher)
        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        val item = listeners.firstOrNull { it == watcher }
        listeners.remove(item)
        super.removeTextChangedListener(watcher)
    }

    /**
     * Each watcher is removed through the override, so it leaves both the queue and the base view.
     */
    fun removeTextChangedListeners() {
        for (item in listeners) {
            removeTextChangedListener(item)
        }
    }
}
