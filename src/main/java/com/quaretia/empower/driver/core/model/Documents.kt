/*
 * Holds seven optional driver document slots: the photo, plus front and back of license,
 * registration and insurance. The constructor is private, so outside code creates instances only
 * through the nested Builder or createDefault. The Builder starts every slot at
 * Document.createDefault() and lets callers replace slots one at a time. build then copies the
 * Builder's values into a new immutable Documents.
 */
package com.quaretia.empower.driver.core.model

data class Documents private constructor(
    val driverPhoto: Document?,
    val licenseFront: Document?,
    val licenseBack: Document?,
    val registrationFront: Document?,
    val registrationBack: Document?,
    val insuranceFront: Document?,
    val insuranceBack: Document?
) {

    /**
     * Each infix setter assigns its slot and returns this same builder, so calls chain left to
     * right, as in builder driverPhoto a licenseFront b.
     */
    data class Builder(
        var driverPhoto: Document = Document.createDefault(),
        var licenseFront: Document = Document.createDefault(),
        var licenseBack: Document = Document.createDefault(),
        var registrationFront: Document = Document.createDefault(),
        var registrationBack: Document = Document.createDefault(),
        var insuranceFront: Document = Document.createDefault(),
        var insuranceBack: Document = Document.createDefault()
    ) {
        infix fun driverPhoto(driverPhoto: Document) =
            apply { this.driverPhoto = driverPhoto }

        infix fun licenseFront(licenseFront: Document) =
            apply { this.licenseFront = licenseFront }

        infix fun licenseBack(licenseBack: Document) =
            apply { this.licenseBack = licenseBack }

        infix fun registrationFront(registrationFront: Document) =
            apply { this.registrationFront = registrationFront }

        infix fun registrationBack(registrationBack: Document) =
            apply { this.registrationBack = registrationBack }

        infix fun insuranceFront(insuranceFront: Document) =
            apply { this.insuranceFront = insuranceFront }

        infix fun insuranceBack(insuranceBack: Document) =
            apply { this.insuranceBack = insuranceBack }

        /**
         * Reads the builder's vars at call time, so setter calls made afterwards do not change a
         * Documents already built.
         */
        fun build() =
            Documents(
                driverPhoto,
                licenseFront,
                licenseBack,
                registrationFront,
                registrationBack,
                insuranceFront,
                insuranceBack
            )
    }

    companion object {
        /**
         * Every slot gets its own Document.createDefault() call through the Builder defaults.
         */
        fun createDefault() = Builder().build()
    }

}

/**
 * Uses the non-short-circuit and, so all seven null checks always run; the result is true only
 * when every slot is null.
 */
fun Documents.areFieldsEmpty() =
    (driverPhoto == null) and
            (licenseFront == null) and
            (licenseBack == null) and
            (registrationFront == null) and
            (registrationBack == null) and
            (insuranceFront == null) and
            (insuranceBack == null)
