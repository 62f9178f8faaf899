/*
 * Handles clicks on the activity detail screen, choosing the work by the action code fixed at
 * construction and forwarding it to the activity or its presenter. Both personal note codes open
 * the same PERSONAL_NOTE input, and any code outside 0 to 3 opens the date picker.
 */
package velrato.android.virtuagym.presentation.screen.activity.detail.view

import android.view.View
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter

internal class ActivityDetailClickListener(private val activity: ActivityDetailActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            CLICK_ACTION_DONE -> {
                // Nothing happens until the presenter's editable data is initialized; then a
                // selected flow config goes through navigateIfPro, and otherwise the edited data
                // is returned.
                if (activity.presenter.isActivityEditableDataInitialized()) {
                    with(activity) {
                        if (this.flowConfig.isSelected) {
                            navigateIfPro()
                        } else {
                            returnEditableData(activity.presenter.activityEditableData)
                        }
                    }
                }
            }
            CLICK_ACTION_WORKOUT_NOTE -> {
                activity.presenter.updateInputField(ActivityEditorPresenter.InputFieldType.WORKOUT_NOTE)
            }
            CLICK_ACTION_PERSONAL_NOTE_NOT_SET -> {
                activity.presenter.updateInputField(ActivityEditorPresenter.InputFieldType.PERSONAL_NOTE)
            }
            CLICK_ACTION_PERSONAL_NOTE_SET -> {
                activity.presenter.updateInputField(ActivityEditorPresenter.InputFieldType.PERSONAL_NOTE)
            }
            else -> {
                // Same initialization guard as the done action, so the date picker never opens
                // before the editable data exists.
                if (activity.presenter.isActivityEditableDataInitialized()) {
                    activity.showDatePicker()
                }
            }
        }
    }

    companion object {
        const val CLICK_ACTION_DONE: Int = 0
        const val CLICK_ACTION_WORKOUT_NOTE: Int = 1
        const val CLICK_ACTION_PERSONAL_NOTE_NOT_SET: Int = 2
        const val CLICK_ACTION_PERSONAL_NOTE_SET: Int = 3
    }
}
