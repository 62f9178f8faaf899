// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_body_composition_card (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_body_composition_card.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Getters call requireViewById, which throws IllegalArgumentException for an id not under the
 * receiver and exists only from API 28; the plugin calls findViewById, which gives null and has no
 * such API floor.
 */
val View.bodymetric_1: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.bodymetric_1)
val View.bodymetric_2: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.bodymetric_2)
val View.bodymetric_3: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.bodymetric_3)
val View.chart: velrato.android.features.progress.presentation.widget.bodycomposition.BodyCompositionChart get() = requireViewById<velrato.android.features.progress.presentation.widget.bodycomposition.BodyCompositionChart>(R.id.chart)
val View.circle_1: velrato.android.common.presentation.widget.circle.CircleView get() = requireViewById<velrato.android.common.presentation.widget.circle.CircleView>(R.id.circle_1)
val View.circle_2: velrato.android.common.presentation.widget.circle.CircleView get() = requireViewById<velrato.android.common.presentation.widget.circle.CircleView>(R.id.circle_2)
val View.circle_3: velrato.android.common.presentation.widget.circle.CircleView get() = requireViewById<velrato.android.common.presentation.widget.circle.CircleView>(R.id.circle_3)
val View.percentage_1: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.percentage_1)
val View.percentage_2: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.percentage_2)
val View.percentage_3: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.percentage_3)
val View.water: velrato.android.common.presentation.widget.percentagecircle.PercentageCircle get() = requireViewById<velrato.android.common.presentation.widget.percentagecircle.PercentageCircle>(R.id.water)
