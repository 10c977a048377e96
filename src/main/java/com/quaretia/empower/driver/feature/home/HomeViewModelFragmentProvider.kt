/*
 * Function object that returns the fragment it was built with on every call.
 */
package com.quaretia.empower.driver.feature.home

import androidx.fragment.app.Fragment

internal class HomeViewModelFragmentProvider(private val fragment: Fragment): () -> Fragment
{
	override fun invoke() = fragment
}
