/*
 * Koin function object that, on every call, resolves a FirebaseRemoteConfig from the Koin scope of
 * the given component, passing the optional qualifier and parameters straight through.
 */
package com.quaretia.empower.driver.feature.home

import android.content.ComponentCallbacks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class FirebaseRemoteConfigProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): () -> Any?
{
	override fun invoke(): Any? = callbacks.getKoinScope().get(FirebaseRemoteConfig::class, qualifier, parameters)
}
