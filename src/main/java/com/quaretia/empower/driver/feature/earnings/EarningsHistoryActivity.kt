/*
 * Shows the earnings history screen with a popup panel for comparing earnings. onCreate colours
 * the toolbar and places one LastFareFragment into the comparison container.
 * showEarningsComparison passes a range to that fragment, then fades the popup in while scaling
 * the container up from zero. hideEarningsComparison fades the popup out and shrinks the container
 * back to zero. Both animations are posted to the main looper rather than started directly.
 */
package com.quaretia.empower.driver.feature.earnings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverActivity
import com.quaretia.empower.driver.databinding.ActivityEarningsHistoryBinding
import com.quaretia.empower.shared.util.fadeView

class EarningsHistoryActivity : DriverActivity() {

    private lateinit var binding: ActivityEarningsHistoryBinding
    /**
     * This instance is created once per activity and kept, so later calls to
     * showEarningsComparison update the same fragment that onCreate committed.
     */
    private var lastFareFragment = LastFareFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEarningsHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setToolbar(this, R.string.earnings)
            setBackgroundColor(ContextCompat.getColor(this@EarningsHistoryActivity, R.color.colorPrimary))
            findViewById<TextView>(R.id.toolbar_title)
                ?.setTextColor(ContextCompat.getColor(this@EarningsHistoryActivity, R.color.white))
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.compare_earnings_container, lastFareFragment)
            .commit()
    }

    fun showEarningsComparison(range: EarningsRange) {
        lastFareFragment.updateEarnings(range)
        binding.compareEarningsContainer.run {
            // Collapsing to zero first means the panel always grows from nothing, even if it was
            // still visible or halfway through an animation.
            scaleY = 0F
            scaleX = 0F
        }

        // Posting defers the fade and the scale-up to a later main-thread message, so they start
        // only after the current work, including the scale reset above, has finished.
        Handler(Looper.getMainLooper()).post {
            binding.popupContainer.fadeView(true)
            binding.compareEarningsContainer.animate()
                .scaleY(1F)
                .scaleX(1F)
                .setDuration(200)
                .start()
        }
    }

    fun hideEarningsComparison() {
        Handler(Looper.getMainLooper()).post {
            binding.popupContainer.fadeView(false)
            binding.compareEarningsContainer.animate()
                .scaleY(0F)
                .scaleX(0F)
                .setDuration(200)
                .start()
        }
    }

    companion object {
        fun start(caller: Activity?) =
            caller?.startActivity(Intent(caller, EarningsHistoryActivity::class.java))
    }
}
