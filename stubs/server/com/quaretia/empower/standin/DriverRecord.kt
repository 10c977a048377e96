// Stand-in for the app's backend (no real server exists here): the one driver's state the
// stand-in keeps in memory, and the JSON views of it (shapes of the app's model classes).
package com.quaretia.empower.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.quaretia.empower.driver.core.model.DocumentType
import com.quaretia.empower.driver.core.model.DriverDocument
import com.quaretia.empower.driver.core.model.DriverSettings
import com.quaretia.empower.driver.core.model.FileProcessingResult
import com.quaretia.empower.driver.feature.rate.data.RateId
import com.quaretia.empower.shared.model.Rate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/** A named point (the JSON of the app's shared.model.Place: {"name","location":{"lat","lon"}}). */
data class StandInPlace(val name: String, val lat: Double, val lon: Double) {
    fun json() = obj("name" to name, "location" to obj("lat" to lat, "lon" to lon))
    fun location() = obj("lat" to lat, "lon" to lon)
    fun metersTo(o: StandInPlace): Double {
        val r = 6371000.0
        val dLat = Math.toRadians(o.lat - lat); val dLon = Math.toRadians(o.lon - lon)
        val a = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(lat)) * cos(Math.toRadians(o.lat)) * sin(dLon / 2) * sin(dLon / 2)
        return 2 * r * atan2(sqrt(a), sqrt(1 - a))
    }
    companion object {
        fun from(e: JsonElement?): StandInPlace? {
            val o = e?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
            val loc = o.objOrNull("location") ?: return null
            return StandInPlace(o.str("name") ?: "", loc.num("lat") ?: return null, loc.num("lon") ?: return null)
        }
    }
}

/** One uploaded document (what file-manager-get-documents lists). */
data class UploadedDocument(val type: DocumentType, val url: String, val result: FileProcessingResult, val bytes: ByteArray, val mimeType: String)

/** Rate card (the app's feature.rate.data.Rates). */
class RateCardState(val id: RateId, var suggested: Rate, var driverRate: Rate?, var useSuggested: Boolean, var enabled: Boolean) {
    fun json() = obj("id" to id.name, "driverRate" to driverRate, "suggestedRate" to suggested,
        "useSuggested" to useSuggested, "enabled" to enabled)
    /** The rate rides are priced with. */
    fun effective(): Rate = if (useSuggested || driverRate == null) suggested else driverRate!!
}

/** Subscription product offered by the stand-in (core.model.SubscriptionProduct). */
data class Product(val name: String, val productId: String, val productPriceId: String, val priceCents: Double,
                   val unit: String, val length: Int, val recommended: Boolean, val flexTiers: List<Pair<Double, Double>>? = null) {
    fun tiersJson() = flexTiers?.let { t -> JsonArray().apply { t.forEach { add(obj("grossBookingsMin" to it.first, "price" to it.second)) } } }
    fun json() = obj("name" to name, "productId" to productId, "productPriceId" to productPriceId, "priceCents" to priceCents,
        "flexPriceTiers" to tiersJson(), "billingFrequencyUnit" to unit, "billingFrequencyLength" to length, "recommended" to recommended)
}

/** Everything the stand-in knows about its one driver. Guarded by the backend's lock. */
class DriverRecord(val driverId: String) {
    /** Backend status (core.model.DriverStatus value): onboarding, idle, waitingForRide, rideAlert, rideAccepted, arrived, withPassenger. */
    var status = "onboarding"
    var earlyArrivalFlag = false
    var deleteRequestedAt: Date? = null
    var locked = false
    var systemAvailable = true
    var minAppVersion: String? = null
    var deactivatedReason: String? = null

    // Personal and onboarding data (core.model.OnboardInfo, as JSON: the app sends the whole object).
    var firstName = "Alex"; var lastName = "Driver"; var phoneNumber = "+12025550123"
    val onboard = JsonObject()
    val documents = LinkedHashMap<DocumentType, UploadedDocument>()
    var nextUploadResult: FileProcessingResult? = null
    var checkrInviteId: String? = null
    var checkrStatus = "pending"
    val stripeAccounts = LinkedHashSet<String>()

