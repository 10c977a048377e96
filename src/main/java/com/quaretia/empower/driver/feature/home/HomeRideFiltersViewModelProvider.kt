/*
 * Function object that resolves HomeRideFiltersViewModel through Koin inside the ViewModelStore of
 * the owner supplied by ownerProducer. Creation extras come from extrasProducer when given.
 * Otherwise they come from the owner when it is a ComponentActivity, and from the fragment as a
 * last resort. The Koin scope is always the fragment's.
 */
package com.quaretia.empower.driver.feature.home

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

internal class HomeRideFiltersViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: (() -> ParametersHolder)?): () -> HomeRideFiltersViewModel
{
	// ownerProducer is called once per invocation, and that one owner supplies both the store and
	// the activity fallback for extras.
	override fun invoke() = ownerProducer().let { owner ->
		resolveViewModel(HomeRideFiltersViewModel::class, owner.viewModelStore,
			// Without produced extras, prefer the owning activity's defaults over the fragment's
			extras = extrasProducer?.invoke()
				?: (owner as? ComponentActivity)?.defaultViewModelCreationExtras
				?: fragment.defaultViewModelCreationExtras, qualifier = qualifier, scope = fragment.getKoinScope(), parameters = parameters)
	}
}
