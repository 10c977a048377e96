// Stand-in for the app's backend (no real server exists here): the driver API under /api/driver/
// (DriverService, OnboardingService, RateService, ReferralService). The status answer lists the
// operations, each URL pointing back here; every route reads and changes the one DriverRecord.
package com.quaretia.empower.standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.quaretia.empower.driver.core.model.AppRatingAllowedResponse
import com.quaretia.empower.driver.core.model.CheckrInvitation
import com.quaretia.empower.driver.core.model.DocumentType
import com.quaretia.empower.driver.core.model.FileProcessingResult
import com.quaretia.empower.driver.core.model.InGeofenceResponse
import com.quaretia.empower.driver.core.model.InstantPayoutInfo
import com.quaretia.empower.driver.feature.rate.data.RateId
import com.quaretia.empower.shared.model.MaskedPhoneNumbers
import com.quaretia.empower.shared.model.Operation
import com.quaretia.empower.shared.model.Rate
import com.quaretia.empower.shared.model.RedeemPromoCodeResponse
import com.quaretia.empower.shared.model.RedeemPromoResponseCode
import com.quaretia.empower.shared.model.ReferralCode
import com.quaretia.empower.standin.DriverRecord.Companion.iso
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Routes each request by its first path segment: geo, email-templates and promos go straight to
 * their handlers, dsm and bare driver-id paths first pass own(), which answers 403 for another
 * driver's id and 404 for none, and rides goes to ride(), which only acts on the current ride.
 * Ride answers move the record from rideAlert through rideAccepted, arrived and withPassenger, and
 * endRide promotes an accepted chained ride to current. Some refusals throw HttpError carrying a
 * reply. operations() and statusJson() are rebuilt from the record on each call, so the ride-alert
 * and ride operations appear only in the matching states.
 */
internal class DriverApi(private val b: StandInBackend) {
    private val gson get() = StandInBackend.gson
    private val d get() = b.driver
    private val api get() = b.driverApiBaseUrl

    /** The operations the status answer lists (name, method, absolute URL back to the stand-in). */
    fun operations(): List<Operation> {
        val id = d.driverId
        val ops = ArrayList<Operation>()
        fun op(name: String, method: String, path: String) { ops.add(Operation(name, api + path, method)) }
        op("driverMode", "PUT", "$id/driver-mode")
        op("onboardInfo", "GET", "$id/onboard-info"); op("onboardInfo", "PUT", "$id/onboard-info")
        op("get-geo-in-geofence", "GET", "geo/in-geofence")
        op("create-checkr-invitation", "POST", "$id/checkr/invitations"); op("get-checkr-invitation", "GET", "$id/checkr/invitation")
        op("file-manager-get-documents", "GET", "$id/documents"); op("file-manager-upload-document", "POST", "$id/documents")
        op("file-manager-upload-profile-image", "POST", "$id/documents/profile-image")
        op("get-driver-driver-id-profile", "GET", "$id/profile")
        op("delete-driver", "DELETE", id)
        op("get-driver-settings", "GET", "$id/settings"); op("set-driver-settings", "PUT", "$id/settings")
        op("get-driver-saved-places", "GET", "$id/places"); op("put-driver-saved-places", "PUT", "$id/places")
        op("put-driver-destination-filter", "PUT", "$id/destination-filter")
        op("get-driver-driver-id-rates", "GET", "$id/rates"); op("put-driver-driver-id-rate", "PUT", "$id/rate")
        op("get-driver-driver-id-referral-promo", "GET", "$id/referral-promo")
        op("post-driver-driver-id-promo-redeem", "POST", "$id/promo/redeem")
        op("post-driver-driver-id-referred-by", "POST", "$id/referred-by")
        op("post-promos", "POST", "promos")
        op("get-email-template-by-driver-event", "GET", "email-templates")
        op("get-driver-app-rating-allowed", "GET", "$id/app-rating"); op("put-driver-app-rating-requested", "PUT", "$id/app-rating")
        op("post-driver-rate-passenger", "POST", "$id/rate-passenger")
        op("get-driver-driver-id-ride-history", "GET", "$id/ride-history")
        op("get-driver-expenses", "GET", "$id/expenses")
        op("get-instant-payout", "GET", "$id/instant-payout"); op("post-instant-payout", "POST", "$id/instant-payout")
        op("get-dsm-account-summary", "GET", "dsm/$id/account-summary"); op("get-dsm-product-summary", "GET", "dsm/products")
        op("post-dsm-subscriptions-pause", "POST", "dsm/$id/subscriptions/pause")
        op("post-dsm-subscriptions-cancel-pause", "POST", "dsm/$id/subscriptions/cancel-pause")
        op("post-dsm-subscriptions-reactivate", "POST", "dsm/$id/subscriptions/reactivate")
        op("put-dsm-subscriptions-set-products", "PUT", "dsm/$id/subscriptions/products")
        if (d.status == "rideAlert" || d.chained?.status == "rideAlert") {
            op("rideAlert", "GET", "$id/ride-alert"); op("rideAlert", "PUT", "$id/ride-alert")
            op("put-driver-ride-alert-timer", "PUT", "$id/ride-alert/timer")
        }
        d.ride?.takeIf { it.status in ACTIVE }?.let { r ->
            val p = "rides/${r.id}"
            op("ride", "GET", p)
            op("arrive", "PUT", "$p/arrive"); op("pickup", "PUT", "$p/pickup"); op("dropoff", "PUT", "$p/dropoff")
            op("cancelRide", "POST", "$p/cancel"); op("editStopsDriverDecide", "POST", "$p/change-decision")
            op("get-ride-masked-contact-numbers", "GET", "$p/masked-numbers")
            if (d.chained?.status == "rideAccepted") op("cancel-chained-ride", "POST", "$p/cancel-chained")
        }
        return ops
    }

