package com.quaretia.empower.driver.feature.home

import androidx.lifecycle.Observer

/**
 * Adapts a plain function to Observer so it can be registered with LiveData.
 */
private class FunctionObserver(private val function: (Any?) -> Unit): Observer<Any?>
{
	override fun onChanged(value: Any?) = function(value)

	// Observers wrapping the same function are treated as equal
	override fun equals(other: Any?) = other is FunctionObserver && function == other.function

	/**
	 * Hash matches equals by delegating to the wrapped function.
	 */
	override fun hashCode() = function.hashCode()
}
