/*
 * Composable that shows SystemUnavailableOverlay with three actions: email, call and share. Each
 * action first logs the driver's reaction through the fragment's model and then acts. Email opens
 * the email tool with the system-shutdown context, while call and share pass the overlay's value
 * to tel and share.
 */
package com.quaretia.empower.driver.feature.home

import androidx.compose.runtime.Composable
import com.quaretia.empower.driver.core.model.PoliticalEmailToolDriver
import com.quaretia.empower.driver.feature.emailtool.EmailToolActivity
import com.quaretia.empower.driver.feature.home.systemavailability.SystemUnavailableOverlay
import com.quaretia.empower.shared.share
import com.quaretia.empower.shared.tel

@Composable
internal fun SystemUnavailableContent(systemState: SystemAvailability, fragment: HomeFragment)
{
	(systemState as SystemAvailability.Unavailable).run {
		SystemUnavailableOverlay(systemState, {
			fragment.model.logSystemUnavailabilityReaction("Tapped Email")
			EmailToolActivity.start(fragment.activity, PoliticalEmailToolDriver.EventContext.system_shutdown)
		}, {
			fragment.model.logSystemUnavailabilityReaction("Tapped Call")
			fragment.tel(it)
		}, {
			fragment.model.logSystemUnavailabilityReaction("Tapped Share")
			fragment.share(it)
		})
	}
}