    /** DriverStateResponse. */
    fun statusJson(): JsonObject {
        val notAvailable = when {
            d.deactivatedReason != null -> "driverDeactivated"
            d.status != "onboarding" && (!d.subscriptionActive || d.subscriptionPaused) -> "subscriptionInactive"
            else -> null
        }
        return obj("driverId" to d.driverId, "status" to d.status,
            "statusFlag" to if (d.status == "rideAccepted" && d.earlyArrivalFlag) "rideAccepted_EarlyArrival" else "none",
            "chainedRide" to d.chained?.let { obj("status" to it.status, "rideId" to it.id) },
            "operations" to gson.toJsonTree(operations()), "newMessages" to d.inbox.isNotEmpty(), "region" to d.region(),
            "inboxUrl" to "$api${d.driverId}/inbox", "subscriptionStatus" to d.subscriptionStatusValue(),
            "stripeAccount" to d.onboard.str("stripeAccount"),
            "driverModeNotAvailableReason" to (d.deactivatedReason ?: if (notAvailable != null) "Your subscription is not active" else null),
            "driverModeNotAvailableCode" to notAvailable, "deleteRequestedDateTime" to d.deleteRequestedAt?.let(::iso),
            "fareModifier" to 0, "rateCards" to JsonArray().apply { d.rateCards.values.forEach { add(it.json()) } },
            "minAppVersion" to d.minAppVersion, "locked" to d.locked, "lockedCategory" to if (d.locked) "UnsafeDriver" else null,
            "destinationFilter" to d.destinationFilter, "maxEtaRideFilter" to d.maxEtaRideFilter,
            "chainedRidesFilter" to d.chainedRidesFilter, "systemAvailable" to d.systemAvailable)
    }

    /** The DriverState the app derives from the status answer (DriverRepository.onDriverStateResponse). */
    fun driverStateName(r: DriverRecord): String = when {
        r.status == "withPassenger" && r.chained?.status == "rideAlert" -> "WITH_PASSENGER_RIDE_ALERT"
        r.status == "rideAccepted" && r.earlyArrivalFlag -> "RIDEACCEPTED_EARLYARRIVAL"
        else -> mapOf("onboarding" to "ONBOARDING", "idle" to "IDLE", "waitingForRide" to "WAITING_FOR_RIDE", "rideAlert" to "RIDE_ALERT",
            "rideAccepted" to "RIDE_ACCEPTED", "arrived" to "ARRIVED", "withPassenger" to "WITH_PASSENGER").getValue(r.status)
    }

    fun handle(req: RecordedRequest, s: List<String>, tokenDriverId: String): Reply {
        val m = req.method
        return when {
            s.firstOrNull() == "geo" && s.getOrNull(1) == "in-geofence" && m == "GET" -> {
                val lat = req.query["lat"]?.toDoubleOrNull() ?: fail(400, "lat required")
                val lon = req.query["lon"]?.toDoubleOrNull() ?: fail(400, "lon required")
                Reply.ok(gson.toJsonTree(InGeofenceResponse(DriverRecord.regionAt(lat, lon) != null)))
            }
            s.firstOrNull() == "email-templates" && m == "GET" -> emailTemplate(req.query["eventName"] ?: fail(400, "eventName required"))
            s.firstOrNull() == "promos" && m == "POST" -> referralLink(req.jsonObject())
            s.firstOrNull() == "dsm" -> { if (s.getOrNull(1) != "products") own(s.getOrNull(1), tokenDriverId); dsm(req, s.drop(1)) }
            s.firstOrNull() == "rides" -> ride(req, s.getOrNull(1) ?: return Reply.notFound(), s.drop(2))
            else -> { own(s.firstOrNull(), tokenDriverId); driver(req, s.drop(1)) }
        }
    }

