/*
 * Declares the Retrofit endpoints the driver app calls for ride state, ride changes, arrival,
 * payouts, expenses, profile, subscriptions, inbox, favorite places, destination filters,
 * settings, ratings and promo codes. Except for getDriverStatus, every call here takes a full
 * @Url, so callers build each address. getDriverStatus resolves the driver id against the base URL
 * and sends recent geolocations in a header, which Retrofit leaves out when the value is null.
 * Most calls return an RxJava Single of Retrofit Response, so HTTP error codes arrive as a
 * Response to inspect rather than as an error, while I/O failures still fail the Single.
 */
package com.quaretia.empower.driver.core.network

import com.quaretia.empower.driver.core.model.AppRatingAllowedResponse
import com.quaretia.empower.driver.core.model.ConfirmArrival
import com.quaretia.empower.driver.core.model.DestinationFilterPayload
import com.quaretia.empower.driver.core.model.DriverProfile
import com.quaretia.empower.driver.core.model.DriverSettings
import com.quaretia.empower.driver.core.model.DriverSettingsUpdatePayload
import com.quaretia.empower.driver.core.model.DriverStateResponse
import com.quaretia.empower.driver.core.model.Expenses
import com.quaretia.empower.driver.core.model.FavoritePlace
import com.quaretia.empower.driver.core.model.InboxMessage
import com.quaretia.empower.driver.core.model.InstantPayoutInfo
import com.quaretia.empower.driver.core.model.InstantPayoutRequest
import com.quaretia.empower.driver.core.model.Rating
import com.quaretia.empower.driver.core.model.ReferralPromoCodeResponse
import com.quaretia.empower.driver.core.model.RideAlert
import com.quaretia.empower.driver.core.model.Subscription
import com.quaretia.empower.driver.core.model.SubscriptionConsent
import com.quaretia.empower.driver.core.model.SubscriptionProduct
import com.quaretia.empower.driver.core.model.SubscriptionResponse
import com.quaretia.empower.shared.model.EmailContent
import com.quaretia.empower.shared.model.MaskedPhoneNumbers
import com.quaretia.empower.shared.model.RedeemPromoCodeResponse
import com.quaretia.empower.shared.model.Ride
import com.quaretia.empower.shared.model.RideChangeDecisionPayload

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit Service that contains endpoints for the driver
 */
interface DriverService {

  // Ride State
  @GET("{driver-id}")
  fun getDriverStatus(@Path("driver-id") driverId: String, @Header(value = "X-RecentGeolocations") recentLocations: String? = null): Single<Response<DriverStateResponse>>

  /**
   * The caller supplies the full address; with a Void body, success can only be read from the
   * Response status code.
   */
  @POST
  fun postRideChangeDriverDecision(@Url url: String, @Body payload: RideChangeDecisionPayload): Single<Response<Void>>

  // Ride updates
  @GET
  fun getRide(@Url url: String, @Query(value = "includeRoute") includeRoute: Boolean, @Query(value = "version") version: String = "1"): Single<Response<Ride>>

  /**
   * Same query shape as getRide: includeRoute is always sent, and version is sent as "1" unless
   * the caller passes another value.
   */
  @GET
  fun getRideAlert(@Url url: String, @Query(value = "includeRoute") includeRoute: Boolean, @Query(value = "version") version: String = "1"): Single<Response<RideAlert>>

  /**
   * A PUT despite the post prefix; ConfirmArrival goes in the body and version defaults to "1".
   */
  @PUT
  fun postArrive(@Url url: String, @Body confirm: ConfirmArrival, @Query(value = "version") version: String = "1"): Single<Response<Void>>

  // Payout
  @POST
  fun postInstantPayoutRequest(@Url url: String, @Body request: InstantPayoutRequest): Single<Response<InstantPayoutInfo>>

  /**
   * Reads the same InstantPayoutInfo type that postInstantPayoutRequest returns after a payout is
   * requested.
   */
  @GET
  fun getInstantPayoutInfo(@Url url: String): Single<Response<InstantPayoutInfo>>

