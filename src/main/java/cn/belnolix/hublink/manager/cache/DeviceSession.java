/*
 * Ties one device session either to a serial FtdiTransport or to a pair of UDP and TCP network
 * helpers, chosen by sourceType at construction. initialize must run first: it builds the
 * scheduler and thread pool, starts the transports for the chosen type and leaves closed true only
 * when they are ready. scheduleSend then queues ScheduledTask objects that report back to this
 * session. sendData routes each payload to the UDP helper, the TCP helper or a fresh serial
 * SendTask. Transport events and send failures are forwarded to the single public listener, and
 * network sends that produced a future also go to sendResultListener.
 */
package cn.belnolix.hublink.manager.cache;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import cn.belnolix.hublink.manager.base.task.HubLinkTask;
import cn.belnolix.hublink.manager.entity.DataSourceType;
import cn.belnolix.hublink.manager.impl.OnToBeSentDataListener;
import cn.belnolix.hublink.transport.listener.TransportListener;
import cn.belnolix.hublink.transport.net.Protocol2;
import cn.belnolix.hublink.transport.net.socket.tcp.OpenSourceTCPServerHelper;
import cn.belnolix.hublink.transport.net.socket.udp.OpenSourceUDPHelper;
import cn.belnolix.hublink.transport.ftdi.FtdiTransport;
import cn.belnolix.hublink.transport.task.ReceiveTask;
import cn.belnolix.hublink.transport.task.ScheduledTask;
import cn.belnolix.hublink.transport.task.SendTask;
import cn.belnolix.hublink.transport.task.TransportConfig;
import cn.belnolix.hublink.utils.HexUtil;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import io.netty.bootstrap.AbstractBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Device Session
 * 设备会话
 */
