// Stand-in for the app's backend (no real server exists here). One small HTTP server on 127.0.0.1
// that answers the app's Retrofit services: the ride-dispatch backend under /api/driver/, the
// sign-in service's token exchange at /auth/token, Twilio's proxy under /twilio/ and Stripe under
// /stripe/. It keeps one driver's state in memory and computes every answer from it.
package com.quaretia.empower.standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quaretia.empower.driver.core.model.DocumentType
import com.quaretia.empower.driver.core.model.FileProcessingResult
import com.quaretia.empower.shared.model.Rate
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

class StandInBackend(port: Int = 0) {
    private val requestedPort = port
    private var server: HttpServer? = null
    internal val lock = Any()

    /** The port actually bound (useful when constructed with 0). */
    var port: Int = port
        private set

    /** http://127.0.0.1:PORT/ */
    val baseUrl get() = "http://127.0.0.1:$port/"
    /** Retrofit base URL of DriverService, OnboardingService, RateService, ReferralService. */
    val driverApiBaseUrl get() = "${baseUrl}api/driver/"
    /** The sign-in service's token endpoint (form POST). */
    val authTokenUrl get() = "${baseUrl}auth/token"
    /** Retrofit base URL of TwilioService (stands in for https://proxy.twilio.com/v1/Services/). */
    val twilioBaseUrl get() = "${baseUrl}twilio/"
    /** Retrofit base URL of StripeService (stands in for https://connect.stripe.com/ and https://api.stripe.com/). */
    val stripeBaseUrl get() = "${baseUrl}stripe/"

    /** The one driver. Read it (or change it) inside [withState] when the server is running. */
    var driver = DriverRecord(DRIVER_ID)
        private set

    /** While true, /auth/token closes each connection unanswered, as a network that drops out does. */
    @Volatile var tokenEndpointDown = false
    /** While set, requests whose path ends with it are answered 503, as a server under maintenance does. */
    @Volatile var unavailablePath: String? = null

    /** Every request received, oldest first. */
    val requests: MutableList<RecordedRequest> = Collections.synchronizedList(ArrayList())
    /** How many requests have had their answer sent (or failed to). */
    val answered = AtomicInteger()

    // Sign-in state.
    internal class Token(val driverId: String, val expiresAt: Long)
    internal val accessTokens = HashMap<String, Token>()
    internal val refreshTokens = HashMap<String, String>()
    internal val revokedTokens = HashMap<String, Int>()
    internal var twilioSessions = HashMap<String, MutableList<String>>()
    internal var lastLocation: StandInPlace? = null
    private var counter = 0
    internal fun nextId(prefix: String) = "$prefix${++counter}"

    private val driverApi = DriverApi(this)
    private val external = ExternalApis(this)

    fun start(): StandInBackend {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", requestedPort), 0)
        s.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stand-in-backend").apply { isDaemon = true } }
        s.createContext("/") { ex -> try {
            val reply = try {
                val req = RecordedRequest.read(ex)
                requests.add(req)
                if (tokenEndpointDown && req.path == "/auth/token") { ex.close(); return@createContext }
                unavailablePath?.let { if (req.path.endsWith(it)) fail(503, "service unavailable") }
                dispatch(req)
            } catch (e: HttpError) {
                e.reply
            } catch (e: Exception) {
                Reply.error(500, e.toString(), "StandInError")
            }
            ex.responseHeaders.add("Content-Type", reply.contentType)
            if (reply.body.isEmpty()) ex.sendResponseHeaders(reply.status, -1)
            else { ex.sendResponseHeaders(reply.status, reply.body.size.toLong()); ex.responseBody.use { it.write(reply.body) } }
            ex.close()
        } finally { answered.incrementAndGet() }
        }
        s.start()
        server = s
        port = s.address.port
        return this
    }

