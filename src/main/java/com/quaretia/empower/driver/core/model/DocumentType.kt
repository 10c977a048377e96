package com.quaretia.empower.driver.core.model

/**
 * Enum representing document types.
 */
enum class DocumentType {
    /** Unknown or unspecified document type. */
    Unknown,

    /** Front side of the user's driver license. */
    LicenseFront,

    /** Back side of the user's driver license. */
    LicenseBack,

    /** Front side of the user's vehicle registration document. */
    RegistrationFront,

    /** Back side of the user's vehicle registration document. */
    RegistrationBack,

    /** Front side of the user's vehicle insurance document. */
    InsuranceFront,

    /** Back side of the user's vehicle insurance document. */
    InsuranceBack,

    /** User's profile photograph. */
    ProfileImage,

    /** First extra document. */
    ExtraDocument1,

    /** Second extra document. */
    ExtraDocument2,

    /** Placeholder document type. */
    PlaceHolder;

    /**
     * A new list is built on every call, so callers may not rely on getting the same instance
     * back.
     */
    companion object {
        /**
         * List of required document types.
         * @return List of mandatory document types.
         */
        fun requiredDocumentTypes(): List<DocumentType> {
            // Only five of the eleven types are mandatory: the back sides of registration and
            // insurance, the extra documents, Unknown and PlaceHolder are left out.
            return listOf(
                ProfileImage,
                LicenseFront,
                LicenseBack,
                RegistrationFront,
                InsuranceFront
            )
        }

        /**
         * Number of required documents.
         * @return Count of mandatory document types.
         */
        fun requiredDocumentCount(): Int {
            // The count is derived from the list, so it stays at 5 and follows any change to
            // requiredDocumentTypes without a separate edit.
            return requiredDocumentTypes().size
        }
    }
}
