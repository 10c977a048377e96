/*
 * A Kotlin Error subtype, so catch blocks for Exception skip it.
 */
package com.quaretia.empower.shared.error

class MissingOperationError : Error()
