/*
 * Sets up the rate card screen: inflates the binding, styles the toolbar and forwards keyboard
 * changes and back or up presses to the RateCardTabFragment. The first global layout pass stores a
 * baseline height difference. Later passes compare against that baseline, and kbShown ensures only
 * changes in keyboard state reach the fragment. The fragment is looked up by id and cast without a
 * null check on every access, so it must be attached before any layout, back or up event arrives.
 */
package com.quaretia.empower.driver.feature.rate.card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityRateCardBinding
import com.quaretia.empower.driver.string
import org.koin.androidx.viewmodel.ext.android.viewModel

class RateCardActivity: DriverActivity() {

    val model by viewModel<RateCardViewModel>()

    private lateinit var binding: ActivityRateCardBinding
    /**
     * Null until the first layout pass has run. After that it holds the baseline gap between the
     * window's root view and this screen's root.
     */
    private var initialValue: Int? = null
    /**
     * Last keyboard state sent to the fragment; it prevents repeated notifications on every layout
     * pass.
     */
    private var kbShown = false

    /**
     * Lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Root layout.
        binding = ActivityRateCardBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Toolbar.
        view.findViewById<Toolbar?>(R.id.toolbar)?.let { toolbar ->
            setToolbar(toolbar, R.string.your_rate_cards, null)
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            toolbar.findViewById<TextView>(R.id.toolbar_title)?.let { textView ->
                textView.text = string(this, R.string.your_rate_cards)
                textView.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }

        // Keyboard visibility: the first measured height difference is the baseline.
        binding.rateCardRoot.viewTreeObserver.addOnGlobalLayoutListener {
            // For example, a window height of 2000 and a root height of 1900 give a baseline of
            // 100. When the keyboard opens and the root shrinks to 1100, the gap becomes 900,
            // which is greater than 100, so the keyboard counts as shown.
            val heightDiff = binding.rateCardRoot.rootView.height - binding.rateCardRoot.height
            initialValue?.let { value ->
                if (heightDiff > value) {
                    if (!kbShown) {
                        kbShown = true
                        rateCardTabFragment.keyboardVisibilityChanged(kbShown)
                    }
                } else {
                    if (kbShown) {
                        kbShown = false
                        rateCardTabFragment.keyboardVisibilityChanged(kbShown)
                    }
                }
            } ?: run {
                // The first pass only records the baseline and sends no notification.
                initialValue = heightDiff
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Returning true stops the superclass from handling the up arrow as well.
                rateCardTabFragment.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes through the fragment, as the toolbar's up arrow does.
        rateCardTabFragment.onBackPressed()
    }

    /**
     * Private
     */
    private val rateCardTabFragment: RateCardTabFragment
        get() = supportFragmentManager.findFragmentById(R.id.fragment_rate_card_tabs) as RateCardTabFragment

    /**
     * Navigation
     */
    companion object {
        /**
         * Does nothing when activity is null; the screen opens with no extras.
         */
        fun start(activity: Activity?) = activity?.startActivity(Intent(activity, RateCardActivity::class.java))
    }
}
