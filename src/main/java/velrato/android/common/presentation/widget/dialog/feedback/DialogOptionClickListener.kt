/*
 * Sends the option index clicked in a list dialog to the screen or presenter held in `target`,
 * with `type` choosing both the cast and the action. Each branch casts `target` without a check,
 * so a type paired with the wrong target class throws ClassCastException on click. Most branches
 * treat `which` 0 as the first option and any other index as the second, then dismiss the dialog.
 * Types 5 and 12 instead look up `which` in an option list. Type 0 does nothing for indexes
 * outside 0 to 3 and never dismisses.
 */
package velrato.android.common.presentation.widget.dialog.feedback

import android.content.DialogInterface
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.home.account.view.CoachHomeAccountFragment
import velrato.android.virtuagym.presentation.screen.coach.home.clients.view.CoachHomeClientListFragment
import velrato.android.virtuagym.presentation.screen.coach.professionalprofile.view.ProfessionalProfileEditorActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.model.DeleteTrainingOption
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.screen.home.me.view.HomeMeFragment
import velrato.android.virtuagym.presentation.screen.profile.view.UserProfileActivity
import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorActivity
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryActivity
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view.CalendarDayPageFragment
import velrato.android.virtuagym.presentation.widget.card.progress.FitnessProgressCardBottomBarPresenter

/**
 * `target` is untyped so one listener class can serve many screens; the object passed must match
 * the class that `type` casts it to.
 */
