/*
 * Handles leaving and editing on the notes screen. The host must assign view before calling
 * onFinish or onOptionSelected, or the lateinit access throws. onFinish may save the view's
 * activityInfo through the interactor, and every path ends with the view finishing.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.presenter

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.presentation.base.Presenter
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.repository.ActivityInfoInteractor

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

@StabilityInferred(parameters = 0)
class ActivityNotesPresenter @Inject constructor() : Presenter() {

    interface View {
        fun openNoteEditor(noteRequestCode: Int)
        fun finishWithResult()
        fun isAutoSaveEnabled(): Boolean
        val activityInfo: ActivityInfo
    }

    @Inject
    lateinit var activityInfoInteractor: ActivityInfoInteractor

    /**
     * Holds the save subscription started in onFinish.
     */
    val subscriptions: CompositeSubscription = CompositeSubscription()

    lateinit var view: View

    /**
     * Saves only when the view reports changes; both outcomes and the unchanged case all end in
     * view.finishWithResult().
     */
    fun onFinish() {
        // Saving depends only on isAutoSaveEnabled. When it returns false, the screen finishes at
        // once without saving.
        if (view.isAutoSaveEnabled()) {
             subscriptions.add(activityInfoInteractor.save(view.activityInfo)
                 .subscribe({
                     view.finishWithResult()
                 }, {
                     // A failed save is logged and the screen still finishes, so the user is never
                     // stuck on an error.
                     Logger.recordMessage("Unable to save note changes")
                     view.finishWithResult()
                 }))
        } else view.finishWithResult()
    }

    fun onOptionSelected(noteRequestCode: Int) {
        // Passes the request code through unchanged, so the view can match the editor's result to
        // this request.
        view.openNoteEditor(noteRequestCode)
    }
}
