/*
 * Shows equipment filter options as a three-column grid in a bottom sheet and passes the chosen
 * setup back to a caller. The caller must call setup() before the view is created; it hands the
 * setup to the presenter and stores the listener. Item clicks change the isSelected flags on the
 * presenter's option objects directly. The sheet then asks the presenter to save (single
 * selection) or to update the top action (multiple selection). In multiple mode, a positive button
 * attached when the dialog shows triggers the save, and closeWithSetup reports the result and
 * dismisses.
 */
package velrato.android.common.presentation.screen.equipmentfilter.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.attachButtonToBottomSheet
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.screen.equipmentfilter.presenter.FilterEquipmentPresenter
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class FilterEquipmentBottomSheetFragment : BottomSheetDialogFragment(), FilterEquipmentPresenter.View {

    lateinit var positiveButton: BrandAwareRaisedButton
    lateinit var list: RecyclerView
    lateinit var topActionText: BrandAwareTextView
    lateinit var listener: Listener
    lateinit var adapter: FilterEquipmentAdapter
    lateinit var toolbar: Toolbar

    val presenter = FilterEquipmentPresenter()

    /**
     * The list is copied into a new ArrayList, but the item objects are shared, so flag changes
     * made on presenter.filterOptions appear after a refresh; requestLayout is posted so it runs
     * after the current message.
     */
    fun showFilterOptions(filterOptions: List<FilterEquipmentItem>) {
        adapter.items = ArrayList(filterOptions)
        adapter.notifyDataSetChanged()
        list.post { list.requestLayout() }
    }

    /**
     * Must run before onViewCreated, which dismisses the sheet when listener is still
     * uninitialized.
     */
    fun setup(setup: EquipmentFilterSetup, listener: Listener) {
        this.listener = listener
        presenter.applySetup(setup)
    }

    /**
     * Used by the three show…Action methods; each call replaces the previous click action and
     * makes the text visible.
     */
    fun showTopAction(textResId: Int, action: () -> Unit) {
        topActionText.setText(textResId)
        topActionText.onClick { action.invoke() }
        topActionText.visible()
    }

    /**
     * The listener is notified before dismissal; dismissAllowingStateLoss lets the dismissal go
     * through even if the fragment state was already saved.
     */
    override fun closeWithSetup(setup: EquipmentFilterSetup) {
        listener.onFilterSetupSaved(setup)
        dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_filter_options_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // listener is lateinit and only set by setup(), so an instance the system recreates
        // without that call closes here instead of failing on a later access.
        if (!::listener.isInitialized) {
            Logger.d("setup() was not called or fragment was GC'ed")
            dismissAllowingStateLoss()
            return
        }
        toolbar = view.findViewById(R.id.toolbar)
        topActionText = view.findViewById(R.id.top_action_text)
        positiveButton = view.findViewById(R.id.positive_button)
        list = view.findViewById(R.id.list)
        CommonInjector.getFragmentComponent(this).inject()

        toolbar.navigationIcon = null
        toolbar.title = resources.getString(R.string.activity_filter_equipment_title)

        // Three columns; FilterEquipmentItemDecoration hardcodes the same count, so both must
        // change together.
        list.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        val dimensionPixelSize = context!!.resources.getDimensionPixelSize(R.dimen.keyline1)
        list.addItemDecoration(FilterEquipmentItemDecoration(dimensionPixelSize))
        adapter = FilterEquipmentAdapter(object : FilterEquipmentAdapter.Listener {
            override fun onItemClick(item: FilterEquipmentItem) {
                // A single selection is saved right away, a multiple selection only updates the top action.
                if (presenter.setup.selectionType == EquipmentFilterSetup.SelectionType.SINGLE) {
                    // Tapping the selected item leaves nothing selected; tapping another keeps
                    // only the option with the matching key, e.g. A selected, tap C → A false, B
                    // false, C true.
                    if (item.isSelected) {
                        item.isSelected = false
                    } else {
                        for (option in presenter.filterOptions) {
                            option.isSelected = option.key == item.key
                        }
                    }
                    presenter.view.refreshFilterOptions()
                    presenter.saveFilterOptions()
                } else {
                    // Multiple mode toggles just this item and leaves saving to the positive
                    // button.
                    item.isSelected = !item.isSelected
                    presenter.view.refreshFilterOptions()
                    presenter.updateTopAction()
                }
            }
        })
        list.adapter = adapter

        // Assigned before updateTopAction and before any click handler reaches presenter.view.
        presenter.view = this
        presenter.updateTopAction()
        // Only multiple mode gets a positive button, since single mode saves on every click.
        if (presenter.setup.selectionType == EquipmentFilterSetup.SelectionType.MULTIPLE) {
            attachShowListener()
        }
        showFilterOptions(presenter.filterOptions)
    }

    override fun showDeselectAllAction(action: () -> Unit) {
        showTopAction(R.string.deselect_all, action)
    }

    override fun showSelectAllAction(action: () -> Unit) {
        showTopAction(R.string.select_all, action)
    }

    override fun showClearAction(action: () -> Unit) {
        showTopAction(R.string.clear, action)
    }

    /**
     * Rebinds every cell because a single click can change the flags of several options.
     */
    override fun refreshFilterOptions() {
        adapter.notifyDataSetChanged()
    }

    fun attachShowListener() {
        // If dialog is null, no listener is set and the positive button never appears.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            bottomSheetDialog.attachButtonToBottomSheet(positiveButton)
            positiveButton.onClick { presenter.saveFilterOptions() }
            positiveButton.visible()
        }
    }

    /**
     * attachShowListener casts the shown dialog to BottomSheetDialog, so the dialog returned here
     * must be one.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return CustomBottomSheetDialog(context)
    }

    interface Listener {
        fun onFilterSetupSaved(setup: EquipmentFilterSetup)
    }
}
