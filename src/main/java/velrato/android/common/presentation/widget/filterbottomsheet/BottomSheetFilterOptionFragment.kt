/*
 * Shows a bottom sheet dialog that lists filter options and reports the user's choice through a
 * Listener. setup() must be called before the view is created: it stores the caller's items and
 * builds copies, and the list edits only those copies. dispatchSelection then writes the copies'
 * flags back onto the originals and hands them to the listener. onViewCreated wires the views, the
 * injected adapter and the per-mode check handling. In SINGLE_WITHOUT_BUTTON mode a single tap
 * dispatches at once; in every other mode the positive button is attached when the dialog shows,
 * and pressing it dispatches.
 */
package velrato.android.common.presentation.widget.filterbottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.extensions.attachButtonToBottomSheet
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.onClickListener
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class BottomSheetFilterOptionFragment : BottomSheetDialogFragment() {
    private lateinit var title: String
    private lateinit var selectionType: BottomSheetFilterOptionAdapter.SelectionType
    private var items: List<BottomSheetFilterOptionItem> = emptyList()
    /**
     * Copies of items that the list shows and toggles. setup() replaces them, so changes stay off
     * the caller's objects until dispatchSelection runs.
     */
    private var displayedItems: List<BottomSheetFilterOptionItem> = items
    private var positiveButtonText: String? = null
    private lateinit var toolbar: Toolbar
    private lateinit var topActionText: BrandAwareTextView
    private lateinit var positiveButton: BrandAwareRaisedButton
    private lateinit var recyclerView: RecyclerView
    @Inject
    lateinit var adapter: BottomSheetFilterOptionAdapter

    private lateinit var listener: Listener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_filter_options_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is only set by setup(). If the fragment is recreated without that call,
        // title and selectionType are unset too, so the sheet closes instead of reading them.
        if (!::listener.isInitialized) {
            Logger.d("setup() was not called or fragment was GC'ed")
            dismissAllowingStateLoss()
            return
        }

        toolbar = view.findViewById(R.id.toolbar)
        topActionText = view.findViewById(R.id.top_action_text)
        positiveButton = view.findViewById(R.id.positive_button)
        recyclerView = view.findViewById(R.id.list)
        // Fills adapter, so it must run before any adapter access below.
        CommonInjector.getFragmentComponent(this).injectBottomSheetFilterOptionFragment(this)
        toolbar.setNavigationOnClickListener { dismissAllowingStateLoss() }

        if (title.isNotEmpty()) {
            toolbar.title = title
        } else {
            toolbar.hide()
        }

        // MULTIPLE gets a clear-all action that deselects every displayed copy. Other modes use
        // INVISIBLE, which keeps the view's space in the layout.
        if (selectionType == BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE) {
            topActionText.onClickListener {
                displayedItems.forEach { it.isSelected = false }
                adapter.notifyDataSetChanged()
            }
            topActionText.show()
        } else {
            topActionText.visibility = View.INVISIBLE
        }

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        adapter.listener = object : BottomSheetFilterOptionAdapter.ViewHolder.Listener {
            override fun onOptionChecked(item: BottomSheetFilterOptionItem, isChecked: Boolean) {
                when (adapter.selectionType) {
                    // Clears every copy, requests a rebind, then sets the tapped item. For
                    // example, with A selected, checking B leaves only B selected, while
                    // unchecking B leaves none.
                    BottomSheetFilterOptionAdapter.SelectionType.SINGLE -> {
                        displayedItems.forEach { it.isSelected = false }
                        adapter.notifyDataSetChanged()
                        item.isSelected = isChecked
                    }

                    // Same clearing as SINGLE but without a rebind, and the result goes straight
                    // to the listener.
                    BottomSheetFilterOptionAdapter.SelectionType.SINGLE_WITHOUT_BUTTON -> {
                        displayedItems.forEach { it.isSelected = false }
                        item.isSelected = isChecked
                        dispatchSelection()
                    }

                    // Only the toggled item changes, so any number of options can be selected at
                    // once.
                    BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE -> {
                        item.isSelected = isChecked
                    }

                    else -> {
                    }
                }
            }
        }

        adapter.selectionType = selectionType
        adapter.submitList(displayedItems)

        // Without a bottom button, the list gets bottom padding instead. Otherwise the button is
        // attached when the dialog is shown.
        if (selectionType == BottomSheetFilterOptionAdapter.SelectionType.SINGLE_WITHOUT_BUTTON) {
            // Bottom sheet which does not have the bottom button attached
            recyclerView.updatePadding(bottom = resources.getDimensionPixelSize(R.dimen.content_spacing))
        } else {
            // Bottom sheet which has the bottom button attached
            dialog?.setOnShowListener {
                onDialogShow(it as BottomSheetDialog)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = CustomBottomSheetDialog(requireContext())
        dialog.installShowListener()
        return dialog
    }

    /**
     * Must run before the fragment's view is created. A null positiveButtonText keeps the button's
     * layout text.
     */
    fun setup(
        title: String,
        selectionType: BottomSheetFilterOptionAdapter.SelectionType,
        items: List<BottomSheetFilterOptionItem>,
        listener: Listener,
        positiveButtonText: String? = null
    ) {
        this.items = items
        // Copies each item field by field, so the originals keep their flags until
        // dispatchSelection.
        this.displayedItems = items.map { item ->
            BottomSheetFilterOptionItem(item.uniqueId, item.imageId, item.imageFallbackResId, item.name, item.isSelected)
        }
        this.listener = listener
        this.title = title
        this.selectionType = selectionType
        this.positiveButtonText = positiveButtonText
    }

    /**
     * Runs from the dialog's show listener, so the button is attached to a dialog that is already
     * showing.
     */
    private fun onDialogShow(dialog: BottomSheetDialog) {
        dialog.attachButtonToBottomSheet(positiveButton)
        positiveButtonText?.let { positiveButton.text = it }
        positiveButton.show()
        positiveButton.onClickListener {
            dispatchSelection()
        }
    }

    // Copies the selection state of the displayed copies back onto the original items
    private fun dispatchSelection() {
        // Matches copies to originals by uniqueId, and originals without a matching copy keep
        // their flag. For example, originals A=false and B=true with copies A=true and B=false
        // hand the listener A=true, B=false.
        items.forEach { item ->
            val displayedItem = displayedItems.firstOrNull { it.uniqueId == item.uniqueId }
            if (displayedItem != null) {
                item.isSelected = displayedItem.isSelected
            }
        }
        // The whole items list is passed, both selected and unselected entries.
        listener.onSelectionChanged(items)
    }

    /**
     * Receives the caller's original items, with their isSelected flags updated from the sheet.
     */
    interface Listener {
        fun onSelectionChanged(selectedItems: List<BottomSheetFilterOptionItem>)
    }

}
