/*
 * Coordinates commands sent to hubs and the replies they produce, on top of a DeviceSession set up
 * in the constructor. A command builder takes a packet number from nextPkgNum and attaches a
 * HubLinkTask. It assembles a checksummed frame, XORs it when needed, escapes it and hands it to a
 * DataCallback. onData registers the task in pkgNumTaskTagMap, and sendPacket schedules the frame
 * with retries. Acks, decoded results, send results, timeouts and errors find the task by packet
 * number, and dealAccessResult cancels its futures and removes it; keys -1 and -2 hold the antenna
 * and BLE setting batches. setContext must run first because sending needs the strictMode it sets,
 * and onConnectSuccess rebuilds the bound-hub set from the cache file.
 */
package cn.belnolix.hublink.manager;

import app.compose.ui.ComposeHelpersKt;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.util.Patterns;

import cn.belnolix.hublink.manager.base.HubLinkBase;
import cn.belnolix.hublink.manager.base.task.HubLinkTask;
import cn.belnolix.hublink.manager.cache.CacheFiles;
import cn.belnolix.hublink.manager.cache.DeviceSession;
import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.manager.entity.DataSourceType;
import cn.belnolix.hublink.manager.impl.OnToBeSentDataListener;
import cn.belnolix.hublink.manager.resolver.ConnectionTypeResolver;
import cn.belnolix.hublink.manager.tasks.BleSetAccessTask;
import cn.belnolix.hublink.manager.tasks.HubLinkTaskImpl;
import cn.belnolix.hublink.manager.tasks.NetworkSetTask;
import cn.belnolix.hublink.manager.tasks.ScanModeTask;
import cn.belnolix.hublink.manager.tasks.UnbindHubTask;
import cn.belnolix.hublink.protocol.PacketParser;
import cn.belnolix.hublink.protocol.antset.AntSetItem;
import cn.belnolix.hublink.protocol.antset.AntSetPacketBuilder;
import cn.belnolix.hublink.protocol.bleset.BleDevice;
import cn.belnolix.hublink.protocol.bleset.BleSetCmd;
import cn.belnolix.hublink.protocol.bleset.BleSetPacketBuilder;
import cn.belnolix.hublink.protocol.bleset.BleSetResult;
import cn.belnolix.hublink.protocol.bleset.DeviceHubRegistry;
import cn.belnolix.hublink.protocol.bleset.Hub;
import cn.belnolix.hublink.protocol.bleset.HubCache;
import cn.belnolix.hublink.protocol.bleset.ValueHolder;
import cn.belnolix.hublink.protocol.frames.DataCallback;
import cn.belnolix.hublink.protocol.frames.HubProvider;
import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.protocol.result.AckResult902;
import cn.belnolix.hublink.protocol.result.AntSetOverResult902;
import cn.belnolix.hublink.protocol.result.AntSetResult902;
import cn.belnolix.hublink.protocol.result.BleBroadcastResult902;
import cn.belnolix.hublink.protocol.result.BleConnectedResult902;
import cn.belnolix.hublink.protocol.result.BleDataResult902;
import cn.belnolix.hublink.protocol.result.BleSetResultResult902;
import cn.belnolix.hublink.protocol.result.HeartBeatResult902;
import cn.belnolix.hublink.protocol.result.Result902;
import cn.belnolix.hublink.protocol.result.WifiSetResult902;
import cn.belnolix.hublink.protocol.result.fist.FistDecode;
import cn.belnolix.hublink.protocol.result.fist.FistType;
import cn.belnolix.hublink.protocol.result.fist.RealTimeFistInfo;
import cn.belnolix.hublink.transport.net.Protocol2;
import cn.belnolix.hublink.transport.ftdi.FtdiTransport;
import cn.belnolix.hublink.utils.HexUtil;
import cn.belnolix.hublink.utils.StringUtil;

import io.netty.channel.ChannelFuture;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeoutException;

public class HubLinkManager extends HubLinkBase implements DeviceSession.SendResultListener, DeviceSession.ProtocolResolver, OnToBeSentDataListener {

    /**
     * Set by getInstance on its first call; the constructor is public, so other instances, each
     * with its own session, can still be made.
     */
    public static HubLinkManager instance;

    //超时时间，单位毫秒
    public final long defaultTimeout = 3000L;
    //本机IP
    public String localIp = null;

    //本地地址
    public InetAddress localAddress = null;
    /**
     * Null until onConnectSuccess finds an IPv4 address, then that address with port 11111; it is
     * the sender of every task from createAccessTag and of the BLE setting batch.
     */
    public InetSocketAddress localSocketAddress = null;

    //组件context
    public Context context = null;

    //连接
    public final DeviceSession connection;

    //数据包序号
    public int pkgNumCounter = 0;

    //hubId对应的WifiSetResult902
    public final Hashtable<String, WifiSetResult902> wifiSetResultMap = new Hashtable<>();

    //pkgNum -1对应天线参数设置任务,
    //pkgNum -2对应蓝牙参数设置任务
    public final Hashtable<Integer, HubLinkTask> pkgNumTaskTagMap = new Hashtable<>();
    //记录内部绑定的hubId
    public final HashSet<Integer> boundHubIds = new HashSet<>();

    // 蓝牙参数设置任务进行中，防止重复下发
    public boolean pendingBleSetting = false;
    /**
     * Used only to print the time of a decoded RealTimeFistInfo in debug logs.
     */
    public final SimpleDateFormat dateFormat;

    /** The one manager of the app, made on first use. */
    public static synchronized HubLinkManager getInstance() {
        // The method is synchronized, so two threads calling it first at the same time cannot
        // build two managers.
        if (instance == null) {
            instance = new HubLinkManager();
        }
        return instance;
    }

    public HubLinkManager() {
        super();

        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //设置连接的配置
        connection = new DeviceSession(DataSourceType.SerialPort);
        // 11111 and 9125 are the session's UDP and TCP ports, the same numbers onDecodeResult
        // sends to bound hubs; sendPacket reads back the 3000 ms timeout as its retry period and
        // the 5 as its retry limit.
        connection.maxQueueSize = 10;
        connection.udpPort = 11111;
        connection.tcpPort = 9125;
        connection.timeoutMillis = defaultTimeout;
        connection.maxRetries = 5;
        // This manager fills every listener slot of the session, so session callbacks all arrive
        // at the overrides below.
        connection.protocolResolver = this;
        connection.sendDataListener = this;
        connection.sendResultListener = this;
        connection.listener = this;

        // The base debug flag is written back unchanged and then copied to the packet codec, the
        // session and, if present, its serial transport, so they all log under one switch.
        boolean debug = debugEnabled;
        debugEnabled = debug;
        packetCodec.debugEnabled = debug;
        connection.debug = debug;
        FtdiTransport defaultTransport = connection.serialTransport;
        if (defaultTransport != null) {
            defaultTransport.debug = debug;
        }

        // 确保缓存文件存在
        CacheFiles.ensureCacheFiles();
    }

