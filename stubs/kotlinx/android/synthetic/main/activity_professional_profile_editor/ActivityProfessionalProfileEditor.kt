// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_professional_profile_editor:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_professional_profile_editor

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read searches the view tree anew rather than using the synthetics' per-activity view cache,
 * and a missing id throws IllegalArgumentException instead of giving null.
 */
val Activity.add_product_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.add_product_holder)
val Activity.bio: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.bio)
val Activity.birthday: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.birthday)
val Activity.coach_profile_content_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.coach_profile_content_holder)
val Activity.email: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.email)
val Activity.first_name: com.google.android.material.textfield.TextInputEditText get() = requireViewById<com.google.android.material.textfield.TextInputEditText>(R.id.first_name)
val Activity.last_name: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.last_name)
val Activity.link: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.link)
val Activity.my_products_container: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.my_products_container)
val Activity.phone_number: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.phone_number)
val Activity.picture_loader: android.widget.ProgressBar get() = requireViewById<android.widget.ProgressBar>(R.id.picture_loader)
val Activity.product_holder: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.product_holder)
val Activity.profession: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.profession)
val Activity.profile_picture: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.profile_picture)
val Activity.skills_spinner: velrato.android.virtuagym.presentation.widget.spinner.MultiSelectSpinner get() = requireViewById<velrato.android.virtuagym.presentation.widget.spinner.MultiSelectSpinner>(R.id.skills_spinner)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
