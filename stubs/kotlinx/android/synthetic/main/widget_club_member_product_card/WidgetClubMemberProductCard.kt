// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_club_member_product_card:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_club_member_product_card

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * This stub takes View receivers where the plugin's package takes Activity and Fragment; missing
 * ids throw.
 */
val View.constraint_layout: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.constraint_layout)
val View.error: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.error)
val View.list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val View.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
