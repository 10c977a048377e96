package com.quaretia.empower.driver.core.featureflag

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.quaretia.empower.driver.core.model.Feature
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.DriverRepository
import java.util.Locale
import kotlin.reflect.KClass

class FeatureFlagManager(
  val authPreferences: AuthPreferences,
  val firebaseRemoteConfig: FirebaseRemoteConfig,
  val driverRepository: DriverRepository,
  val gson: Gson
) {

  /**
   * Reads "<type name with lowercase first letter>Configurations_android" from remote config, e.g.
   * Feature class FooBar gives key "fooBarConfigurations_android".
   */
  inline fun <reified T : Feature> getFeature(): T? = getFeature(T::class)

  fun <T : Feature> getFeature(type: KClass<T>): T? {
    val featureName = type.simpleName?.replaceFirstChar {
      it.lowercase(Locale.ROOT)
    }
    val key = "${ featureName }Configurations_android"
    val json = firebaseRemoteConfig.getString(key)
    // Gson returns null for an empty string: the feature is then unknown.
    val feature = gson.fromJson(json, type.java)
    feature?.forUserId(authPreferences.driverId)
    // Narrows the configurations to the driver and to the driver's region.
    feature?.forRegion(driverRepository.getCurrentDriverRegion())
    return feature
  }

}
