/*
 * Extends the text field so it records every TextWatcher it is given, which lets
 * removeTextChangedListeners detach them all in one call. Each add goes into the queue and to the
 * superclass, and each removal drops the watcher from both.
 */
package com.quaretia.empower.driver.feature.rate.card

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import java.util.concurrent.ConcurrentLinkedQueue

class RateCardEditText: AppCompatEditText {

    /**
     * The queue's iterator tolerates removal while forEach is running, which
     * removeTextChangedListeners relies on.
     */
    private val listeners: ConcurrentLinkedQueue<TextWatcher> = ConcurrentLinkedQueue()


    /**
     * Lifecycle
     */
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)


    /**
     * Public
     */
    override fun addTextChangedListener(watcher: TextWatcher) {
        // May be called from the super constructor before the queue is initialized.
        listeners?.add(watcher)
        super.addTextChangedListener(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher) {
        // The watcher is matched by equality, and only one entry is removed per call. A watcher
        // added twice stays queued until it has been removed twice.
        listeners.find { textWatcher ->
            textWatcher == watcher
        }?.let { watcher ->
            listeners.remove(watcher)
        }
        super.removeTextChangedListener(watcher)
    }

    public fun removeTextChangedListeners() {
        // Each call removes the watcher from both this queue and the superclass.
        listeners.forEach { watcher ->
            removeTextChangedListener(watcher)
        }
    }
}
