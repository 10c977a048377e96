@file:JvmName("DocumentKt")

package com.quaretia.empower.driver.core.model

// Constants representing different document types.
// Each constant is a string used to identify specific types of documents in the application.

/** Constant for driver's photo document type */
const val DOCUMENT_TYPE_DRIVER_PHOTO = "driverPhoto"

/** Constant for the front side of the vehicle's insurance document */
const val DOCUMENT_TYPE_INSURANCE_FRONT = "insuranceFront"

/** Constant for the back side of the vehicle's insurance document */
const val DOCUMENT_TYPE_INSURANCE_BACK = "insuranceBack"

/** Constant for the front side of the driver's license */
const val DOCUMENT_TYPE_LICENSE_FRONT = "licenseFront"

/** Constant for the back side of the driver's license */
const val DOCUMENT_TYPE_LICENSE_BACK = "licenseBack"

/** Constant for the front side of the vehicle's registration document */
const val DOCUMENT_TYPE_REGISTRATION_FRONT = "registrationFront"

/** Constant for the back side of the vehicle's registration document */
const val DOCUMENT_TYPE_REGISTRATION_BACK = "registrationBack"