    /**
     * Sends a command that releases a hub; onDecodeResult calls it for a hub that sends heartbeats
     * but is not in boundHubIds. It does nothing before setContext has set strictMode, for a hub
     * id of zero or below, or for a result that Result902.isValid rejects. The UnbindHubTask it
     * builds keeps onDecodeResult from binding the same hub while the unbind is pending.
     */
    public final void unbindHub(WifiSetResult902 wifiSetResult902) {
        if (!strictMode) {
            return;
        }
        if (debugEnabled) {
            Log.i(HubLinkManager.class.getSimpleName(), "unbindHub wifiSetResult902:" + wifiSetResult902);
        }

        int id = wifiSetResult902.hubId;
        if (id <= 0 || !Result902.isValid(wifiSetResult902)) {
            return;
        }

        // The task's receiver is the result's sender, so sendPacket later addresses the hub that
        // reported this result.
        HubLinkTask hubLinkTaskTag = createAccessTag(wifiSetResult902, true, AccessType.UnbindDev, true, null);
        UnbindHubTask tag = new UnbindHubTask();
        tag.attach(hubLinkTaskTag);
        tag.bindMode = false;
        tag.wifiSetResult = wifiSetResult902;

        // The number is drawn before it is checked, so a rejected number is still used up.
        int pkgNum = nextPkgNum();
        int magicData = wifiSetResult902.magicData;
        String hubMac = wifiSetResult902.hubMac;
        int version = wifiSetResult902.version;

        if (id != 0) {
            try {
                //判断参数是否合法
                if (!AntSetPacketBuilder.isValidPort(pkgNum)) {
                    return;
                }

                // The 26 bytes hold the magic byte, the hub id in bytes 1 to 4, the packet number
                // in 5 to 6, the version in 7, the length 26 in 8 to 9, then 0, 0, 1. The MAC
                // starts at byte 13, followed by command 0x02 0x07, parameter length 0x0001,
                // parameter 0x01 and a two-byte checksum. With a six-byte MAC this ends exactly at
                // byte 25.
                int length = 26;
                byte[] data = new byte[length];
                data[0] = (byte) magicData;
                System.arraycopy(ByteUtil.emptyBytes(Integer.parseInt("" + id)), 0, data, 1, 4);

                byte[] pkgNumBytes = HexUtil.toTwoBytes(pkgNum);
                ByteUtil.bytesToInt(pkgNumBytes[0], pkgNumBytes[1]);
                data[5] = pkgNumBytes[0];
                data[6] = pkgNumBytes[1];
                data[7] = (byte) Integer.parseInt("" + version);

                byte[] dataLenBytes = ByteUtil.shortToBytes(length);
                data[8] = dataLenBytes[0];
                data[9] = dataLenBytes[1];
                data[10] = 0;
                data[11] = 0;
                data[12] = 0x01;

                byte[] macBytes = ByteUtil.colonHexToBytes(hubMac);
                System.arraycopy(macBytes, 0, data, 13, macBytes.length);

                int offset = 13 + macBytes.length;
                data[offset++] = 0x0002; // 命令码1B
                data[offset++] = 0x0007; // 命令码1B
                data[offset++] = 0x0000; // 2B参数长度0x0000
                data[offset++] = 0x0001; // 2B参数长度0x0001
                data[offset++] = 0x0001;
                // The sum runs while the checksum slots are still zero, so it covers bytes 0 to
                // 23; the last two of the four bytes ByteUtil.emptyBytes gives for it become the
                // checksum.
                int sum = 0;
                for (int i = 0; i < data.length; ++i) {
                    sum += data[i] & 0xFF;
                }

                byte[] crcByte = ByteUtil.emptyBytes(sum);
                data[offset++] = crcByte[2]; // 校验位2B
                data[offset++] = crcByte[3]; // 校验位2B

                byte[] byteBuffer = data;
                // XOR is applied only when PacketParser finds that the first byte is not a marker;
                // escaping comes after, so it covers the bytes that actually go out.
                if (PacketParser.isNotMarker(data[0])) {
                    byteBuffer = ByteUtil.xorPayload(data);
                }
                byte[] encodedBytes = ByteUtil.escapeFrame(byteBuffer);

                DataCallback callback = AntSetPacketBuilder.dataCallback;

                //回调
                if (callback != null) {
                    // The task travels with the frame so the callback's receiver can register it
                    // under pkgNum; with no callback set, nothing is sent and no task is
                    // registered.
                    callback.onData(id, pkgNum, encodedBytes, tag);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells a hub which host and port to use, both sent as text; onDecodeResult calls it with
     * localIp and the session's UDP or TCP port. The domain must match Patterns.DOMAIN_NAME, which
     * also accepts dotted IPv4 addresses such as localIp. When the session source is Net, the
     * result must have come from a socket address.
     */
    public final void setInternalOrExternalNetworkMode(WifiSetResult902 wifiSetResult902, String domainName, int port) {
        if (!strictMode) {
            return;
        }
        if (debugEnabled) {
            Log.i(HubLinkManager.class.getSimpleName(), "setHubInternalOrExternalNetworkMode domainName:" + domainName + " port:" + port + " wifiSetResult902:" + wifiSetResult902);
        }

        //域名 ip存在
        boolean isValidParams = domainName != null && domainName.length() > 0 && Patterns.DOMAIN_NAME.matcher(domainName).matches();
        //合理性检查
        if (!isValidParams || !Result902.isValid(wifiSetResult902) || isConnectionReady() && !(wifiSetResult902.sender instanceof InetSocketAddress)) {
            return;
        }
        isValidParams = (port >= 0 && port <= 65535 ? 1 : 0) != 0;
        if (!isValidParams) {
            return;
        }
        //参数检查完毕

        //创建网络访问任务标记
        HubLinkTask hubLinkTaskTag = createAccessTag(wifiSetResult902, true, AccessType.SetNetworkMode, false, null);
        //创建对象
        NetworkSetTask tag = new NetworkSetTask();
        tag.attach(hubLinkTaskTag);
        tag.bindMode = true;

        int pkgNum = nextPkgNum();
        int hubId = wifiSetResult902.hubId;
        int magicData = wifiSetResult902.magicData;
        String hubMac = wifiSetResult902.hubMac;
        int version = wifiSetResult902.version;

        if (hubId != 0) {
            try {
                // Beyond the earlier checks, a hub version of 0 also ends the call without a
                // frame.
                if (StringUtil.isEmpty(domainName)
                        || version == 0
                        || (port < 0 || port > 65535)
                        || !AntSetPacketBuilder.isValidPort(pkgNum)) {
                    return;
                }

                short dataType = 3;
                byte[] domainBytes = ByteUtil.stringToBytes(domainName);
                byte[] portBytes = ByteUtil.stringToBytes(String.valueOf(port));
                //发送的命令的有效数据
                int cmdField = domainBytes.length + 1 + 1 + portBytes.length;

                // With a six-byte MAC the writes below fill cmdField plus 33 bytes: 19 of header
                // and MAC, 8 of command fields, the payload, 4 trailing bytes and 2 checksum
                // bytes, which is cmdField plus the 23, 1 and 9 given here. The example above
                // gives 51.
                int lengthPacket = ComposeHelpersKt.sumInts(cmdField, 23, 1, 9);

                byte[] pkg = new byte[lengthPacket];
                int offset = 0;

                pkg[offset++] = (byte) magicData;

                System.arraycopy(ByteUtil.emptyBytes(Integer.parseInt("" + hubId)), 0, pkg, offset, 4);
                offset += 4;

                byte[] pkgNumBytes = HexUtil.toTwoBytes(pkgNum);
                ByteUtil.bytesToInt(pkgNumBytes[0], pkgNumBytes[1]);
                pkg[offset++] = pkgNumBytes[0];
                pkg[offset++] = pkgNumBytes[1];
                pkg[offset++] = (byte) Integer.parseInt("" + version);

                // Bytes 8 to 9 carry the whole frame length, checksum included, as in unbindHub.
                byte[] dataLenBytes = ByteUtil.shortToBytes(lengthPacket);
                pkg[offset++] = dataLenBytes[0];
                pkg[offset++] = dataLenBytes[1];
                pkg[offset++] = 0;
                pkg[offset++] = 0;
                pkg[offset++] = 0x01;

                byte[] macBytes = ByteUtil.colonHexToBytes(hubMac);
                System.arraycopy(macBytes, 0, pkg, offset, macBytes.length);
                offset += macBytes.length;

                // Command 0x02 0x02 and dataType 3 follow; the parameter length goes in as a zero
                // byte and then cmdField as a single byte.
                pkg[offset++] = 0x0002;
                pkg[offset++] = 0x0002;
                pkg[offset++] = 0;
                pkg[offset++] = 1;
                pkg[offset++] = 1;
                pkg[offset++] = (byte) dataType;
                pkg[offset++] = 0;
                pkg[offset++] = (byte) cmdField;
                pkg[offset++] = (byte) domainBytes.length;

                System.arraycopy(domainBytes, 0, pkg, offset, domainBytes.length);
                offset += domainBytes.length;

                pkg[offset++] = (byte) portBytes.length;
                System.arraycopy(portBytes, 0, pkg, offset, portBytes.length);
                offset += portBytes.length;

                pkg[offset++] = 0x05;
                pkg[offset++] = 0;
                pkg[offset++] = 0x01;
                pkg[offset++] = 1;

                // As in unbindHub, the sum covers every byte before the still-zero checksum slots,
                // and its last two bytes become the checksum.
                int sum = 0;
                for (int i = 0; i < pkg.length; ++i) {
                    sum += pkg[i] & 0xFF;
                }

                byte[] crcByte = ByteUtil.emptyBytes(sum);
                pkg[offset++] = crcByte[2];
                pkg[offset++] = crcByte[3];

                // Goes to standard output whatever debugEnabled is.
                System.out.println("buildWifiSetPkg. Before toXor " + HexUtil.toHexString(pkg));
                byte[] tmp = pkg;
                if (PacketParser.isNotMarker(pkg[0])) {
                    tmp = ByteUtil.xorPayload(pkg);
                }
                byte[] result = ByteUtil.escapeFrame(tmp);

                DataCallback callback = AntSetPacketBuilder.dataCallback;

                //回调
                if (callback != null) {
                    // The NetworkSetTask, with bindMode true, reaches the callback with the frame;
                    // without a callback nothing is sent.
                    callback.onData(hubId, pkgNum, result, tag);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the list carried by the antenna setting batch under key -1. It returns null when no
     * task is there, when the task has another access type, or when its payload is not a List;
     * onDecodeResult takes null to mean antenna results are ignored.
     */
    public final List<AntSetItem> getAntParameterList() {
        HubLinkTask tag = pkgNumTaskTagMap.get(-1);
        if (tag != null && tag.accessType == AccessType.SetAntParameter) {
            Object payload = tag.payload;
            return payload instanceof List ? (List) payload : null;
        } else {
            return null;
        }
    }

    /**
     * 设置应用的context
     */
    public final void setContext(Context context) {
        // Only the application context is kept, never the caller's own context object.
        this.context = context != null ? context.getApplicationContext() : null;

        final PacketParser codecContext = packetCodec;

        // The codec is set up at most once, and only while its debug flag is on. It gets the
        // context, a default alarm ringtone if it has none, and a new 10-thread scheduler that
        // replaces any old one. It is then marked enabled so later calls skip this block.
        if (!codecContext.enabled) {
            if (codecContext.debugEnabled) {

                if (context != null) {
                    codecContext.context = context.getApplicationContext();
                    if (codecContext.ringtone == null) {
                        Uri notification = RingtoneManager.getDefaultUri(
                                RingtoneManager.TYPE_ALARM);
                        codecContext.ringtone = RingtoneManager.getRingtone(codecContext.context, notification);
                    }
                }

                ScheduledThreadPoolExecutor scheduler = codecContext.scheduler;
                if (scheduler != null) {
                    scheduler.shutdownNow();
                    codecContext.scheduler = null;
                }

                codecContext.scheduler = new ScheduledThreadPoolExecutor(10);
                codecContext.enabled = true;
            }
        }

        // strictMode follows the session's initialize result. While it is false, unbindHub and
        // setInternalOrExternalNetworkMode return at once, sendPacket reports every packet as
        // failed and onDecodeResult sends no BLE reply.
        boolean initialized = connection.initialize(this.context);
        strictMode = initialized;
    }

    /**
     * Only a successful send with a future, for a pending task, is recorded. The task's previous
     * channel future is cancelled and replaced, so dealAccessResult later cancels the newest one.
     * A success for key -2 sets pendingBleSetting again, so new BLE replies stay blocked until
     * that batch is dealt.
     */
    @Override
    public final void onSendResult(Long taskTag, boolean taskResult, ChannelFuture future) {
        if (taskTag != null && taskResult) {
            if (isPendingAccess(taskTag.intValue())) {
                if (future == null) {
                    return;
                }

                if (taskTag.intValue() == -2) {
                    pendingBleSetting = true;
                }

                HubLinkTask tag = pkgNumTaskTagMap.get(taskTag.intValue());

                Future channelFuture = tag.channelFuture;
                if (channelFuture != null) {
                    channelFuture.cancel(true);
                }
                tag.channelFuture = future;
            }
        }
    }

    /**
     * Only the batch keys end on a timeout here: -2 when it holds a BLE setting task, and -1 when
     * it holds an antenna setting task with a List payload. The task is marked failed and closed
     * with a TimeoutException; timeouts for ordinary packet numbers are ignored.
     */
    @Override
    public final void onSendTimeout(Long taskTag) {
        if (taskTag != null && isPendingAccess(taskTag.intValue())) {
            TimeoutException error = null;

            int pkgNum = taskTag.intValue();
            HubLinkTask tag = pkgNumTaskTagMap.get(pkgNum);
            boolean dataOk = false;
            switch (pkgNum) {
                case -2:
                    if (tag.accessType != AccessType.SetBleParameter) {
                        return;
                    }
                    tag.succeeded = false;
                    error = new TimeoutException();
                    break;
                case -1:
                    if (tag.accessType == AccessType.SetAntParameter) {
                        Object taskPayload = tag.payload;
                        dataOk = taskPayload instanceof List;
                    }
                    if (!dataOk) {
                        return;
                    }
                    tag.succeeded = false;
                    error = new TimeoutException();
                    break;
                default:
                    return;
            }
            dealAccessResult(tag, false, error);
        }
    }

    /**
     * Chooses the transport for a task that is a HubLinkTaskImpl or still pending. A hub with a
     * cached WifiSetResult902 gets UDP; otherwise a hub in HubCache gets what
     * ConnectionTypeResolver derives from its software info, and anything else gets null. A
     * heartbeat drops the cached result, so from then on the software info decides.
     */
    @Override
    public final Protocol2 resolveProtocol(Object taskObject) {
        HubLinkTask t = (HubLinkTask) taskObject;
        boolean dataOk = t != null && (t instanceof HubLinkTaskImpl || isPendingAccess(t.pkgNum));

        if (dataOk) {
            String hubIdStr = String.valueOf(t.hubId);
            WifiSetResult902 result = wifiSetResultMap.get(hubIdStr);
            if (result != null) {
                return Protocol2.UDP;
            }
            Hub device = HubCache.getInstance().getHub(String.valueOf(t.hubId));
            if (device != null) {
                return ConnectionTypeResolver.resolve(device.softwareInfo);
            }
        }
        return null;
    }

    /**
     * Stores the encoded frame on its task. For a number of zero or more, the task is registered
     * before the base handles the data, so a lookup by that number during the base call finds it;
     * negative numbers are not registered here. A non-task object or an empty frame closes the
     * task already registered under the number, if there is one, with an error.
     */
    @Override
    public final void onData(int hubId, int pkgNum, byte[] data, Object taskObject) {
        boolean dataOk = taskObject instanceof HubLinkTask && data.length > 0;
        if (dataOk) {
            HubLinkTask hubLinkTaskTag = (HubLinkTask) taskObject;
            hubLinkTaskTag.encodedBytes = data;
            if (pkgNum >= 0) {
                hubLinkTaskTag.pkgNum = pkgNum;

                if (debugEnabled) {
                    Log.i(HubLinkManager.class.getSimpleName(), "cachePkgNumAndTaskTag currentPkgNum:" + this.pkgNumCounter + " pkgNum:" + pkgNum + " hubLinkTaskTag:" + hubLinkTaskTag);
                }

                pkgNumTaskTagMap.put(pkgNum, hubLinkTaskTag);
            }
            super.onData(hubId, pkgNum, data, taskObject);
        } else {
            Exception error = new Exception("Encode result is wrong!");
            HubLinkTask tag = getHubLinkTask(pkgNum);
            dealAccessResult(tag, false, error);
        }
    }

    /**
     * A BLE setting batch first gets a snapshot of its per-command results as payload, so the base
     * report carries them. A task already marked dealt skips the base report, but cleanup still
     * runs: both futures are cancelled, its map entry is removed, and a -2 task clears
     * pendingBleSetting. A null task returns false with no effect.
     */
    @Override
    public final boolean dealAccessResult(HubLinkTask taskTag, boolean ack, Exception error) {
        if (debugEnabled) {
            Log.i(HubLinkManager.class.getSimpleName(), "dealAccessResult hubLinkTaskTag:" + taskTag);
        }

        boolean dataOk = taskTag != null;
        if (dataOk) {
            AccessType type = taskTag.accessType;
            if (type != null) {
                switch (type) {
                    case SetBleParameter:
                        if (taskTag instanceof BleSetAccessTask) {
                            BleSetAccessTask tag = ((BleSetAccessTask) taskTag);
                            Hashtable<Integer, BleSetResult> items;
                            synchronized (tag) {
                                items = tag.items;
                            }
                            Collection<BleSetResult> collection = items.values();
                            tag.payload = new ArrayList(collection);
                        }
                        break;
                    default:
                        break;
                }
            }

            if (!taskTag.dealt) {
                super.dealAccessResult(taskTag, ack, error);
            }

            // Cancelling this stops sendPacket's retries, or the delayed send scheduled for the
            // BLE batch.
            Future scheduledFuture = taskTag.scheduledFuture;
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
            }

            Future channelFuture = taskTag.channelFuture;
            if (channelFuture != null) {
                channelFuture.cancel(true);
            }

            if (debugEnabled) {
                Log.i(HubLinkManager.class.getSimpleName(), "dealAccessResult to remove hubLinkTaskTag:" + taskTag + "\nfrom pkgNumHubLinkTaskTagMap:" + pkgNumTaskTagMap);
            }

            // No other code shown removes entries from pkgNumTaskTagMap, so a task never passed
            // here keeps its packet number pending.
            pkgNumTaskTagMap.remove(taskTag.pkgNum);

            if (taskTag.pkgNum == -2) {
                pendingBleSetting = false;
            }
        }
        return dataOk;
    }

    /**
     * An ack's serial number is the packet number of the command it answers; numbers that are
     * invalid or not pending return false. Every other ack goes to the base. An ack to a
     * scan-or-connect-mode command first makes this method send the hub the list of BLE devices
     * linked to it.
     */
    @Override
    public final boolean handleAckResult(Object sender, Object receiver, AckResult902 ack) {
        boolean handled = false;
        if (ack == null) {
            return handled;
        }

        int port = ack.ackPacketSerialNumber;
        if (AntSetPacketBuilder.isValidPort(port) && isPendingAccess(port)) {
            HubLinkTask tag = getHubLinkTask(port);

            AccessType type = tag.accessType;
            switch (type) {
                case SetHubToScanOrConnectMode: {

                    if (!(tag instanceof ScanModeTask)) {
                        break;
                    }

                    ScanModeTask hubLinkTaskTag2 = (ScanModeTask) tag;

                    // hubId and magicData come from the ack. One fresh packet number and one
                    // SendBleDeviceListToHub task are shared by every chunk below, while the scan
                    // task itself is left to the base handler.
                    int hubId = ack.hubId;
                    int magicData = ack.magicData;
                    int pkgNum = nextPkgNum();

                    tag = createAccessTag(ack, true, AccessType.SendBleDeviceListToHub, false, null);

                    ValueHolder errCode = new ValueHolder(0);

                    try {
                        String hubIdStr = "" + hubId;
                        // The hub must be found in the registry under "h" plus its id, or nothing
                        // is sent; both connect-mode fields are set to 1 before the list goes out.
                        Vector hubVector = DeviceHubRegistry.findValues("h" + hubIdStr, DeviceHubRegistry.hubs);
                        Hub hub = hubVector.size() > 0 ? (Hub) hubVector.get(0) : null;
                        if (hub == null) {
                            errCode.value = 101;
                            break;
                        } else {
                            hub.openHubConnectModeStatus = 1;
                            hub.hubConnectMode = 1;
                        }

                        List<BleDevice> bleDeviceList = null;
                        int connectedDeviceListId = 0;
                        hubIdStr = "" + hubId;

                        // The device-list id is the part of the first matching key before its
                        // first "h", so a key "7h12" gives 7 and devices are then found under
                        // "7d". With no key the id stays 0 and nothing is sent.
                        for (String keyStr : (Vector<String>) DeviceHubRegistry.findKeys("h" + hubIdStr, DeviceHubRegistry.hubs)) {
                            connectedDeviceListId = Integer.valueOf(keyStr.substring(0, keyStr.indexOf("h")));
                            break;
                        }

                        if (connectedDeviceListId != 0) {
                            bleDeviceList = new ArrayList();
                            for (String keyStr : (Vector<String>) DeviceHubRegistry.findKeys(connectedDeviceListId + "d", DeviceHubRegistry.devices)) {
                                bleDeviceList.add((BleDevice) DeviceHubRegistry.devices.get(keyStr));
                            }
                        }

                        if (bleDeviceList != null && bleDeviceList.size() > 0) {
                            int bleDevicesCount = bleDeviceList.size();
                            // Devices go out 30 per packet, rounding up. For example, 65 devices
                            // make 3 packets covering indices 0 to 29, 30 to 59 and 60 to 64. Only
                            // the last packet has isLastPacket 1, and each one carries the total
                            // count and its own index.
                            int bytePacketCount = bleDevicesCount % 30 == 0 ? bleDevicesCount / 30 : bleDevicesCount / 30 + 1;
                            for (int i = 0; i < bytePacketCount; i++) {
                                List<BleDevice> subDevices = bleDeviceList.subList(i * 30, i < bytePacketCount - 1 ? (i + 1) * 30 : bleDevicesCount);

                                int isLastPacket = bytePacketCount - i == 1 ? 1 : 0;

                                HubProvider hubProvider = BleSetPacketBuilder.callback;
                                // A chunk is skipped when BleSetPacketBuilder has no provider or
                                // the provider does not know the hub.
                                Hub targetHub = hubProvider != null ? hubProvider.findHub(String.valueOf(hub.hubId)) : null;
                                if (targetHub != null) {
                                    BleSetPacketBuilder.send(bleDevicesCount, subDevices, targetHub, magicData, i, isLastPacket, pkgNum, tag);
                                } else {
                                    errCode.value = 205;
                                }
                            }
                        }
                    } catch (Exception e) {
                        errCode.value = 200;
                        e.printStackTrace();
                    }

                    break;
                }
                default:
                    break;
            }
            handled = super.handleAckResult(sender, receiver, ack);
        }
        return handled;
    }

    /**
     * Sends only requests or frames of pending tasks, and a task in payload replaces the receiver.
     * The session takes the frame when strictMode is on, bytes exist, and either the source is not
     * Net or the receiver is a socket address. Sending starts at once and repeats every
     * timeoutMillis up to maxRetries. For non-requests the future is kept on the task so
     * dealAccessResult can stop it. Anything else is reported as a send error and the task is
     * closed.
     */
    @Override
    public final boolean sendPacket(boolean isRequest, Object sender, Object receiver, int pkgNum, byte[] bytes, Object payload) {
        if (debugEnabled) {
            Log.i(HubLinkManager.class.getSimpleName(), "sendData isAckPacket:" + isRequest + " sender:" + sender + " receiver:" + receiver + " pkgNum:" + pkgNum + " data:" + HexUtil.toHexString(bytes));
        }

        boolean dataOs = isRequest || isPendingAccess(pkgNum);
        if (!dataOs) {
            return false;
        }

        // 任务自带接收方时以任务的接收方为准
        HubLinkTask tag = null;
        if (payload instanceof HubLinkTask) {
            tag = (HubLinkTask) payload;
            receiver = tag.receiver;
        }

        // On a serial source any receiver is accepted; on a Net source it must be a socket
        // address.
        if (strictMode && bytes != null && (!isConnectionReady() || receiver instanceof InetSocketAddress)) {
            DeviceSession deviceSession = connection;
            final long initialDelayMillis = 0;
            long period = deviceSession.timeoutMillis;
            int maxRetries = deviceSession.maxRetries;
            Long taskTag = Long.valueOf(pkgNum);
            //发送数据给dataSession
            ScheduledFuture future = deviceSession.scheduleSend(!isRequest, initialDelayMillis, period, maxRetries, taskTag, sender, receiver, bytes, tag);

            if (!isRequest && tag != null) {
                tag.scheduledFuture = future;
            }
            return future != null;
        }

        Exception error = new Exception("Param receiver " + receiver + " is invalid");
        onSendOrReceiveDataError(null, true, Long.valueOf(pkgNum), sender, receiver, error, bytes);
        //回调数据通信异常
        HubLinkTask tag2 = getHubLinkTask(pkgNum);
        dealAccessResult(tag2, false, error);
        return false;
    }

    /**
     * Gives the receiver of the pending task when it is a socket address, otherwise null.
     */
    @Override
    public final InetSocketAddress getHubAddress(int pkgNum) {
        //先确实存在
        boolean dataOk = isPendingAccess(pkgNum);
        if (!dataOk) {
            return null;
        }
        //开始寻找地址
        HubLinkTask tag = pkgNumTaskTagMap.get(pkgNum);
        Object receiver = tag.receiver;
        InetSocketAddress socketAddress = (InetSocketAddress) (receiver instanceof InetSocketAddress ? receiver : null);
        return socketAddress;
    }

    /**
     * Gives the local socket address found by onConnectSuccess, not a hub's; it is null before the
     * first connect.
     */
    @Override
    public final InetSocketAddress getRemoteAddress() {
        return localSocketAddress;
    }

    /**
     * Null for any number with no registered task, so callers must check the result.
     */
    @Override
    public final HubLinkTask getHubLinkTask(int pkgNum) {
        if (!isPendingAccess(pkgNum)) {
            return null;
        } else {
            HubLinkTask t = pkgNumTaskTagMap.get(pkgNum);
            return t;
        }
    }

    /**
     * A number is pending exactly while the map holds a task for it. onData adds numbers of zero
     * or more, onDecodeResult adds key -2, and only dealAccessResult removes them.
     */
    @Override
    public final boolean isPendingAccess(int pkgNum) {
        boolean dataOK = pkgNumTaskTagMap.get(pkgNum) instanceof HubLinkTask;
        if (debugEnabled) {
            Log.i(HubLinkManager.class.getSimpleName(), "isMyPkgNum ret:" + dataOK + " pkgNum:" + pkgNum + " pkgNumHubLinkTaskTagMap:" + pkgNumTaskTagMap);
        }
        return dataOK;
    }

    /**
     * True only when the session's source type is Net; the constructor creates the session as
     * SerialPort.
     */
    @Override
    public final boolean isConnectionReady() {
        return DataSourceType.Net == connection.sourceType;
    }

    /**
     * After the base handles the connect, the local address is refreshed and the bound-hub set is
     * rebuilt from the cache file, so isNeedAck reflects the file as of this connect.
     */
    @Override
    public final void onConnectSuccess(Protocol2 protocol) {
        super.onConnectSuccess(protocol);
        InetAddress address = null;
        try {
            // Every up, non-loopback interface is scanned, and the last IPv4 address with a
            // broadcast address wins. If none is found, localAddress becomes null while localIp
            // and localSocketAddress keep their earlier values.
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface.isLoopback()) {
                    continue;
                }

                if (networkInterface.isUp()) {
                    for (InterfaceAddress interfaceAddress :
                            networkInterface.getInterfaceAddresses()) {
                        InetAddress inetAddress = interfaceAddress.getAddress();
                        if (inetAddress instanceof Inet4Address) {
                            if (interfaceAddress.getBroadcast() != null) {
                                address = inetAddress;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        localAddress = address;
        if (localAddress != null) {
            localIp = localAddress.getHostAddress();
            localSocketAddress = new InetSocketAddress(localAddress, 11111);
        }

        //更新内部绑定缓存
        HashSet<Integer> boundHubSet = boundHubIds;
        boundHubSet.clear();
        String cacheDir = CacheFiles.cacheDir;
        ArrayList<WifiSetResult902> wifiSetResults902List = new ArrayList<>();
        if (CacheFiles.ensureCacheFiles()) {
            // 加载保存的连接过的设备
            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader reader = null;
            File file = new File(CacheFiles.deviceFile);
            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis);
                reader = new BufferedReader(isr);

                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() == 0) {
                        continue;
                    }
                    // Lines are comma-separated with at least 16 fields, the first being the hub
                    // id; shorter lines or an unparseable id are skipped. Of each record only the
                    // hub id is used, below.
                    String[] split = line.split(",");
                    if (split == null || split.length < 16) {
                        continue;
                    }
                    Integer value = CacheFiles.parseNullableInt(split[0]);
                    if (value == null) {
                        continue;
                    }
                    WifiSetResult902 wifiSetResult902 = new WifiSetResult902();
                    wifiSetResult902.hubId = value;
                    wifiSetResult902.magicData = CacheFiles.parseIntOrDefault(split[1], null);
                    wifiSetResult902.dataType = CacheFiles.parseIntOrDefault(split[2], null);
                    wifiSetResult902.setDeviceId(CacheFiles.parseNullableLong(split[3]));
                    wifiSetResult902.hubMac = split[4];
                    wifiSetResult902.version = CacheFiles.parseIntOrZero(split[5]);
                    wifiSetResult902.rssi = CacheFiles.parseIntOrDefault(split[6], -100);
                    CacheFiles.parseIntOrZero(split[7]);

                    wifiSetResult902.hubIp = split[8];
                    wifiSetResult902.wifiRemarksLen = CacheFiles.parseIntOrZero(split[9]);
                    wifiSetResult902.wifiRemarks = split[10];
                    wifiSetResult902.hubPower = CacheFiles.parseIntOrZero(split[11]);
                    wifiSetResult902.softwareLen = CacheFiles.parseIntOrZero(split[12]);
                    wifiSetResult902.softwareInfo = split[13];
                    wifiSetResult902.hardwareLen = CacheFiles.parseIntOrZero(split[14]);
                    wifiSetResult902.hardwareInfo = split[15];

                    wifiSetResults902List.add(wifiSetResult902);
                }

                try {
                    reader.close();
                    isr.close();
                    fis.close();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    if (reader != null) {
                        reader.close();
                    }

                    if (isr != null) {
                        isr.close();
                    }

                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e3) {
                    //关闭会抛出异常，暂时不处理
                    e3.printStackTrace();
                }
            } catch (Throwable th) {
                try {
                    if (reader != null) {
                        reader.close();
                    }

                    if (isr != null) {
                        isr.close();
                    }

                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e3) {
                    //关闭会抛出异常，暂时不处理
                    e3.printStackTrace();
                }
                throw th;
            }
        }

        // Each record adds its hub id, and duplicates collapse in the HashSet.
        for (Result902 wifiSetResult902 : wifiSetResults902List) {
            if (wifiSetResult902 == null) {
                continue;
            }
            boundHubSet.add(wifiSetResult902.hubId);
        }
    }

    /**
     * Anything not a Result902 is dropped before the base sees it. Type-specific caching runs
     * first, then the base gets the result, then the bind, unbind and batch logic runs. A complete
     * two-part BLE data message becomes a RealTimeFistInfo; the base gets it before the original
     * result, and the device gets a short reply.
     */
    @Override
    public final void onDecodeResult(Protocol2 protocol, Object sender, Object receiver, Object result) {
        boolean result902Type = result instanceof Result902;
        if (!result902Type) {
            return;
        }

        Result902 new902Result = result902Type ? (Result902) result : null;
        boolean typeOk = result instanceof HeartBeatResult902;

        Hashtable<String, WifiSetResult902> wifiSetResultMap = this.wifiSetResultMap;
        Hashtable<Integer, HubLinkTask> pkgNumHubLinkTaskTagMap = pkgNumTaskTagMap;

        if (typeOk) {
            HeartBeatResult902 heartBeat902 = ((HeartBeatResult902) result);

            Hub hub = null;

            // Each heartbeat replaces the cached hub with a new one stamped with the current time
            // and the sender. It also drops the hub's WifiSetResult902, so resolveProtocol then
            // uses the software info.
            if (heartBeat902 != null) {
                hub = new Hub(heartBeat902.hubId, heartBeat902.version, heartBeat902.hubMac,
                        heartBeat902.hubRemarksBytes, heartBeat902.networkSignExt,
                        heartBeat902.port, heartBeat902.networkSign,
                        heartBeat902.softwareInfo, heartBeat902.hardwareInfo,
                        heartBeat902.limitBleName, heartBeat902.limitUUID, heartBeat902.hubDataSource,
                        heartBeat902.hubPower, heartBeat902.sendFrequency,
                        System.currentTimeMillis(), heartBeat902.hubConnectMode, heartBeat902.magicData2);
                hub.sender = heartBeat902.sender;
            }
            //存入hub缓存
            String hubIdStr = String.valueOf(hub.hubId);
            HubCache.getInstance().hubs.put(hubIdStr, hub);
            wifiSetResultMap.remove(hubIdStr);

        } else if (result instanceof BleConnectedResult902) {
            BleConnectedResult902 bleConnectedResult902 = (BleConnectedResult902) result;
            DeviceHubRegistry.bindDeviceToHub(bleConnectedResult902);
        } else if (result instanceof BleDataResult902) {

            BleDataResult902 bleDataResult902 = (BleDataResult902) result;
            //更新device对应的hub缓存
            BleConnectedResult902 connectionResult902Tmp = new BleConnectedResult902();
            connectionResult902Tmp.copyFrom(new902Result);
            connectionResult902Tmp.connectResult = 1;
            DeviceHubRegistry.bindDeviceToHub(connectionResult902Tmp);

            //解析蓝牙收到的数据，完整信息分两包到达，先缓存第一包
            byte[] bleMessage = bleDataResult902.bleMessage;
            FistDecode decoder = fistDecoder;
            RealTimeFistInfo realTimeFistInfo = null;
            // A message starts with 0xAA (-86 as a signed byte). A part of 19 bytes or more is
            // part 1, with its checksum at index 18; a part of 10 to 18 bytes is part 2, with its
            // checksum at index 9. The checksum is the low byte of the sum of all earlier bytes,
            // and byte 2 must hold the part number.
            if (bleMessage != null && (bleMessage.length >= 19 || bleMessage.length >= 10) && bleMessage[0] == -86) {
                boolean isFirstPart = bleMessage.length >= 19;
                int checkIndex = (isFirstPart ? 19 : 10) - 1;
                byte checksum = 0;
                for (int i = 0; i < checkIndex; i++) {
                    checksum += bleMessage[i] & 0xff;
                }
                if (checksum == bleMessage[checkIndex]) {
                    // Byte 1 pairs the parts. Part 1 is cached under it, and part 2 completes only
                    // against a cached part 1 with the same number, which is then removed. A part
                    // 2 without a cached part 1 yields nothing, and an unmatched part 1 stays
                    // cached.
                    long serial = HexUtil.toUnsignedLong(bleMessage[1]);
                    if (HexUtil.toUnsignedInt(bleMessage[2]) == (isFirstPart ? 1 : 2)) {
                        Hashtable pending = decoder.pendingPackets;
                        if (isFirstPart) {
                            pending.put(serial, bleMessage);
                        } else {
                            byte[] first = (byte[]) pending.get(serial);
                            if (first != null && first.length >= 19 && HexUtil.toUnsignedLong(first[1]) == serial) {
                                pending.remove(Long.valueOf(serial));
                                // Part 2 holds unsigned seconds in bytes 3 to 6 and big-endian
                                // milliseconds in bytes 7 to 8, so 0x01 0xF4 adds 500 ms. The
                                // default zone's raw offset, without daylight saving, is then
                                // subtracted from the total.
                                long seconds = HexUtil.toUnsigned32(bleMessage[3], bleMessage[4], bleMessage[5], bleMessage[6]) * 1000L;
                                int[] millisBytes = {bleMessage[7], bleMessage[8]};
                                long millis = 0L;
                                for (int i = 0; i < 4 && i < 2; i++) {
                                    millis += (long) (millisBytes[i] & 0xff) << (1 - i) * 8;
                                }
                                long time = seconds + millis;
                                int zoneOffset = Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET);
                                realTimeFistInfo = new RealTimeFistInfo();
                                realTimeFistInfo.sequence = (int) serial;
                                // Part 1 holds a 16-bit number in bytes 3 to 4, the type in 5,
                                // strength in 6 to 7 and frequency in 8 to 9. Speed is in 10 to
                                // 11, divided by 100. Duration and interval are 24-bit values in
                                // 12 to 14 and 15 to 17, each divided by 1000.
                                realTimeFistInfo.fistNumber = HexUtil.toInt16(first[3], first[4]);
                                realTimeFistInfo.fistType = FistType.getInstance(HexUtil.toUnsignedInt(first[5]));
                                realTimeFistInfo.strength = HexUtil.toInt16(first[6], first[7]);
                                realTimeFistInfo.frequency = HexUtil.toInt16(first[8], first[9]);
                                realTimeFistInfo.speed = HexUtil.toUnsigned16(first[10], first[11]) / 100.0;
                                realTimeFistInfo.duration = HexUtil.toUnsigned24(first[12], first[13], first[14]) / 1000.0;
                                realTimeFistInfo.interval = HexUtil.toUnsigned24(first[15], first[16], first[17]) / 1000.0;
                                realTimeFistInfo.time = time - zoneOffset;
                            }
                        }
                    }
                }
            }

            if (realTimeFistInfo != null) {
                if (debugEnabled) {
                    Log.i(HubLinkManager.class.getSimpleName(), "onDecodeResult sender:" + sender + " receiver:" + receiver + " realTimeFistInfo time:" + dateFormat.format(realTimeFistInfo.time));
                }

                super.onDecodeResult(protocol, sender, receiver, realTimeFistInfo);

                // The reply echoes the sequence number as 0xAA, serial, 1, then the low byte of
                // serial + 0xAA + 1, so serial 5 gives AA 05 01 B0. It goes to the same device and
                // hub under header "fd0a".
                byte[] data = null;
                if (bleMessage != null && bleMessage.length >= 2) {
                    data = new byte[4];
                    data[0] = -86;
                    data[1] = bleMessage[1];
                    data[2] = 1;
                    data[3] = (byte) ((bleMessage[1] & 255) + 170 + 1);

                }

                BleSetCmd cmd = null;
                if (data != null && data.length == 4) {
                    cmd = new BleSetCmd();
                    cmd.deviceId = bleDataResult902.deviceId;
                    cmd.hubId = bleDataResult902.hubId;
                    cmd.header = "fd0a";
                    cmd.data = HexUtil.toHexString(data);
                }

                List<BleSetCmd> bleSetCmdList = new ArrayList();
                bleSetCmdList.add(cmd);

                // Replies go out only under strictMode and while no BLE batch is pending, so data
                // arriving during an open batch gets no reply.
                if (bleSetCmdList.size() != 0 && this.strictMode && !pendingBleSetting) {
                    List<Integer> pkgNumList = new ArrayList();
                    List<HubLinkTask> hubLinkTaskTagList = new ArrayList();
                    // The batch holds one BleSetResult per command, keyed by packet number, for
                    // matching against BleSetResultResult902 replies.
                    BleSetAccessTask collectCmdsTask = new BleSetAccessTask(AccessType.SetBleParameter, localSocketAddress, localSocketAddress);
                    int bleCmdsCount = bleSetCmdList.size();

                    for (int i = 0; i < bleCmdsCount; ++i) {
                        BleSetCmd cmd1 = bleSetCmdList.get(i);
                        Hub hub = null;
                        if (cmd1 != null) {
                            hub = HubCache.getInstance().getHub(String.valueOf(cmd1.hubId));
                        }

                        // Commands whose hub is missing from HubCache are removed, and the index
                        // steps back so the packet-number and task lists stay aligned with the
                        // command list.
                        if (hub == null) {
                            bleSetCmdList.remove(i--);
                            --bleCmdsCount;
                        } else {
                            //获得pkgNum.并进行缓存
                            int pkgNum = nextPkgNum();
                            pkgNumList.add(pkgNum);

                            Result902 result902 = new Result902(cmd1.hubId);
                            result902.magicData = hub.magicData;
                            result902.sender = hub.sender;

                            BleSetResult bleSetResult = new BleSetResult();
                            bleSetResult.hubId = cmd1.hubId;
                            bleSetResult.deviceId = cmd1.deviceId;
                            bleSetResult.data = cmd1.data;
                            bleSetResult.header = cmd1.header;

                            HubLinkTask tag = createAccessTag(result902, true, AccessType.SetBleParameter, true, bleSetResult);
                            hubLinkTaskTagList.add(tag);
                            collectCmdsTask.getTasks().put(pkgNum, bleSetResult);
                        }
                    }

                    ValueHolder valueHolder = new ValueHolder(0);

                    try {
                        if (bleSetCmdList.size() != 0 && pkgNumList.size() != 0 && hubLinkTaskTagList.size() != 0) {
                            for (int i = 0; i < bleSetCmdList.size(); ++i) {

                                BleSetCmd bleSetCmd = bleSetCmdList.get(i);
                                Integer pkgNum = pkgNumList.get(i);
                                HubLinkTask hubLinkTaskTag = hubLinkTaskTagList.get(i);
                                if (bleSetCmd != null && pkgNum != null && hubLinkTaskTag != null) {
                                    BleDevice device = DeviceHubRegistry.getDevice(bleSetCmd.deviceId);
                                    // The registry must show the device connected to a hub;
                                    // otherwise this command is skipped and a notice is printed.
                                    if (device != null && device.connected && device.hub != null) {

                                        // The payload is a byte 1, the four device-id bytes
                                        // reversed, the header, the data length and the data. The
                                        // 8 extra bytes fit when the header gives two bytes: with
                                        // 4 data bytes, 1 + 4 + 2 + 1 + 4 = 12.
                                        byte[] data1 = ByteUtil.parseSpacedHex(bleSetCmd.data);
                                        int length = data1.length + 8;
                                        byte[] header = ByteUtil.parseSpacedHex(bleSetCmd.header);

                                        byte[] bles = ByteUtil.emptyBytesFromLong(bleSetCmd.deviceId);

                                        byte[] pkgTmp = HexUtil.toTwoBytes(pkgNum);

                                        byte[] dataPacket = new byte[length];

                                        int index = 0;

                                        //数据体
                                        dataPacket[index++] = 1;
                                        dataPacket[index++] = bles[3];
                                        dataPacket[index++] = bles[2];
                                        dataPacket[index++] = bles[1];
                                        dataPacket[index++] = bles[0];
                                        for (byte b : header) {
                                            dataPacket[index++] = b;
                                        }
                                        dataPacket[index++] = (byte) data1.length;
                                        for (byte b : data1) {
                                            dataPacket[index++] = b;
                                        }
                                        HubProvider hubProvider = BleSetPacketBuilder.callback;
                                        Hub hubModel = hubProvider != null ? hubProvider.findHub(String.valueOf(bleSetCmd.hubId)) : null;

                                        byte[] connectUartPacket;
                                        if (hubModel != null) {
                                            // Command type 3 is framed with the hub's id, magic
                                            // byte, version and MAC. It goes with its per-command
                                            // task to BleSetPacketBuilder's sender callback;
                                            // without a provider or sender, nothing goes out.
                                            connectUartPacket = BleSetPacketBuilder.buildPacket((int) 3, hubModel.hubId, hubModel.magicData, hubModel.version, hubModel.hubMac, dataPacket, pkgTmp);
                                            DataCallback sender1 = BleSetPacketBuilder.sender;
                                            if (sender1 != null) {
                                                sender1.onData(hubModel.hubId, pkgNum, connectUartPacket, hubLinkTaskTag);
                                            }
                                        } else {
                                            valueHolder.value = 205;
                                        }
                                    } else {
                                        valueHolder.value = 104;
                                        System.out.println("【发送设置数据到所连接的蓝牙设备】指令无法下发，原因：BLE设备与HUB断开连接！");
                                    }
                                }
                            }
                        } else {
                            valueHolder.value = 101;
                        }
                    } catch (Exception e) {
                        valueHolder.value = 200;
                        e.printStackTrace();
                    }

                    // Only when every command went out cleanly is the batch registered under -2,
                    // with a byte-less send scheduled after a 30 s delay, a 3000 ms period and one
                    // retry. If the session reports a timeout for it, onSendTimeout fails the
                    // batch. A full set of successful replies ends the batch first and cancels the
                    // send.
                    if (valueHolder.value.intValue() == 0) {
                        DeviceSession connection = this.connection;
                        long initialDelayMillis = 30000;
                        long period = defaultTimeout;
                        int maxRetries = 1;
                        Long taskTag = -2L;

                        InetSocketAddress ipAddress = this.localSocketAddress;
                        ScheduledFuture future = connection.scheduleSend(false, initialDelayMillis, period, maxRetries, taskTag, ipAddress, ipAddress, null, collectCmdsTask);
                        collectCmdsTask.pkgNum = -2;
                        collectCmdsTask.scheduledFuture = future;
                        pkgNumHubLinkTaskTagMap.put(-2, collectCmdsTask);
                        pendingBleSetting = true;
                    }

                    if (valueHolder.value.intValue() == 0) {

                    } else {

                    }
                }
            }
        }
        super.onDecodeResult(protocol, sender, receiver, result);

        if (debugEnabled) {
            Log.i(HubLinkManager.class.getSimpleName(), "onDecodeResult sender:" + sender + " receiver:" + receiver + " result:" + (result instanceof BleBroadcastResult902 ? "BleBroadcastResult902..." : result));
        }

        // Binding and unbinding apply only to results that came from a socket address while the
        // source is Net.
        boolean fromHubValid = isConnectionReady() && sender instanceof InetSocketAddress;

        int hubId = new902Result.hubId;

        if (fromHubValid) {
            if (result instanceof WifiSetResult902) {
                WifiSetResult902 wifiSetResult902 = (WifiSetResult902) result;

                // With the result cached, resolveProtocol gives this hub UDP until its next
                // heartbeat.
                wifiSetResultMap.put(String.valueOf(wifiSetResult902.hubId), wifiSetResult902);

                if (debugEnabled) {
                    Log.i(HubLinkManager.class.getSimpleName(), "onDecodeResult WifiSetResult902:" + wifiSetResult902
                            + " hubId:" + hubId + " isMyHub(hubId):" + isNeedAck(hubId));
                }

                // A bound hub is pointed at this device's IP unless an unbind task for it is still
                // pending, so binding and unbinding never run together for one hub.
                boolean isMyHub = isNeedAck(hubId);
                if (isMyHub) {

                    Iterator<HubLinkTask> tags = pkgNumTaskTagMap.values().iterator();

                    boolean found = false;
                    while (tags.hasNext()) {
                        HubLinkTask tag = tags.next();
                        if (!(tag instanceof UnbindHubTask)) {
                            continue;
                        }
                        Result902 unbindWifiSetResult902 = ((UnbindHubTask) tag).wifiSetResult;
                        if (unbindWifiSetResult902 != null && unbindWifiSetResult902.hubId == hubId) {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        return;
                    }

                    if (debugEnabled) {
                        Log.i(HubLinkManager.class.getSimpleName(), "onDecodeResult localIP:" + localIp + " 即将内部绑定" + wifiSetResult902);
                    }

                    // Hubs whose software info gives no protocol are left alone; UDP hubs get
                    // 11111 and the rest 9125, the session's UDP and TCP ports.
                    Protocol2 protocol2 = ConnectionTypeResolver.resolve(wifiSetResult902.softwareInfo);
                    if (protocol2 == null) {
                        return;
                    }
                    //UDP使用11111端口，TCP使用9125端口
                    setInternalOrExternalNetworkMode(wifiSetResult902, localIp, protocol2 == Protocol2.UDP ? 11111 : 9125);
                }
            } else if (typeOk) {
                // A heartbeat from a hub that is not bound starts an unbind built from the
                // heartbeat's common fields.
                if (isNeedAck(hubId)) {
                    return;
                }
                if (debugEnabled) {
                    Log.i(HubLinkManager.class.getSimpleName(), "onDecodeResult. 即将内部解绑" + result);
                }
                WifiSetResult902 tag = new WifiSetResult902();
                tag.copyFrom(new902Result);
                unbindHub(tag);
            }
        }

        if (result instanceof AntSetResult902) {

            List<AntSetItem> dataParamList = getAntParameterList();
            // Antenna replies count only while an antenna setting batch is under key -1.
            if (dataParamList != null) {

                AntSetResult902 antSetResult902 = (AntSetResult902) result;

                for (AntSetItem item : dataParamList) {
                    if (item != null) {
                        boolean found = antSetResult902 != null && antSetResult902.hubId == item.hubId && antSetResult902.deviceType == item.deviceType && antSetResult902.transType == item.transType && antSetResult902.deviceId != null && antSetResult902.deviceId.compareTo(item.deviceId) == 0;

                        // The first item that matches by hub, device type, transmission type and
                        // device id, and has not yet succeeded, takes the result's error code, and
                        // the loop stops there.
                        if (found && !item.successful) {
                            item.successful = antSetResult902.errCode == 0;
                            break;
                        }
                    }
                }
            }

        } else if (result instanceof AntSetOverResult902) {
            // The closing antenna report ends the batch, which succeeds only when uploadStatus is
            // 1.
            if (getAntParameterList() == null) {
                return;
            }

            AntSetOverResult902 antSetOverResult902 = (AntSetOverResult902) result;
            HubLinkTask tag = pkgNumHubLinkTaskTagMap.get(-1);

            tag.succeeded = antSetOverResult902.uploadStatus == 1;
            dealAccessResult(tag, tag.succeeded, null);
        } else if (result instanceof BleSetResultResult902) {
            BleSetResultResult902 bleSetResultResult902 = (BleSetResultResult902) result;

            // A BLE setting reply needs a device id and an open BLE batch under -2, or it is
            // ignored.
            if (bleSetResultResult902.deviceId == null) {
                return;
            }

            HubLinkTask tag = pkgNumHubLinkTaskTagMap.get(-2);
            if (!(tag instanceof BleSetAccessTask) || tag.accessType != AccessType.SetBleParameter) {
                return;
            }

            BleSetAccessTask collectCmdsTask = (BleSetAccessTask) tag;


            Hashtable<Integer, BleSetResult> items = null;
            synchronized (collectCmdsTask) {
                items = collectCmdsTask.items;
            }

            Iterator iterator = items.values().iterator();

            boolean found = false;
            while (iterator.hasNext()) {
                BleSetResult item = (BleSetResult) iterator.next();

                // An item matches on hub id, on a header equal to the reply's uuid ignoring case,
                // and on device id; only the first match is used. Each item counts its success
                // once, so a repeated success reply does not raise successCount.
                if (item != null && item.hubId == bleSetResultResult902.hubId && ("" + item.header).equalsIgnoreCase(bleSetResultResult902.uuid)) {
                    Long deviceId = bleSetResultResult902.deviceId;
                    if (deviceId != null && deviceId.longValue() == item.deviceId) {
                        found = true;
                    }
                }

                if (found) {
                    if (!item.success) {
                        item.success = bleSetResultResult902.bleSetResult == 1;
                        if (item.success) {
                            ++collectCmdsTask.successCount;
                        }
                    }
                    break;
                }
            }

            // The batch succeeds once every command is confirmed; a failure reply leaves it open
            // for a later success or a timeout.
            if (collectCmdsTask.successCount == collectCmdsTask.getTasks().size()) {
                tag.succeeded = true;
                dealAccessResult(tag, true, null);
            }
        }
    }

    /**
     * The base sees every error first; only a send error for a pending task also closes that task
     * here.
     */
    @Override
    public final void onSendOrReceiveDataError(Protocol2 protocol, boolean isSendError, Long taskTag, Object sender, Object receiver, Exception error, byte[] data) {
        super.onSendOrReceiveDataError(protocol, isSendError, taskTag, sender, receiver, error, data);

        boolean dataOK = isSendError && taskTag != null;
        if (dataOK && isPendingAccess(taskTag.intValue())) {
            HubLinkTask tag = getHubLinkTask(taskTag.intValue());
            dealAccessResult(tag, false, error);
        }
    }

    /**
     * Only logs the task id when debugging is on.
     */
    @Override
    public final void onToBeSentData(Long taskId) {
        if (debugEnabled) {
            Log.i(HubLinkManager.class.getSimpleName(), "onToBeSentData taskId:" + taskId);
        }
    }

    //创建网络访问任务标记
    public final HubLinkTask createAccessTag(Result902 wifiSetResult902, boolean isSetter, AccessType ac, boolean fromNetEvent, BleSetResult setResult) {
        // A task is made only for a result Result902.isValid accepts, or when fromNetEvent is set,
        // and only with an access type; otherwise the result is null. Its sender is
        // localSocketAddress and its receiver the result's sender.
        boolean dataOK = Result902.isValid(wifiSetResult902) || fromNetEvent;
        if (!dataOK) {
            return null;
        }
        if (ac == null) {
            return null;
        }
        HubLinkTask tag = new HubLinkTask(isSetter, wifiSetResult902.getMagicData(), ac, localSocketAddress, wifiSetResult902.sender, setResult);
        tag.hubId = wifiSetResult902.hubId;
        return tag;
    }

    /**
     * Gives 1 on the first call and counts up to 65535, then wraps to 0, so numbers fit two bytes
     * and never equal the batch keys -1 and -2. Numbers repeat after 65536 calls.
     */
    public final int nextPkgNum() {
        pkgNumCounter++;
        if (pkgNumCounter > 65535) {
            pkgNumCounter = 0;
        }
        return pkgNumCounter;
    }

    /**
     * True only for hub ids in the set onConnectSuccess rebuilds from the cache file, so it is
     * false for every hub before the first connect.
     */
    @Override
    public final boolean isNeedAck(int hubId) {
        return boundHubIds.contains(hubId);
    }
}
