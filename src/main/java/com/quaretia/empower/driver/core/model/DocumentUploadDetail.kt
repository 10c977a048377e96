package com.quaretia.empower.driver.core.model

/**
 * Represents the details of an uploaded document.
 *
 * @property documentType The type of document that has been uploaded
 * @property documentProcessingResult The result of processing the uploaded document
 */
class DocumentUploadDetail(
    val documentType: DocumentType,
    val documentProcessingResult: FileProcessingResult
)
