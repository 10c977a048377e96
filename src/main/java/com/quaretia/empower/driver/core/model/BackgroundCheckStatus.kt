package com.quaretia.empower.driver.core.model

/**
 * Represents different background check statuses for users.
 */
enum class BackgroundCheckStatus {
    /** Background check is due to expire soon. */
    dueToExpire,

    /** Background check has expired and subscription is currently active. */
    expiredAndActiveSubscription,

    /** Background check has expired and subscription is currently inactive. */
    expiredAndInactiveSubscription,

    /** Background check has been submitted and subscription is currently active. */
    submittedAndActiveSubscription,

    /** Background check has been submitted and subscription is currently inactive. */
    submittedAndInactiveSubscription,

    /** Background check is valid but subscription is currently inactive. */
    validAndInactiveSubscription,

    /** Background check is valid. */
    valid
}
