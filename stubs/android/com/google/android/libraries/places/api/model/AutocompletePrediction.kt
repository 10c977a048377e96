// Stand-in for the Places SDK's AutocompletePrediction: one suggested place for a query; the texts
// carry the given style over the parts that match the query.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle

class AutocompletePrediction internal constructor(
    val placeId: String,
    private val primaryText: String,
    private val secondaryText: String,
    private val query: String,
) {
    fun getPrimaryText(matchStyle: CharacterStyle?): SpannableString = styled(primaryText, matchStyle)

    fun getSecondaryText(matchStyle: CharacterStyle?): SpannableString = styled(secondaryText, matchStyle)

    fun getFullText(matchStyle: CharacterStyle?): SpannableString = styled("$primaryText, $secondaryText", matchStyle)

    /**
     * Styles every case-insensitive occurrence of the whole query, while the real SDK styles only
     * the matched ranges its server reports.
     */
    private fun styled(text: String, matchStyle: CharacterStyle?): SpannableString {
        val spannable = SpannableString(text)
        if (matchStyle == null || query.isEmpty()) return spannable
        var start = text.indexOf(query, ignoreCase = true)
        while (start >= 0) {
            spannable.setSpan(CharacterStyle.wrap(matchStyle), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(query, start + query.length, ignoreCase = true)
        }
        return spannable
    }

    override fun toString() = "AutocompletePrediction($placeId, $primaryText, $secondaryText)"
}
