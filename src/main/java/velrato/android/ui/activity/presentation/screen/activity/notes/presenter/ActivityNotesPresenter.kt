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
        fun showMaxLength(notesMaxLength: Int)
        fun showError()
        fun hasChanges(): Boolean
        val activityInfo: ActivityInfo
    }

    @Inject
    lateinit var activityInfoInteractor: ActivityInfoInteractor

    /**
     * Collects save subscriptions so they can be released together.
     */
    val subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * Must be assigned before onFinish or setMaxLength, or the lateinit access throws.
     */
    lateinit var view: View

    /**
     * Saves only when the view reports changes; both outcomes and the unchanged case all end in
     * view.showError().
     */
    fun onFinish() {
        if (view.hasChanges()) {
             subscriptions.add(activityInfoInteractor.save(view.activityInfo)
                 .subscribe({
                     view.showError()
                 }, {
                     // A failed save is logged before the view is told.
                     Logger.recordMessage("Unable to save note changes")
                     view.showError()
                 }))
        } else view.showError()
    }

    fun onOptionSelected(notesMaxLength: Int) {
        view.showMaxLength(notesMaxLength)
    }
}
