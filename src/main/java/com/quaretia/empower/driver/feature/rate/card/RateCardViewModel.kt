/*
 * Loads a driver's rate cards, turns each into editable fare items whose limits come from Firebase
 * Remote Config, and sends the driver's changes back. Construction starts a chain: the driver
 * state is fetched first to set showSurge, then the rates are fetched and generateCards publishes
 * the ordered list to cards. Callers change the cards in place (enable flag, useSuggested, reset
 * or accept values) and then call submit or submitEnabledEverydayCard. Both build a
 * RateCardUpdateParam for submitRatecard, which reports its result through the loading, success,
 * error and forbidden LiveData.
 */
package com.quaretia.empower.driver.feature.rate.card

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.core.base.DriverViewModel
import com.quaretia.empower.driver.core.model.isInDriveMode
import com.quaretia.empower.driver.core.repository.DriverRepository
import com.quaretia.empower.driver.feature.rate.data.RateCardUpdateParam
import com.quaretia.empower.driver.feature.rate.data.RateId
import com.quaretia.empower.driver.feature.rate.data.RateRepository
import com.quaretia.empower.driver.feature.rate.data.Rates
import com.quaretia.empower.driver.log
import com.quaretia.empower.driver.string
import io.reactivex.BackpressureStrategy
import io.reactivex.rxkotlin.subscribeBy