    private fun own(id: String?, tokenDriverId: String) {
        if (id != tokenDriverId) fail(if (id == null) 404 else 403, "not this driver's resource", "Forbidden")
    }

    private fun driver(req: RecordedRequest, s: List<String>): Reply {
        val m = req.method
        val path = s.joinToString("/")
        return when {
            path == "" && m == "GET" -> {
                req.header("x-recentgeolocations")?.split(',')?.lastOrNull()?.split(';')?.let { p ->
                    val lat = p.getOrNull(0)?.toDoubleOrNull(); val lon = p.getOrNull(1)?.toDoubleOrNull()
                    if (lat != null && lon != null) b.lastLocation = StandInPlace("", lat, lon)
                }
                Reply.ok(statusJson())
            }
            path == "" && m == "DELETE" -> { d.deleteRequestedAt = Date(); d.status = if (d.status == "onboarding") "onboarding" else "idle"; Reply.empty() }
            path == "driver-mode" && m == "PUT" -> driverMode(req.jsonObject())
            path == "ride-alert" && m == "GET" -> {
                val r = pendingAlert() ?: return Reply.notFound()
                Reply.ok(r.alertJson(req.query["includeRoute"] == "true"))
            }
            path == "ride-alert" && m == "PUT" -> rideAlertAnswer(req.jsonObject().str("status") ?: fail(400, "status required"))
            path == "ride-alert/timer" && m == "PUT" -> { pendingAlert() ?: return Reply.notFound(); Reply.empty() }
            path == "onboard-info" && m == "GET" -> Reply.ok(d.onboardJson(b.baseUrl))
            path == "onboard-info" && m == "PUT" -> onboardUpdate(req.jsonObject())
            path == "checkr/invitations" && m == "POST" -> {
                d.checkrInviteId = b.nextId("inv_"); d.checkrStatus = "pending"
                Reply.ok(checkrJson())
            }
            path == "checkr/invitation" && m == "GET" ->
                if (req.query["inviteId"] == d.checkrInviteId && d.checkrInviteId != null) Reply.ok(checkrJson()) else Reply.notFound()
            path == "documents" && m == "GET" -> Reply.ok(gson.toJsonTree(d.driverDocuments()))
            path == "documents" && m == "POST" -> {
                val parts = req.multipart()
                val type = parts["documentType"]?.second?.let { String(it).trim() } ?: fail(400, "documentType required")
                val docType = DocumentType.values().firstOrNull { it.name == type && it != DocumentType.ProfileImage } ?: fail(400, "unknown documentType $type")
                Reply.ok(gson.toJsonTree(upload(docType, parts, req)))
            }
            path == "documents/profile-image" && m == "POST" -> {
                val doc = upload(DocumentType.ProfileImage, req.multipart(), req)
                val o = gson.toJsonTree(doc).asJsonObject
                o.addProperty("uri", doc.temporaryImageUri)
                Reply.ok(o)
            }
            path == "profile" && m == "GET" -> Reply.ok(d.profileJson())
            path == "settings" && m == "GET" -> Reply.ok(d.settingsJson())
            path == "settings" && m == "PUT" -> settingsUpdate(req.jsonObject())
            path == "places" && m == "GET" -> Reply.ok(d.favoritePlaces)
            path == "places" && m == "PUT" -> {
                val list = req.json().takeIf { it.isJsonArray }?.asJsonArray ?: fail(400, "a list of places is expected")
                if (list.size() > 10) fail(400, "at most 10 places")
                list.forEach { if (!it.isJsonObject || it.asJsonObject.str("label") == null) fail(400, "each place needs a label") }
                d.favoritePlaces = list; Reply.empty()
            }
            path == "destination-filter" && m == "PUT" -> {
                val f = req.jsonObject().get("destinationFilter")
                d.destinationFilter = if (f == null || f.isJsonNull) null else {
                    StandInPlace.from(f.asJsonObject.get("place")) ?: fail(400, "destination filter needs a place")
                    f.asJsonObject
                }
                Reply.empty()
            }
            path == "rates" && m == "GET" -> Reply.ok(JsonArray().apply { d.rateCards.values.forEach { add(it.json()) } })
            s.size == 2 && s[0] == "rate" && m == "PUT" -> rateUpdate(s[1], req.jsonObject())
            path == "referral-promo" && m == "GET" -> {
                val code = referralCode()
                Reply.ok(obj("promoCode" to code, "referralLink" to "${b.baseUrl}r/$code",
                    "driverReferralLink" to "${b.baseUrl}r/$code?kind=driver", "riderReferralLink" to "${b.baseUrl}r/$code?kind=rider",
                    "subscriptionAwardForReferringRider" to 1000, "subscriptionAwardForReferringDriver" to 2500,
                    "cashAwardForReferringRider" to 0, "cashAwardForReferringDriver" to 5000))
            }
            path == "promo/redeem" && m == "POST" -> redeem(req.jsonObject().str("promoCode") ?: fail(400, "promoCode required", "InvalidRequest"))
            path == "referred-by" && m == "POST" -> {
                val by = req.json().let { if (it.isJsonPrimitive) it.asString else it.toString() }.trim()
                if (by.isEmpty()) fail(400, "referrer required")
                d.referredBy = by; Reply.empty()
            }
            path == "app-rating" && m == "GET" ->
                Reply.ok(gson.toJsonTree(AppRatingAllowedResponse(!d.appRatingRequested && d.ridesDone.any { it.status == "completed" })))
            path == "app-rating" && m == "PUT" -> { d.appRatingRequested = true; Reply.empty() }
            path == "rate-passenger" && m == "POST" -> {
                val o = req.jsonObject()
                val rideId = o.str("rideId") ?: fail(400, "rideId required")
                val rating = o.str("rating")?.takeIf { it in listOf("thumbsUp", "thumbsDown", "none") } ?: fail(400, "rating required")
                if (d.ridesDone.none { it.id == rideId }) return Reply.notFound()
                d.passengerRatings[rideId] = rating; Reply.empty()
            }
            path == "ride-history" && m == "GET" -> rideHistory(req.query)
            path == "expenses" && m == "GET" -> Reply.ok(obj("subscriptionStatus" to if (d.subscriptionActive) "active" else "inactive",
                "subscriptionPeriodStartDate" to iso(d.periodStart), "subscriptionPeriodEndDate" to iso(d.periodEnd),
                "subscriptionPolicyPrice" to d.product.priceCents, "subscriptionFee" to d.product.priceCents,
                "subscriptionFeePaid" to 0.0, "subscriptionBalanceDue" to d.product.priceCents,
                "stripeFeesPaid" to d.ridesDone.sumOf { it.stripeFees() }))
            path == "instant-payout" && m == "GET" -> {
                if (d.onboard.str("stripeAccount").isNullOrEmpty()) return Reply.json(400, obj("errorCode" to "InstantPayoutUnavailable"))
                d.instantPayoutUnavailable?.let { return Reply.json(400, it) }
                Reply.ok(payoutInfo())
            }
            path == "instant-payout" && m == "POST" -> payout(req.jsonObject().num("amount") ?: fail(400, "amount required"))
            path == "inbox" && m == "GET" -> Reply.ok(JsonArray().apply { d.inbox.forEach { add(it) } })
            s.size == 2 && s[0] == "inbox" && m == "DELETE" ->
                if (d.inbox.removeIf { it.str("id") == s[1] }) Reply.empty() else Reply.notFound()
            else -> Reply.notFound()
        }
    }

