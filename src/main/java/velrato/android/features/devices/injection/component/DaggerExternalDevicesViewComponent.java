/*
 * Dagger view component for the devices feature. Its nested Impl implements
 * ExternalDevicesViewComponent with five inject methods, one for each view type: the BLE and Onyx
 * SE scanner dialogs, the device-connection bottom sheet and its list view holder, and the fitzone
 * selection bottom sheet. The nested Builder declares no members.
 */
package velrato.android.features.devices.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.common.presentation.widget.dialog.DialogFactory;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionListAdapter;
import velrato.android.features.devices.presentation.widget.bleScanner.BLEDeviceScannerDialog;
import velrato.android.features.devices.presentation.widget.bleScanner.OnyxSeDeviceScannerDialog;
import velrato.android.features.devices.presentation.widget.fitzone.selection.presenter.FitzoneSelectionPresenter;
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetContent;

@DaggerGenerated
public final class DaggerExternalDevicesViewComponent {

    public static final class ExternalDevicesViewComponentImpl implements ExternalDevicesViewComponent {
        @Override
        public final void injectBleDeviceScannerDialog(BLEDeviceScannerDialog bLEDeviceScannerDialog) {
            throw null;
        }

        /**
         * Before it touches any field, this creates a DialogFactory and calls the view module's
         * activity provider with null as its argument.
         */
        @Override
        public final void injectDeviceConnectionBottomSheetContent(DeviceConnectionBottomSheetContent deviceConnectionBottomSheetContent) {
            new DialogFactory();
            ViewModule_ProvidesActivityFactory.providesActivity(null);
            throw null;
        }

        @Override
        public final void injectDeviceConnectionViewHolder(DeviceConnectionListAdapter.ViewHolder viewHolder) {
            throw null;
        }

        /**
         * Creates a FitzoneSelectionPresenter and calls the view module's lifecycle provider with
         * null as its argument.
         */
        @Override
        public final void injectFitzoneSelectionBottomSheetContent(FitzoneSelectionBottomSheetContent fitzoneSelectionBottomSheetContent) {
            new FitzoneSelectionPresenter();
            ViewModule_ProvidesLifecycleFactory.providesLifecycle(null);
            throw null;
        }

        @Override
        public final void injectOnyxSeDeviceScannerDialog(OnyxSeDeviceScannerDialog onyxSeDeviceScannerDialog) {
            throw null;
        }
    }

    /**
     * Declares no setters and no build method, so nothing in this class collects inputs for the
     * Impl.
     */
    public static final class Builder {
    }
}
