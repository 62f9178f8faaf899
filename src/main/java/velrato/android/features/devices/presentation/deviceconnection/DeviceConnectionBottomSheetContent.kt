/*
 * Shows a bottom sheet that scans for Bluetooth LE heart-rate devices, matches each scan result
 * against injected device models and lists the matches so the user can pair or connect. Control
 * runs from the secondary button through requestPermissionsIfNeeded, a location check and
 * Bluetooth enabling, then to switchToScanningState and startScan. Results arrive through
 * scanCallback into onDeviceFound, which fills deviceList and pushes copies to the adapter.
 * Injection happens inside each constructor, setup must supply the listener before any click, and
 * cleanUp stops the scan and releases the Bluetooth enabler when the sheet closes.
 */
package velrato.android.features.devices.presentation.deviceconnection

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Build
import android.os.ParcelUuid
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.location.RequestLocationEnabledDialog
import velrato.android.features.devices.R
import velrato.android.features.devices.databinding.DeviceConnectionBottomSheetContentBinding
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice
import velrato.android.features.devices.injection.component.ExternalDevicesViewComponent
import velrato.android.libraries.bluetooth.BleDeviceScanCallback
import velrato.android.libraries.bluetooth.BluetoothDeviceScanner
import velrato.android.libraries.bluetooth.BluetoothEnabler
import velrato.android.logging.Logger

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceConnectionBottomSheetContent : FrameLayout {
    constructor(context: Context) : super(context) {
        // Both constructors inflate and inject right away, so injected fields are usable once
        // construction returns.
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        bindViews()
    }

    @Inject
    lateinit var garminDevice: GarminDevice

    @Inject
    lateinit var polarDevice: PolarDevice

    @Inject
    lateinit var myzoneDevice: MyzoneDevice

    @Inject
    lateinit var otherOpenBluetoothDevice: OtherOpenBluetoothDevice

    @Inject
    lateinit var neoHealthGo: NeoHealthGo

    @Inject
    lateinit var neoHealthBeat: NeoHealthBeat

    @Inject
    lateinit var neoHealthPulse: NeoHealthPulse

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var bluetoothDeviceBondInteractor: BluetoothDeviceBondInteractor

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor

    @Inject
    lateinit var permissionRequester: PermissionRequester

    @Inject
    lateinit var lifecycle: Lifecycle

    /**
     * Lazy because lifecycle is injected only in bindViews; coroutines launched here are cancelled
     * with that lifecycle.
     */
    private val scope: LifecycleCoroutineScope by lazy { this.lifecycle.coroutineScope }

    /**
     * Stays uninitialized until setup is called, and any click that reaches the listener before
     * then throws.
     */
    lateinit var listener: Listener

    private var _binding: DeviceConnectionBottomSheetContentBinding? = null
    private val binding get() = _binding!!

    /**
     * The callback runs once Bluetooth comes on after requestEnable, and repeats the
     * already-enabled branch of requestPermissionsIfNeeded: show the scanning UI, then scan.
     */
    private val bluetoothEnabler: BluetoothEnabler by lazy { BluetoothEnabler(context, onBluetoothEnabled = {
        switchToScanningState()
        startScan()
    }) }
    private val bluetoothDeviceScanner: BluetoothDeviceScanner by lazy { BluetoothDeviceScanner(context) }
    private var scanRequested = false
    private var scanInProgress = false
    private var scanJob: Job? = null
    /**
     * Lazy because property initializers run before the constructor body injects these fields.
     * Order matters: onDeviceFound takes the first match, so earlier models win when several
     * match.
     */
    private val supportedDevices: List<velrato.android.features.devices.domain.model.BluetoothDevice> by lazy { listOf(
        garminDevice, polarDevice, myzoneDevice, otherOpenBluetoothDevice
    ) }
    private val scanCallback = BleDeviceScanCallback(onDeviceFound = { device, maxHeartRate, serviceUuids ->
        onDeviceFound(device, maxHeartRate, serviceUuids)
    })
    /**
     * Holds the current scan's matches; the adapter only ever receives copies made with toList.
     */
    private val deviceList = ArrayList<DeviceListItem>()
    private lateinit var adapter: DeviceConnectionListAdapter

    private fun bindViews() {
        val bindings = DeviceConnectionBottomSheetContentBinding.inflate(LayoutInflater.from(context), null, false)
        _binding = bindings
        val view = bindings.root
        addView(view)

        // Fix the height to 80% of the screen height
        val maxHeight = (resources.displayMetrics.heightPixels * 0.8).toInt()
        binding.root.minHeight = maxHeight
        binding.root.maxHeight = maxHeight

        // Must come before any use of injected fields, such as the neoHealthBeat check just below.
        val component = CommonInjector.getComponentFactory().getComponent(ExternalDevicesViewComponent::class, this) as ExternalDevicesViewComponent
        component.injectDeviceConnectionBottomSheetContent(this)

        val promoImage =
            if (neoHealthBeat.isEnabledForUser) R.drawable.neo_health_beat_promotion else R.drawable.heart_rate_graphic

        binding.heartRatePromotion.setImageResource(promoImage)

        adapter = DeviceConnectionListAdapter { deviceModel, bluetoothDevice ->
            analyticsInteractor.trackDeviceListClick(deviceModel::class.java.simpleName, bluetoothDevice.name)
            // Clears the local list, while the adapter keeps showing its last submitted copy until
            // the next submit. Models that need pairing are bonded and reported to the listener,
            // and the rest are connected to directly.
            this.deviceList.clear()
            if (bluetoothDeviceBondInteractor.isPairRequired(deviceModel)) {
                bluetoothDeviceBondInteractor.pairDeviceWithBond(deviceModel, bluetoothDevice)
                listener.onConnectDeviceClicked()
                analyticsInteractor.trackDeviceScanResultClick(deviceModel::class.java.simpleName, bluetoothDevice.name)
            } else {
                bluetoothDeviceHeartRateInteractor.connectToMeasuredDeviceWithBond(deviceModel, bluetoothDevice)
            }
        }
        binding.connectionScanningList.layoutManager = LinearLayoutManager(context)
        binding.connectionScanningList.adapter = adapter
        binding.connectionScanningList.addOnScrollListener( object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any other layout manager, or an empty list, yields NO_POSITION and nothing
                // happens.
                val lastVisibleItemPosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION
                if (lastVisibleItemPosition == RecyclerView.NO_POSITION) {
                    return
                }
                // Stops scanning once the third row (index 2) or a later one is visible, so the
                // list stops growing while the user scrolls it.
                if (scanInProgress &&
                    lastVisibleItemPosition > 1) {
                    stopScanning()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        if (bluetoothDeviceHeartRateInteractor.isPromotionAvailable()) {
            binding.connectionPrimaryButton.show()
            binding.connectionPrimaryButton.onClick {
                analyticsInteractor.trackAction(AnalyticsEvent.ACTION_EXPLORE_HEART_RATE_WEARABLES)
                listener.onExploreClicked()
            }
        } else {
            binding.connectionPrimaryButton.gone()
        }
        binding.connectionSecondaryButton.onClick {
            requestPermissionsIfNeeded()
        }
    }

    /**
     * Each scan starts from an empty list. With no adapter or no LE scanner, the safe calls skip
     * the scan without error.
     */
    private fun startScan() {
        deviceList.clear()
        this.bluetoothDeviceScanner.bluetoothAdapter?.bluetoothLeScanner?.startScan(scanCallback)
    }

    private fun onDeviceFound(device: BluetoothDevice, maxHeartRate: Int?, serviceUuids: List<ParcelUuid>?) {
        // First tries an exact maxHeartRate match, e.g. a reported 220 picks the first model whose
        // maxHeartRate is 220; a null on either side never matches. Otherwise it tries each
        // model's customName as a regex against the device name, skipped for null or empty names.
        // A model reached in that fallback must have a non-null customName.
        val model = supportedDevices.firstOrNull { it.maxHeartRate != null && it.maxHeartRate == maxHeartRate } ?:
                    supportedDevices.firstOrNull { !device.name.isNullOrEmpty() && Regex(it.customName!!).containsMatchIn(device.name) }
        model?.also { deviceModel ->
            deviceModel.uuid?.let { deviceUuid ->
                if (serviceUuids?.filter { it.uuid == deviceUuid }.isNullOrEmpty()) {
                    return
                }
            }
            // Duplicates are found by name, not address, so two devices with the same name show
            // once.
            if (deviceList.none { it.bluetoothDevice.name == device.name }) {
                // The first match swaps the loader for the list.
                if (deviceList.isEmpty()) {
                    binding.loader.fadeOut(200)
                    binding.connectionScanningList.fadeIn(200)
                }
                deviceList.add(DeviceListItem(device, deviceModel))
                // Submits a fresh copy so the adapter sees a new list instance on every change.
                adapter.submitList(deviceList.toList())
            } else {
                Logger.logWithTag("debugInfo", "NOT adding, already in the list: ${device.name}")
            }
        }
    }

    /** Stops scanning and listening for Bluetooth when the sheet goes away. */
    fun cleanUp() {
        // Stops the scan before releasing the enabler, because stopScanning still calls into it.
        stopScanning()
        bluetoothEnabler.release()
    }

    fun stopScanning() {
        // Delegates to the enabler before stopping the LE scan with the same callback that started
        // it.
        bluetoothEnabler.disableIfEnabledByApp()
        this.bluetoothDeviceScanner.bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        scanInProgress = false
        scanRequested = false
        // Cancels a pending 5-second UI timer so it cannot switch the views after scanning
        // stopped.
        scanJob?.cancel()
    }

    fun requestPermissionsIfNeeded() {
        val startScanningIfPrepared: () -> Unit = {
            if (needsLocationEnable()) {
                // After the dialog reports a result, the whole permission and location check runs
                // again, so the scan starts only once location is on.
                RequestLocationEnabledDialog(context)
                    .apply { onResultListener = { requestPermissionsIfNeeded() } }
                    .show()
            } else {
                scope.launch {
                    if (!bluetoothEnabler.isBluetoothEnabled()) {
                        // Records that a scan was asked for; the scan itself then starts from the
                        // enabler's onBluetoothEnabled callback.
                        scanRequested = true
                        bluetoothEnabler.requestEnable()
                    } else {
                        // Forces the view changes onto the main thread before the scan starts.
                        withContext(Dispatchers.Main) {
                            switchToScanningState()
                        }
                        startScan()
                    }
                }
            }
        }
        val action: () -> Unit = {
            startScanningIfPrepared()
        }
        // API 31 and above use the Bluetooth runtime permissions; older versions ask for location,
        // which BLE scanning needs there.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE)
        } else {
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        }
        permissionRequester.requestPermissionsWithCallback({ action() }, permissions)
    }

    private fun needsLocationEnable(): Boolean {
        // Below API 23 location is never checked, so the scan goes ahead directly.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            !bluetoothDeviceScanner.isLocationEnabled()
        } else {
            false
        }
    }

    fun setup(listener: Listener) {
        this.listener = listener
    }

    private fun switchToScanningState() {
        binding.promotionState.fadeIn(200)
        binding.loader.show()
        binding.scanningState.fadeOut(200)
        // Cancelling before launching leaves at most one timer, even after repeated calls.
        scanJob?.cancel()
        scanJob = scope.launch { switchToScanningStateBlock() }
    }

    private suspend fun switchToScanningStateBlock() {
        // After 5000 ms the loader hides and the scanning state shows, whether or not any device
        // was found.
        delay(5000L)
        binding.loader.gone()
        showScanningState()
    }

    private fun showScanningState() {
        binding.scanningState.fadeIn(200)
        binding.promotionState.fadeOut(200)
        // When reached from the timer, this cancels the job that is already finishing.
        scanJob?.cancel()
    }

    interface Listener {
        fun onConnectDeviceClicked()
        fun onExploreClicked()
    }

    /**
     * Pairs the platform device with the model it matched; the model type is written out in full
     * because the name clashes with the imported Android BluetoothDevice.
     */
    class DeviceListItem(
        val bluetoothDevice: BluetoothDevice,
        val deviceModel: velrato.android.features.devices.domain.model.BluetoothDevice
    )
}
