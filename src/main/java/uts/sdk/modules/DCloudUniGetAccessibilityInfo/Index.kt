/*
 * Reports Android accessibility state: getAccessibilityInfo lists the installed accessibility
 * services, keeps those that isAccessibilitySettingsOn finds in the secure setting of enabled
 * services, and returns the manager's enabled flag plus each kept service's id and package names.
 */
package uts.sdk.modules.DCloudUniGetAccessibilityInfo

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.view.accessibility.AccessibilityManager
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.utsArrayOf

val getAccessibilityInfo = fun(): UTSJSONObject {
	// Throws if no activity is available, because the result is force-unwrapped.
	val activity = UTSAndroid.getUniActivity()!!;
	val am = activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
	val installedServices = am.getInstalledAccessibilityServiceList()
	var services = UTSArray<UTSJSONObject>()
	for (i in 0 until installedServices.size) {
		// The enabled-services setting is read again for each installed service.
		if (isAccessibilitySettingsOn(activity, installedServices.get(i).getId())) {
			val info = installedServices.get(i)
			services.add(object : UTSJSONObject() {
				var id: String? = info.getId()
				var packageNames: Array<String>? = info.packageNames
			})
		}
	}
	return UTSJSONObject(
		Map(
			utsArrayOf(
				utsArrayOf(
					"enabled",
					am.isEnabled
				),
				utsArrayOf(
					"services",
					services
				)
			)
		)
	)
}

fun isAccessibilitySettingsOn(context: Context, service: String): Boolean {
	// find this service in the list of services
	val settingValue = Settings.Secure.getString(
		context.applicationContext.contentResolver,
		Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
	);
	val colonSplitter = TextUtils.SimpleStringSplitter(':');

	if (settingValue != null) {
		// The setting holds ids joined by colons, so "a:b" yields "a" and then "b", and a match
		// must be exact.
		colonSplitter.setString(settingValue);
		while (colonSplitter.hasNext()) {
			val accessibilityService = colonSplitter.next();
			if (accessibilityService == service) {
				return true;
			}
		}
	}
	// A null setting, or no matching entry, counts as not enabled.
	return false;
}
