/*
 * Function object that returns the fragment's activity on every call; requireActivity throws
 * IllegalStateException when the fragment is not attached.
 */
package com.quaretia.empower.driver.feature.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequireActivityProvider(private val fragment: Fragment): () -> FragmentActivity
{
	override fun invoke() = fragment.requireActivity()
}
