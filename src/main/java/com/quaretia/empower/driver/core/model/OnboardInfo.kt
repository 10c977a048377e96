/*
 * Holds a driver's onboarding profile as a read-only snapshot that can only be made through its
 * mutable, chainable builder. Each builder setter overwrites one field and returns the builder,
 * and build hands the current values to the private constructor by position. The builder's copy
 * pulls most fields of an existing snapshot into the builder, so a caller can change a few fields
 * and build a new snapshot. Fields never set stay null, except the Booleans and vehicle info,
 * which start from the defaults in the builder's constructor.
 */
package com.quaretia.empower.driver.core.model

import com.quaretia.empower.shared.model.Location
import com.quaretia.empower.shared.model.VehicleInfo
import com.quaretia.empower.shared.model.areFieldsEmpty

/**
 * The private constructor means instances come only from Builder.build, and every property is a
 * val. vehicleInfo is nullable here even though the builder always holds a non-null value.
 */
class OnboardInfo private constructor(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val address: String?,
    val location: Location?,
    val city: String?,
    val state: String?,
    val zip: String?,
    val phoneNumber: String?,
    val vehicleInfo: VehicleInfo?,
    val experience: String?,
    val agreedToSaas: Boolean,
    val tlc: String?,
    val stripeAccount: String?,
    val bgInviteId: String?,
    val gender: String?,
    val birthday: String?,
    val documents: Documents?,
    val documentUploadDetails: List<DocumentUploadDetail>?,
    val bgCompleted: Boolean,
    val shouldShowPromoOnboarding: Boolean,
    val docsCompleted: Boolean?,
    val personalInfoProvided: Boolean?,
    val startCheckrProcess: Boolean?,
    val bgInviteUrl: String?,
    val bgInviteStatus: String?,
) {

    /**
     * Because this is a data class, its constructor parameters can also be passed directly. That
     * is the only way to set personalInfoProvided, which has no setter. shouldShowPromoOnboarding
     * starts true, the other plain Booleans start false, and the nullable flags start null.
     */
    data class Builder(
        private var firstName: String? = null,
        private var lastName: String? = null,
        private var email: String? = null,
        private var address: String? = null,
        private var location: Location? = null,
        private var city: String? = null,
        private var state: String? = null,
        private var zip: String? = null,
        private var phoneNumber: String? = null,
        private var vehicleInfo: VehicleInfo = VehicleInfo.createDefault(),
        private var experience: String? = null,
        private var agreedToSaaS: Boolean = false,
        private var tlc: String? = null,
        private var stripeAccount: String? = null,
        private var bgInviteId: String? = null,
        private var gender: String? = null,
        private var birthday: String? = null,
        private var documents: Documents? = null,
        private var documentUploadDetails: List<DocumentUploadDetail>? = null,
        private var bgCompleted: Boolean = false,
        private var shouldShowPromoOnboarding: Boolean = true,
        private var docsCompleted: Boolean? = null,
        private var personalInfoProvided: Boolean? = null,
        private var startCheckrProcess: Boolean? = null,
        private var bgInviteStatus: String? = null,
        private var bgInviteUrl: String? = null,
    ) {

        /**
         * apply assigns the field and returns this same builder, so calls chain, for example
         * Builder().firstName("A").city("B").build().
         */
        fun firstName(firstName: String?) = apply { this.firstName = firstName }

        fun lastName(lastName: String?) = apply { this.lastName = lastName }

        fun email(email: String?) = apply { this.email = email }

        fun address(address: String?) = apply { this.address = address }

        fun location(location: Location?) = apply { this.location = location }

        fun city(city: String?) = apply { this.city = city }

        fun state(state: String?) = apply { this.state = state }

        fun zip(zip: String?) = apply { this.zip = zip }

        fun phoneNumber(phoneNumber: String?) = apply { this.phoneNumber = phoneNumber }

        /**
         * The parameter is non-null, so the builder's vehicleInfo can never become null.
         */
        fun vehicleInfo(vehicleInfo: VehicleInfo) = apply { this.vehicleInfo = vehicleInfo }

        fun experience(experience: String?) = apply { this.experience = experience }

        fun agreedToSaaS(agreedToSaaS: Boolean) = apply { this.agreedToSaaS = agreedToSaaS }

        fun tlc(tlc: String?) = apply { this.tlc = tlc }

        fun stripeAccount(stripeAccount: String?) = apply { this.stripeAccount = stripeAccount }

        fun bgInviteId(bgInviteId: String?) = apply { this.bgInviteId = bgInviteId }

        fun gender(gender: String?) = apply { this.gender = gender }

        fun birthday(birthday: String?) = apply { this.birthday = birthday }

        /**
         * Unlike most setters, this one and documentUploadDetails accept only non-null values, so
         * neither can be set back to null through a setter.
         */
        fun documents(documents: Documents) = apply { this.documents = documents }

        fun documentUploadDetails(documentUploadDetails: List<DocumentUploadDetail>) =
            apply { this.documentUploadDetails = documentUploadDetails }

        fun bgCompleted(bgCompleted: Boolean) = apply { this.bgCompleted = bgCompleted }

        fun shouldShowPromoOnboarding(shouldShowPromoOnboarding: Boolean) =
            apply { this.shouldShowPromoOnboarding = shouldShowPromoOnboarding }

        /**
         * This flag and startCheckrProcess take a nullable Boolean, so null is stored as a third
         * state distinct from false.
         */
        fun docsCompleted(docsCompleted: Boolean?) = apply { this.docsCompleted = docsCompleted }

        fun startCheckrProcess(startCheckrProcess: Boolean?) = apply { this.startCheckrProcess = startCheckrProcess }

        fun bgInviteStatus(bgInviteStatus: String?) = apply { this.bgInviteStatus = bgInviteStatus }

        fun bgInviteUrl(bgInviteUrl: String?) = apply { this.bgInviteUrl = bgInviteUrl }

        // Missing or empty documents and vehicle info fall back to their defaults.
        fun copy(onboardInfo: OnboardInfo) = apply {
            // This copy changes the current builder in place and returns it. It is a separate
            // overload from the data class's generated copy, which returns a new Builder instead.
            // Fields not set in this block keep whatever value the builder already held.
            firstName(onboardInfo.firstName)
            lastName(onboardInfo.lastName)
            email(onboardInfo.email)
            address(onboardInfo.address)
            location(onboardInfo.location)
            city(onboardInfo.city)
            state(onboardInfo.state)
            zip(onboardInfo.zip)
            phoneNumber(onboardInfo.phoneNumber)
            experience(onboardInfo.experience)
            agreedToSaaS(onboardInfo.agreedToSaas)
            tlc(onboardInfo.tlc)
            stripeAccount(onboardInfo.stripeAccount)
            bgInviteId(onboardInfo.bgInviteId)
            gender(onboardInfo.gender)
            birthday(onboardInfo.birthday)
            // The null check runs first, so areFieldsEmpty is only called on a non-null value. For
            // example, a non-null Documents whose fields are all empty is replaced by
            // Documents.createDefault().
            documents(
                if (onboardInfo.documents != null && !onboardInfo.documents.areFieldsEmpty()) onboardInfo.documents
                else Documents.createDefault()
            )
            // The same rule applies to vehicle info. Either branch yields a non-null value, so the
            // builder's non-null vehicleInfo invariant holds.
            vehicleInfo(
                if (onboardInfo.vehicleInfo != null && !onboardInfo.vehicleInfo.areFieldsEmpty())
                    onboardInfo.vehicleInfo
                else
                    VehicleInfo.createDefault()
            )
            bgCompleted(onboardInfo.bgCompleted)
            shouldShowPromoOnboarding(onboardInfo.shouldShowPromoOnboarding)
            docsCompleted(onboardInfo.docsCompleted)
            bgInviteStatus(onboardInfo.bgInviteStatus)
            bgInviteUrl(onboardInfo.bgInviteUrl)
        }

        /**
         * Arguments are passed by position and must follow OnboardInfo's parameter order.
         * bgInviteUrl comes before bgInviteStatus here, the reverse of the builder's own
         * declarations, and since both are String? a swap would still compile. Each call creates a
         * new instance, and the builder stays usable afterward.
         */
        fun build() = OnboardInfo(
            firstName,
            lastName,
            email,
            address,
            location,
            city,
            state,
            zip,
            phoneNumber,
            vehicleInfo,
            experience,
            agreedToSaaS,
            tlc,
            stripeAccount,
            bgInviteId,
            gender,
            birthday,
            documents,
            documentUploadDetails,
            bgCompleted,
            shouldShowPromoOnboarding,
            docsCompleted,
            personalInfoProvided,
            startCheckrProcess,
            bgInviteUrl,
            bgInviteStatus
        )
    }
}
