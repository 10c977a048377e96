/*
 * Marks an invalid token as a bare Error subclass with no message or cause.
 */
package com.quaretia.empower.driver.core.errors

class InvalidTokenError : Error()