    // Profile counters and statuses (core.model.DriverProfile).
    var thumbsUp = 0; var thumbsDown = 0; var favoritesCount = 0
    var licenseStatus = "valid"; var backgroundCheckStatus = "valid"; var tlcLicenseStatus: String? = null

    // Settings and filters.
    var payoutInterval = "weekly"
    val payoutIntervals = listOf("daily", "weekly", "monthly")
    var maxEtaRideFilter: JsonObject = obj("enabled" to false, "suggestedMinEta" to 5, "suggestedMaxEta" to 30, "maxEta" to 15,
        "minFare" to 500, "maxFare" to 5000, "defaultFareThreshold" to 1000, "fareThreshold" to 1000,
        "fareThresholdEnabled" to false, "useSuggestedForXlAndPrem" to false)
    var chainedRidesFilter: JsonObject = obj("enabled" to false)
    var destinationFilter: JsonObject? = null
    var favoritePlaces = JsonArray()
    val rateCards = linkedMapOf(
        RateId.everyday to RateCardState(RateId.everyday, Rate(500.0, 200.0, 25.0, 120.0, 0.0, true), null, true, true),
        RateId.everydayxl to RateCardState(RateId.everydayxl, Rate(700.0, 300.0, 35.0, 180.0, 0.0, true), null, true, false),
        RateId.premium to RateCardState(RateId.premium, Rate(1000.0, 500.0, 50.0, 250.0, 0.0, true), null, true, false),
        RateId.premiumxl to RateCardState(RateId.premiumxl, Rate(1400.0, 700.0, 60.0, 320.0, 0.0, true), null, true, false),
    )

    // Money, in cents as everywhere in the stand-in (the app formats cents as dollars).
    var balanceAdjustment = 0.0
    val payouts = ArrayList<Double>()
    var instantPayoutMin = 100.0
    var instantPayoutMax = 50000.0
    /** When set, the payout info call answers 400 with this body (InstantPayoutUnavailableError). */
    var instantPayoutUnavailable: JsonObject? = null

    // Subscription (DSM v3).
    var subscriptionActive = true
    var subscriptionPaused = false
    var pendingPause = false
    var pendingProduct: Product? = null
    var product: Product = PRODUCTS[0]
    /** The products the product summary lists (and the plan change accepts). */
    var products: List<Product> = PRODUCTS
    /** When set, the inactiveStatusReason an inactive subscription reports (e.g. "PreTrial"). */
    var inactiveReason: String? = null
    /** PreTrial, Trial, TrialExtended or TrialEnded: a new driver's trial starts with the first completed ride. */
    var trialStatus = "PreTrial"
    val periodStart: Date = Date(System.currentTimeMillis() - 2 * DAY)
    val periodEnd: Date = Date(System.currentTimeMillis() + 5 * DAY)

    // Promo codes, referrals, rating, inbox.
    val redeemedPromoCodes = LinkedHashSet<String>()
    var referredBy: String? = null
    val passengerRatings = LinkedHashMap<String, String>()
    var appRatingRequested = false
    val inbox = ArrayList<JsonObject>()

    // Rides.
    var ride: RideRec? = null
    var chained: RideRec? = null
    val ridesDone = ArrayList<RideRec>()

    val driverMode get() = status != "onboarding" && status != "idle"

    fun region(): String {
        val loc = onboard.objOrNull("location")
        if (loc != null) regionAt(loc.num("lat") ?: 0.0, loc.num("lon") ?: 0.0)?.let { return it }
        return when (onboard.str("state")?.uppercase()) {
            "DC" -> "DC"; "NY" -> "NY"; "MN" -> "MN"; "MD" -> "BAL"; "NC" -> "PiedmontTriad"; else -> "undefined"
        }
    }

    fun settingsJson(): JsonElement = StandInBackend.gson.toJsonTree(DriverSettings(payoutInterval, payoutIntervals))

    fun driverDocuments(): List<DriverDocument> = documents.values.map { DriverDocument(it.type, it.url, it.result) }

    fun personalInfoProvided() = listOf("email", "address", "city", "state", "zip", "gender", "birthday").all { !onboard.str(it).isNullOrEmpty() } &&
        onboard.objOrNull("location") != null