    // ---- Driving --------------------------------------------------------------------------------

    private fun pendingAlert(): RideRec? = when {
        d.status == "rideAlert" -> d.ride
        d.chained?.status == "rideAlert" -> d.chained
        else -> null
    }

    private fun driverMode(body: JsonObject): Reply {
        val on = body.bool("driverMode") ?: fail(400, "driverMode required")
        if (!on) {
            when (d.status) {
                "waitingForRide", "idle" -> d.status = "idle"
                "onboarding" -> {}
                else -> fail(409, "a ride is in progress", "RideInProgress")
            }
            return Reply.ok(statusJson())
        }
        fun refuse(o: JsonObject): Nothing = throw HttpError(Reply.json(403, o))
        when {
            d.status == "onboarding" -> refuse(obj("message" to "Onboarding is not complete"))
            d.locked -> refuse(obj("message" to "Account locked"))
            d.deactivatedReason != null -> refuse(obj("message" to d.deactivatedReason))
            !d.subscriptionActive || d.subscriptionPaused -> refuse(obj("message" to "Subscription inactive"))
            body.bool("checkForLicenseExpiration") == true && d.licenseStatus != "valid" ->
                refuse(obj("message" to "License", "licenseStatus" to d.licenseStatus, "expiration" to iso(Date())))
            body.bool("checkForBackgroundCheckExpiration") == true && d.backgroundCheckStatus != "valid" ->
                refuse(obj("message" to "Background check", "backgroundCheckStatus" to d.backgroundCheckStatus,
                    "backgroundCheckExpiration" to iso(Date()), "backgroundCheckFee" to 3500,
                    "checkrUrl" to d.checkrInviteId?.let { "${b.baseUrl}checkr/invitations/$it" }, "checkrInviteId" to d.checkrInviteId))
            body.bool("checkForTlcExpiration") == true && d.tlcLicenseStatus != null && d.tlcLicenseStatus != "valid" ->
                refuse(obj("message" to "TLC license", "tlcLicenseStatus" to d.tlcLicenseStatus, "tlcLicenseExpiration" to iso(Date())))
        }
        if (d.status == "idle") d.status = "waitingForRide"
        return Reply.ok(statusJson())
    }

