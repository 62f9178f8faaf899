/*
 * Lists the preloadable JSON assets and builds each one's asset path from a shared string
 * resource; EntityPreloader then opens that path.
 */
package velrato.android.common.domain.preloader

import android.content.Context
import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class PreloadOptions(
    private val fileName: String
) {
    ACTIVITY_DEFINITIONS("act-definitions.json"),
    BODYMETRIC_DEFINITIONS("bodymetricdefs.json"),
    PLATFORM_PLAN_DEFINITIONS("plans.json")
    ;

    fun getFilePath(context: Context): String {
        // The resource is used as a format pattern, and the entry's file name is its only
        // argument.
        val path = context.getString(R.string.assetpath_preload_i18n)
        return String.format(path, fileName)
    }
}
