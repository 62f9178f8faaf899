/*
 * Shows DeviceConnectionBottomSheetContent in a custom bottom sheet dialog and ties it to the
 * fragment lifecycle. The content is set up after injection in onViewCreated, asks for permissions
 * on each resume, stops scanning on dismiss and is cleaned up when the view is destroyed. The
 * creator must assign listener before the view is created. Otherwise the sheet dismisses itself
 * without setting up the content.
 */
package velrato.android.features.devices.presentation.deviceconnection

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.bottomsheet.CustomBottomSheetDialog
import velrato.android.features.devices.databinding.FragmentDeviceConnectionBottomSheetBinding
import velrato.android.features.devices.injection.component.ExternalDevicesFragmentComponent
import velrato.android.logging.Logger

@Suppress("UnusedPrivateMember")
class DeviceConnectionBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and each !! below relies on being
     * called inside that window.
     */
    private var binding: FragmentDeviceConnectionBottomSheetBinding? = null

    /**
     * Not saved with the fragment state, so a fragment recreated by the system starts with this
     * unset.
     */
    lateinit var listener: DeviceConnectionBottomSheetContent.Listener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomBottomSheetDialog(requireContext()).apply {
            installShowListener()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeviceConnectionBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding!!.content.cleanUp()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Scanning is stopped before super.onDismiss runs; the !! requires the view to still exist
        // when the dialog is dismissed.
        binding!!.content.stopScanning()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        binding!!.content.apply {
            // Each lazy wraps a check object as its initializer, so it runs only when first read.
            // Because of the || below, the Bluetooth check runs only when the location check
            // returns false.
            val locationSettingEnabled by lazy(LocationSettingEnabledCheck(this))
            val bluetoothSettingEnabled by lazy(BluetoothSettingEnabledCheck(this))

            if (locationSettingEnabled || bluetoothSettingEnabled) {
                requestPermissionsIfNeeded()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Checked before injection and setup, so setup is never called with a missing listener;
        // the early return skips both.
        if (!::listener.isInitialized) {
            Logger.log("listener was not set or fragment was GC'ed")
            dismissAllowingStateLoss()
            return
        }

        (CommonInjector.getComponentProvider().getFragmentComponent(ExternalDevicesFragmentComponent::class, this) as ExternalDevicesFragmentComponent).inject(this)
        // Setup runs only after injection has finished.
        binding!!.apply {
            content.setup(listener)
        }
    }
}
