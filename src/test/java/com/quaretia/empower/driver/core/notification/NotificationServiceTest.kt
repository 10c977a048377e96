/*
 * Calls the app's messaging service directly with RemoteMessages and reads what it posted from the
 * shadow NotificationManager. The pushes carry data maps of type and commandId, plus a title and a
 * body. The token test reads the stored token from the SharedPreferences in Koin.
 */
package com.quaretia.empower.driver.core.notification

import android.app.NotificationManager
import android.content.SharedPreferences
import com.google.firebase.messaging.RemoteMessage
import com.quaretia.empower.driver.StandIn
import com.quaretia.empower.driver.feature.launch.LauncherActivity
import com.quaretia.empower.driver.koin
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushes delivered to the app's messaging service, and its token. */
@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {
    @get:Rule val standIn = StandIn()

    /**
     * Created on first use inside a test, after the rule has started the backend.
     */
    private val service by lazy { Robolectric.setupService(NotificationService::class.java) }
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)

    @Test
    fun aPushInTheBackgroundIsPostedAndItsTapOpensTheLauncherWithItsData() {
        service.onMessageReceived(RemoteMessage(mapOf("type" to "command", "commandId" to "OpenPoliticalToolInfo"), "Title", "Body"))
        // There is a short pause between the two pushes; both must then be posted, with neither
        // replacing the other.
        Thread.sleep(5)
        service.onMessageReceived(RemoteMessage(mapOf("type" to "command", "commandId" to "Second"), "Title 2", "Body 2"))

        val posted = shadowOf(manager).allNotifications
        assertEquals(2, posted.size)
        // Found by title, so the order of the posted notifications is not relied on.
        val tap = shadowOf(posted.first { shadowOf(it).contentTitle == "Title" }.contentIntent).savedIntent
        assertEquals(LauncherActivity::class.java.name, tap.component!!.className)
        assertEquals("OpenPoliticalToolInfo", tap.getStringExtra("commandId"))
        val secondTap = shadowOf(posted.first { shadowOf(it).contentTitle == "Title 2" }.contentIntent).savedIntent
        assertEquals("Second", secondTap.getStringExtra("commandId"))
    }

    @Test
    fun inTheForegroundOnlyMarketingAndCommandsArePosted() {
        service.onMessageReceived(RemoteMessage(mapOf("type" to "rideUpdate"), "Ignored", "Body"))
        service.onMessageReceived(RemoteMessage(mapOf("type" to "marketing"), "Offer", "Body"))
        // The rideUpdate push posts nothing, while the marketing one is posted.
        assertEquals(listOf("Offer"), shadowOf(manager).allNotifications.map { shadowOf(it).contentTitle })
    }

    @Test
    fun aNewTokenIsStored() {
        service.onNewToken("token-123")
        // Stored under the key pushToken.
        assertEquals("token-123", koin<SharedPreferences>().getString("pushToken", null))
    }
}
