// Stand-in for the host runtime's io.dcloud.uts: what the module calls, and how the host hands in the activity and reads the answer.
package io.dcloud.uts

import android.app.Activity

object UTSAndroid {
	var activity: Activity? = null
	fun getUniActivity() = activity
}

open class UTSArray<E> : ArrayList<E>()

fun <E> utsArrayOf(vararg items: E) = UTSArray<E>().apply { addAll(items) }

class Map<K, V>(entries: List<List<Any?>>) : LinkedHashMap<K, V>() {
	init { for (e in entries) put(e[0] as K, e[1] as V) }
}

open class UTSJSONObject(private val map: Map<String, Any?>? = null) {
	operator fun get(key: String): Any? =
		if (map != null) map[key] else javaClass.getDeclaredField(key).run { isAccessible = true; get(this@UTSJSONObject) }
}
