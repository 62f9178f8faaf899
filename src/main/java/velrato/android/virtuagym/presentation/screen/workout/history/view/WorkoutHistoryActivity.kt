/*
 * Shows the user's workout history as a scrolling list of cards and passes user actions to
 * WorkoutHistoryPresenter, which drives the screen back through the WorkoutHistoryView callbacks
 * implemented here. onCreate wires up the toolbar, list, adapter and buttons, and sets the
 * presenter's view last. onResume notifies the presenter, and onPause drops its subscriptions.
 * Deleting is a round trip: a card's remove button stores the item on the presenter, and this
 * activity shows the presenter's delete options as a dialog. The presenter can then ask for a
 * confirmation prompt, and only that prompt's OK is handed back to it.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.feedback.DialogOptionClickListener
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.presentation.screen.workout.history.presenter.WorkoutHistoryPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_workout_history.*

class WorkoutHistoryActivity : BaseActivity(), WorkoutHistoryPresenter.WorkoutHistoryView {

    @Inject
    lateinit var adapter: WorkoutHistoryAdapter

    @Inject
    lateinit var presenter: WorkoutHistoryPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var userDetails: UserDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_history)
        // Injection runs after setContentView and before any injected field is used below;
        // adapter, presenter, dialogFactory and userDetails are lateinit and would throw if read
        // earlier.
        Injector.activityComponent(this).injectWorkoutHistoryActivity(this)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.activity_workout_history_title)
        displayBackArrow(toolbar)
        toolbar.applyStatusBarPadding()
        list.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        // Image and text shown, no action button.
        (no_content as NoContentView).setContentWithAction(R.drawable.ic_kettlebell_toned, getString(R.string.no_workouts_in_history), null) {}
        // Turns a card's delete tap into a choice dialog. Each of the presenter's deleteOptions is
        // mapped to its nameResId, so the dialog strings keep the order of
        // presenter.deleteOptions. The item is stored on the presenter first, so the later choice
        // knows which entry it applies to.
        adapter.deleteClickListener = object : WorkoutHistoryItemViewHolder.OnItemDeleteClickListener {
            override fun onItemDeleteClicked(item: WorkoutHistoryItem) {
                val deleteOptions = ArrayList<Int>()
                for (deleteOption in presenter.deleteOptions) {
                    deleteOptions.add(deleteOption.nameResId)
                }
                presenter.itemToDelete = item
                // Goes through presenter.view rather than calling showDeleteOptions directly.
                // presenter.view is this activity, set at the end of onCreate, and taps only
                // arrive after onCreate has returned.
                presenter.view.showDeleteOptions(deleteOptions)
            }
        }
        list.setLayoutManager(LinearLayoutManager(this))
        val verticalPadding = resources.getDimension(R.dimen.keyline1).toInt()
        list.addItemDecoration(VerticalSpaceItemDecoration(verticalPadding, true))
        list.adapter = adapter
        add_workout_button.setOnClickListener {
            presenter.onAddBuddyWorkoutClicked()
        }
        // Users without a local coach client get no add button; invisible rather than gone keeps
        // its space in the layout.
        if (!userDetails.hasLocalCoachClient()) {
            add_workout_button.invisible()
        }
        // Set last so the presenter gets a fully wired view; onViewResumed, which follows in
        // onResume, can rely on it.
        presenter.view = this
    }

    override fun finish() {
        super.finish()
        // Applied right after super.finish, so every close of this screen uses the
        // slide-out-to-right transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    // Pairs with hideNoContent; the presenter chooses which of the list and the empty view is
    // showing.
    override fun showEmptyState() {
        no_content.visibility = View.VISIBLE
    }

    override fun hideList() {
        list.gone()
    }

    override fun showList() {
        list.visible()
    }

    // Replaces the whole list and redraws every row; an empty list leaves zero rows.
    override fun showWorkoutHistory(historyItems: List<WorkoutHistoryItem>) {
        adapter.items = historyItems
        adapter.notifyDataSetChanged()
    }

    override fun hideNoContent() {
        no_content.gone()
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onViewResumed in onResume: subscriptions made while the screen is visible are
        // unsubscribed on each pause.
        presenter.subscriptions.unsubscribe()
    }

    // Resolves each string resource id in order and shows the texts as an options dialog. Taps are
    // reported through a DialogOptionClickListener tagged with DELETE_DIALOG_ID.
    override fun showDeleteOptions(deleteOptions: ArrayList<Int>) {
        val deleteOptionStrings = ArrayList<String>()
        for (stringResourceId in deleteOptions) {
            val delteOption = resources.getString(stringResourceId)
            deleteOptionStrings.add(delteOption)
        }
        val listener = DialogOptionClickListener(this, DELETE_DIALOG_ID)
        dialogFactory.createOptionsDialog(deleteOptionStrings, listener, null).show()
    }

    // Yes/cancel prompt: only OK reaches the presenter, and the dialog is then dismissed. Cancel
    // just dismisses, leaving the presenter's itemToDelete as it was.
    override fun showDeleteAllDaysConfirmation() {
        val promptDialog = dialogFactory.createPromptDialogFromResources(R.string.dialog_workout_confirm_delete_message, R.string.yes)
        promptDialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.onConfirmationDialogOkClicked()
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }
        }
        promptDialog.show()
    }

    companion object {

        /**
         * Identifies the delete-options dialog to DialogOptionClickListener.
         */
        private val DELETE_DIALOG_ID = 11
    }
}
