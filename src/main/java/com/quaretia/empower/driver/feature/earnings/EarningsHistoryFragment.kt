/*
 * Shows ride earnings grouped by day, week, month or year, using a row of four tabs, a selector
 * bar under the selected tab and two lists that slide past each other. Tabs are built before any
 * data arrives. The first ride-history result sets up two EarningsListHolder objects: one list
 * sits at x 0 and the other is parked one tab-row width to the right. Each tab change fills
 * whichever list is off-screen, slides both lists and moves the bar with MoveSelectorAnimation.
 * The tabs, holders and currentTab fields hold the state shared across these steps.
 */
package com.quaretia.empower.driver.feature.earnings

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.FragmentEarningsHistoryBinding
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.toast
import com.quaretia.empower.shared.util.fadeView
import com.quaretia.empower.shared.util.setHeightForDevice
import com.quaretia.empower.shared.util.setThrottledOnClickListener
import com.quaretia.empower.shared.util.swapColors
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EarningsHistoryFragment : DriverBindingFragment<FragmentEarningsHistoryBinding>() {

    /**
     * Koin's activityViewModel scopes this model to the host activity, so year loads and results
     * are shared with it.
     */
    val model: EarningsViewModel by activityViewModel()

    override fun getLayoutBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEarningsHistoryBinding {
        return FragmentEarningsHistoryBinding.inflate(inflater, container, false)
    }

    /**
     * Kept in the order addTab is called, which is also the order the tab views appear in the row.
     */
    private var tabs = ArrayList<EarningsTab>()
    /**
     * Empty until the first ride-history result, and that emptiness is how the observer detects
     * the first load.
     */
    private var holders = ArrayList<EarningsListHolder>()
    /**
     * Starts at -1, meaning no tab is selected; changeTabTo relies on this to skip the list slide
     * on the first selection.
     */
    private var currentTab = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTabs()
        binding.earningsTabs.setHeightForDevice(53, 53, 53)

        val loadingList = view.findViewById<LinearLayout>(R.id.earnings_loading_list)
        // Seven placeholder rows fill the loading list; passing the list as root attaches each row
        // to it.
        for (i in 0 until 7) {
            layoutInflater.inflate(R.layout.item_earnings_loading_row, loadingList)
        }

        model.rideHistory.observe(viewLifecycleOwner) {
            // Handled once the tab row has been laid out, so its width is known even when the data
            // is already held as the view is created.
            binding.earningsTabs.doOnLayout {
                val firstLoad = holders.isEmpty()
                val width = binding.earningsTabs.measuredWidth
                val holder = if (firstLoad) {
                    binding.earningList1.visibility = View.VISIBLE
                    // Parks the second list just off the right edge so that slideLeft can bring it
                    // in; with width 1080 it sits at x 1080.
                    binding.earningList2.translationX = width.toFloat()
                    binding.earningList2.visibility = View.VISIBLE
                    EarningsListHolder(binding.earningList1, width.toFloat())
                } else {
                    // This is null if no list sits exactly at 0, for example when data arrives
                    // while a slide animation is still running; both lists then take the data.
                    holders.firstOrNull { it.isShowing() }
                }
                // Nothing is loaded unless a tab is selected, and setupTabs has normally made that
                // tab 0.
                tabs.firstOrNull { it.index == currentTab }?.let { selectedTab ->
                    (holder?.let { listOf(it) } ?: holders).forEach {
                        it.updateAdapter(model.earningsByPeriod(selectedTab.period))
                    }
                }
                // On the first load holder is always the new list-one holder, so the lists are
                // stored as list one then list two.
                if (firstLoad && holder != null) {
                    holders.add(holder)
                    holders.add(
                        EarningsListHolder(
                            binding.earningList2,
                            width.toFloat()
                        )
                    )
                }
                hideLoadingView()
            }
        }

        model.error.observe(viewLifecycleOwner) {
            hideLoadingView()
            toast(context, R.string.error_occurred_retry)
        }

        // Only true is acted on; the loading view is hidden by the data or error observers, not by
        // a false value.
        model.loadingProgress.observe(viewLifecycleOwner) {
            if (it) showLoadingView()
        }

        model.earningsYear.observe(viewLifecycleOwner) {
            binding.selectedYear.text = it.toString()
        }

        binding.selectedYear.setOnClickListener {
            showYearPicker()
        }
    }

    private fun showYearPicker() {
        safePost {
            // The picker does nothing while loading is shown, so a year cannot be requested during
            // a load.
            if (binding.loadingProgress.visibility != View.VISIBLE) {
                val builder = AlertDialog.Builder(requireContext())
                builder.setTitle("Select Year")
                var year = Calendar.getInstance().get(Calendar.YEAR)
                val years = ArrayList<String>()
                // Lists years newest first, from the current year down to 2020 inclusive.
                while (year > 2019) {
                    years.add(year.toString())
                    year -= 1
                }
                builder.setItems(years.toTypedArray()) { _, which ->
                    val newYear = Calendar.getInstance().get(Calendar.YEAR) - which
                    model.loadForYear(newYear)
                }
                builder.show()
            }
        }
    }

    private fun showLoadingView() {
        // Returns early when already visible, so the fade-in is not queued again.
        if (binding.loadingProgress.visibility == View.VISIBLE) return
        safePost {
            if (binding.loadingProgress == null) return@safePost
            binding.loadingProgress.visibility = View.VISIBLE
            binding.loadingView.fadeView(true, 100)
        }
    }

    private fun hideLoadingView() {
        safePost {
            if (binding.loadingProgress == null) return@safePost
            binding.loadingProgress.visibility = View.GONE
            binding.loadingView.fadeView(false, 500)
        }
    }

    /**
     * Wraps one RecyclerView and its adapter; width is how far the list slides out of view.
     */
    inner class EarningsListHolder(
        private val container: RecyclerView,
        val width: Float
    ) {

        /**
         * A tapped item is handed to the host activity; the cast throws if the host is not
         * EarningsHistoryActivity.
         */
        val adapter = EarningsHistoryAdapter(container.context) {
            (requireActivity() as EarningsHistoryActivity).showEarningsComparison(it)
        }

        init {
            container.adapter = adapter
        }

        /**
         * The visible list slides out to +width. A hidden list first jumps to -width, then slides
         * in to 0 from the left.
         */
        fun slideRight() {
            if (container.translationX == 0f) {
                slideTo(width)
            } else {
                container.translationX = 0 - width
                slideTo(0f)
            }
        }

        /**
         * Mirror of slideRight. With width 1080, the list at 0 slides to -1080, while the other
         * jumps from wherever it is to 1080 and slides to 0.
         */
        fun slideLeft() {
            if (container.translationX == 0f) {
                slideTo(0 - width)
            } else {
                container.translationX = width
                slideTo(0f)
            }
        }

        private fun slideTo(x: Float) {
            // Animates translationX from its current value to x over 200 ms.
            ObjectAnimator.ofFloat(container, "translationX", x).apply {
                duration = 200
                start()
            }
        }

        fun isShowing(): Boolean {
            // Exact comparison with 0, so a list still mid-slide counts as not showing.
            return container.translationX == 0f
        }

        fun updateAdapter(ranges: List<EarningsRange>) {
            adapter.update(ranges)
        }
    }

    /**
     * Moves a view's left margin from where it was when the animation was created to left, and
     * fixes its width.
     */
    class MoveSelectorAnimation(
        private val view: View,
        private val left: Int,
        private val width: Int
    ) : Animation() {
        private val startPos = (view.layoutParams as LinearLayout.LayoutParams).marginStart

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.setMargins(
                startPos + ((left - startPos) * interpolatedTime).toInt(),
                0,
                0,
                0
            )
            params.width = width
            view.layoutParams = params
            view.requestLayout()
        }

        /**
         * Reports that the animation changes the view's bounds, since it edits margins and width
         * rather than drawing a transform.
         */
        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    private fun setupTabs() {
        tabs.clear()
        val width = binding.earningsTabs.measuredWidth
        addTab(string(R.string.earnings_daily), 0, EarningsViewModel.PERIOD.DAILY)
        addTab(string(R.string.earnings_weekly), 1, EarningsViewModel.PERIOD.WEEKLY)
        addTab(string(R.string.earnings_monthly), 2, EarningsViewModel.PERIOD.MONTHLY)
        addTab(string(R.string.earnings_yearly), 3, EarningsViewModel.PERIOD.YEARLY)
        // Runs while currentTab is -1, so only the selector bar moves and no list slides.
        selectTab(0)
        val lp = binding.selectedBar.layoutParams
        // With four tabs the bar is a quarter of the row width, for example 1080 / 4 = 270.
        lp.width = width / tabs.size
        binding.selectedBar.layoutParams = lp
        binding.selectedBar.visibility = if (tabs.size > 1) View.VISIBLE else View.GONE
    }

    fun selectTab(index: Int) {
        checkBinding {
            // Taps are dropped while the selector bar is still animating, which stops changes from
            // overlapping during its 200 ms.
            if (binding.selectedBar?.animation == null || binding.selectedBar.animation?.hasEnded() == true) {
                changeTabTo(index)
            }
        }
    }

    private fun changeTabTo(index: Int) {
        // Reselecting the current tab does nothing.
        if (index == currentTab) return
        tabs.forEach { it.updateSelected(index) }
        val lastTab = currentTab
        currentTab = index
        val selectedTab = tabs.firstOrNull { it.index == currentTab }
        selectedTab?.period?.let { period ->
            if (lastTab != -1) {
                // The off-screen list gets the new period's data before the slide, so the data is
                // in place as it comes into view.
                holders.firstOrNull { !it.isShowing() }?.updateAdapter(model.earningsByPeriod(period))
                safePost {
                    // Moving to a lower-numbered tab slides the lists right; moving to a higher
                    // one slides them left.
                    if (lastTab > index) {
                        holders.forEach { it.slideRight() }
                    } else {
                        holders.forEach { it.slideLeft() }
                    }
                }
            }
        }
        safePost {
            val selectedIndex = tabs.indexOfFirst { it.index == index }
            if (selectedIndex != -1) {
                // The bar's left edge is the tab's position times the tab width: position 2 in a
                // 1080 row gives 2 × 270 = 540.
                val width = binding.earningsTabs.measuredWidth / tabs.size
                binding.selectedBar.startAnimation(
                    MoveSelectorAnimation(
                        binding.selectedBar,
                        (selectedIndex) * width,
                        width
                    ).apply { duration = 200 })
            }
        }
    }

    private fun addTab(title: String, index: Int, period: EarningsViewModel.PERIOD) {
        // The EarningsTab constructor adds its own view to the tab row, so nothing more is needed
        // here.
        tabs.add(EarningsTab(this, title, index, period))
    }

    /**
     * One tab in the row: it owns its view, reports taps to the fragment and recolours its title
     * when the selection changes.
     */
    class EarningsTab(
        val fragment: EarningsHistoryFragment,
        val title: String,
        val index: Int,
        val period: EarningsViewModel.PERIOD,
    ) {

        private val view = fragment.layoutInflater
            .inflate(R.layout.item_earnings_range_tab, fragment.binding.earningsTabs, false)

        init {
            view.findViewById<TextView>(R.id.tab_title).text = title
            view.setThrottledOnClickListener {
                fragment.selectTab(index)
            }
            fragment.checkBinding {
                fragment.binding.earningsTabs.addView(view)
            }
        }

        /**
         * The selected tab's title is coloured white and every other tab's title white_41.
         */
        fun updateSelected(index: Int) {
            val selected = index == this.index
            val titleText = view.findViewById<TextView>(R.id.tab_title)
            val color =
                if (selected) ContextCompat.getColor(fragment.requireContext(), R.color.white)
                else ContextCompat.getColor(fragment.requireContext(), R.color.white_41)
            fragment.safePost {
                titleText.swapColors(color)
            }
        }
    }
}
