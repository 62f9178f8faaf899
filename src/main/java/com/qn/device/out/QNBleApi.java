/*
 * Sets up a BLE scale SDK: it checks Bluetooth and location readiness, loads a packed
 * configuration file from app assets or local storage, checks the app id and package name against
 * it, and routes disconnect requests to the scale manager that matches the connected device.
 * initSdk stores the app id, registers broadcast receivers and starts InitTask, which calls
 * loadConfigFile off the calling thread with initCallback. loadConfigFile copies parsed values
 * into the static FeatureFlags and then calls validateAppId. When it is not already reading the
 * local copy, it may fetch a newer configuration over HTTP, write it locally and call itself on
 * that file. Results are reported through the static lastStatus and the callback's message, and
 * sdkInitialized gates disconnectDevice.
 */
package com.qn.device.out;

import app.compose.config.QNConfigHolder;
import app.compose.util.ConfigFileUtils;
import base.sdk.internal.net.ConfigHttpClient;
import sdk.core.device.info.FeatureFlags;
import app.compose.util.PrefsManager;
import base.sdk.internal.net.SafeAsyncTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.compose.ui.BluetoothStateReceiver;
import app.compose.ui.ComposeHelpersKt;
import app.compose.ui.DeviceCache;
import app.compose.ui.DeviceDiscoveryReceiver;

import com.dravanex.heightscale.ble.HeightScaleBleServiceManager;
import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.measure.ble.ScaleBleServiceManager;
import com.dravanex.scale.measure.ble.ScaleFoodietManager;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastServiceManager;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.wsp.ble.ScaleNewWspServiceManager;
import com.dravanex.scale.wsp.ble.ScaleWspBleServiceManager;
import com.qn.device.bean.FileData;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNUnit;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNResultCallback;
import com.yl.pack.YLPacker;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide entry point obtained through getInstance; its fields hold the receivers, callbacks
 * and configured app id that the methods below share.
 */
public class QNBleApi implements QNUnit {
    /**
     * Static, so it is shared by every instance. validateAppId clears it on every call and sets it
     * only when the status is OK; disconnectDevice refuses to run while it is false.
     */
    public static boolean sdkInitialized;
    public ScanCallback scanCallback;
    public DeviceDiscoveryReceiver deviceDiscoveryReceiver;
    public QNBleDeviceDiscoveryListener discoveryListener;
    /**
     * Set by initSdk before InitTask starts and cleared in onPostExecute; doInBackground skips
     * loading when it is null.
     */
    public QNResultCallback initCallback;
    public final Context appContext;
    public final ContextHandler handler;
    /**
     * Set in initSdk. validateAppId compares it exactly with FeatureFlags.appId, while
     * loadConfigFile compares it case-insensitively with the file's app_id. It must be non-null
     * before loadConfigFile reaches that comparison, because equalsIgnoreCase is called on it.
     */
    public String appId;
    public QNUser user;
    /**
     * disconnectDevice matches a requested mac against this device, and uses its maxWeightCount,
     * supportFlagM and moduleType to pick the manager to stop.
     */
    public QNBleDevice connectedDevice;
    /**
     * Filled from the comma-split package_name_array of the last applied configuration; an empty
     * list means validateAppId accepts any package name.
     */
    public final ArrayList<String> allowedPackageNames = new ArrayList<>();
    public final PrefsManager prefsManager;
    public ScaleEventReceiver callbackHandler;
    public DeviceCache connectionStateReceiver;
    public BluetoothStateReceiver bluetoothStateReceiver;
    /**
     * Last outcome of any check, shared by all callers; the static block starts it at
     * ERROR_NOT_INIT_SDK so a status exists before initSdk runs.
     */
    public static CheckStatus lastStatus;
    static {
        lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    }

    /**
     * Runs loadConfigFile in the background; each hook casts its first argument back to the
     * QNBleApi passed to the constructor.
     */
    public static class InitTask extends SafeAsyncTask {

        public InitTask(QNBleApi api) {
            super(api);
        }

        @Override
        public final void onPreExecute(@NonNull Object weakRef) {

        }