    private fun rideAlertAnswer(answer: String): Reply {
        val r = pendingAlert() ?: fail(409, "no ride alert", "NoRideAlert")
        val chained = r === d.chained
        when (answer) {
            "accepted" -> {
                r.status = "rideAccepted"; r.acceptedAt = Date()
                if (!chained) { d.status = "rideAccepted"; d.earlyArrivalFlag = false }
            }
            "rejected", "timeout" -> {
                r.status = if (answer == "rejected") "declined" else "timeout"
                if (chained) d.chained = null else { d.ride = null; d.status = "waitingForRide" }
            }
            else -> fail(400, "status must be accepted, rejected or timeout")
        }
        return Reply.empty()
    }

    private fun ride(req: RecordedRequest, rideId: String, s: List<String>): Reply {
        val r = d.ride?.takeIf { it.id == rideId }
            ?: return if (d.ridesDone.any { it.id == rideId }) Reply.error(410, "ride is over", "RideOver") else Reply.notFound()
        val m = req.method
        val action = s.joinToString("/")
        fun need(vararg st: String) { if (r.status !in st) fail(409, "ride is ${r.status}", "InvalidRideState") }
        when {
            action == "" && m == "GET" -> return Reply.ok(r.rideJson(req.query["includeRoute"] == "true"))
            action == "arrive" && m == "PUT" -> {
                need("rideAccepted")
                val confirm = req.jsonObject().get("confirmArrival")?.takeIf { !it.isJsonNull }?.asBoolean
                val far = b.lastLocation?.let { it.metersTo(r.stops.first()) > 300 } ?: false
                when {
                    confirm == false -> d.earlyArrivalFlag = false
                    confirm == null && req.body.isNotEmpty() && far && !d.earlyArrivalFlag -> d.earlyArrivalFlag = true
                    else -> {
                        r.status = "arrived"; r.arrivedAt = Date(); r.noShowTimeout = Date(System.currentTimeMillis() + NO_SHOW_MS)
                        d.status = "arrived"; d.earlyArrivalFlag = false
                    }
                }
            }
            action == "pickup" && m == "PUT" -> {
                need("arrived")
                r.status = "withPassenger"; r.pickupTime = Date(); r.nextStopIndex = 1; r.nextStopArrived = false; r.noShowTimeout = null
                d.status = "withPassenger"
            }
            action == "dropoff" && m == "PUT" -> {
                need("withPassenger")
                when {
                    r.nextStopIndex < r.stops.lastIndex && !r.nextStopArrived -> {
                        r.nextStopArrived = true; r.noShowTimeout = Date(System.currentTimeMillis() + NO_SHOW_MS)
                    }
                    r.nextStopIndex < r.stops.lastIndex -> { r.nextStopIndex++; r.nextStopArrived = false; r.noShowTimeout = null }
                    else -> endRide(r, "completed", null, null)
                }
            }
            action == "cancel" && m == "POST" -> {
                need("rideAccepted", "arrived", "withPassenger")
                val o = req.jsonObject()
                val reason = o.str("reason")?.takeIf { it in listOf("noShow", "unsafePassenger", "other") } ?: fail(400, "reason required")
                if (reason == "noShow" && r.status != "arrived" && !r.nextStopArrived) fail(409, "no-show only after arriving", "InvalidRideState")
                r.cancellationFee = if (reason == "noShow" && (r.noShowTimeout?.before(Date()) == true)) 500.0 else 0.0
                endRide(r, "cancelled", "driver", reason)
            }
            action == "cancel-chained" && m == "POST" -> {
                val c = d.chained ?: fail(409, "no chained ride", "InvalidRideState")
                c.status = "cancelled"; c.cancelledBy = "driver"; c.cancelReason = req.jsonObject().str("reason") ?: "other"
                d.chained = null
            }
            action == "change-decision" && m == "POST" -> {
                val o = req.jsonObject()
                val c = r.change?.takeIf { it.changeId == o.str("changeId") } ?: fail(409, "no such ride change", "InvalidRideChange")
                if (c.status != "accepted") fail(409, "ride change is ${c.status}", "InvalidRideChange")
                when (o.str("status")) {
                    "driverAccepted" -> { c.status = "driverAccepted"; r.stops = c.stops; r.fare = c.fareAmount }
                    "driverRejected", "driverTimeout" -> c.status = o.str("status")!!
                    else -> fail(400, "status must be driverAccepted, driverRejected or driverTimeout")
                }
            }
            action == "masked-numbers" && m == "GET" -> return Reply.ok(gson.toJsonTree(MaskedPhoneNumbers(
                "+1202555" + (1000 + Math.floorMod((r.id + "d").hashCode(), 9000)), "+1202555" + (1000 + Math.floorMod((r.id + "p").hashCode(), 9000)))))
            else -> return Reply.notFound()
        }
        return Reply.empty()
    }