  // Expenses
  @GET
  fun getDriverExpenses(@Url url: String): Single<Response<Expenses>>

  @GET
  fun getDriverProfile(@Url url: String): Single<Response<DriverProfile>>

  @DELETE
  fun deleteDriver(@Url url: String): Single<Response<Void>>

  /**
   * Sends a raw String body and returns the resulting DriverStateResponse, the same type
   * getDriverStatus reads.
   */
  @PUT
  fun driverMode(@Url url: String, @Body params: String): Single<Response<DriverStateResponse>>

  /**
   * Generic calls for endpoints without a typed model: the caller picks the URL and, in these
   * overloads, a String body; the Void result leaves only the status to check.
   */
  @POST
  fun postOperation(@Url url: String, @Body params: String): Single<Response<Void>>

  @PUT
  fun putOperation(@Url url: String, @Body params: String): Single<Response<Void>>

  /**
   * Overloads without a body, for operations where the URL alone carries the request.
   */
  @POST
  fun postOperation(@Url url: String): Single<Response<Void>>

  @PUT
  fun putOperation(@Url url: String): Single<Response<Void>>

  @GET
  fun getOperation(@Url url: String): Single<Response<Void>>

  @POST
  fun activateSubscription(@Url url: String): Single<Response<Void>>

  @POST
  fun pauseSubscription(@Url url: String): Single<Response<Void>>

  @GET
  fun getSubscription(@Url url: String): Single<Response<Subscription>>

  @GET
  fun getAccountSummary(@Url url: String): Single<Response<SubscriptionResponse>>

  /**
   * Retrofit leaves out the subscriptionId query parameter when it is null, while region is always
   * sent.
   */
  @GET
  fun getProductSummary(@Url url: String, @Query("region") region: String, @Query("subscriptionId") subscriptionId: String?): Single<Response<List<SubscriptionProduct>>>

  @PUT
  fun putSubscriptionProduct(@Url url: String, @Body payload: SubscriptionConsent): Single<Response<Void>>

  @DELETE
  fun deleteMessage(@Url url: String): Single<Response<Void>>

  @GET
  fun getInbox(@Url url: String): Single<Response<List<InboxMessage>>>

  @GET
  fun getEmailTemplateForEvent(@Url url: String, @Query(value = "eventName") query: String): Single<Response<EmailContent>>

  /**
   * The whole list is the body of one PUT; getPlaces reads it back as the same FavoritePlace type.
   */
  @PUT
  fun setPlaces(@Url url: String, @Body params: List<FavoritePlace>): Single<Response<Void>>

  @GET
  fun getPlaces(@Url url: String): Single<Response<List<FavoritePlace>>>

  @PUT
  fun setDestinationFilter(@Url url: String, @Body destinationFilterPayload: DestinationFilterPayload): Single<Response<Void>>

  @PUT
  fun appRatingRequested(@Url url: String): Single<Response<Void>>

  /**
   * Unlike the Single-based calls, these suspend functions return the body directly, so a non-2xx
   * reply is thrown as Retrofit's HttpException instead of being returned.
   */
  @PUT
  suspend fun putDriverSettings(@Url url: String, @Body driverSettings: DriverSettingsUpdatePayload): DriverSettings

  @GET
  suspend fun getDriverSettings(@Url url: String): DriverSettings

  @GET
  fun getAppRatingAllowed(@Url url: String): Single<Response<AppRatingAllowedResponse>>

  @GET
  fun getReferralPromo(@Url url: String): Single<Response<ReferralPromoCodeResponse>>

  /**
   * The promo code travels as a raw String body; the result type comes from the shared model
   * package.
   */
  @POST
  fun redeemPromoCode(@Url url: String, @Body params: String): Single<Response<RedeemPromoCodeResponse>>

  @POST
  fun ratePassenger(@Url url: String, @Body ratingReqest: Rating): Single<Response<Void>>

  @GET
  fun getMaskedNumber(@Url url: String): Single<Response<MaskedPhoneNumbers>>
}
