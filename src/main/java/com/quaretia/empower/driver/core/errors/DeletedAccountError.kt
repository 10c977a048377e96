/*
 * Marks a deleted account as a bare Error subclass with no message or cause.
 */
package com.quaretia.empower.driver.core.errors

class DeletedAccountError: Error()
