/*
 * Exception with no message or cause; only its type identifies it.
 */
package com.quaretia.empower.driver.feature.rate.card

class IllegalInDriveMode : Exception()
