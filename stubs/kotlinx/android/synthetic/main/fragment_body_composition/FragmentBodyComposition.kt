// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_body_composition:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_body_composition

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read re-runs requireView() and requireViewById without caching, unlike the synthetic
 * extensions, which cache per fragment. A missing view or id throws IllegalStateException or
 * IllegalArgumentException, where those extensions give null. Calling chart or callout after the
 * view is destroyed therefore fails loudly.
 */
val Fragment.action_button: velrato.android.common.presentation.widget.button.BrandAwareRaisedButton get() = requireView().requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRaisedButton>(R.id.action_button)
val Fragment.callout: velrato.android.features.progress.presentation.screen.detail.view.graph.CallOut get() = requireView().requireViewById<velrato.android.features.progress.presentation.screen.detail.view.graph.CallOut>(R.id.callout)
val Fragment.chart: velrato.android.features.progress.presentation.widget.bodycomposition.BodyCompositionChart get() = requireView().requireViewById<velrato.android.features.progress.presentation.widget.bodycomposition.BodyCompositionChart>(R.id.chart)
val Fragment.chart_center: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.chart_center)
val Fragment.duration: android.widget.TextView get() = requireView().requireViewById<android.widget.TextView>(R.id.duration)
val Fragment.info: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.info)
val Fragment.list: androidx.recyclerview.widget.RecyclerView get() = requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val Fragment.scroll_view: androidx.core.widget.NestedScrollView get() = requireView().requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Fragment.water: velrato.android.common.presentation.widget.percentagecircle.PercentageCircle get() = requireView().requireViewById<velrato.android.common.presentation.widget.percentagecircle.PercentageCircle>(R.id.water)