class RateCardViewModel(
        private val rateRepository: RateRepository,
        private val driverRepository: DriverRepository,
        private val context: Context,
        private val firebaseRemoteConfig: FirebaseRemoteConfig
) : DriverViewModel() {

    /**
     * Ordered premium cards first, then everyday ones; replaced as a whole by generateCards, while
     * the other methods change its RateCard objects in place without posting a new list.
     */
    val cards = MutableLiveData<List<RateCard>>()
    /**
     * Set to true after a successful submit; acceptNewCardValues sets it back to false.
     */
    val success = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Boolean>()
    /**
     * Posted when a submit fails with IllegalInDriveMode, kept apart from the generic error flag.
     */
    val forbidden = MutableLiveData<Boolean>()
    /**
     * A one-shot flag: setPendingEnableEverydayCard raises it and
     * getAndClearPendingEnableEverydayCard consumes it.
     */
    val pendingEnableEverydayCard = MutableLiveData<Boolean>()

    /**
     * Stays false until the driver state arrives, and generateList reads it, so it must be settled
     * before any card list is built.
     */
    var showSurge = false

    init {
        loadRateCards()
    }

    /**
     * The rate request runs only inside the state request's success branch, so showSurge is always
     * set before continueLoadRateCards. If the state request fails, only error is posted and cards
     * stays unset.
     */
    private fun loadRateCards() {
        // surge items are shown only when the driver state carries rate cards
        driverRepository.driverStateRequest()
                .subscribeBy(
                        onSuccess = { response ->
							showSurge = response.body()?.rateCards != null
                            continueLoadRateCards()
                        },
                        onError = {
                            log(it)
                            error.postValue(true)
                        }
                )
                .also { safeSubscribe(it) }
    }

    private fun continueLoadRateCards() {
        rateRepository.getRateCards()
                .subscribe(
                        {
                            // A response without a body is dropped: cards is not updated and no
                            // error is posted.
                            it.body()?.let { rateCards -> generateCards(rateCards) }
                        },
                        {
                            error.postValue(true)
                        }
                )
                .also { safeSubscribe(it) }
    }

    /**
     * Builds the cards in the fixed order premiumxl, premium, everydayxl, everyday, taking the
     * first rate for each id and dropping any other id. For example, rates [everyday, everydayxl]
     * give [everydayxl (premium), everyday], and rates [premium, everydayxl, everyday] give
     * [premium, everydayxl (not premium), everyday].
     */
    private fun generateCards(rates: List<Rates>) {
        val result = mutableListOf<RateCard>()

        val premiumxl = rates.firstOrNull {
            it.id == RateId.premiumxl
        }
        if (premiumxl != null) {
            result.add(RateCard(premiumxl.id, true, premiumxl.useSuggested, premiumxl.enabled, generateList(premiumxl.id, premiumxl)))
        }

        val premium = rates.firstOrNull {
            it.id == RateId.premium
        }
        if (premium != null) {
            result.add(RateCard(premium.id, true, premium.useSuggested, premium.enabled, generateList(premium.id, premium)))
        }

        // everydayxl counts as premium only when no premium card exists
        val everydayxl = rates.firstOrNull {
            it.id == RateId.everydayxl
        }
        if (everydayxl != null) {
            // result.isEmpty() is true here only if neither premiumxl nor premium was added above.
            result.add(RateCard(everydayxl.id, result.isEmpty(), everydayxl.useSuggested, everydayxl.enabled, generateList(everydayxl.id, everydayxl)))
        }

        val everyday = rates.firstOrNull {
            it.id == RateId.everyday
        }
        if (everyday != null) {
            result.add(RateCard(everyday.id, false, everyday.useSuggested, everyday.enabled, generateList(everyday.id, everyday)))

        }

        // A plain value assignment, not postValue, so the list is visible to callers as soon as
        // this returns.
        cards.value = result
    }

    private fun minForRateItem(type: RateId?, item: String) =
            try {
                firebaseRemoteConfig
                        .getString("rateCardLowCap_${item}_${type}")
                        .toDouble()
            } catch (e: NumberFormatException) {
                null
            } ?: if (item == "surge") {
                -999.0
            } else {
                0.0
            }

    /**
     * Only a positive remote value is used. Otherwise premium, everydayxl and premiumxl allow
     * 9999.0 for base and minimum and 999.0 for other items, and any other type allows 999.0. For
     * example, type premium with item "base" and a remote value of 0.0 gives 9999.0.
     */
    private fun maxForRateItem(type: RateId?, item: String): Double {
        val remoteConfigValue = firebaseRemoteConfig
                .getDouble("rateCardCap_${item}_${type}")
        if (remoteConfigValue > 0.0) {
            return remoteConfigValue
        }
        return when (type) {
            RateId.premium, RateId.everydayxl, RateId.premiumxl -> {
                when (item) {
                    "base" -> 9999.0
                    "minimum" -> 9999.0
                    else -> 999.0
                }
            }
            else -> 999.0
        }
    }

    /**
     * Falls back to 500.0 unless the remote value is positive; generateList asks for it only for
     * the surge item.
     */
    private fun maxIncrementForItem(type: RateId?, item: String): Double {
        val remoteConfigValue = firebaseRemoteConfig.getDouble("rateCardMaxIncrement_${item}_${type}")
        return if (remoteConfigValue > 0.0) remoteConfigValue else 500.0
    }

    /**
     * Always builds minimum, base, perMinute and perMile, in that order. The actual value comes
     * from driverRate as a whole object when it is present, otherwise from suggestedRate. The
     * high-rate percentage defaults to 15.0 when the remote value is zero or negative.
     */
    private fun generateList(type: RateId?, rate: Rates): List<RateCardItem> {
        var highRateCardPercentage = firebaseRemoteConfig.getDouble("highRateCardPercentage_v2")
        if (highRateCardPercentage <= 0) {
            highRateCardPercentage = 15.0
        }
        val result = mutableListOf(
                RateCardItem(
                        "minimum",
                        context.string(R.string.minimum_fare),
                        rate.suggestedRate.min,
                        (rate.driverRate ?: rate.suggestedRate).min,
                            minForRateItem(type, "minimum"),
                            maxForRateItem(type, "minimum"),
                                highRateCardPercentage,
                                null
                ),

                RateCardItem(
                        "base",
                        context.string(R.string.base_fare),
                        rate.suggestedRate.base,
                        (rate.driverRate ?: rate.suggestedRate).base,
                            minForRateItem(type, "base"),
                            maxForRateItem(type, "base"),
                                highRateCardPercentage,
                                null
                ),

                RateCardItem(
                        "perMinute",
                        context.string(R.string.per_minute),
                        rate.suggestedRate.perMin,
                        (rate.driverRate ?: rate.suggestedRate).perMin,
                            minForRateItem(type, "perMinute"),
                            maxForRateItem(type, "perMinute"),
                                highRateCardPercentage,
                                null
                ),

                RateCardItem(
                        "perMile",
                        context.string(R.string.per_mile),
                        rate.suggestedRate.perMile,
                        (rate.driverRate ?: rate.suggestedRate).perMile,
                            minForRateItem(type, "perMile"),
                            maxForRateItem(type, "perMile"),
                                highRateCardPercentage,
                                null
                )
        )

        // Surge is added only when the driver state had rate cards and this rate suggests a surge.
        // It takes a max increment instead of a high-rate percentage, and its actual value falls
        // back field by field to the suggested surge.
        if (showSurge) {
            val surge = rate.suggestedRate.surge
            if (surge != null) {
            result.add(RateCardItem(
                        "surge",
                            context.string(R.string.rate_card_surge),
                                surge,
                                rate.driverRate?.surge ?: surge,
                                    minForRateItem(type, "surge"),
                                    maxForRateItem(type, "surge"),
                                            null,
                                    maxIncrementForItem(type, "surge"),
                                            rate.suggestedRate.surgeDisplay
                ))
            }
        }

        return result
    }

    fun setPendingEnableEverydayCard() = pendingEnableEverydayCard.postValue(true)

    /**
     * Reads the current value and clears it in the same call, so one set yields true at most once.
     */
    fun getAndClearPendingEnableEverydayCard(): Boolean {
        val result = pendingEnableEverydayCard.value == true
        pendingEnableEverydayCard.value = false
        return result
    }

    /**
     * Decides by card count alone: any list with more than one card counts as having premium.
     */
    fun hasPremium() = (cards.value?.size ?: 0) > 1

    fun isEverydayEnabled() = hasEnabledEverydayCard(cards.value)

    /**
     * The everyday card is the first card not flagged premium. With no such card, or with cards
     * not loaded, the result is false.
     */
    private fun hasEnabledEverydayCard(rateCards: List<RateCard>?) =
            rateCards?.firstOrNull { rateCard ->
                !rateCard.isPremium()
            }?.enabled ?: false


    /**
     * Changes only the local card object; nothing is sent and cards observers are not notified.
     */
    fun setEverydayEnable(enable: Boolean) {
        cards.value?.firstOrNull {
            !it.isPremium()
        }?.also {
            if (it.enabled != enable) {
                it.enabled = enable
            }
        }
    }

    /**
     * Returns null when the cards are not loaded or no card has this id.
     */
    fun cardById(cardId: RateId) = cards.value?.firstOrNull {
        it.id == cardId
    }

    /**
     * Picks the first premium card other than the given one, which covers the case where
     * everydayxl is itself flagged premium.
     */
    fun premiumCardForEverydayCardId(everydayCardId: RateId) =
            cards.value?.firstOrNull {
                it.id != everydayCardId && it.isPremium()
            }

    fun useSuggestedValues(cardId: RateId, useSuggested: Boolean) {
        cardById(cardId)?.also {
            it.useSuggested = useSuggested
        }
    }

    /**
     * Takes a single driver state emission and maps it to true when the driver is not in drive
     * mode, exposed as LiveData.
     */
    fun canUpdateRateCard(): LiveData<Boolean> {
        return driverRepository.state
                .take(1)
                .map { state -> !state.isInDriveMode() }
                .toFlowable(BackpressureStrategy.BUFFER)
                .let(LiveDataReactiveStreams::fromPublisher)
    }


    /**
     * Resets both the chosen card and the first non-premium card; these can be the same card.
     */
    fun resetCardValues(cardId: RateId) {
        cardById(cardId)?.resetValues()
        cards.value?.firstOrNull {
            !it.isPremium()
        }?.resetValues()
    }

    fun acceptNewCardValues(cardId: RateId) {
        success.value = false
        cardById(cardId)?.acceptNewValues()
    }

    /**
     * True only for an enabled card that uses the driver's own values; unknown ids give false.
     */
    fun shouldCheckWarning(cardId: RateId) =
            cardById(cardId)?.let {
                !it.useSuggested && it.enabled
            } ?: false

    /**
     * Adds the card's own hasHighRate check to the same conditions as shouldCheckWarning.
     */
    fun shouldShowHighRateWarning(cardId: RateId) =
            cardById(cardId)?.let {
                !it.useSuggested && it.hasHighRate() && it.enabled
            } ?: false

    /**
     * Null until the repository's state response holds a region.
     */
    fun driverRegion() = driverRepository.stateResponse.value?.region

    /**
     * Fetches the rates again and rebuilds cards, so unsaved local edits are replaced before the
     * everyday card is enabled. A response without a body clears loading without posting an error.
     */
    fun submitEnabledEverydayCard() {
        loading.postValue(true)

        rateRepository.getRateCards()
                .subscribe(
                        {
                            it.body()?.let { rateCards ->
                                generateCards(rateCards)
                                doEnableEverydayCard()
                            } ?: loading.postValue(false)
                        },
                        {
                            loading.postValue(false)
                            error.postValue(true)
                        }
                )
                .also { safeSubscribe(it) }
    }

    /**
     * Submits only when a non-premium card exists and is disabled; in every other case it just
     * clears loading. The four fixed items always exist because generateList creates them, so
     * first() finds each one.
     */
    private fun doEnableEverydayCard() {
        val everydayCard = cards.value?.firstOrNull {
            !it.isPremium()
        }

        everydayCard?.also { rateCard ->
            if (!rateCard.enabled) {
                loading.postValue(true)
                // The card is marked enabled locally before the request is sent, and the request
                // carries enabled = true.
                rateCard.enabled = true

                val minimum = rateCard.items.first { it.id == "minimum" }.actual
                val base = rateCard.items.first { it.id == "base" }.actual
                val perMinute = rateCard.items.first { it.id == "perMinute" }.actual
                val perMile = rateCard.items.first { it.id == "perMile" }.actual
                val surge = rateCard.items.firstOrNull { it.id == "surge" }?.actual
                val useSuggested = rateCard.useSuggested

                submitRatecard(
                        rateCard,
                        RateCardUpdateParam(
                                min = minimum,
                                base = base,
                                perMin = perMinute,
                                perMile = perMile,
                                surge = surge,
                                useSuggested = useSuggested,
                                enabled = true
                        )
                )
            } else {
                loading.postValue(false)
            }
        } ?: loading.postValue(false)
    }

    /**
     * Takes the fare values from rateList but useSuggested and enabled from the stored card. An
     * unknown cardId does nothing, and loading is not raised. surge is null when the list has no
     * surge item.
     */
    fun submit(cardId: RateId, rateList: List<RateCardItem>) {
        cardById(cardId)?.also { rateCard ->
            loading.postValue(true)

            val useSuggested = rateCard.useSuggested
            val enabled = rateCard.enabled
            val minimum = rateList.first { it.id == "minimum" }.actual
            val base = rateList.first { it.id == "base" }.actual
            val perMinute = rateList.first { it.id == "perMinute" }.actual
            val perMile = rateList.first { it.id == "perMile" }.actual
            val surge = rateList.firstOrNull { it.id == "surge" }?.actual

            submitRatecard(
                    rateCard,
                    RateCardUpdateParam(
                            useSuggested = useSuggested,
                            enabled = enabled,
                            min = minimum,
                            base = base,
                            perMin = perMinute,
                            perMile = perMile,
                            surge = surge
                    )
            )
        }
    }

    /**
     * Waits for one driver state emission before sending the rate. An HTTP response that is not
     * successful posts error, and an IllegalInDriveMode failure posts forbidden instead. loading
     * is cleared on both paths.
     */
    private fun submitRatecard(rateCard: RateCard, rateCardUpdate: RateCardUpdateParam) {
        rateCard.id?.also { rateId ->
            driverRepository.state
                    .take(1)
                    .flatMapSingle { rateRepository.submitRate(rateCardUpdate, rateId) }
                    .subscribe({
                        loading.postValue(false)

                        if (it.isSuccessful) {
                            success.postValue(true)
                        } else {
                            error.postValue(true)
                        }
                    }, {
                        if (it is IllegalInDriveMode) {
                            forbidden.postValue(true)
                        } else {
                            log(it)
                            error.postValue(true)
                        }

                        loading.postValue(false)
                    })
                    .also { safeSubscribe(it) }
        }
    }
}
