/*
 * A function object that callers invoke to get the max page size for ElraLor requests; it reads
 * the package name again on each call.
 */
package velrato.android.activity_core.domain.api.elralor.requester

import velrato.android.common.VelratoAppBase

// Apps whose package name contains one of these parts use a smaller page size.
internal object ElraLorMaxPerPageProvider : () -> Int {

    override fun invoke(): Int {
        // The leading dot matches whole package segments, so ".yumanrace" matches but a segment
        // merely ending in "yumanrace" does not.
        val packageName = VelratoAppBase.instance.packageName
        // For example, com.a.yumanrace gives 25, while a package name containing none of the
        // listed parts gets 150.
        return when {
            listOf(
                "unieksporten",
                "coachedfitnessapp",
                "yumanrace",
            ).any { packageName.contains(".$it") } -> 25

            else -> 150
        }
    }
}
