/*
 * Lists license status values, named in lowerCamel case without serialized-name annotations.
 */
package com.quaretia.empower.driver.core.model

enum class TlcLicenseStatus {
    valid, dueToExpire, expired, validAndInactiveSubscription, notFound
}
