/*
 * Koin function object that, on every call, resolves a SoundPoolPlayer from the Koin scope of the
 * given component, passing the optional qualifier and parameters through.
 */
package com.quaretia.empower.driver.feature.home

import android.content.ComponentCallbacks
import com.quaretia.empower.driver.core.util.SoundPoolPlayer
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SoundPoolPlayerProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): () -> Any?
{
	override fun invoke(): Any? = callbacks.getKoinScope().get(SoundPoolPlayer::class, qualifier, parameters)
}
