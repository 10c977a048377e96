/*
 * Function object that resolves RateCardViewModel through Koin inside the ViewModelStore of the
 * owner supplied by ownerProducer, using the fragment's Koin scope.
 */
package com.quaretia.empower.driver.feature.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.quaretia.empower.driver.feature.rate.card.RateCardViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

class RateCardViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: (() -> ParametersHolder)?): () -> RateCardViewModel
{
	// Produced extras take priority; without them, the fragment's default creation extras are
	// used, whatever the owner is.
	override fun invoke() = resolveViewModel(RateCardViewModel::class,
		ownerProducer().let(ViewModelStoreOwner::viewModelStore),
		extras = extrasProducer?.invoke()
			?: fragment.defaultViewModelCreationExtras, qualifier = qualifier, scope = fragment.getKoinScope(), parameters = parameters)
}
