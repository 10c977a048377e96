/*
 * Describes one document the driver must supply, with fixed identity fields and mutable upload
 * state that the adapter reads on each bind.
 */
package com.quaretia.empower.driver.feature.onboarding.documents

import com.quaretia.empower.driver.core.model.DocumentType
import com.quaretia.empower.driver.core.model.FileProcessingResult

data class RequiredDocument(
    val type: DocumentType,
    val title: String,
    val subtitle: String,
    val optional: Boolean = false,
    var status: UploadStatus = UploadStatus.NOT_STARTED,
    var fileStatus: FileProcessingResult? = null,
    var url: String? = null,
    var localPath: String? = null,
    var mimeType: String? = null,
)