    /** Ends the current ride (completed or cancelled), files it in the history and moves the driver on. */
    fun endRide(r: RideRec, status: String, cancelledBy: String?, reason: String?) {
        r.status = status; r.endTime = Date(); r.cancelledBy = cancelledBy; r.cancelReason = reason
        if (status == "completed" || r.acceptedAt != null) d.ridesDone.add(r)
        if (status == "completed") r.historyStatus = "completed" // settled, as payment processing would
        if (status == "completed" && d.trialStatus == "PreTrial") d.trialStatus = "Trial"
        d.earlyArrivalFlag = false
        val next = d.chained
        if (next != null && next.status == "rideAccepted") { d.ride = next; d.chained = null; d.status = "rideAccepted" }
        else { d.ride = null; d.chained = null; d.status = "waitingForRide" }
    }

    // ---- Onboarding -----------------------------------------------------------------------------

    private fun checkrJson() = gson.toJsonTree(CheckrInvitation(d.checkrInviteId!!, d.checkrStatus, "${b.baseUrl}checkr/invitations/${d.checkrInviteId}"))

    private fun onboardUpdate(body: JsonObject): Reply {
        fun unprocessable(code: String, msg: String): Nothing = throw HttpError(Reply.error(422, msg, code))
        body.str("birthday")?.takeIf { it.length >= 10 }?.let { bd ->
            val born = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(bd.substring(0, 10)) }.getOrNull()
                ?: unprocessable("InvalidBirthday", "birthday is not a date")
            val adult = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }.time
            if (born.after(adult)) unprocessable("PersonalInfoUnderage", "Drivers must be at least 18 years old")
        }
        body.str("tlc")?.takeIf { it.isNotEmpty() && it != d.onboard.str("tlc") }?.let {
            if (!Regex("^\\d{6,8}$").matches(it)) unprocessable("TlcInvalid", "Invalid TLC license number")
            if (it in TAKEN_TLC) unprocessable("TlcAlreadyExists", "This TLC license number is already in use")
        }
        body.str("stripeAccount")?.takeIf { it.isNotEmpty() && it !in d.stripeAccounts }?.let {
            unprocessable("StripeAccountUnknown", "Unknown Stripe account $it")
        }
        val ny = (body.objOrNull("location")?.let { DriverRecord.regionAt(it.num("lat") ?: 0.0, it.num("lon") ?: 0.0) } ?: d.region()) == "NY"
        if (body.bool("bgCompleted") == true && d.onboard.bool("bgCompleted") != true && !ny && d.checkrStatus != "completed")
            throw HttpError(Reply.json(422, obj("error" to "Background check not completed", "errorCode" to "CheckrError")))
        for ((k, v) in body.entrySet()) {
            if (k in SERVER_OWNED || v.isJsonNull) continue
            d.onboard.add(k, v)
        }
        if (body.bool("startCheckrProcess") == true && d.checkrInviteId == null) { d.checkrInviteId = b.nextId("inv_"); d.checkrStatus = "pending" }
        if (body.str("bgInviteId") != null && ny) d.checkrInviteId = body.str("bgInviteId")
        if (d.status == "onboarding" && d.nextOnboardingStep() == null) d.status = "idle"
        return Reply.ok(d.onboardJson(b.baseUrl))
    }

    private fun upload(type: DocumentType, parts: Map<String, Pair<String?, ByteArray>>, req: RecordedRequest): com.quaretia.empower.driver.core.model.DriverDocument {
        val file = parts["file"] ?: fail(400, "multipart part \"file\" required")
        val bytes = file.second
        val result = d.nextUploadResult ?: when {
            bytes.isEmpty() -> FileProcessingResult.NotRecognisedAsDocument
            d.documents.values.any { it.type != type && it.bytes.contentEquals(bytes) } -> FileProcessingResult.Duplicate
            else -> FileProcessingResult.Success
        }
        d.nextUploadResult = null
        val url = "${b.baseUrl}files/${d.driverId}/${type.name}.jpg"
        val mime = req.header("content-type")?.let { "image/jpeg" } ?: "image/jpeg"
        d.documents[type] = UploadedDocument(type, url, result, bytes, mime)
        return com.quaretia.empower.driver.core.model.DriverDocument(type, url, result)
    }

    // ---- Settings, rate cards, promos -----------------------------------------------------------

    private fun settingsUpdate(body: JsonObject): Reply {
        body.str("payoutScheduleInterval")?.let {
            if (it !in d.payoutIntervals) fail(400, "payoutScheduleInterval must be one of ${d.payoutIntervals}", "InvalidPayoutInterval")
            d.payoutInterval = it
        }
        body.objOrNull("maxEtaRideFilter")?.let { f ->
            val merged = d.maxEtaRideFilter.deepCopy().also { m -> f.entrySet().forEach { (k, v) -> m.add(k, v) } }
            if (merged.bool("enabled") == true) {
                val eta = merged.num("maxEta") ?: 0.0
                if (eta < (merged.num("suggestedMinEta") ?: 0.0) || eta > (merged.num("suggestedMaxEta") ?: 0.0)) fail(400, "maxEta out of range", "InvalidMaxEta")
            }
            d.maxEtaRideFilter = merged
        }
        body.objOrNull("chainedRidesFilter")?.let { d.chainedRidesFilter = obj("enabled" to (it.bool("enabled") ?: false)) }
        return Reply.ok(d.settingsJson())
    }

    private fun rateUpdate(idText: String, body: JsonObject): Reply {
        val id = RateId.values().firstOrNull { it.name == idText } ?: return Reply.notFound()
        val card = d.rateCards.getValue(id)
        val values = listOf("min", "base", "perMin", "perMile").map { body.num(it) ?: fail(400, "$it required") }
        if (values.any { it < 0 }) fail(400, "rates cannot be negative", "InvalidRate")
        if (body.bool("enabled") == true && id.name.startsWith("premium") && d.onboard.objOrNull("vehicleInfo")?.bool("premium") != true)
            fail(403, "premium rate cards need a premium vehicle", "NotPremium")
        card.driverRate = Rate(values[0], values[1], values[2], values[3], body.num("surge"), body.bool("useSuggested"))
        card.useSuggested = body.bool("useSuggested") ?: card.useSuggested
        card.enabled = body.bool("enabled") ?: card.enabled
        return Reply.empty()
    }

    private fun referralCode() = "DRV" + d.driverId.takeLast(6).uppercase().filter { it.isLetterOrDigit() }

    private fun redeem(raw: String): Reply {
        val code = raw.uppercase().filterNot { it.isWhitespace() }
        val award = VALID_PROMOS[code]
        val r = when {
            award == null || code == referralCode() -> RedeemPromoCodeResponse(RedeemPromoResponseCode.doesNotExist, null, null)
            code in d.redeemedPromoCodes -> RedeemPromoCodeResponse(RedeemPromoResponseCode.ineligible, null, null)
            else -> {
                d.redeemedPromoCodes.add(code)
                RedeemPromoCodeResponse(RedeemPromoResponseCode.success, award, "You received $${award / 100} in subscription credits.")
            }
        }
        return Reply.ok(gson.toJsonTree(r))
    }

    private fun referralLink(body: JsonObject): Reply {
        val id = body.str("id") ?: fail(400, "id required")
        if (id != d.driverId) fail(403, "not this driver", "Forbidden")
        val kind = body.str("kind")?.takeIf { it == "driver" || it == "rider" } ?: fail(400, "kind must be driver or rider")
        val code = referralCode()
        return Reply.ok(gson.toJsonTree(ReferralCode(code, "${b.baseUrl}r/$code?kind=$kind", id, body.str("phoneNumber") ?: "", kind)))
    }

    private fun emailTemplate(event: String): Reply {
        if (!event.startsWith("PoliticalEmailToolDriver")) return Reply.notFound()
        val region = d.region()
        return Reply.ok(obj("recipients" to JsonArray().apply { add("council-$region@example.org") },
            "bccRecipients" to JsonArray().apply { add("drivers@example.org") }, "bccEmpower" to JsonArray(), "ccRecipients" to JsonArray(),
            "subject" to "Keep rideshare drivers independent in $region",
            "plainContent" to "Dear council member,\nI drive in $region and ask you to support drivers.\n${d.firstName} ${d.lastName}",
            "htmlContent" to "<p>Dear council member,</p><p>I drive in $region and ask you to support drivers.</p><p>${d.firstName} ${d.lastName}</p>",
            "emailContentType" to "html",
            "contacts" to obj("shareMsg" to "Drivers in $region need your voice: ${b.baseUrl}act",
                "info" to JsonArray().apply { add(obj("name" to "Council office", "email" to "council-$region@example.org", "phone" to "2025550100")) })))
    }

    // ---- Money ----------------------------------------------------------------------------------

    private fun payoutInfo(): JsonElement = gson.toJsonTree(InstantPayoutInfo(d.balance(), d.instantPayoutMax, d.instantPayoutMin))

    private fun payout(amount: Double): Reply {
        fun refuse(msg: String): Nothing = throw HttpError(Reply.json(400, obj("errorCode" to "InstantPayoutUnavailable", "error" to msg)))
        if (d.onboard.str("stripeAccount").isNullOrEmpty()) refuse("no Stripe account")
        if (amount <= 0 || amount < d.instantPayoutMin) refuse("amount below the minimum ${d.instantPayoutMin}")
        if (amount > d.instantPayoutMax) refuse("amount above the maximum ${d.instantPayoutMax}")
        if (amount > d.balance() + 1e-9) refuse("amount above the available balance ${d.balance()}")
        d.payouts.add(amount)
        return Reply.ok(payoutInfo())
    }

    private fun rideHistory(q: Map<String, String>): Reply {
        fun date(s: String?): Date? = s?.let { v -> v.toLongOrNull()?.let(::Date) ?: runCatching {
            SimpleDateFormat(if (v.length > 10) "yyyy-MM-dd'T'HH:mm:ss" else "yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(v)
        }.getOrNull() }
        val from = date(q["startDate"] ?: q["from"]); val to = date(q["endDate"] ?: q["to"])
        val rides = d.ridesDone.asReversed().filter { r ->
            val t = r.endTime ?: r.offeredAt
            (from == null || !t.before(from)) && (to == null || !t.after(to))
        }.drop(q["offset"]?.toIntOrNull() ?: 0).take(q["limit"]?.toIntOrNull() ?: Int.MAX_VALUE)
        return Reply.ok(JsonArray().apply { rides.forEach { add(it.historyJson(d.driverId)) } })
    }

    // ---- Subscription (DSM) ---------------------------------------------------------------------

    private fun dsm(req: RecordedRequest, s: List<String>): Reply {
        val m = req.method
        val action = s.drop(1).joinToString("/")
        return when {
            s.firstOrNull() == "products" && m == "GET" -> {
                req.query["region"] ?: fail(400, "region required")
                if (req.query["region"] == "undefined") Reply.ok(JsonArray())
                else Reply.ok(JsonArray().apply { d.products.forEach { add(it.json()) } })
            }
            action == "account-summary" && m == "GET" -> Reply.ok(obj(
                "accountDetails" to obj("region" to d.region(), "status" to if (d.subscriptionActive && !d.subscriptionPaused) "Active" else "Inactive"),
                "subscriptions" to JsonArray().apply { add(d.subscriptionJson()) },
                "stripeFeesCents" to d.ridesDone.sumOf { it.stripeFees() }, "refundsOwedToRiders" to 0.0, "disputeInsuranceFees" to 0.0))
            action == "subscriptions/pause" && m == "POST" -> {
                if (!d.subscriptionActive || d.subscriptionPaused || d.pendingPause) fail(409, "subscription cannot be paused", "InvalidSubscriptionState")
                d.pendingPause = true; Reply.empty()
            }
            action == "subscriptions/cancel-pause" && m == "POST" -> {
                if (!d.pendingPause) fail(409, "no pause pending", "InvalidSubscriptionState")
                d.pendingPause = false; Reply.empty()
            }
            action == "subscriptions/reactivate" && m == "POST" -> {
                d.subscriptionActive = true; d.subscriptionPaused = false; d.pendingPause = false; d.pendingProduct = null; Reply.empty()
            }
            action == "subscriptions/products" && m == "PUT" -> {
                val o = req.jsonObject()
                val sub = o.str("subscriptionId") ?: o.str("accountId")
                if (sub != null && sub != "sub_${d.driverId}") return Reply.notFound()
                val ref = o.get("products")?.takeIf { it.isJsonArray }?.asJsonArray?.firstOrNull()?.asJsonObject ?: fail(400, "products required")
                val p = d.products.firstOrNull { it.productId == ref.str("productId") && it.productPriceId == ref.str("productPriceId") }
                    ?: fail(400, "unknown product", "UnknownProduct")
                if (!d.subscriptionActive || d.subscriptionPaused) { d.product = p; d.subscriptionActive = true; d.subscriptionPaused = false; d.pendingProduct = null }
                else d.pendingProduct = if (p == d.product) null else p
                d.pendingPause = false
                Reply.empty()
            }
            else -> Reply.notFound()
        }
    }

    companion object {
        val ACTIVE = listOf("rideAccepted", "arrived", "withPassenger")
        const val NO_SHOW_MS = 5 * 60 * 1000L
        val VALID_PROMOS = mapOf("WELCOME25" to 2500, "EMPOWER10" to 1000, "DRIVEMORE" to 5000)
        val TAKEN_TLC = setOf("5000000")
        val SERVER_OWNED = setOf("documents", "documentUploadDetails", "personalInfoProvided", "bgInviteUrl", "bgInviteStatus",
            "bgInviteId", "startCheckrProcess", "phoneNumber", "firstName", "lastName")
    }
}