    fun documentsDone() = onboard.bool("docsCompleted") == true && DocumentType.requiredDocumentTypes().all {
        documents[it]?.result == FileProcessingResult.Success || documents[it]?.result == FileProcessingResult.Duplicate
    }

    fun vehicleDone(): Boolean {
        val v = onboard.objOrNull("vehicleInfo") ?: return false
        return listOf("make", "model", "plate", "color").all { !v.str(it).isNullOrEmpty() } &&
            (v.num("year") ?: 0.0) > 0 && (v.num("numSeatBelts") ?: 0.0) > 0 && v.bool("forHire") != null && v.bool("premium") != null
    }

    /** The first onboarding step still to do, in the app's order (OnboardingRepository), or null when done. */
    fun nextOnboardingStep(): String? {
        val ny = region() == "NY"
        return when {
            !personalInfoProvided() || region() == "undefined" -> "PERSONAL"
            onboard.bool("shouldShowPromoOnboarding") != false -> "PROMOCODE"
            !vehicleDone() -> "VEHICLE"
            ny && onboard.str("tlc").isNullOrEmpty() -> "TLC"
            onboard.str("experience").isNullOrEmpty() -> "EXPERIENCE"
            !documentsDone() -> "DOCUMENTS"
            onboard.bool("agreedToSaas") != true -> "SAAS"
            onboard.str("stripeAccount").isNullOrEmpty() -> "STRIPE"
            !ny && onboard.bool("bgCompleted") != true -> "CHECKR"
            else -> null
        }
    }

    /** The onboarding info JSON (core.model.OnboardInfo field names) with the server-owned fields filled in. */
    fun onboardJson(base: String): JsonObject {
        val o = onboard.deepCopy()
        o.addProperty("firstName", firstName); o.addProperty("lastName", lastName); o.addProperty("phoneNumber", phoneNumber)
        o.addProperty("personalInfoProvided", personalInfoProvided())
        if (!o.has("agreedToSaas")) o.addProperty("agreedToSaas", false)
        if (!o.has("bgCompleted")) o.addProperty("bgCompleted", false)
        if (!o.has("shouldShowPromoOnboarding")) o.addProperty("shouldShowPromoOnboarding", true)
        if (!o.has("docsCompleted")) o.addProperty("docsCompleted", false)
        fun doc(t: DocumentType) = documents[t]?.let { obj("imageUrl" to it.url, "mimeType" to it.mimeType, "thumbnailUrl" to it.url) }
            ?: obj("imageUrl" to "", "mimeType" to "", "thumbnailUrl" to "")
        o.add("documents", obj("driverPhoto" to doc(DocumentType.ProfileImage), "licenseFront" to doc(DocumentType.LicenseFront),
            "licenseBack" to doc(DocumentType.LicenseBack), "registrationFront" to doc(DocumentType.RegistrationFront),
            "registrationBack" to doc(DocumentType.RegistrationBack), "insuranceFront" to doc(DocumentType.InsuranceFront),
            "insuranceBack" to doc(DocumentType.InsuranceBack)))
        o.add("documentUploadDetails", JsonArray().apply {
            documents.values.forEach { add(obj("documentType" to it.type.name, "documentProcessingResult" to it.result.name)) }
        })
        checkrInviteId?.let {
            o.addProperty("bgInviteId", it)
            o.addProperty("bgInviteUrl", "${base}checkr/invitations/$it")
            o.addProperty("bgInviteStatus", checkrStatus)
        }
        return o
    }

    fun profileJson(): JsonObject {
        val o = onboard
        val photo = documents[DocumentType.ProfileImage]
        return obj("email" to o.str("email"),
            "address" to if (o.str("address") != null) obj("streetAddress" to o.str("address"), "city" to (o.str("city") ?: ""),
                "zip" to (o.str("zip") ?: ""), "state" to (o.str("state") ?: "")) else null,
            "phoneNumber" to phoneNumber, "firstName" to firstName, "lastName" to lastName, "gender" to o.str("gender"),
            "vehicleInfo" to o.objOrNull("vehicleInfo"),
            "driverPhoto" to photo?.let { obj("thumbnailUrl" to it.url, "imageUrl" to it.url, "mimeType" to it.mimeType) },
            "experience" to o.str("experience"), "birthday" to o.str("birthday"),
            "thumbsUp" to thumbsUp, "thumbsDown" to thumbsDown, "favoritesCount" to favoritesCount,
            "licenseExpiration" to iso(Date(System.currentTimeMillis() + 365 * DAY)), "licenseStatus" to licenseStatus,
            "backgroundCheckStatus" to backgroundCheckStatus, "checkrInviteId" to checkrInviteId, "tlcLicenseStatus" to tlcLicenseStatus)
    }

