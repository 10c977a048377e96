/*
 * Describes a named operation with its URL and HTTP method, and offers lookups over a list of them
 * by name and method, plus the method and operation-name strings those lookups compare against.
 * Each finder returns the first operation in list order whose name and method both equal the given
 * values exactly, or null when none does or the list is empty. Operation is Parcelable, writing
 * its three strings in a fixed order that createFromParcel reads back.
 */
package com.quaretia.empower.shared.model

import android.os.Parcel
import android.os.Parcelable

data class Operation(
        val name: String,
        val url: String,
        val method: String
): Parcelable {
        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Android's
         * Parcel looks up.
         */
        companion object CREATOR : Parcelable.Creator<Operation> {
                /**
                 * Fields are read in the order writeToParcel writes them; the !! turns a null
                 * string into a NullPointerException rather than an Operation with null fields.
                 */
                override fun createFromParcel(parcel: Parcel) = Operation(
                        name = parcel.readString()!!,
                        url = parcel.readString()!!,
                        method = parcel.readString()!!
                )

                override fun newArray(size: Int): Array<Operation?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        /**
         * Writes name, url and method in that order; any change here must be mirrored in
         * createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeString(url)
                dest.writeString(method)
        }
}


/**
 * Operation name constants, plus helpers for finding operations by name and HTTP method.
 */

// Finders
fun List<Operation>.findGet(name: String) = find { it.name == name && it.method == METHOD_GET }
/**
 * Example: a list holding only an entry named "ride" with method "GET" returns null for
 * findPost("ride") and that entry for findGet("ride").
 */
fun List<Operation>.findPost(name: String) = find { it.name == name && it.method == METHOD_POST }
/**
 * Method comparison is case-sensitive, so an operation whose method is "put" is not found.
 */
fun List<Operation>.findPut(name: String) = find { it.name == name && it.method == METHOD_PUT }

// Method types

const val METHOD_GET: String = "GET"
/**
 * The finders and is-properties compare Operation.method against these exact uppercase strings.
 */
const val METHOD_POST: String = "POST"
const val METHOD_PUT: String = "PUT"

/**
 * Each of these checks a single method string by equality, so at most one of them is true for any
 * operation.
 */
val Operation.isGet: Boolean get() = method == METHOD_GET
val Operation.isPost: Boolean get() = method == METHOD_POST
val Operation.isPut: Boolean get() = method == METHOD_PUT
/**
 * Compares against the literal "DELETE"; the three finders do not cover this method, so DELETE
 * operations are found only by filtering on this property.
 */
val Operation.isDelete: Boolean get() = method == "DELETE"

// Operation types

const val OPERATION_ACTIVATE_SUBSCRIPTION = "post-subscriptions-subscription-id-activate"
/**
 * The values below are matched against Operation.name with case-sensitive equality, so each must
 * equal the name exactly; they mix kebab-case and camelCase forms.
 */
const val OPERATION_ARRIVE = "arrive"
const val OPERATION_CANCEL_CHAINED_RIDE = "cancel-chained-ride"
const val OPERATION_CANCEL_RIDE = "cancelRide"
const val OPERATION_CREATE_CHECKR_INVITE = "create-checkr-invitation"
/**
 * A verb prefix in a name, as in post-promos, is only part of the name string; the finders still
 * check the method separately, so findGet(OPERATION_CREATE_REFERRAL_LINK) returns null unless some
 * entry with that name has method GET.
 */
const val OPERATION_CREATE_REFERRAL_LINK = "post-promos"
const val OPERATION_DELETE_DRIVER = "delete-driver"
const val OPERATION_DELETE_PASSENGER = "delete-passenger"
const val OPERATION_DESTINATION_CHANGE = "post-ride-ride-id-change"
const val OPERATION_DESTINATION_CHANGE_ALERT = "destinationChangeAlert"
const val OPERATION_DESTINATION_CHANGE_REQUEST = "destinationChangeRequest"
const val OPERATION_DRIVE = "driverMode"
const val OPERATION_DRIVER_EXPENSES = "get-driver-expenses"
const val OPERATION_DRIVER_GET_REFERRAL_PROMO = "get-driver-driver-id-referral-promo"
/**
 * Shares its value with OPERATION_GET_LOCATIONS, so lookups through either constant return the
 * same operation.
 */
const val OPERATION_DRIVER_LOCATIONS = "getLocations"
const val OPERATION_DRIVER_PLACES_GET = "get-driver-saved-places"
const val OPERATION_DRIVER_PLACES_PUT = "put-driver-saved-places"
const val OPERATION_DRIVER_PUT_DESTINATION_FILTER = "put-driver-destination-filter"
const val OPERATION_DRIVER_REDEEM_PROMO_CODE = "post-driver-driver-id-promo-redeem"
const val OPERATION_DRIVER_REFERRED_BY = "post-driver-driver-id-referred-by"
const val OPERATION_DRIVER_RIDE_HISTORY = "get-driver-driver-id-ride-history"
const val OPERATION_DROPOFF = "dropoff"
const val OPERATION_DSM_GET_ACCOUNT_SUMMARY = "get-dsm-account-summary"
const val OPERATION_DSM_GET_SUBSCRIPTION_PRODUCTS = "get-dsm-product-summary"
const val OPERATION_DSM_POST_CANCEL_PAUSE = "post-dsm-subscriptions-cancel-pause"
const val OPERATION_DSM_POST_PAUSE = "post-dsm-subscriptions-pause"
const val OPERATION_DSM_POST_REACTIVATE = "post-dsm-subscriptions-reactivate"
const val OPERATION_DSM_PUT_SUBSCRIPTION_PRODUCTS = "put-dsm-subscriptions-set-products"
const val OPERATION_EDIT_STOPS_DRIVER_DECIDE = "editStopsDriverDecide"
const val OPERATION_EDIT_STOPS_RIDER_DECIDE = "editStopsRiderDecide"
const val OPERATION_EDIT_STOPS_RIDER_START = "editStopsRiderStart"
const val OPERATION_EMAIL = "email"
const val OPERATION_END_RIDE = "endRide"
const val OPERATION_FARE_MULTIPLIER = "fareMultiplier"
const val OPERATION_FAVORITE_DRIVERS_DELETE = "delete-passenger-passenger-id-favorite-drivers"
const val OPERATION_FILE_MANAGER_GET_DOCUMENTS = "file-manager-get-documents"
const val OPERATION_FILE_MANAGER_UPLOAD_DOCUMENT = "file-manager-upload-document"
const val OPERATION_FILE_MANAGER_UPLOAD_PROFILE_IMAGE = "file-manager-upload-profile-image"
const val OPERATION_GET_CHECKR_INVITE = "get-checkr-invitation"
const val OPERATION_GET_CONSENT_REQUESTS = "get-consent-requests"
const val OPERATION_GET_DRIVER_APP_RATING_ALLOWED = "get-driver-app-rating-allowed"
const val OPERATION_GET_DRIVER_EMAIL_TEMPLATE = "get-email-template-by-driver-event"
const val OPERATION_GET_DRIVER_PROFILE = "get-driver-driver-id-profile"
const val OPERATION_GET_DRIVER_SETTINGS = "get-driver-settings"
const val OPERATION_GET_FAVORITE_DRIVERS = "get-passenger-passenger-id-favorite-drivers"
const val OPERATION_GET_GEO = "get-geo-in-geofence"
const val OPERATION_GET_INSTANT_PAYOUT_INFO = "get-instant-payout"
/**
 * Same string as OPERATION_DRIVER_LOCATIONS; changing one value splits the lookups that currently
 * coincide.
 */
const val OPERATION_GET_LOCATIONS = "getLocations"
const val OPERATION_GET_LOST_ITEM_REPORT_OPTIONS = "get-notify-lost-item-options"
const val OPERATION_GET_MASKED_CONTACT_NUMBER = "get-ride-masked-contact-numbers"
const val OPERATION_GET_PASSENGER_APP_RATING_ALLOWED = "get-passenger-app-rating-allowed"
const val OPERATION_GET_PASSENGER_EMAIL_TEMPLATE = "get-email-template-by-passenger-event"
const val OPERATION_GET_PASSENGER_EMAIL_TEMPLATE_FOR_SYSTEM_UNAVAILABLE = "get-email-template-by-passenger-system-unavailable"
const val OPERATION_GET_PASSENGER_PREFERENCES = "get-passenger-passenger-id-preferences"
const val OPERATION_GET_PASSENGER_PROFILE = "get-passenger-passenger-id-profile"
const val OPERATION_GET_PAYMENT_SETUP_INTENT = "get-paymentSetupIntent"
const val OPERATION_GET_RATE_CARDS = "get-driver-driver-id-rates"
const val OPERATION_GET_SUBSCRIPTION = "get-subscriptions-subscription-id"
const val OPERATION_HOLD_VERIFICATION_CONSENT = "verifyHoldConsent"
const val OPERATION_HOLD_VERIFICATION_VALIDATE = "verifyHoldAmounts"
const val OPERATION_ONBOARD_INFO = "onboardInfo"
const val OPERATION_PASSENGER_GET_REFERRAL_PROMO = "get-passenger-passenger-id-referral-promo"
const val OPERATION_PASSENGER_REDEEM_PROMO_CODE = "post-passenger-passenger-id-promo-redeem"
const val OPERATION_PASSENGER_RIDE_HISTORY = "get-passenger-passenger-id-ride-history"
const val OPERATION_PAUSE_SUBSCRIPTION = "post-subscriptions-subscription-id-pause"
const val OPERATION_PAYMENT_DATA = "put-passenger-passenger-id-payment-data"
const val OPERATION_PAYMENT_TOKEN = "paymentToken"
const val OPERATION_PHONE = "phone"
const val OPERATION_PICKUP = "pickup"
const val OPERATION_PLACES_GET = "get-passenger-passenger-id-places"
const val OPERATION_PLACES_PUT = "put-passenger-passenger-id-places"
const val OPERATION_POST_CONSENT_REQUEST = "post-consent-requests-consent-request-id-consent"
const val OPERATION_POST_DRIVER_RATE_PASSENGER = "post-driver-rate-passenger"
const val OPERATION_POST_EMAIL_VERIFICATION_START = "post-email-verification-start"
const val OPERATION_POST_EMAIL_VERIFICATION_VERIFY = "post-email-verification-verify"
const val OPERATION_POST_INSTANT_PAYOUT_REQUEST = "post-instant-payout"
const val OPERATION_POST_LOST_ITEM_REPORT = "notify-lost-item"
const val OPERATION_PUT_ACCEPTABLE_USE_POLICY = "set-acceptable-use-policy"
const val OPERATION_PUT_DRIVER_RATING_REQUESTED = "put-driver-app-rating-requested"
const val OPERATION_PUT_DRIVER_RIDE_ALERT_TIMER = "put-driver-ride-alert-timer"
const val OPERATION_PUT_DRIVER_SETTINGS = "set-driver-settings"
const val OPERATION_PUT_PASSENGER_PREFERENCES = "put-passenger-passenger-id-preferences"
const val OPERATION_PUT_PASSENGER_PROFILE = "put-passenger-passenger-id-profile"
const val OPERATION_PUT_PASSENGER_RATING_REQUESTED = "put-passenger-app-rating-requested"
const val OPERATION_PUT_PAYMENT_SETUP_COMPLETE = "put-paymentMethod"
const val OPERATION_PUT_RATE_CARD = "put-driver-driver-id-rate"
const val OPERATION_REFFERED_BY = "refferedBy"
const val OPERATION_REMOVE_FAVORITE_DRIVERS = "remove-favorite-drivers"
const val OPERATION_RIDE = "ride"
const val OPERATION_RIDE_ALERT = "rideAlert"
const val OPERATION_RIDE_ESTIMATE = "rideEstimate"
/**
 * OPERATION_RIDE_ESTIMATE and this one are distinct names, so each needs its own entry in the
 * operations list to be found.
 */
const val OPERATION_RIDE_ESTIMATE_REQUEST = "put-rideEstimate"
const val OPERATION_RIDE_REQUEST = "rideRequest"
/**
 * A separate name from OPERATION_RIDE_REQUEST; the two constants find different operations.
 */
const val OPERATION_RIDE_REQUEST_V2 = "post-ride-request-passenger-id"
const val OPERATION_RIDE_ROUTE_REQUEST = "post-ride-route"
const val OPERATION_RIDE_TRANSACTION = "rideTransaction"
const val OPERATION_SET_SESSION_ID = "set-session-id"
const val OPERATION_TIP_RIDE = "tipRide"
/**
 * As with every constant here, an operation list lacking this name makes each finder return null
 * for it.
 */
const val OPERATION_ZIP = "zip"
