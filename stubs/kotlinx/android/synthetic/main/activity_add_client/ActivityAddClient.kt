// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_add_client:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_add_client

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read repeats the lookup and throws when absent.
 */
val Activity.stepperLayout: com.stepstone.stepper.StepperLayout get() = requireViewById<com.stepstone.stepper.StepperLayout>(R.id.stepperLayout)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
