/*
 * Groups the required documents with an optional title and info text.
 */
package com.quaretia.empower.driver.feature.onboarding.documents

class DocumentSet(
    val documentList: List<RequiredDocument>,
    val title: String?,
    val info: String?
)