        @Override
        public final void doInBackground(@NonNull Object weakRef, @NonNull Object[] params) {
            QNBleApi api = (QNBleApi) weakRef;
            String firstDataFilePath = ((String[]) params)[0];
            if (!TextUtils.isEmpty(firstDataFilePath) && api.initCallback != null) {
                api.loadConfigFile(((String[]) params)[0], false, api.initCallback);
            } else {
                QNLogUtils.c("QNAsyncTask", ComposeHelpersKt.concat2Strings("doInBackground中数据异常:", firstDataFilePath));
            }
        }

        @Override
        public final void onPostExecute(@NonNull Object weakRef, Object result) {
            QNBleApi api = (QNBleApi) weakRef;
            api.initCallback = null;
        }
    }

    /**
     * Keeps the application context, not the passed one, and creates the shared PrefsManager if
     * none exists yet. Every construction replaces the QNConfig held by QNConfigHolder with a new
     * one; getInstance keeps this to one construction per process.
     */
    public QNBleApi(Context context) {
        new ArrayList();
        appContext = context.getApplicationContext();
        handler = new ContextHandler(context.getApplicationContext());
        Context applicationContext = context.getApplicationContext();
        if (PrefsManager.instance == null) {
            PrefsManager.instance = new PrefsManager(applicationContext.getApplicationContext());
        }
        prefsManager = PrefsManager.instance;
        QNConfigHolder.getInstance().config = new QNConfig();

    }


    @SuppressLint("StaticFieldLeak")
    public static class InstanceHolder {
        public static QNBleApi instance;
    }