public class DeviceSession extends TransportConfig
        implements TransportListener, ScheduledTask.ScheduledTaskListener {

    /**
     * Receives every forwarded transport event and send failure; while it is null those callbacks
     * are dropped.
     */
    public TransportListener listener;

    /**
     * Data source type, which is
     * @see DataSourceType Net, SerialPort, etc
     */
    public DataSourceType sourceType = DataSourceType.SerialPort;

    /**
     * Serial Port Transport
     */
    public FtdiTransport serialTransport = null;

    /**
     * Read only when initialize creates udpHelper, so a later change takes effect only if
     * udpHelper is null again.
     */
    public int udpPort = 11111;

    /**
     * Handed to the TCP server helper under the same rule as udpPort: it is read only while
     * tcpHelper is still null.
     */
    public int tcpPort = 9125;

    /**
     * Net transport UDP helper
     */
    public OpenSourceUDPHelper udpHelper = null;

    /**
     * Net transport TCP helper
     */
    public OpenSourceTCPServerHelper tcpHelper = null;

    /**
     * Consulted by sendData only when the task carries no protocol; the raw type lets any task
     * object, even null, be passed to it.
     */
    public ProtocolResolver protocolResolver = null;

    /**
     * 给待发送数据的回调接口
     */
    public OnToBeSentDataListener sendDataListener = null;

    /**
     * 结果监听器
     */
    public SendResultListener sendResultListener = null;

    /**
     * A null type keeps the SerialPort default, and nothing in this class changes the type
     * afterwards.
     */
    public DeviceSession(DataSourceType sourceType) {
        this.sourceType = sourceType != null ? sourceType : this.sourceType;
    }

    /**
     * Starts the schedulers and the transport of the current source type.
     *
     * @param context
     * @return whether the transport is ready
     */
    public final boolean initialize(Context context){
        // closed acts as the started flag: scheduleSend and sendData act only while it is true.
        // Executors are built only when it is false. It is set true here and then overwritten with
        // the final result, so a failed call leaves it false and the next call builds new
        // executors.
        if(!closed) {
            // maxQueueSize becomes the core pool size of the scheduler that runs scheduled sends.
            scheduler = new ScheduledThreadPoolExecutor(maxQueueSize);
            executor = Executors.newCachedThreadPool();
            closed = true;
        }

        if(null != context){
            Context applicationContext = context.getApplicationContext();
        }

        boolean result = false;
        switch (sourceType) {
            case Net: {
                //UDP
                if(null == udpHelper) {
                    try {
                        udpHelper = new OpenSourceUDPHelper(udpPort);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.closed = result;
                        return result;
                    }
                    // timeoutMillis is narrowed to int, and a negative result leaves the helper's
                    // timeout and bootstrap options untouched.
                    int timeout = (int) timeoutMillis;
                    if(timeout >= 0) {
                        udpHelper.timeout = timeout;
                        AbstractBootstrap bootstrap = udpHelper.bootstrap;
                        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, timeout);
                        bootstrap.option(ChannelOption.SO_TIMEOUT, timeout);
                    }
                    // Routing helper callbacks to this session passes them on to listener through
                    // onSent and onError.
                    udpHelper.listener = this;
                }
                boolean udpStarted;
                // A helper that is already bound is not bound again, so repeated initialize calls
                // keep the same channel.
                if(udpHelper.ready) {
                    udpStarted = true;
                } else {
                    udpHelper.ready = false;
                    try {
                        // sync blocks the calling thread until the bind completes; a successful
                        // bind is announced to the listener as onSent with UDP.
                        udpHelper.channel = udpHelper.bootstrap.bind(udpHelper.port).sync().channel();
                        udpHelper.ready = true;
                        if(null != udpHelper.listener) {
                            udpHelper.listener.onSent(Protocol2.UDP);
                        }
                    } catch (InterruptedException e) {
                        // On interruption ready stays false, so udpStarted is false and the whole
                        // call reports failure.
                        e.printStackTrace();
                        if(null != udpHelper.listener) {
                            udpHelper.listener.onError(Protocol2.UDP, e);
                        }
                    }
                    udpStarted = udpHelper.ready;
                }

                //TCP
                if(null == tcpHelper) {
                    try {
                        tcpHelper = new OpenSourceTCPServerHelper(tcpPort);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.closed = result;
                        return result;
                    }
                    int timeout = (int) timeoutMillis;
                    if(timeout >= 0) {
                        tcpHelper.connectTimeout = timeout;
                        tcpHelper.bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, timeout);
                    }
                    tcpHelper.listener = this;
                }
                // The non-short-circuit & still starts the TCP server when UDP failed; the result
                // is true only when both are up, e.g. UDP bound but a TCP start returning false
                // gives false.
                result = udpStarted & (!tcpHelper.started ? tcpHelper.start() : true);
                break;
            }
            case SerialPort: {
                if(null == serialTransport) {
                    try {
                        // The transport gets this session as its listener and copies the inherited
                        // debug flag; a constructor exception ends the call with false.
                        serialTransport = new FtdiTransport(context, this);
                        serialTransport.debug = debug;
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.closed = result;
                        return result;
                    }
                }
                FtdiTransport transport = serialTransport;
                if(transport.debug) {
                    System.out.println("a initTask start. ftD2xx:" + transport.ftD2xxManager + " context:" + transport.context
                            + " ftDevice:" + transport.ftDevice + " current thread id:" + Thread.currentThread().getId());
                }
                // reset runs before every attempt, even when a device turns out to be open
                // already.
                transport.reset();
                // Each break out of this labeled block leaves result false, as does a transport
                // with no manager or no context.
                initTask:
                {
                    if(null != transport.ftD2xxManager && null != transport.context) {
                        FT_Device current = transport.ftDevice;
                        boolean opened;
                        // An already open device skips enumeration and is reused as it is.
                        if(null != current && current.isOpen()) {
                            if(transport.debug) {
                                System.out.println("a initTask. ftDevice isOpen");
                            }
                            opened = true;
                        } else {
                            // Enumerates the attached FTDI devices and refreshes the manager's device list
                            D2xxManager manager = transport.ftD2xxManager;
                            Context managerContext = transport.context;
                            // Rebuilds the manager's device list from the USB devices now
                            // attached, adding one FT_Device entry per interface of each device
                            // that isFtDevice accepts.
                            Iterator<UsbDevice> iterator = D2xxManager.mUsbManager.getDeviceList().values().iterator();
                            ArrayList<FT_Device> devices = new ArrayList<>();
                            int deviceCount;
                            if(null != managerContext) {
                                D2xxManager.updateContext(managerContext);
                                while (iterator.hasNext()) {
                                    UsbDevice usbDevice = iterator.next();
                                    if(manager.isFtDevice(usbDevice)) {
                                        int interfaceCount = usbDevice.getInterfaceCount();
                                        for (int index = 0; index < interfaceCount; index++) {
                                            // requestPermission only asks and returns before the
                                            // user answers, so the recheck below passes only for
                                            // devices already granted; the rest are skipped on
                                            // this attempt.
                                            if(!D2xxManager.mUsbManager.hasPermission(usbDevice)) {
                                                D2xxManager.mUsbManager.requestPermission(usbDevice, D2xxManager.mPendingIntent);
                                            }
                                            if(D2xxManager.mUsbManager.hasPermission(usbDevice)) {
                                                synchronized (manager.mFtdiDevices) {
                                                    // A device the manager already knows is taken out of
                                                    // its old list and given the current context instead
                                                    // of being rebuilt.
                                                    FT_Device ftDevice = manager.findDevice(usbDevice);
                                                    if(null == ftDevice) {
                                                        ftDevice = new FT_Device(managerContext, D2xxManager.mUsbManager, usbDevice,
                                                                usbDevice.getInterface(index));
                                                    } else {
                                                        manager.mFtdiDevices.remove(ftDevice);
                                                        ftDevice.setContext(managerContext);
                                                    }
                                                    devices.add(ftDevice);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The rebuilt list replaces the manager's list under its lock, and
                                // its size decides whether any device can be opened.
                                synchronized (manager.mFtdiDevices) {
                                    manager.clearDevices();
                                    manager.mFtdiDevices = devices;
                                    deviceCount = devices.size();
                                }
                            } else {
                                deviceCount = 0;
                            }
                            if(deviceCount == 0) {
                                if(transport.debug) {
                                    System.out.println("a initTask. devCnt == 0");
                                }
                                break initTask;
                            }
                            // Only the device at index 0 is opened, whatever the count; a null or
                            // closed result counts as failure.
                            FT_Device openedDevice = transport.ftD2xxManager.openByIndex(transport.context, 0);
                            transport.ftDevice = openedDevice;
                            opened = null != openedDevice && openedDevice.isOpen();
                        }
                        transport.initialized = opened;
                        if(opened) {
                            // reset bit mode
                            FT_Device modeDevice = transport.ftDevice;
                            // The bit mode transfer is sent only when the stored mode differs from
                            // 1; each step below checks isOpen again before its transfer.
                            int mode = modeDevice.mBitMode;
                            if(modeDevice.isOpen() && mode != 1) {
                                modeDevice.mUsbConnection.controlTransfer(64, 11, 0, modeDevice.mInterfaceID, null, 0, 0);
                            }
                            // baud rate divisor
                            FT_Device baudDevice = transport.ftDevice;
                            int[] divisor = new int[2];
                            if(baudDevice.isOpen()) {
                                divisor[0] = 26;
                                int family = baudDevice.mDeviceInfoNode.bcdDevice & 0xff00;
                                if(family == 1280 || family == 1792 || family == 2048 || family == 2304 || family == 4096) {
                                    // divisor[1] starts at 0, so this leaves just the interface ID
                                    // in it (interface 1 gives 1), while other families keep 0;
                                    // the mask keeps only the high byte of bcdDevice for the
                                    // family test.
                                    divisor[1] = ((divisor[1] << 8) & 0xff00) | baudDevice.mInterfaceID;
                                }
                                baudDevice.mUsbConnection.controlTransfer(64, 3, 26, divisor[1], null, 0, 0);
                            }
                            // data characteristics
                            FT_Device dataDevice = transport.ftDevice;
                            if(dataDevice.isOpen()) {
                                dataDevice.mUsbConnection.controlTransfer(64, 4, (short) 8, dataDevice.mInterfaceID, null, 0, 0);
                            }
                            // flow control
                            FT_Device flowDevice = transport.ftDevice;
                            if(flowDevice.isOpen()) {
                                flowDevice.mUsbConnection.controlTransfer(64, 2, 0, flowDevice.mInterfaceID, null, 0, 0);
                            }
                            // A new receive thread is tagged with receiveTaskId and given a 100 ms
                            // sleep setting, then the counter advances, so consecutive threads get
                            // ids N and N+1.
                            ReceiveTask receiveThread = new ReceiveTask(transport);
                            transport.receiveThread = receiveThread;
                            receiveThread.debug = transport.debug;
                            receiveThread.sleepMillis = 100L;
                            receiveThread.taskId = transport.receiveTaskId;
                            transport.receiveThread.start();
                            if(transport.debug) {
                                System.out.println("a initTask ret:" + opened
                                        + "receiveDataThread.started. receiveTaskId:" + transport.receiveTaskId);
                            }
                            transport.receiveTaskId += 1L;
                        }
                        if(transport.debug) {
                            FT_Device ftDevice = transport.ftDevice;
                            System.out.println("a initTask end. ret:" + opened + " receiveTaskId:" + transport.receiveTaskId
                                    + " ftDevice:" + ftDevice + " ftDevice.isOpen:" + (null != ftDevice && ftDevice.isOpen()));
                        }
                        result = opened;
                    }
                }
                if(transport.debug) {
                    System.out.println("a init. ret of initTask:" + result);
                }
                // Any failure, including finding no device, is also reported through the
                // transport's listener with a null protocol.
                if(!result && null != transport.listener) {
                    transport.listener.onError(null, new IllegalStateException("Device is not ready yet!!!"));
                }
                break;
            }
            // Other source types start nothing, so result stays false.
            default: {

                break;
            }
        }

        // closed ends equal to result on every path that reaches this point.
        this.closed = result;
        return result;
    }

    /**
     * schedule send job
     *
     * @param isNet          repeat at a fixed rate when set
     * @param delay
     * @param intervalMillis
     * @param sourceType
     * @param sendTaskId
     * @param sender
     * @param receiver
     * @param data
     * @param object
     * @return the scheduled future, or null when the session has not been started
     */
    public final ScheduledFuture<?> scheduleSend(boolean isNet, long delay, long intervalMillis, int sourceType, Long sendTaskId, Object sender, Object receiver, byte[] data, HubLinkTask object) {
        // The task carries everything needed for a later send and has this session as its
        // listener.
        ScheduledTask scheduledTask = new ScheduledTask<>(sendTaskId, sourceType);
        scheduledTask.net = isNet;
        scheduledTask.sender = sender;
        scheduledTask.receiver = receiver;
        scheduledTask.data = data;
        scheduledTask.task = object;
        scheduledTask.listener = this;

        // Nothing is scheduled before a successful initialize; callers get null and must check for
        // it.
        if (closed) {
            if (isNet) {
                // A repeating send runs every intervalMillis after delay; e.g. delay 0 and
                // interval 500 run at 0, 500 and 1000 ms until the future is cancelled. A
                // non-positive interval makes scheduleAtFixedRate throw IllegalArgumentException.
                // A one-shot send runs once after delay and ignores intervalMillis.
                return scheduler.scheduleAtFixedRate(scheduledTask, delay, intervalMillis, TimeUnit.MILLISECONDS);
            } else {
                return scheduler.schedule(scheduledTask, delay, TimeUnit.MILLISECONDS);
            }
        }
        return null;
    }

    /**
     * Forwards helper events to listener, and a null protocol passes the cast; nothing happens
     * while listener is null.
     */
    @Override
    public final void onSent(Object netProtocol) {
        if(null != listener) {
            // The cast throws if a non-Protocol2 value is passed.
            listener.onSent((Protocol2) netProtocol);
        }
    }

    /**
     * 发送失败
     *
     * @param netProtocol
     * @param isNet
     * @param taskId
     * @param sender
     * @param receiver
     * @param exception
     * @param data
     */
    @Override
    public final void onSendFailed(Object netProtocol, boolean isNet, Long taskId, Object sender, Object receiver, Exception exception, byte[] data) {
        // Arguments pass through unchanged; only the protocol is cast, and null passes that cast.
        if(null != listener) {
            listener.onSendFailed((Protocol2) netProtocol, isNet, taskId, sender, receiver, exception, data);
        }
    }

    @Override
    public final void onReceived(Protocol2 netProtocol, boolean isNet, Long taskId, Object receiver, Object sender, byte[] data) {
        if(null != listener) {
            listener.onReceived(netProtocol, isNet, taskId, receiver, sender, data);
        }
    }

    /**
     * Also receives the serial failure raised by initialize, whose null protocol the cast accepts.
     */
    @Override
    public final void onError(Object netProtocol, Exception e) {
        if(null != listener) {
            listener.onError((Protocol2) netProtocol, e);
        }
    }

    /**
     * callback to send data
     * @param taskId
     * @param isNet
     * @param sender
     * @param receiver
     * @param data
     * @param object always be HubLinkTask
     */
    @Override
    public final void sendData(Long taskId, boolean isNet, Object sender, Object receiver, byte[] data, Object object) {
        // sendDataListener hears every task id before any check, including sends that are skipped
        // below.
        HubLinkTask task = (HubLinkTask) object;
        if(null != sendDataListener) {
            sendDataListener.onToBeSentData(taskId);
        }

        // Before initialize, or with null data, the send is dropped without any failure callback.
        if(!closed || null == data) {
            return;
        }
        boolean resultValue = false;
        Protocol2 protocol = null;
        String msg = "Unknown error";
        ChannelFuture f = null;
        switch (sourceType) {
            case Net: {
                // The task's own protocol wins; the resolver is asked only when that is missing.
                if(null != task) {
                    protocol = task.protocol;
                }

                if(null == protocol && null != protocolResolver) {
                    protocol = protocolResolver.resolveProtocol(task);
                }

                // A receiver that is not a socket address, or an unresolved protocol, keeps the
                // message "Unknown error" and is reported as a failure below.
                if (!(receiver instanceof InetSocketAddress) || null == protocol) {
                    break;
                }

                switch (protocol) {
                    case UDP: {
                        if(null != udpHelper) {
                            // A non-null future only means the helper accepted the send; the
                            // delivery outcome lives in that future, which goes to
                            // sendResultListener.
                            f = udpHelper.sendDatagram(taskId, (InetSocketAddress) receiver, data);
                            resultValue = null != f;
                        }
                        if(!resultValue) {
                            msg = "UDPHelper has not been init yet, receiver is not invalid, or data is empty!";
                        }
                        break;
                    }
                    case TCP: {
                        if(null != tcpHelper) {
                            f = tcpHelper.send(taskId, (InetSocketAddress) receiver, data);
                            resultValue = null != f;
                        }
                        if(!resultValue) {
                            msg = "TCPHelper has not been init yet, receiver is not invalid, or data is empty!";
                        }
                        break;
                    }
                    default: {
                        msg = "Unsupported network protocol type.";
                        break;
                    }
                }

                // sendResultListener is told only about network sends that produced a future.
                if(resultValue && null != sendResultListener) {
                    sendResultListener.onSendResult(taskId, isNet, f);
                }
                break;
            }
            case SerialPort: {
                FtdiTransport transport = serialTransport;
                if(null != transport) {
                    boolean sent;
                    // Serial sends need an initialized transport and at least one byte; an empty
                    // array fails with the serial message.
                    if(transport.isInitialized() && data.length != 0) {
                        // stop the previous send thread before starting a new one
                        SendTask previous = transport.sendThread;
                        // Only one send thread runs per transport: a running one has its data
                        // cleared, its running flag lowered and is interrupted before the new one
                        // starts.
                        if(null != previous && previous.running) {
                            previous.data = null;
                            previous.running = false;
                            previous.interrupt();
                        }
                        SendTask sendThread = new SendTask(data, transport);
                        transport.sendThread = sendThread;
                        sendThread.debug = transport.debug;
                        Long timeout = transport.timeoutMs;
                        // Timeouts under 1000 ms are raised to 1000, e.g. 300 becomes 1000 while
                        // 5000 stays; a null timeout passes through as null.
                        sendThread.timeoutMillis = timeout != null && timeout.longValue() < 1000L ? Long.valueOf(1000L) : timeout;
                        transport.sendThread.retryIntervalMillis = 100L;
                        // Each send thread takes the current sendTaskId, which is then advanced so
                        // the next thread gets the following id.
                        transport.sendThread.taskId = transport.sendTaskId;
                        transport.sendThread.start();
                        if(transport.debug) {
                            System.out.println("a sendDataAsync end. sendTaskId:" + transport.sendTaskId + HexUtil.toHexString(data));
                        }
                        transport.sendTaskId += 1L;
                        sent = true;
                    } else {
                        sent = false;
                    }
                    if(sent) {
                        resultValue = true;
                    }
                }
                if(!resultValue) {
                    msg = "SerialDevice has not been init yet, or data is empty!";
                }
                break;
            }
            default:
                break;
        }

        // Every failure path reaches listener as onSendFailed with the chosen message; protocol
        // stays null for serial sends and for unresolved network sends.
        if(!resultValue) {
            Exception exception = new Exception(msg);
            if(null != listener) {
                listener.onSendFailed(protocol, true, taskId, sender, receiver, exception, data);
            }
        }
    }

    /**
     * A timeout is reported only to listener, as a send failure carrying a TimeoutException and
     * the task's protocol, or null when there is no task.
     */
    @Override
    public final void onSendTimeout(Long taskId, Object sender, Object receiver, byte[] data, Object object) {
        HubLinkTask task = (HubLinkTask) object;
        Exception exception = new TimeoutException();
        if(null != listener) {
            Protocol2 protocol = null;
            if(null != task) {
                protocol = task.protocol;
            }
            listener.onSendFailed(protocol, true, taskId, sender, receiver, exception, data);
        }
    }

    /**
     * Lets callers pick UDP or TCP per task when the task names no protocol; returning null makes
     * the send fail.
     */
    public interface ProtocolResolver<T> {

        Protocol2 resolveProtocol(T task);

    }

    /**
     * onSendResult receives the future of each network send that a helper accepted.
     */
    public interface SendResultListener {

        void onSendResult(Long taskId, boolean isNet, ChannelFuture future);

        void onSendTimeout(Long taskId);

    }
}