    /** Earnings of a finished ride (RideHistory fare less fees), what the balance is made of. */
    fun balance(): Double = cents(ridesDone.sumOf { it.driverEarnings() } + balanceAdjustment - payouts.sum())

    fun subscriptionStatusValue() = when {
        subscriptionPaused -> "paused"; subscriptionActive -> "active"; else -> "inactive"
    }

    fun subscriptionJson(): JsonObject = obj(
        "subscriptionId" to "sub_$driverId",
        "status" to if (subscriptionActive && !subscriptionPaused) "Active" else "Inactive",
        "inactiveStatusReason" to when { subscriptionPaused -> "Paused"; subscriptionActive -> "NotApplicable"; else -> inactiveReason ?: "AccountInactivity" },
        "subscriptionTrialStatus" to trialStatus,
        "planName" to product.name, "priceName" to "${product.name} price", "productId" to product.productId,
        "productPriceId" to product.productPriceId, "priceCents" to product.priceCents, "flexPriceTiers" to product.tiersJson(),
        "subscriptionPeriodLengthDescriptor" to product.unit.lowercase(),
        "currentPeriod" to obj("id" to "period_1",
            "productReferences" to JsonArray().apply { add(obj("name" to product.name, "productId" to product.productId, "productPriceId" to product.productPriceId)) },
            "startDateTime" to iso(periodStart), "endDateTime" to iso(periodEnd), "due" to product.priceCents,
            "credits" to 0.0, "balance" to product.priceCents, "paid" to 0.0,
            "stripeFees" to ridesDone.sumOf { it.stripeFees() }, "creditsAvailable" to 0.0, "creditsApplied" to 0.0),
        "pendingChange" to obj("effectiveDateTime" to if (pendingPause || pendingProduct != null) iso(periodEnd) else null,
            "paused" to pendingPause,
            "productsChanged" to JsonArray().apply { pendingProduct?.let { add(obj("name" to it.name, "productId" to it.productId, "productPriceId" to it.productPriceId)) } }),
    )

    companion object {
        const val DAY = 24 * 3600 * 1000L
        val PRODUCTS = listOf(
            Product("Weekly", "prod_weekly", "price_weekly", 2500.0, "Week", 1, true),
            Product("Monthly", "prod_monthly", "price_monthly", 8000.0, "Month", 1, false),
            Product("Flex", "prod_flex", "price_flex", 0.0, "Week", 1, false, listOf(50000.0 to 4000.0, 20000.0 to 2500.0, 0.0 to 1000.0)),
            Product("Legacy__hidden", "prod_legacy", "price_legacy", 1500.0, "Week", 1, false),
        )
        /** Rough boxes of the app's regions, for the geofence check and region lookup. */
        val REGIONS = mapOf(
            "DC" to doubleArrayOf(38.79, 39.0, -77.12, -76.9), "BAL" to doubleArrayOf(39.19, 39.38, -76.72, -76.52),
            "NY" to doubleArrayOf(40.49, 40.92, -74.26, -73.7), "MN" to doubleArrayOf(44.8, 45.2, -93.5, -92.9),
            "PiedmontTriad" to doubleArrayOf(35.9, 36.3, -80.5, -79.6),
        )
        fun regionAt(lat: Double, lon: Double): String? = REGIONS.entries.firstOrNull { (_, b) -> lat in b[0]..b[1] && lon in b[2]..b[3] }?.key

        fun iso(d: Date): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(d)
        /** An amount rounded to whole cents. */
        fun cents(v: Double) = v.roundToInt().toDouble()
    }
}
