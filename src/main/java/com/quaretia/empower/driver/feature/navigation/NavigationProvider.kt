/*
 * Keeps a fixed list of two navigation apps, stores the chosen default package in
 * SharedPreferences and starts driving navigation in that app. listOptions pairs each app with
 * whether it is installed and whether it is the effective default. select saves a package and
 * republishes that list through a StateFlow. The effective default is the stored package if it is
 * installed, otherwise the first listed app.
 */
package com.quaretia.empower.driver.feature.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.edit
import androidx.core.net.toUri
import com.quaretia.empower.driver.R
import com.quaretia.empower.driver.string
import com.quaretia.empower.shared.model.Location
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val PREF_DEFAULT_NAVIGATION = "PREF_DEFAULT_NAVIGATION"

class NavigationProvider(
    private val context: Context,
    private val preferences: SharedPreferences,
) {
    private val navigationProviders = listOf(
        Provider(string(context, R.string.google_maps), "com.google.android.apps.maps"),
        Provider(string(context, R.string.waze), "com.waze"),
    )

    /**
     * This must stay below navigationProviders, because listOptions maps over that list during
     * construction. Only select updates the flow later, so installs are not reflected here until
     * the next select.
     */
    private val _navigationOptions = MutableStateFlow(listOptions())
    val navigationOptions: StateFlow<List<NavigationOption>> = _navigationOptions.asStateFlow()

    /**
     * first() throws on an empty list; here the list always has two entries.
     */
    private fun List<Provider>.default() = first().packageName

    fun select(option: NavigationOption) {
        // The edit extension applies changes in memory right away, so the listOptions call below
        // already sees the new package.
        preferences.edit {
            putString(PREF_DEFAULT_NAVIGATION, option.packageName)
        }

        // A choice that is not installed is still stored, but listOptions then marks the first app
        // as the default.
        _navigationOptions.value = listOptions()
    }

    fun install(option: NavigationOption) {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
        // context.
        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=${option.packageName}".toUri(),
                )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        } catch (e: ActivityNotFoundException) {
            // This runs when no app handles market links and opens the web store page instead. It
            // is not wrapped in a try, so if nothing handles this link either, the exception
            // propagates.
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=${option.packageName}"
                        .toUri(),
                )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }

    fun navigate(location: Location) {
        // Any package outside these two branches starts nothing. An uninstalled target app starts
        // nothing either.
        when (getDefaultNavigationProvider().packageName) {
            "com.google.android.apps.maps" -> {
                // For example, lat 52.1 and lon 4.3 give
                // google.navigation:q=52.1,4.3&mode=d&avoid=f. setPackage limits the intent to
                // Google Maps, so no other app is offered.
                Intent(
                    Intent.ACTION_VIEW,
                    "google.navigation:q=${location.lat},${location.lon}&mode=d&avoid=f"
                        .toUri(),
                ).also {
                    it.setPackage("com.google.android.apps.maps")
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivityIfFound(it)
                }
            }
            "com.waze" -> {
                // %2C is the encoded comma between the coordinates, for example ll=52.1%2C4.3.
                Intent(
                    Intent.ACTION_VIEW,
                    "https://waze.com/ul?ll=${location.lat}%2C${location.lon}&navigate=yes"
                        .toUri(),
                ).also {
                    it.setPackage("com.waze")
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivityIfFound(it)
                }
            }
        }
    }

    fun listOptions(): List<NavigationOption> {
        val defaultNavigationProvider = getDefaultNavigationProvider()
        return navigationProviders.map { provider ->
            NavigationOption(
                provider.name,
                provider.packageName,
                isInstalled(provider.packageName),
                isDefault(provider.packageName, defaultNavigationProvider.packageName),
            )
        }
    }

    // Falls back to the first provider when the stored choice is not installed.
    private fun getDefaultNavigationProvider(): Provider {
        // Because a default argument is passed, this is non-null when nothing has been stored yet.
        val value = preferences.getString(PREF_DEFAULT_NAVIGATION, navigationProviders.default())!!
        val default = if (isInstalled(value)) {
            value
        } else {
            navigationProviders.first().packageName
        }

        // For example, if "com.waze" is stored but not installed, default becomes the Google Maps
        // package, and that Provider is returned.
        return navigationProviders.find { it.packageName == default }!!
    }

    private fun isInstalled(packageName: String): Boolean {
        return try {
            // Throws NameNotFoundException for a missing package, which maps to false; the
            // returned info is not used.
            context.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun startActivityIfFound(intent: Intent) {
        try {
            // The intents carry a fixed package, so a missing target app lands in the catch below.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles the intent; nothing is started.
        }
    }

    private fun isDefault(appPackage: String, defaultPackage: String): Boolean {
        return appPackage == defaultPackage
    }

    private data class Provider(val name: String, val packageName: String)
}
