/*
 * Shows a row of rate card tabs above a child fragment container, fed by the activity-scoped
 * RateCardViewModel. When cards arrive, setupTabs creates one RateCardTab per card, premium cards
 * first. Each tab inflates its own title view and owns a RateCardFragment. Selecting a tab
 * recolours the titles, slides the selector bar with MoveSelectorAnimation and replaces the child
 * fragment. Before any change, selectTab lets the current child fragment run the change through
 * willChangeCard, and back presses and keyboard changes are forwarded to that child.
 */
package com.quaretia.empower.driver.feature.rate.card

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import com.quaretia.empower.driver.okAlert
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverBindingFragment
import com.quaretia.empower.driver.databinding.FragmentRateCardTabsBinding
import com.quaretia.empower.driver.feature.rate.data.RateId
import com.quaretia.empower.shared.toast
import com.quaretia.empower.shared.util.setRelativeHeight
import com.quaretia.empower.shared.util.swapColors
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RateCardTabFragment : DriverBindingFragment<FragmentRateCardTabsBinding>() {

    /**
     * Scoped to the activity, so this fragment shares cards and flags with the rest of that
     * activity.
     */
    val model: RateCardViewModel by activityViewModel()
    private var tabs = arrayListOf<RateCardTab>()
    /**
     * Holds the card's position in the model's list, not its position in tabs; -1 means nothing is
     * selected yet, so the first selectTab always goes ahead.
     */
    private var currentTab = -1

    override fun getLayoutBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentRateCardTabsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardTabs.setRelativeHeight(60, 65)

        // Each emission hides the spinner and rebuilds the tabs.
        model.cards.observe(viewLifecycleOwner) {
            binding.rateTabsProgress.isGone = true
            setupTabs(it)
        }
        model.error.observe(viewLifecycleOwner) {
            binding.rateTabsProgress.isGone = true
            toast(context, R.string.error_occurred_retry)
        }
        model.forbidden.observe(viewLifecycleOwner) {
            binding.rateTabsProgress.isGone = true
            okAlert(R.string.stop_driving_to_change_rate_card)
        }
        // Switches to the everyday tab only when a switch is pending and everyday is not already
        // enabled.
        model.pendingEnableEverydayCard.observe(viewLifecycleOwner) {
            if (it && model.isEverydayEnabled().not()) {
                selectEverydayTab()
            }
        }
    }

    /**
     * The child fragment handles back first; with no child in the container, the activity is
     * finished.
     */
    fun onBackPressed() {
        getRateCardFragment()?.also {
            it.onBackPressed()
        } ?: activity?.finish()
    }

    fun keyboardVisibilityChanged(shown: Boolean) {
        getRateCardFragment()?.also {
            it.keyboardVisibilityChanged(shown)
        }
    }

    /**
     * Each tab keeps its card's list position as its index, so tab order and index differ: cards
     * [everyday, premiumA, premiumB] give tabs premiumA(1), premiumB(2), everyday(0), and index 2
     * is selected.
     */
    private fun setupTabs(cards: List<RateCard>) {
        tabs.clear()
        var lastPremiumIndex = -1
        cards.forEachIndexed { index, card ->
            if (card.isPremium()) {
                lastPremiumIndex = index
                addTab(card, index, premium = true)
            }
        }
        cards.forEachIndexed { index, card ->
            if (card.isPremium().not())
                addTab(card, index, premium = false)
        }

        // If no card is premium, the card at position 0 is selected.
        selectTab(if (lastPremiumIndex > -1) lastPremiumIndex else 0)

        // bar width
        binding.selectedBar.updateLayoutParams {
            // Each tab gets an equal share of the row, e.g. 600 px across 3 tabs gives 200 px.
            width = binding.cardTabs.measuredWidth / tabs.size
        }
        // set bar visibility
        binding.selectedBar.isGone = tabs.size <= 1
    }

    fun selectTab(index: Int) {
        // Selecting the card already shown does nothing.
        if (index == currentTab) return

        // let fragment know that the card will change
        val fragment = getRateCardFragment()
        // The child fragment decides when to run the change, through the callback.
        if (fragment != null) fragment.willChangeCard {
            changeTabTo(index)
        } else {
            changeTabTo(index)
        }
    }

    private fun changeTabTo(index: Int) {
        // set selected/unselected tab
        for (it in tabs) it updateSelected index

        currentTab = index

        // take selected bar where it needs to be
        safePost {
            // The bar's place comes from the tab's position, not the card index: in the example
            // above, card 0 is at position 2, so left = 2 × 200 = 400 px.
            val tabPosition = tabs.indexOfFirst { it.index == index }
            val width = binding.cardTabs.measuredWidth / tabs.size
            val anim = MoveSelectorAnimation(
                binding.selectedBar,
                tabPosition * width,
                width
            )
            anim.duration = 300
            binding.selectedBar.startAnimation(anim)
        }

        // present selected fragment
        safePost {
            // Looks the tab up by card index, the same value each tab stores.
            val tab = tabs.first { it.index == index }
            childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .replace(R.id.fragment_rate_card, tab.rateCardFragment!!)
                .commit()
        }
    }

    private fun selectEverydayTab() {
        // Picks the first non-premium tab, which comes after every premium tab; if there is none,
        // it returns without selecting.
        selectTab(tabs.firstOrNull { it.premium.not() }?.index ?: return)
    }

    private fun addTab(card: RateCard, index: Int, premium: Boolean) {
        tabs.add(RateCardTab(this, card, index, premium))
    }

    /**
     * Null while no RateCardFragment is in the container.
     */
    private fun getRateCardFragment() =
        childFragmentManager.findFragmentById(R.id.fragment_rate_card) as RateCardFragment?

    class MoveSelectorAnimation(
        private val view: View,
        private val left: Int,
        private val width: Int
    ) : Animation() {

        // The margin at the moment the animation is created; the slide starts from here.
        private val startPos = (view.layoutParams as LinearLayout.LayoutParams).marginStart

        // Returns true because the margin and width change the view's layout bounds.
        override fun willChangeBounds(): Boolean {
            return true
        }

        override fun applyTransformation(
            interpolatedTime: Float,
            transformation: Transformation
        ) {
            // Interpolates the start margin linearly: sliding from 0 to 400 at interpolatedTime
            // 0.5 gives 200. The width is set at once and is not animated.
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
    }

    /**
     * Creating a tab also inflates its view and adds it to cardTabs, so construction changes the
     * visible row.
     */
    class RateCardTab(
        val fragment: RateCardTabFragment,
        card: RateCard,
        val index: Int,
        val premium: Boolean
    ) {
        var rateCardFragment: RateCardFragment?
        private val view: View

        init {
            view = fragment.layoutInflater.inflate(
                R.layout.item_rate_card_tab,
                fragment.binding.cardTabs,
                false
            ).apply {
                findViewById<TextView>(R.id.tab_title).text = card.titleForId(fragment.requireContext())
                setOnClickListener { fragment.selectTab(index) }
            }
            fragment.binding.cardTabs.addView(view)
            rateCardFragment = RateCardFragment().apply {
                // A card with a null id falls back to the everyday rate id.
                setCardId(card.id ?: RateId.everyday)
            }
        }

        /**
         * Here index is a card index, compared with this tab's own.
         */
        infix fun updateSelected(index: Int) {
            val title = view.findViewById<TextView>(R.id.tab_title)
            val newColor =
                if (index == this.index)
                    ContextCompat.getColor(fragment.requireContext(), R.color.white)
                else
                    ContextCompat.getColor(fragment.requireContext(), R.color.white_41)
            // The colour swap is posted to the main looper, so it runs after the work already
            // queued on the main thread.
            Handler(Looper.getMainLooper()).post {
                title.swapColors(newColor)
            }
        }
    }
}
