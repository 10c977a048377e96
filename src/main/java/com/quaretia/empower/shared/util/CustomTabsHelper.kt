package com.quaretia.empower.shared.util

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/**
 * This object holds no state. Each call asks the package manager again.
 */
object CustomTabsHelper {
    /** The browser that serves Custom Tabs, the default one first; null when none does. */
    fun getPackageNameToUse(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
