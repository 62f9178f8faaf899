// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_bread_crumb:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_bread_crumb

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read throws if the fragment's view or the id is absent, and nothing is cached, unlike the
 * synthetic extensions.
 */
val Fragment.content: android.widget.FrameLayout get() = requireView().requireViewById<android.widget.FrameLayout>(R.id.content)
val Fragment.page_subtitle: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.page_subtitle)
val Fragment.page_title: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.page_title)
val Fragment.scroll_view: androidx.core.widget.NestedScrollView get() = requireView().requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
