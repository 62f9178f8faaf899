// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_coaches_overview:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_coaches_overview

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read searches the view tree again and throws on a missing id, whereas the synthetic caches
 * and gives null.
 */
val Activity.coach_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.coach_list)
val Activity.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
val Activity.no_content_view: velrato.android.common.presentation.widget.nocontent.NoContentView get() = requireViewById<velrato.android.common.presentation.widget.nocontent.NoContentView>(R.id.no_content_view)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
