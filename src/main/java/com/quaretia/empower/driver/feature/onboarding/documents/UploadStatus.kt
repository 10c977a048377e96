/*
 * Upload states that the documents adapter maps to row styling.
 */
package com.quaretia.empower.driver.feature.onboarding.documents

enum class UploadStatus {
    NOT_STARTED,
    UPLOADING,
    SUCCESS,
    FAIL,
    REFRESH_FAIL
}
