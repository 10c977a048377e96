package com.quaretia.empower.driver.core.featureflag

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.quaretia.empower.driver.core.model.Feature
import com.quaretia.empower.driver.core.repository.AuthPreferences
import com.quaretia.empower.driver.core.repository.DriverRepository
import java.util.Locale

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
  inline fun <reified T : Feature> fetchRemoteFeatureConfiguration(): T {
    val featureName = T::class.simpleName?.replaceFirstChar {
      it.lowercase(Locale.ROOT)
    }
    val key = "${ featureName }Configurations_android"
    val str = firebaseRemoteConfig.getString(key)
    // Gson returns null for an empty string, so the cast below then fails for a non-null T.
    val feature = gson.fromJson(str, T::class.java)
    feature?.forUserId(authPreferences.driverId)
    // Calls forUserId a second time with the region, after the driver id.
    feature?.forUserId(driverRepository.currentDriverRegion)
    return feature as T
  }

}