class DialogOptionClickListener(
    val target: Any,
    // Selects which screen's click handling applies to the target
    val type: Int
) : DialogInterface.OnClickListener {

    /**
     * Branches that use `dialog!!` run their action first and throw NullPointerException on a null
     * dialog only afterwards; type 9 tolerates null and type 0 never touches it.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val presenter = target as FeedbackOptionsPresenter
                // Any index other than 0 to 3 falls through with no action, and the dialog is left
                // open in every case.
                when (which) {
                    0 -> {
                        // Ask a question dialog
                        presenter.openQuestionPage()
                    }

                    1 -> {
                        // Bug report option
                        presenter.sendFeedbackEmail(true)
                    }

                    2 -> {
                        // Feature request option
                        presenter.sendFeedbackEmail(false)
                    }

                    3 -> {
                        // Rate our app
                        val launcher = presenter
                        // The package name of the presenter's activity identifies which store
                        // listing to open.
                        val packageName = launcher.activity.packageName
                        launcher.externalActionHandler.openStoreListing(packageName)
                    }
                }
            }

            1 -> {
                val activity = target as CoachClientDetailActivity
                // Index 0 picks from the gallery and every other index opens the camera; the
                // presenter itself is passed to the image picker controller.
                if (which == 0) {
                    val presenter = activity.presenter
                    presenter.imagePickerController.pickImageFromGallery(presenter)
                } else {
                    val presenter = activity.presenter
                    presenter.imagePickerController.takeImageFromCamera(presenter)
                }
                dialog!!.dismiss()
            }

            2 -> {
                val fragment = target as CoachHomeAccountFragment
                if (which == 0) {
                    val presenter = fragment.presenter
                    presenter.imagePickerController.pickImageFromGallery(presenter)
                } else {
                    val presenter = fragment.presenter
                    presenter.imagePickerController.takeImageFromCamera(presenter)
                }
                dialog!!.dismiss()
            }

            3 -> {
                val fragment = target as CoachHomeClientListFragment
                if (which == 0) {
                    val presenter = fragment.presenter
                    // Navigation happens before the attempt is tracked; any other index goes to
                    // the from-contacts flow instead.
                    presenter.navigator.openAddClient(null)
                    presenter.analyticsInteractor.trackAction(AnalyticsEvent.ACTION_ADD_NEW_CLIENT_ATTEMPTED)
                } else {
                    fragment.presenter.onFromContactsItemOptionPicked()
                }
                dialog!!.dismiss()
            }

            4 -> {
                val activity = target as ProfessionalProfileEditorActivity
                if (which == 0) {
                    val presenter = activity.presenter
                    presenter.imagePickerController.pickImageFromGallery(presenter)
                } else {
                    val presenter = activity.presenter
                    presenter.imagePickerController.takeImageFromCamera(presenter)
                }
                dialog!!.dismiss()
            }

            5 -> {
                val activity = target as TrainingDetailsActivity
                // User has now selected which delete action they want, so we store it, and tell the view to show a
                // dialog with the appropriate message.
                val selectedOption = activity.presenter.actionItems[which] as DeleteTrainingOption
                activity.presenter.selectedDeleteTrainingOption = selectedOption
                // The confirmation text is resolved here from the option's resource id, unlike
                // type 12, which passes the raw id.
                activity.presenter.view.showConfirmation(activity.getString(selectedOption.confirmationResId))
                dialog!!.dismiss()
            }

            6 -> {
                val fragment = target as HomeMeFragment
                if (which == 0) {
                    val presenter = fragment.presenter
                    presenter.imagePickerController.pickImageFromGallery(presenter)
                } else {
                    val presenter = fragment.presenter
                    presenter.imagePickerController.takeImageFromCamera(presenter)
                }
                dialog!!.dismiss()
            }

            7 -> {
                val activity = target as UserProfileActivity
                if (which == 0) {
                    // Index 0 shows progress and every other index hides it.
                    activity.presenter.view.showProgress()
                } else {
                    activity.presenter.view.hideProgress()
                }
                dialog!!.dismiss()
            }

            8 -> {
                val activity = target as TrainingSummaryActivity
                if (which == 0) {
                    activity.presenter.view.pickGalleryImage()
                } else {
                    activity.presenter.view.takeCameraImage()
                }
                dialog!!.dismiss()
            }

            9 -> {
                // Generic types are erased, so this cast only checks that `target` is a Function1;
                // a lambda expecting another argument type fails only when it is called.
                val callback = target as Function1<Int, Unit>
                // Here the dialog is dismissed before the callback runs and a null dialog is
                // allowed, unlike the other branches.
                dialog?.dismiss()
                callback(which)
            }

            10 -> {
                val activity = target as WorkoutEditorActivity
                if (which == 0) {
                    val presenter = activity.presenter
                    presenter.imagePickerController.pickImageFromGallery(presenter)
                } else {
                    val presenter = activity.presenter
                    presenter.imagePickerController.takeImageFromCamera(presenter)
                }
                dialog!!.dismiss()
            }

            11 -> {
                val activity = target as WorkoutHistoryActivity
                // The raw index is passed on unchanged, so the presenter decides what each row
                // means.
                activity.presenter.onDeleteOptionClicked(which)
                dialog!!.dismiss()
            }
            12 -> {
                val view = target as CalendarDayPageFragment
                // User has now selected which delete action they want, so we store it, and tell the view to show a
                // dialog with the appropriate message.
                val selectedOption = view.presenter.deleteTrainingOptions[which] as DeleteTrainingOption
                view.presenter.selectedDeleteTrainingOption = selectedOption
                view.presenter.view.showDeleteConfirmation(selectedOption.confirmationResId)
                dialog!!.dismiss()
            }
            else -> {
                // Every type outside 0 to 12, for example 13 or -1, lands here, and the dialog is
                // dismissed before the action runs.
                val presenter = target as FitnessProgressCardBottomBarPresenter
                dialog!!.dismiss()
                if (which == 0) {
                    // Index 0 runs the presenter's default action with its body metric definition;
                    // any other index opens the settings screen through the navigator.
                    presenter.defaultAction.invoke(presenter.bodyMetricDefinition)
                } else {
                    presenter.navigator.openNeoHealthOnyxSettings()
                }
            }
        }
    }
}
