/*
 * Checks that getAccessibilityInfo reports the accessibility switch and enabled services, with a
 * Robolectric activity and shadowed AccessibilityManager as host.
 */
package uts.sdk.modules.DCloudUniGetAccessibilityInfo

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.content.ComponentName
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IndexTest {
	@Test
	fun reportsEnabledAndTheServicesTheSettingEnables() {
		val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		// Set before the call, since the module gets its activity through UTSAndroid.
		UTSAndroid.activity = activity
		val am = shadowOf(activity.getSystemService(AccessibilityManager::class.java))
		am.setEnabled(true)
		am.setInstalledAccessibilityServiceList(listOf("S1", "S2", "S3").map {
			// Class "p.S1" in package "p" has the short form "p/.S1", matching the setting's
			// entries.
			AccessibilityServiceInfo().apply { setComponentName(ComponentName("p", "p.$it")) }
		})
		Settings.Secure.putString(activity.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "p/.S3:p/.S:p/.S1")
		val info = getAccessibilityInfo()
		assertEquals(true, info["enabled"])
		// Expected ids follow installed-list order, not setting order, and omit "p/.S", which is
		// enabled but not installed.
		assertEquals(listOf("p/.S1", "p/.S3"), (info["services"] as List<UTSJSONObject>).map { it["id"] })
	}
}
