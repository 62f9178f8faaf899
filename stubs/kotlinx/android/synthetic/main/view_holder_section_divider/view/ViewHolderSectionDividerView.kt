// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_section_divider (View receivers):
// The importing code uses no view of this layout through it.
package kotlinx.android.synthetic.main.view_holder_section_divider.view
