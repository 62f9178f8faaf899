/*
 * Shows a bottom sheet that inflates the fitzone selection layout and hands the listener, selected
 * zone id and selectable flag to the FitzoneSelectionBottomSheetContent view inside it. The caller
 * sets these three fields before the view is created. onViewCreated copies them once, so later
 * changes to the fragment's fields do not reach the content. The dialog is a
 * CustomBottomSheetDialog with its show listener installed.
 */
package velrato.android.features.devices.presentation.widget.fitzone.selection.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class FitzoneSelectionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Must be assigned before the view is created; onViewCreated reads it and throws if it was
     * never set.
     */
    lateinit var listener: FitzoneSelectionBottomSheetContent.Listener
    var selectedZoneId: Long? = null
    var selectable = false

    val viewCache = mutableMapOf<Int, View?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fitzone_selection, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed layout so a recreated view is looked up afresh instead of
        // reusing detached ones.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getCachedView(R.id.content, FitzoneSelectionBottomSheetContent::class.java).run {
            this.listener = this@FitzoneSelectionBottomSheetFragment.listener
            this.selectedZoneId = this@FitzoneSelectionBottomSheetFragment.selectedZoneId
            this.selectable = this@FitzoneSelectionBottomSheetFragment.selectable
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomBottomSheetDialog(requireContext()).apply {
            installShowListener()
        }
    }

    // Finds a view by id once and keeps it until the view is destroyed.
    private fun <A : View> getCachedView(id: Int, clazz: Class<A>): A {
        // A missing id leaves the cache untouched, so the lookup is repeated on each call.
        return clazz.cast(viewCache[id] ?: view?.findViewById<View?>(id)?.also {
            viewCache[id] = it
        })
    }
}
