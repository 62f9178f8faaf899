/*
 * Cancel-only dialog that shows a status message above a vertical list of installs that are
 * available for swap, taken from the given model. setupContent wires a LinearLayoutManager and a
 * LimitedDeviceItemAdapter into the list, and each row tap goes straight to the caller's
 * OnListItemClickedListener.
 */
package velrato.android.virtuagym.presentation.widget.dialog.limiteddevicelogin

import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel
import velrato.android.common.domain.api.access.limiteddevice.LimitedDeviceListJsonModel
import velrato.android.common.presentation.widget.dialog.base.CancelDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class LimitedDeviceItemPickerDialog(
    activity: FragmentActivity,
    private val message: String,
    private val model: LimitedDeviceListJsonModel,
    private val itemClickListener: OnListItemClickedListener,
) : CancelDialog(activity) {

    /**
     * Assigned only in setupContent, so reading it before the content is set up throws.
     */
    private lateinit var adapter: LimitedDeviceItemAdapter

    override fun setupContent() {
        findViewById<TextView>(R.id.status_message).text = message

        val layoutManager = LinearLayoutManager(context)
        val list = findViewById<RecyclerView>(R.id.device_scanner_list)
        list.layoutManager = layoutManager
        adapter = LimitedDeviceItemAdapter(itemClickListener)
        // The list is submitted before the adapter is attached to the RecyclerView, and
        // ListAdapter keeps it until it is attached.
        adapter.submitList(model.installsAvailableForSwap)

        list.adapter = adapter
    }

    override fun getContentLayoutResId(): Int {
        return R.layout.dialog_limited_login_device_picker
    }

    /**
     * Gets the tapped install; the dialog does not dismiss itself, so any dismissal is left to the
     * implementer.
     */
    interface OnListItemClickedListener {
        fun onItemClicked(item: InstallAvailableForSwapJsonModel)
    }
}
