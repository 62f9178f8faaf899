// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_achievements (View receivers):
// The importing code uses no view of this layout through it.
package kotlinx.android.synthetic.main.widget_achievements.view
