/*
 * Lists the possible outcomes of processing a file.
 */
package com.quaretia.empower.driver.core.model

enum class FileProcessingResult {
    Success,

    Duplicate,

    LowConfidenceRecognition,

    NotRecognisedAsDocument,

    ServiceUnavailable
}
