/*
 * Pairs a document type with a temporary image URI string and the result of processing that file.
 */
package com.quaretia.empower.driver.core.model

class DriverDocument(
    val documentType: DocumentType,
    val temporaryImageUri: String,
    val processingResult: FileProcessingResult
)
