/*
 * Function object that resolves HomeViewModel through Koin inside the ViewModelStore of the owner
 * supplied by ownerProducer. The Koin scope is the fragment's.
 */
package com.quaretia.empower.driver.feature.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class HomeViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: (() -> ParametersHolder)?): () -> HomeViewModel
{
	// Unlike the ride filters provider, there is no activity fallback: without produced extras,
	// the fragment's default creation extras are used.
	override fun invoke() = resolveViewModel(HomeViewModel::class,
		ownerProducer().let(ViewModelStoreOwner::viewModelStore), extras = extrasProducer?.invoke()
			?: fragment.defaultViewModelCreationExtras, qualifier = qualifier, scope = fragment.getKoinScope(), parameters = parameters)
}
