/*
 * Holds a file's url, file name and type as three strings.
 */
package com.quaretia.empower.driver.core.model

data class FilestackResponse(val url: String, val filename: String, val type: String)