    fun stop() {
        server?.stop(0)
        (server?.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
        server = null
    }

    /** Back to a fresh state: a newly signed-up driver in ONBOARDING, no tokens, no requests. */
    fun reset() = synchronized(lock) {
        driver = DriverRecord(DRIVER_ID)
        accessTokens.clear(); refreshTokens.clear(); revokedTokens.clear(); twilioSessions.clear()
        lastLocation = null; counter = 0; tokenEndpointDown = false; unavailablePath = null
        requests.clear(); answered.set(0)
    }

    fun <T> withState(block: (DriverRecord) -> T): T = synchronized(lock) { block(driver) }

    private fun dispatch(req: RecordedRequest): Reply = when {
        req.path.startsWith("/api/driver/") -> {
            val driverId = authorize(req)
            synchronized(lock) { driverApi.handle(req, req.path.removePrefix("/api/driver/").trim('/').split('/'), driverId) }
        }
        req.path == "/auth/token" -> synchronized(lock) { external.token(req) }
        req.path.startsWith("/twilio/") -> synchronized(lock) { external.twilio(req) }
        req.path.startsWith("/stripe/") -> synchronized(lock) { external.stripe(req) }
        req.path.startsWith("/checkr/") -> synchronized(lock) { external.checkrPage(req) }
        req.path.startsWith("/files/") -> synchronized(lock) { external.file(req) }
        else -> Reply.notFound()
    }

    /** Checks "Authorization: Bearer <access token>"; answers 401 (or the status set by [invalidateToken]) otherwise. */
    private fun authorize(req: RecordedRequest): String = synchronized(lock) {
        val token = req.header("authorization")?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
            ?: fail(401, "missing bearer token", "InvalidToken")
        revokedTokens[token]?.let { fail(it, "token no longer valid", "InvalidToken") }
        val t = accessTokens[token] ?: fail(401, "unknown token", "InvalidToken")
        if (t.expiresAt < System.currentTimeMillis()) fail(401, "token expired", "InvalidToken")
        t.driverId
    }

    // ---- Sign-in --------------------------------------------------------------------------------

    /** Tokens as /auth/token issues them. */
    data class Tokens(val accessToken: String, val refreshToken: String, val driverId: String, val expiresIn: Int)

    /** A fresh authorization code the token endpoint accepts (what the sign-in page would redirect with). */
    fun issueAuthCode(): String = "code_" + UUID.randomUUID().toString().replace("-", "")

    /** Signs in without HTTP (for tests): the same as exchanging a valid code at /auth/token. */
    fun signIn(): Tokens = synchronized(lock) { issueTokens(null) }

    internal fun issueTokens(refresh: String?): Tokens {
        val access = "at_" + UUID.randomUUID().toString().replace("-", "")
        val r = refresh ?: ("rt_" + UUID.randomUUID().toString().replace("-", ""))
        accessTokens[access] = Token(driver.driverId, System.currentTimeMillis() + TOKEN_SECONDS * 1000L)
        refreshTokens[r] = driver.driverId
        return Tokens(access, r, driver.driverId, TOKEN_SECONDS)
    }

    /**
     * Makes the access tokens issued so far invalid: the driver API then answers [status] (401 or
     * 410) to them. Refresh tokens stay valid, so the app can get a new access token.
     */
    fun invalidateToken(status: Int = 401) = synchronized(lock) {
        require(status == 401 || status == 410) { "status must be 401 or 410" }
        accessTokens.keys.forEach { revokedTokens[it] = status }
        accessTokens.clear()
    }

    /** Also refuses the refresh tokens (the session is over: the app must sign in again). */
    fun revokeRefreshTokens() = synchronized(lock) { refreshTokens.clear() }

    // ---- Driver set-up --------------------------------------------------------------------------

    /** Turns the driver into an onboarded, active driver (region DC, documents, Stripe, Checkr done), IDLE. */
    fun createActiveDriver(): DriverRecord = synchronized(lock) {
        val d = driver
        val account = "acct_${d.driverId}"
        d.stripeAccounts.add(account)
        val o = d.onboard
        o.addProperty("email", "alex.driver@example.com"); o.addProperty("address", "1600 Pennsylvania Ave NW")
        o.addProperty("city", "Washington"); o.addProperty("state", "DC"); o.addProperty("zip", "20500")
        o.addProperty("gender", "male"); o.addProperty("birthday", "1985-04-12T00:00:00.000Z")
        o.add("location", obj("lat" to 38.8977, "lon" to -77.0365))
        o.addProperty("shouldShowPromoOnboarding", false)
        o.add("vehicleInfo", obj("make" to "Toyota", "model" to "Camry", "plate" to "DC1234", "color" to "Blue",
            "numSeatBelts" to 5, "year" to 2020, "forHire" to true, "premium" to false))
        o.addProperty("experience", "overYear")
        DocumentType.requiredDocumentTypes().forEach { t ->
            d.documents[t] = UploadedDocument(t, "${baseUrl}files/${d.driverId}/${t.name}.jpg", FileProcessingResult.Success, byteArrayOf(t.ordinal.toByte()), "image/jpeg")
        }
        o.addProperty("docsCompleted", true); o.addProperty("agreedToSaas", true)
        o.addProperty("stripeAccount", account)
        d.checkrInviteId = nextId("inv_"); d.checkrStatus = "completed"
        o.addProperty("bgCompleted", true)
        d.status = "idle"
        d.trialStatus = "TrialEnded"
        d.balanceAdjustment = 12000.0
        d
    }

    // ---- What the dispatch server would do ------------------------------------------------------

    /**
     * Offers a ride to the driver, as dispatch would: the next status poll shows RIDE_ALERT (or
     * WITH_PASSENGER_RIDE_ALERT, a chained ride, while a passenger is aboard). Returns the ride id.
     * The driver must be waiting for a ride (driver mode on) or carrying a passenger with no other
     * ride chained.
     */
    fun offerRide(pickup: StandInPlace, dropoff: StandInPlace, vararg stopsBetween: StandInPlace,
                  passenger: Passenger = Passenger(), premium: Boolean = false, large: Boolean = false,
                  favorite: Boolean = false, timeoutSeconds: Int = 12): String = synchronized(lock) {
        val d = driver
        val card = d.rateCards.getValue(
            com.quaretia.empower.driver.feature.rate.data.RateId.valueOf((if (premium) "premium" else "everyday") + if (large) "xl" else ""))
        val r: Rate = card.effective()
        val ride = RideRec(nextId("ride_"), listOf(pickup) + stopsBetween.toList() + dropoff, r, card.id.name, passenger,
            premium, large, favorite, timeoutSeconds)
        when {
            d.status == "waitingForRide" -> { d.ride = ride; d.status = "rideAlert" }
            d.status == "withPassenger" && d.chained == null -> {
                check(d.chainedRidesFilter.bool("enabled") != true) { "the driver blocks chained rides" }
                d.chained = ride
            }
            else -> error("driver is not waiting for a ride (status ${d.status})")
        }
        ride.id
    }

    /** The passenger changes the stops of the current ride; [needsConsent] false applies it at once. Returns the change id. */
    fun offerRideChange(newStops: List<StandInPlace>, needsConsent: Boolean = true, timeoutSeconds: Int = 30): String = synchronized(lock) {
        val ride = driver.ride?.takeIf { it.status in listOf("rideAccepted", "arrived", "withPassenger") }
            ?: error("no accepted ride to change")
        require(newStops.size >= 2) { "a ride has at least 2 stops" }
        val newFare = RideRec.fareFor(newStops, ride.rate)
        val eta = ((RideRec.meters(newStops) - ride.meters()) / RideRec.SPEED / 60).toInt()
        val change = RideChange(nextId("chg_"), newStops, if (needsConsent) "accepted" else "acceptedNoConsent", needsConsent,
            newFare, newFare - ride.fare, eta, timeoutSeconds)
        if (!needsConsent) { ride.stops = newStops; ride.fare = newFare }
        ride.change = change
        change.changeId
    }

    /**
     * The passenger cancels the current ride. [type] is the inbox message kind the app reacts to:
     * passengerPrePickupCancellation, passengerInRideCancellation, passengerPreDriverCancellation,
     * paymentErrorCancellation or stripeErrorCancellation.
     */
    fun cancelRideAsPassenger(type: String = "passengerPrePickupCancellation") = synchronized(lock) {
        val d = driver
        val ride = d.ride ?: error("no ride to cancel")
        ride.cancellationFee = when (type) {
            "passengerPrePickupCancellation" -> if (ride.status == "arrived") 500.0 else 0.0
            "passengerInRideCancellation" -> DriverRecord.cents(ride.fare / 2)
            else -> 0.0
        }
        driverApi.endRide(ride, "cancelled", "passenger", type)
        addInboxMessage(type)
    }

    /** Puts a message in the driver's inbox (core.model.InboxMessage types). */
    fun addInboxMessage(type: String): String = synchronized(lock) {
        val id = nextId("msg_")
        driver.inbox.add(obj("id" to id, "type" to type, "timestamp" to DriverRecord.iso(Date()),
            "deleteUrl" to "${driverApiBaseUrl}${driver.driverId}/inbox/$id"))
        if (type == "driverInactivityDriveModeOff" && driver.status == "waitingForRide") driver.status = "idle"
        id
    }

    /** The account has a delete request: status answers carry deleteRequestedDateTime. */
    fun markAccountDeleted() = synchronized(lock) { driver.deleteRequestedAt = Date() }

    /** Checkr reports the background check as done (the invitation's status becomes "completed"). */
    fun completeBackgroundCheck() = synchronized(lock) {
        val d = driver
        if (d.checkrInviteId == null) d.checkrInviteId = nextId("inv_")
        d.checkrStatus = "completed"
        if (d.backgroundCheckStatus != "valid") d.backgroundCheckStatus = "valid"
    }

    /** The processing result of the next document upload (otherwise Success, or Duplicate for an image already sent). */
    fun setNextUploadResult(result: FileProcessingResult) = synchronized(lock) { driver.nextUploadResult = result }

    /** Subscription active or inactive (inactive: status carries driverModeNotAvailableCode subscriptionInactive). */
    fun setSubscriptionActive(active: Boolean) = synchronized(lock) {
        driver.subscriptionActive = active; if (active) driver.subscriptionPaused = false
    }

    // ---- Read access for tests ------------------------------------------------------------------

    /** Backend status of the driver (DriverStatus wire value, e.g. "waitingForRide"). */
    val status: String get() = withState { it.status }
    /** The app-side DriverState name the status maps to, e.g. RIDE_ALERT, WITH_PASSENGER_RIDE_ALERT. */
    val driverState: String get() = withState { driverApi.driverStateName(it) }
    val currentRide: RideRec? get() = withState { it.ride }
    val ridesDone: List<RideRec> get() = withState { it.ridesDone.toList() }
    val documentsUploaded: Map<DocumentType, UploadedDocument> get() = withState { it.documents.toMap() }
    val onboardingStep: String? get() = withState { it.nextOnboardingStep() }
    val balance: Double get() = withState { it.balance() }
    fun lastRequest(pathContains: String = ""): RecordedRequest? = synchronized(requests) { requests.lastOrNull { pathContains in it.path } }

    companion object {
        const val DRIVER_ID = "drv-5f3a1c"
        const val TOKEN_SECONDS = 3600
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()

        /** Runs the stand-in on its own: `StandInBackend [port] [--active]` (--active: an onboarded driver). */
        @JvmStatic fun main(args: Array<String>) {
            val b = StandInBackend(args.firstOrNull { a -> a.all { it.isDigit() } }?.toInt() ?: 8080).start()
            if ("--active" in args) b.createActiveDriver()
            println("Stand-in backend on ${b.baseUrl} (driver API ${b.driverApiBaseUrl})")
            Thread.currentThread().join()
        }
    }
}
