package com.quaretia.empower.driver.core.model

/**
 * Represents a document with associated metadata.
 *
 * @property imageUrl URL of the full-resolution image
 * @property mimeType MIME type of the document
 * @property thumbnailUrl URL of the thumbnail image
 */
class Document private constructor(
    val imageUrl: String = "",
    val mimeType: String = "",
    val thumbnailUrl: String = ""
) {
    /**
     * Callers outside the class cannot call the private constructor directly and must go through
     * these factories.
     */
    companion object {
        /**
         * Creates a default Document instance with empty values.
         *
         * @return A new Document with default empty string values
         */
        fun createDefault(): Document {
            // The constructor is private, so this and Builder.build are the only ways to get a
            // Document; every field here is an empty string.
            return Document()
        }
    }

    /**
     * Builder class for constructing Document instances.
     *
     * @property [imageUrl] The full-resolution image URL
     * @property [mimeType] The document's MIME type
     * @property [thumbnailUrl] The thumbnail image URL
     */
    data class Builder(
        var imageUrl: String = "",
        var mimeType: String = "",
        var thumbnailUrl: String = ""
    ) {

        /**
         * Sets the image URL for the document.
         *
         * @param imageUrl The full-resolution image URL
         * @return The Builder instance for method chaining
         */
        fun imageUrl(imageUrl: String) = apply { this.imageUrl = imageUrl }

        /**
         * Sets the MIME type for the document.
         *
         * @param mimeType The document's MIME type
         * @return The Builder instance for method chaining
         */
        fun mimeType(mimeType: String) = apply { this.mimeType = mimeType }

        /**
         * Sets the thumbnail URL for the document.
         *
         * @param thumbnailUrl The thumbnail image URL
         * @return The Builder instance for method chaining
         */
        fun thumbnailUrl(thumbnailUrl: String) = apply { this.thumbnailUrl = thumbnailUrl }

        /**
         * Builds the Document instance with the current configuration.
         *
         * @return A new immutable Document instance
         */
        fun build() = Document(
            imageUrl,
            mimeType,
            thumbnailUrl
        )
    }
}
