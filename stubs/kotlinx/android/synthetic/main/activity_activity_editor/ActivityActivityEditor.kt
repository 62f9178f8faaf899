// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_activity_editor:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_activity_editor

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The synthetics cached views per Activity and returned null for a missing id. Each read here
 * repeats requireViewById, which throws on a missing id and needs API 28.
 */
val Activity.apply_to_all_sets_button: android.view.View get() = requireViewById<android.view.View>(R.id.apply_to_all_sets_button)
val Activity.apply_to_all_sets_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.apply_to_all_sets_container)
val Activity.cardio_editor_view: velrato.android.virtuagym.presentation.screen.activity.editor.view.CardioEditorView get() = requireViewById<velrato.android.virtuagym.presentation.screen.activity.editor.view.CardioEditorView>(R.id.cardio_editor_view)
val Activity.editable_note_container: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.editable_note_container)
val Activity.editable_note_text: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.editable_note_text)
val Activity.editable_note_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.editable_note_title)
val Activity.image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.image)
val Activity.level: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.level)
val Activity.name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.name)
val Activity.rpe_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.rpe_container)
val Activity.rpe_description: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.rpe_description)
val Activity.rpe_picker: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.rpe_picker)
val Activity.screen_container: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.screen_container)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.scroll_view_inner_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.scroll_view_inner_container)
val Activity.static_note_container: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.static_note_container)
val Activity.static_note_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.static_note_text)
val Activity.status_label: velrato.android.common.presentation.widget.statuslabel.StatusLabelWidget get() = requireViewById<velrato.android.common.presentation.widget.statuslabel.StatusLabelWidget>(R.id.status_label)
val Activity.strength_editor_view: velrato.android.virtuagym.presentation.screen.activity.editor.view.StrengthEditorView get() = requireViewById<velrato.android.virtuagym.presentation.screen.activity.editor.view.StrengthEditorView>(R.id.strength_editor_view)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