    /**
     * The first call builds the instance from the application context. Later calls return that
     * same instance and ignore their own context argument.
     */
    public static QNBleApi getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new QNBleApi(appContext);
        }
        return InstanceHolder.instance;
    }

    /**
     * Runs the checks in a fixed order: BleUtils.h, then BleUtils.f, then location permission. The
     * first failure sets lastStatus, passes its message to the callback and returns false. A
     * disabled location setting only logs a warning and still returns true.
     */
    public final boolean checkBle(@NonNull QNResultCallback callback) {

        if (!BleUtils.h(appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            lastStatus.getCode();
            callback.onResult(lastStatus.getMsg());
            QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "checkBle--不支持蓝牙BLE");
            return false;
        }
        if (!BleUtils.f(appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
            lastStatus.getCode();
            callback.onResult(lastStatus.getMsg());
            QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "checkBle--没有开启蓝牙");
            return false;
        }

        QNConfig config = QNConfigHolder.getInstance().config;

        // Location checks run only when BleUtils.g returns false.
        if (!BleUtils.g(appContext)) {
            boolean hasLocationPermission;
            // Below API 23 permission is treated as granted. From 23 on, both the coarse and fine
            // location permissions are required, so holding only coarse fails.
            if (Build.VERSION.SDK_INT < 23) {
                hasLocationPermission = true;
            } else {
                hasLocationPermission = BleUtils.d(appContext, "android.permission.ACCESS_COARSE_LOCATION") && BleUtils.d(appContext, "android.permission.ACCESS_FINE_LOCATION");
            }
            if (!hasLocationPermission) {
                lastStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
                lastStatus.getCode();
                callback.onResult(lastStatus.getMsg());
                QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "checkBle--没有定位权限");
                return false;
            }
            boolean isLocationEnabled;
            try {
                // A location_mode value of 0 means location is off. A missing setting is treated
                // the same way, but either case only produces the warning below.
                isLocationEnabled = Settings.Secure.getInt(appContext.getContentResolver(), "location_mode") != 0;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                isLocationEnabled = false;
            }
            if (!isLocationEnabled) {
                QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "checkBle--没有开启定位功能，可能导致扫描不到设备");
            }
        }
        return true;
    }

    /**
     * Needs this.appId to equal FeatureFlags.appId exactly; a null appId fails with
     * ERROR_INVALIDATE_APP_ID. If allowedPackageNames is non-empty, the app's package must also
     * match one entry exactly. Example: with allowed ["a.b", "c.d"], package "c.d" gives OK and
     * "c" gives ERROR_PACKAGE_NAME. Unlike the other methods, this one accepts a null callback.
     */
    public final void validateAppId(QNResultCallback callback) {

        String appId = this.appId;
        sdkInitialized = false;
        String expectedAppId = FeatureFlags.appId;
        CheckStatus status;
        if (appId != null && appId.equals(expectedAppId)) {
            status = CheckStatus.OK;
            if (!this.allowedPackageNames.isEmpty()) {
                status = CheckStatus.ERROR_PACKAGE_NAME;
                String packageName = appContext.getPackageName();
                Iterator<String> it = this.allowedPackageNames.iterator();
                while (it.hasNext()) {
                    if (it.next().equals(packageName)) {
                        status = CheckStatus.OK;
                        break;
                    }
                }
            }
        } else {
            status = CheckStatus.ERROR_INVALIDATE_APP_ID;
        }
        lastStatus = status;

        // On OK, the output of a new ScanConfigBuilder is stored on the ScanConfigManager before
        // sdkInitialized becomes true.
        if (status.equals(CheckStatus.OK)) {
            ScanConfigManager scanConfigManager = ScanConfigManager.b();
            Parcelable.Creator<ScanConfig> creator = ScanConfig.CREATOR;
            ScanConfig.ScanConfigBuilder builder = new ScanConfig.ScanConfigBuilder();
            scanConfigManager.a = builder.a();
            sdkInitialized = true;
            if (callback != null) {
                lastStatus.getCode();
                callback.onResult(lastStatus.getMsg());
            }
        } else {
            sdkInitialized = false;
            if (callback != null) {
                lastStatus.getCode();
                callback.onResult(lastStatus.getMsg());
            }
            lastStatus.getMsg();
        }
        int logLevel = QNLogUtils.a;

    }

    /**
     * Reads the file, runs its text through YLPacker.b and parses the result as JSON into
     * FileData. If the app id and package checks pass, it copies the values into FeatureFlags and
     * calls validateAppId. When isLocalFile is false and server_type is 0, it may also refresh
     * from the server and call itself with isLocalFile true on the stored copy. Any failure ends
     * with exactly one status reported through the callback.
     */
    public final void loadConfigFile(@NonNull String configFilePath, boolean isLocalFile, QNResultCallback callback) {
        boolean isAssetPath = false;
        // Asset URLs are detected by this prefix. Existence is probed by opening the last path
        // segment; for the path initSdk passes, that segment is the whole asset name.
        if (configFilePath != null && configFilePath.startsWith("file:///android_asset/")) {
            isAssetPath = true;
        }
        Context context = appContext;
        boolean assetExists;
        if (isAssetPath) {
            String[] segments = configFilePath.split("/");
            String assetName = segments[segments.length - 1];
            try {
                InputStream stream = context.getAssets().open(assetName);
                if (stream != null) {
                    stream.close();
                }
                assetExists = true;
            } catch (Exception e) {
                e.printStackTrace();
                assetExists = false;
            }
        } else {
            assetExists = false;
        }
        boolean fileExists;
        if (assetExists) {
            fileExists = true;
        } else {
            // Paths without the asset prefix are checked as ordinary files and must both exist and
            // be readable.
            File file = new File(configFilePath);
            fileExists = file.exists() && file.canRead();
        }
        // A missing or unreadable file falls through to ERROR_FIRST_DATA_FILE_URI at the end of
        // the method.
        if (!fileExists) {
            int logLevel = QNLogUtils.a;
        } else {
            String configContent;
            try {
                // An asset path is read with the prefix stripped. A read failure leaves the
                // content null, which also ends in ERROR_FIRST_DATA_FILE_URI.
                if (configFilePath != null && configFilePath.startsWith("file:///android_asset/")) {
                    configContent = ConfigFileUtils.readAssetFile(context, configFilePath.replace("file:///android_asset/", ""));
                } else {
                    configContent = ConfigFileUtils.readFile(new File(configFilePath));
                }

            } catch (Exception e) {
                e.printStackTrace();
                QNLogUtils.c("同步读取文件数据异常：" + e.getLocalizedMessage());
                configContent = null;
            }
            // The regex "\\n" removes every newline, and the result is trimmed, so a file wrapped
            // over several lines reaches YLPacker.b as one string.
            String processedString = configContent != null ? configContent.replaceAll("\\n", "").trim() : null;
            int logLevel = QNLogUtils.a;

            if (processedString != null && !processedString.isEmpty()) {

                String decodedString = YLPacker.b(processedString);
                FileData config = null;
                try {
                    // The opt getters fill missing keys with empty strings or 0. The four optional
                    // fields are assigned only when their key is present, leaving their FileData
                    // defaults otherwise. If models is missing or holds a non-object entry,
                    // optJSONArray or optJSONObject returns null, and the resulting
                    // NullPointerException is caught here, leaving config null.
                    JSONObject jsonObject = new JSONObject(decodedString);
                    FileData parsedConfig = new FileData();
                    parsedConfig.appId = jsonObject.optString("app_id");
                    parsedConfig.serverType = jsonObject.optInt("server_type");
                    parsedConfig.packageNameArray = jsonObject.optString("package_name_array");
                    parsedConfig.connectOther = jsonObject.optInt("connect_other");
                    parsedConfig.defaultModel = jsonObject.optString("default_model");
                    parsedConfig.defaultMethod = jsonObject.optInt("default_method");
                    parsedConfig.defaultIndexFlag = jsonObject.optLong("default_index_flag");
                    parsedConfig.defaultAddedFlag = jsonObject.optInt("default_added_flag");
                    parsedConfig.updateTimeStamp = jsonObject.optLong("update_time_stamp");
                    if (jsonObject.has("physique_flag")) {
                        parsedConfig.physiqueFlag = jsonObject.optInt("physique_flag");
                    }
                    if (jsonObject.has("docker_secret_key")) {
                        parsedConfig.dockerSecretKey = jsonObject.optString("docker_secret_key");
                    }
                    if (jsonObject.has("default_scale_name")) {
                        parsedConfig.defaultScaleName = jsonObject.optString("default_scale_name");
                    }
                    if (jsonObject.has("follow_method_flag")) {
                        parsedConfig.followMethodFlag = jsonObject.optInt("follow_method_flag");
                    }
                    JSONArray modelsArray = jsonObject.optJSONArray("models");
                    List<FileData.ModelsBean> modelBeans = new ArrayList<>();
                    for (int i = 0; i < modelsArray.length(); i++) {
                        FileData.ModelsBean modelsBean = new FileData.ModelsBean();
                        JSONObject modelObj = modelsArray.optJSONObject(i);
                        modelsBean.model = modelObj.optString("model");
                        modelsBean.method = modelObj.optInt("method");
                        modelsBean.internalModel = modelObj.optString("internal_model");
                        modelsBean.bodyIndexFlag = modelObj.optLong("body_index_flag");
                        modelsBean.addedIndexFlag = modelObj.optInt("added_index_flag");
                        modelBeans.add(modelsBean);
                    }

                    parsedConfig.models = modelBeans;
                    config = parsedConfig;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                CheckStatus status;
                // Any parse failure, including bad JSON or no models array, is reported as
                // ERROR_INIT_FILE.
                if (config == null) {
                    QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", ComposeHelpersKt.concat2Strings("decodeFileData--解析出来的数据异常：", decodedString));
                    status = CheckStatus.ERROR_INIT_FILE;
                } else {

                    config.toString();
                    int parsedLogLevel = QNLogUtils.a;

                    // A stored local copy is not applied when it is older than the values already
                    // in FeatureFlags, or when it names a different app id. Example: flags
                    // timestamp 200 and file timestamp 150 skip the file, so validateAppId runs
                    // against the current flags and nothing further is reported here.
                    if (isLocalFile && (FeatureFlags.updateTimeStamp > config.updateTimeStamp || !FeatureFlags.appId.equals(config.appId))) {
                        validateAppId(callback);

                        return;
                    }

                    if (!this.appId.equalsIgnoreCase(config.appId)) {
                        status = CheckStatus.ERROR_INVALIDATE_APP_ID;
                    } else if (TextUtils.isEmpty(config.packageNameArray) || config.packageNameArray.contains(context.getPackageName())) {

                        String previousAppId = FeatureFlags.appId;
                        FeatureFlags.appId = config.appId;
                        FeatureFlags.connectOther = config.connectOther;
                        FeatureFlags.defaultModel = config.defaultModel;
                        FeatureFlags.defaultMethod = config.defaultMethod;
                        FeatureFlags.defaultIndexFlag = config.defaultIndexFlag;
                        FeatureFlags.defaultAddedFlag = config.defaultAddedFlag;
                        FeatureFlags.updateTimeStamp = config.updateTimeStamp;
                        // FeatureFlags is static, so these values apply to the whole process until
                        // another file is applied.
                        FeatureFlags.followMethodFlag = config.followMethodFlag;

                        try {
                            // Names are split on commas with whitespace kept, so "A, B" gives "A"
                            // and " B". A value of "," splits to an empty array, which leaves the
                            // previous list in place.
                            if (TextUtils.isEmpty(config.defaultScaleName)) {
                                QNLogUtils.c("QNFileDataUtils", "没有设置允许连接的蓝牙名");
                                FeatureFlags.scaleNames.clear();
                            } else {
                                String[] split = config.defaultScaleName.split(",");
                                QNLogUtils.c("QNFileDataUtils", "解析允许连接的蓝牙名：" + config.defaultScaleName);
                                if (split.length > 0) {
                                    FeatureFlags.scaleNames.clear();
                                    Collections.addAll(FeatureFlags.scaleNames, split);
                                }
                            }
                        } catch (Exception e) {
                            QNLogUtils.c("QNFileDataUtils", "解析允许连接的蓝牙名列表时报错！" + e);

                        }
                        // The model list is replaced outright; an empty list in the file leaves
                        // FeatureFlags.models empty.
                        FeatureFlags.models.clear();
                        List<FileData.ModelsBean> list = config.models;
                        if (list != null && !list.isEmpty()) {
                            FeatureFlags.models.addAll(config.models);

                        }

                        // True only on a first-hand load with server_type 0. The recursive calls
                        // below pass isLocalFile true, so a reload never triggers another fetch.
                        boolean isLocalFile2 = !isLocalFile && config.serverType == 0;

                        // Rebuilt before validateAppId, which reads this list to decide the
                        // package check.
                        this.allowedPackageNames.clear();
                        if (!TextUtils.isEmpty(config.packageNameArray)) {
                            this.allowedPackageNames.addAll(Arrays.asList(config.packageNameArray.split(",")));
                        }

                        // Reports the status for the values just applied. The refresh below may
                        // report again, so the callback can fire more than once per call.
                        validateAppId(callback);
                        if (isLocalFile2) {
                            String currentAppId = this.appId;
                            long currentTimeMillis = System.currentTimeMillis();
                            PrefsManager prefsManager = this.prefsManager;

                            // refresh the config from the server at most every 30 minutes
                            long lastFetchTime = prefsManager.sharedPreferences.getLong(currentAppId, 0L);
                            if (currentTimeMillis - lastFetchTime >= 1800000L) {
                                try {
                                    String responseString = ConfigHttpClient.fetchConfig(currentAppId);
                                    String decodedResponse = YLPacker.b(responseString);
                                    QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "请求结果:", decodedResponse);
                                    JSONObject responseJson = new JSONObject(decodedResponse);
                                    // getString throws when code is absent, which lands in the
                                    // catch. Code 50000 reports an invalid app id and stops. Code
                                    // 20001 is turned into an exception so the local-file fallback
                                    // runs.
                                    String code = responseJson.getString("code");
                                    if (code.equalsIgnoreCase("50000")) {
                                        lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                                        lastStatus.getCode();
                                        callback.onResult(lastStatus.getMsg());
                                        return;
                                    }
                                    if (code.equalsIgnoreCase("20001")) {
                                        QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "请求服务器数据时，服务器提示频繁");
                                        throw new Exception("请求服务器数据时，服务器提示频繁");
                                    }

                                    // The fetch time is saved before the write, so a failed write
                                    // still counts toward the 30-minute limit.
                                    long currentTimeMillis2 = System.currentTimeMillis();
                                    SharedPreferences.Editor edit = prefsManager.sharedPreferences.edit();
                                    edit.putLong(currentAppId, currentTimeMillis2);
                                    edit.commit();

                                    // The response is stored as received, not decoded, because the
                                    // local reload passes it through YLPacker.b again.
                                    boolean written = ConfigFileUtils.writeFile(context, responseString);
                                    if (!written) {
                                        QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "写文件到本地时出错");
                                        throw new Exception("写文件到本地时出错");
                                    }

                                    // Applies the new file through the isLocalFile path, where it
                                    // is accepted only if it is not older than the current flags
                                    // and matches the app id.
                                    loadConfigFile(ConfigFileUtils.getLocalFilePath(context), true, callback);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "请求异常" + e.getLocalizedMessage());
                                    // When a readable local copy exists, control leaves the catch
                                    // and reloads it below. Otherwise only validateAppId runs
                                    // against the values already applied.
                                    File localFile = new File(ConfigFileUtils.getLocalFilePath(context));

                                    boolean localFileReadable = localFile.exists() && localFile.canRead();
                                    if (!localFileReadable) {
                                        e.toString();
                                        validateAppId(callback);
                                        return;
                                    }
                                }
                            }
                            // Reached when the fetch was skipped for being within the time limit,
                            // or when it failed and a readable local copy exists.
                            loadConfigFile(ConfigFileUtils.getLocalFilePath(context), true, callback);
                        }

                        return;
                    } else {
                        status = CheckStatus.ERROR_PACKAGE_NAME;
                    }
                }
                // Reports the app id, package name or parse failure chosen above.
                lastStatus = status;
                status.getCode();
                callback.onResult(lastStatus.getMsg());
                return;
            }
        }
        // Reached when the file is missing or unreadable, or when its cleaned content is null or
        // empty.
        lastStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
        lastStatus.getCode();
        callback.onResult(lastStatus.getMsg());
    }



    /**
     * Order of checks: SDK initialized, mac non-empty, a device set, then an exact, case-sensitive
     * mac match. With no device set it reports OK without doing anything. On a match it stops the
     * manager chosen by the device type, then reports through a DisconnectRunnable posted 200 ms
     * later.
     */
    public final void disconnectDevice(@NonNull String mac, @NonNull QNResultCallback callback) {
        if (!sdkInitialized) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            lastStatus.getCode();
            callback.onResult(lastStatus.getMsg());
            QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "disconnectDevice--还未初始化就调用了此方法");
        } else if (TextUtils.isEmpty(mac)) {
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            lastStatus.getCode();
            callback.onResult(lastStatus.getMsg());
            QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "设置断开的设备mac为Null");
        } else if (this.connectedDevice == null) {
            QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "disconnectDevice--还没有设置连接设备就调用断开连接");
            lastStatus = CheckStatus.OK;
            lastStatus.getCode();
            callback.onResult(lastStatus.getMsg());
        } else {
            if (mac.equals(this.connectedDevice.mac)) {
                int moduleType;
                int maxWeightCount = this.connectedDevice.maxWeightCount;
                Context context = appContext;
                // A maxWeightCount of 120 without supportFlagM uses only the broadcast manager.
                // Otherwise 140 picks a manager by moduleType, 160 uses the height manager, and
                // any other value stops the BLE, broadcast and food managers in turn. Example: 140
                // with moduleType 131 stops only ScaleWspBleServiceManager; 140 with moduleType
                // 130 stops nothing.
                if (maxWeightCount != 120 || this.connectedDevice.supportFlagM) {
                    if (maxWeightCount == 140) {
                        moduleType = this.connectedDevice.moduleType;
                        if (moduleType == 128 || moduleType == 129 || moduleType == 134) {

                            // Each manager is created on demand when its static instance is null,
                            // so the stop call always has a target.
                            if (ScaleVAManagerService.instance == null) {
                                ScaleVAManagerService.instance = new ScaleVAManagerService(context);
                            }
                            ScaleVAManagerService.instance.U0();
                            // Only this manager's singleton is dropped after stopping, so its next
                            // use builds a new one; the other managers stay in place.
                            ScaleVAManagerService.instance = null;
                        } else if (moduleType == 131) {

                            if (ScaleWspBleServiceManager.instance == null) {
                                ScaleWspBleServiceManager.instance = new ScaleWspBleServiceManager(context);
                            }
                            ScaleWspBleServiceManager.instance.U0();
                        } else if (moduleType == 132 || moduleType == 133) {

                            if (ScaleNewWspServiceManager.instance == null) {
                                ScaleNewWspServiceManager.instance = new ScaleNewWspServiceManager(context);
                            }
                            ScaleNewWspServiceManager.instance.U0();
                        }
                    } else if (maxWeightCount == 160) {

                        if (HeightScaleBleServiceManager.instance == null) {
                            HeightScaleBleServiceManager.instance = new HeightScaleBleServiceManager(context);
                        }
                        HeightScaleBleServiceManager.instance.U0();
                    } else {

                        if (ScaleBleServiceManager.instance == null) {
                            ScaleBleServiceManager.instance = new ScaleBleServiceManager(context);
                        }
                        ScaleBleServiceManager.instance.U0();

                        if (ScaleBroadcastServiceManager.instance == null) {
                            ScaleBroadcastServiceManager.instance = new ScaleBroadcastServiceManager(context);
                        }
                        ScaleBroadcastServiceManager.instance.a();

                        if (ScaleFoodietManager.instance == null) {
                            ScaleFoodietManager.instance = new ScaleFoodietManager(context);
                        }
                        ScaleFoodietManager.instance.U0();
                    }
                } else {

                    if (ScaleBroadcastServiceManager.instance == null) {
                        ScaleBroadcastServiceManager.instance = new ScaleBroadcastServiceManager(context);
                    }
                    ScaleBroadcastServiceManager.instance.a();
                }


                QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "disconnectDevice方法调用");
                Handler handler = this.handler;

                // The callback is not called here. It is handed to the runnable, which runs
                // through the handler after the 200 ms delay.
                DisconnectRunnable runnable = new DisconnectRunnable(this, callback);
                handler.postDelayed(runnable, 200L);

                return;
            }
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            lastStatus.getCode();
            callback.onResult(lastStatus.getMsg());
            QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "disconnectDevice--设置断开的设备不是当前连接的设备");
        }
    }

    /**
     * Without BLE support, as judged by BleUtils.h, it reports ERROR_BLUETOOTH_UNSUPPORTED and
     * registers nothing. Otherwise it sets the app id in both this object and BleScaleData, starts
     * the config load in the background and registers both receivers. The receivers are registered
     * even if starting the task throws.
     */
    public final void initSdk(@NonNull QNResultCallback callback) {
        Context context = this.appContext;

        if (!BleUtils.h(context)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            lastStatus.getCode();
            callback.onResult(lastStatus.getMsg());
            QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "initSdk--手机设备不支持蓝牙BLE");

        } else {
            String str = "YOUR_APP_ID";
            this.appId = "YOUR_APP_ID";
            BleScaleData.NOW_APP_ID = str;

            try {
                this.initCallback = callback;
                // An asset URL with isLocalFile false, so loadConfigFile reads the bundled file
                // and may then refresh from the server.
                new InitTask(this).execute(new String[]{"file:///android_asset/neo_health_onyx_se_config.qn"});
            } catch (Exception e) {
                e.printStackTrace();
                QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "读取文件数据异常：" + e);
                lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                lastStatus.getCode();
                callback.onResult(lastStatus.getMsg());

            }


            // SDK connection events are app-internal, so they go through LocalBroadcastManager.
            // The adapter STATE_CHANGED broadcast comes from the system, and LocalBroadcastManager
            // does not deliver that, so it is registered on the context.
            this.connectionStateReceiver = new DeviceCache();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
            intentFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
            intentFilter.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
            intentFilter.addAction("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
            intentFilter.addAction("com.dravanex.ble.DEVICE_READY");
            intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
            LocalBroadcastManager.getInstance(context).registerReceiver(this.connectionStateReceiver, intentFilter);

            this.bluetoothStateReceiver = new BluetoothStateReceiver();
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            context.registerReceiver(this.bluetoothStateReceiver, intentFilter2);

        }
    }


    /**
     * The previous discovery receiver is unregistered first, so only one listener gets scan
     * events; any exception from unregistering is logged and ignored. The new receiver gets the
     * listener, the shared handler and the application context.
     */
    public final void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener listener) {
        if (this.deviceDiscoveryReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(this.deviceDiscoveryReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.discoveryListener = listener;
        this.deviceDiscoveryReceiver = new DeviceDiscoveryReceiver(listener, handler, appContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_device_appear");
        intentFilter.addAction("action_start_scan");
        intentFilter.addAction("action_stop_scan");
        intentFilter.addAction("action_scan_fail");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(this.deviceDiscoveryReceiver, intentFilter);
        QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");

    }


    /**
     * Holds its context weakly, so the handler does not keep the context alive. Runnables posted
     * to it, such as the disconnect runnable, run through Handler's normal dispatch and not
     * through handleMessage.
     */
    public static class ContextHandler extends Handler {
        public final WeakReference<Context> contextRef;

        public ContextHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public final void handleMessage(Message msg) {
            Context context = this.contextRef.get();
        }
    }

}
