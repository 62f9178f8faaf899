/*
 * Connects a transport, a packet parser and a set of HubListener objects for a hub link. Frames
 * reported by the transport reach onReceived, which notifies listeners and feeds received frames
 * to packetCodec. packetCodec has this object registered as its packetListener and frameCallback.
 * Packets that ask for acknowledgement get a reply task in onPacket. Ack results complete pending
 * access tasks in handleAckResult, and other results are dispatched by type in notifyResult;
 * outgoing bytes from the packet builders arrive in onData and leave through the subclass's
 * sendPacket, while every listener notification is posted to mainHandler as a message numbered 0
 * to 5.
 */
package cn.belnolix.hublink.manager.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.belnolix.hublink.manager.base.task.HubLinkTask;
import cn.belnolix.hublink.manager.tasks.HubLinkTaskImpl;
import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.manager.impl.HubListener;
import cn.belnolix.hublink.protocol.PacketParser;
import cn.belnolix.hublink.protocol.antset.AntSetPacketBuilder;
import cn.belnolix.hublink.protocol.bleset.BleSetPacketBuilder;
import cn.belnolix.hublink.protocol.bleset.Hub;
import cn.belnolix.hublink.protocol.bleset.HubCache;
import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.protocol.frames.DataCallback;
import cn.belnolix.hublink.protocol.frames.HubProvider;
import cn.belnolix.hublink.protocol.frames.ResultCallback2;
import cn.belnolix.hublink.protocol.packets.Packet902;
import cn.belnolix.hublink.protocol.result.AckResult902;
import cn.belnolix.hublink.protocol.result.AntSetOverResult902;
import cn.belnolix.hublink.protocol.result.AntSetResult902;
import cn.belnolix.hublink.protocol.result.BikeResult902;
import cn.belnolix.hublink.protocol.result.BleBroadcastResult902;
import cn.belnolix.hublink.protocol.result.BleConnectedResult902;
import cn.belnolix.hublink.protocol.result.BleDataResult902;
import cn.belnolix.hublink.protocol.result.BleSetResultResult902;
import cn.belnolix.hublink.protocol.result.CadenceResult902;
import cn.belnolix.hublink.protocol.result.FecResult902;
import cn.belnolix.hublink.protocol.result.HeartBeatResult902;
import cn.belnolix.hublink.protocol.result.HeartRateResult902;
import cn.belnolix.hublink.protocol.result.HubWorkReportResult902;
import cn.belnolix.hublink.protocol.result.SkipResult902;
import cn.belnolix.hublink.protocol.result.SpeedResult902;
import cn.belnolix.hublink.protocol.result.ThirdAntResult902;
import cn.belnolix.hublink.protocol.result.WifiScanResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResultResult902;
import cn.belnolix.hublink.protocol.result.fist.FistDecode;
import cn.belnolix.hublink.protocol.result.fist.RealTimeFistInfo;
import cn.belnolix.hublink.transport.listener.TransportListener;
import cn.belnolix.hublink.transport.net.Protocol2;
import cn.belnolix.hublink.utils.HexUtil;

import java.net.InetSocketAddress;
import java.util.HashSet;

public abstract class HubLinkBase implements PacketParser.PacketListener<Protocol2>,
        ResultCallback2<Protocol2>, DataCallback, HubProvider, TransportListener {
    /**
     * When true, most callbacks log their arguments under the tag HubLinkBase, some with hex dumps
     * of the payload.
     */
    public boolean debugEnabled = false;

    public boolean strictMode = false;

    public final PacketParser packetCodec = new PacketParser();
    public final FistDecode fistDecoder = new FistDecode();

    /**
     * Read once in the constructor into packetCodec.shouldDecrypt, so changing it afterwards does
     * not reach the codec unless shouldDecrypt is set again.
     */
    public boolean encryptEnabled = true;

    /**
     * Every dispatch loop iterates this set and skips null entries; as a plain HashSet it keeps
     * one entry per equal listener, gives no delivery order, and must not be modified during a
     * dispatch loop or iteration throws ConcurrentModificationException.
     */
    public final HashSet<HubListener> listeners = new HashSet<>();

    /**
     * Implemented by the subclass to hand bytes to the transport; onPacket passes true, the ack
     * task and the packet serial number, while onData passes false, the caller's extra and the
     * port as taskId.
     */
    public abstract boolean sendPacket(boolean sendOrReceive, Object sender, Object receiver, int taskId, byte[] bytes, Object extra);
    public abstract boolean isConnectionReady();
    public abstract InetSocketAddress getRemoteAddress();

    /**
     * 是否需要回应
     */
    public abstract boolean isNeedAck(int hubId);
    /**
     * onData uses this to choose the destination of each built packet from its port.
     */
    public abstract InetSocketAddress getHubAddress(int usbOrWifiPort);
    /**
     * handleAckResult queries this and getHubLinkTask with an ack's serial number treated as a
     * port, to find the access task that the ack completes.
     */
    public abstract boolean isPendingAccess(int port);
    public abstract HubLinkTask getHubLinkTask(int port);

    /**
     * Because it is final and true, every listener notification is posted to mainHandler and so
     * runs on the main thread.
     */
    public final boolean callbackInMainThread = true;

    /**
     * The builder hooks are static fields, so the most recently constructed instance receives all
     * builder callbacks; packetCodec is wired to this instance only.
     */
    public HubLinkBase() {
        AntSetPacketBuilder.dataCallback = this;
        BleSetPacketBuilder.sender = this;
        BleSetPacketBuilder.callback = this;
        packetCodec.frameCallback = this;
        packetCodec.packetListener = this;
        packetCodec.shouldDecrypt = encryptEnabled;
    }

    /**
     * Turns posted messages back into listener calls on the main looper: what selects the event
     * and arg1 carries sendOrReceive as 1 for true. The codes are 0 connect success, 1 connect
     * error with the exception in obj, 2 send or receive error, 3 data with the byte array in obj,
     * 4 decoded result in obj, and 5 access result with its fields in the Bundle.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg == null) return;
            boolean sendOrReceive = msg.arg1 == 1;
            switch (msg.what) {
                case 0: {
                    for (HubListener listener : listeners) {
                        if(listener != null) {
                            listener.onConnectSuccess();
                        }
                    }
                    break;
                }
                case 1: {
                    Object obj = msg.obj;
                    Exception e1 = obj instanceof Exception ? (Exception) obj : null;
                    for (HubListener listener : listeners) {
                        if(listener != null) {
                            listener.onConnectError(e1);
                        }
                    }
                    break;
                }
                // Filled by onSendOrReceiveDataError with the payload in the Bundle and the
                // exception in obj; listeners may receive null for either.
                case 2: {
                    Bundle bundle = msg.getData();
                    Object byteArrayObj = bundle.getSerializable("byteArray");
                    Object obj = msg.obj;
                    Exception e2 = obj instanceof Exception ? (Exception) obj : null;
                    byte[] bytes = byteArrayObj instanceof byte[] ? (byte[]) byteArrayObj : null;
                    for (HubListener listener : listeners) {
                        if(listener != null) {
                            listener.onSendOrReceiveDataError(sendOrReceive, e2, bytes);
                        }
                    }
                    break;
                }
                case 3: {
                    Object obj = msg.obj;
                    // A payload that is not a byte array is dropped without notifying anyone.
                    if(obj instanceof byte[]) {
                        byte[] bytes = (byte[]) obj;
                        for (HubListener listener : listeners) {
                            if(listener != null) {
                                listener.onSendOrReceiveDataSuccess(sendOrReceive, bytes);
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    notifyResult(msg.obj);
                    break;
                }
                case 5: { // handle hub link listener access result
                    AccessType accessType;
                    Object extraInfo;
                    boolean success = false;
                    Exception e = null;
                    // The Bundle fields come from dealAccessResult; without a Bundle, accessType
                    // and extraInfo stay null and success false, and notifyAccessResult still
                    // runs.
                    Bundle data = msg.getData();
                    if(data != null) {
                        success = data.getBoolean("boolean");
                        Object t1 = data.getSerializable("accessType");
                        accessType = t1 instanceof AccessType ? (AccessType) t1 : null;
                        Object t2 = data.getSerializable("hubLinkTaskTag");
                        if(t2 instanceof HubLinkTask) {
                            HubLinkTask tag = (HubLinkTask) t2;
                            extraInfo = tag != null ? tag.extraInfo : null; // HubLinkTaskTag
                        } else {
                            extraInfo = null;
                        }
                    } else {
                        accessType = null;
                        extraInfo = null;
                    }
                    Object obj = msg.obj;
                    if (obj instanceof Exception) {
                        e = (Exception) obj;
                    }
                    notifyAccessResult(accessType, success, e, extraInfo);
                    break;
                }
            }
        }
    };

    /**
     * Reports every frame, sent or received, to listeners before any parsing happens.
     */
    @Override
    public final void onReceived(Protocol2 transport, boolean sendOrReceive, Long taskId, Object sender, Object receiver, byte[] data) {
        if(debugEnabled) {
            String dataStr = HexUtil.toHexString(data);
            Log.i("HubLinkBase", " onSendOrReceiveDataSuccess. threadId:" + Thread.currentThread().getId() + " sendOrReceive:" + sendOrReceive + " sender:" + sender + " receiver:" + receiver + " taskId:" + taskId +  " data:" + dataStr);
        }

        if (callbackInMainThread) {
            // arg1 is 1 when sendOrReceive is true and 0 otherwise, and handleMessage decodes it
            // the same way.
            android.os.Message message = mainHandler.obtainMessage(3, sendOrReceive ? 1 : 0, 0, data);
            mainHandler.sendMessage(message);
        } else {
            for (HubListener listener : listeners) {
                if(listener != null) {
                    listener.onSendOrReceiveDataSuccess(sendOrReceive, data);
                }
            }
        }

        // Only frames with sendOrReceive false are parsed; a parse exception is printed and not
        // propagated back into the transport.
        if (!sendOrReceive) {
            try {
                packetCodec.receive(transport, sender, receiver, data);
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onPacket(Protocol2 transport, Object sender, Object receiver, Packet902 packet) {
        if (debugEnabled) {
            Log.i("HubLinkBase", "onDecodeNeedAckPacket abstractPacket902:" + packet);
        }

        HubLinkTask hubLinkTask = null;
        byte[] callbacks;
        // A reply is built only for packets whose ack field is 1 and that carry callbacks; it
        // swaps sender and receiver, copies hubId and the serial number, and is marked as an ack
        // that needs no ack of its own.
        if(packet!=null && packet.ack ==1 && (callbacks = packet.callbacks) != null) {
            // When PacketParser.isNotMarker is true for the first callback byte, the bytes go
            // through ByteUtil.xorPayload first; in both cases they are escaped with
            // ByteUtil.escapeFrame before sending.
            byte[] fixedCallbacks = PacketParser.isNotMarker(callbacks[0]) ? ByteUtil.xorPayload(callbacks) : callbacks;
            byte[] needAckByteArray = ByteUtil.escapeFrame(fixedCallbacks);
            hubLinkTask = new HubLinkTaskImpl();
            hubLinkTask.isAck = true;
            hubLinkTask.needAck = false;
            hubLinkTask.sendFrom = receiver;
            hubLinkTask.sendTo = sender;
            hubLinkTask.hubId = packet.hubId;
            hubLinkTask.serialNumber = packet.packetSerialNumber;
            hubLinkTask.data = needAckByteArray;
        }

        // The reply is sent when the connection is not ready or isNeedAck accepts the hub; with a
        // ready connection and isNeedAck false it is dropped. The serial number doubles as the
        // task id.
        if (hubLinkTask != null && (!isConnectionReady() || isNeedAck(packet.hubId))) {
            hubLinkTask.transport = transport;
            sendPacket(true, receiver, sender, packet.packetSerialNumber, hubLinkTask.data, hubLinkTask);
        }
    }

    /**
     * Treats the ack's serial number as a port. When AntSetPacketBuilder.isValidPort accepts that
     * port and an access is pending on it, the task is reported as a success. Returns true only if
     * dealAccessResult handled the task, and false for a null ack or no match.
     */
    public boolean handleAckResult(Object sender, Object receiver, AckResult902 ackResult) {
        boolean dealCompleted = false;
        if(ackResult == null) {
            return false;
        }

        int port = ackResult.ackPacketSerialNumber;
        if(AntSetPacketBuilder.isValidPort(port) && isPendingAccess(port)) {
            dealCompleted = dealAccessResult(getHubLinkTask(port), true, null);
        }

        return dealCompleted;
    }

    @Override
    public final void onError(Object transport, Exception exception) {
        if (debugEnabled) {
            Log.i("HubLinkBase", " onConnectError. exception:" + exception);
        }

        if (callbackInMainThread) {
            Message message = mainHandler.obtainMessage(1, exception);
            mainHandler.sendMessage(message);
        } else {
            for (HubListener listener : listeners) {
                if(listener != null) {
                    listener.onConnectError(exception);
                }
            }
        }
    }

    /**
     * Posted as message 0; onSent also routes here, so this runs after each successful send as
     * well as on connect.
     */
    public void onConnectSuccess(Protocol2 transport) {
        if (debugEnabled) {
            Log.i("HubLinkBase", " onConnectSuccess.");
        }

        if (callbackInMainThread) {
            Message message = mainHandler.obtainMessage(0);
            mainHandler.sendMessage(message);
        } else {
            for(HubListener listener : listeners) {
                if(listener != null) {
                    listener.onConnectSuccess();
                }
            }
        }
    }

    /**
     * The direction goes in arg1, the payload in the Bundle under byteArray and the exception in
     * obj, matching case 2 of mainHandler.
     */
    public void onSendOrReceiveDataError(Protocol2 transport, boolean sendOrReceive, Long taskId, Object sender, Object receiver, Exception exception, byte[] data) {
        if(debugEnabled) {
            String dataStr = HexUtil.toHexString(data);
            Log.i("HubLinkBase", " onSendOrReceiveDataError. sendOrReceive:" + sendOrReceive + " taskId:" + taskId + " exception:" + exception + " data:" + dataStr);
        }

        if(callbackInMainThread) {
            Message message = mainHandler.obtainMessage(2);
            message.arg1 = sendOrReceive ? 1 : 0;
            Bundle bundle = message.getData();
            bundle.putByteArray("byteArray", data);
            message.obj = exception;
            mainHandler.sendMessage(message);
        } else {
            for (HubListener listener : listeners) {
                if(listener != null) {
                    listener.onSendOrReceiveDataError(sendOrReceive, exception, data);
                }
            }
        }
    }

    /**
     * Each successful send is reported to listeners as a connect success, so onConnectSuccess can
     * fire many times per connection.
     */
    @Override
    public void onSent(Object transport) {
        onConnectSuccess((Protocol2) transport);
    }

    @Override
    public void onSendFailed(Object transport, boolean sendOrReceive, Long taskId, Object sender, Object receiver, Exception exception, byte[] data) {
        onSendOrReceiveDataError((Protocol2) transport, sendOrReceive, taskId, sender, receiver, exception, data);
    }

    /**
     * Sends the built bytes with sendOrReceive false, from getRemoteAddress() to
     * getHubAddress(port), using port as the task id; the return value of sendPacket is ignored.
     */
    @Override
    public void onData(int hubId, int port, byte[] bytes, Object extra) {
        if (debugEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append(" onEncodingCompleted. hubId:");
            builder.append(hubId);
            builder.append(" pkgNum:");
            builder.append(port);
            builder.append(" current thread id:");
            builder.append(Thread.currentThread().getId());
            builder.append(" extraInfo:");
            builder.append(extra);
            builder.append("\ndata:");
            builder.append(HexUtil.toHexString(bytes));

            Log.i("HubLinkBase", builder.toString());
        }

        sendPacket(false, getRemoteAddress(), getHubAddress(port), port, bytes, extra);
    }

    /**
     * Looks the hub up by serial string in the shared HubCache instance rather than in any
     * per-instance state.
     */
    @Override
    public final Hub findHub(String hubSn){
        HubCache cache = HubCache.getInstance();
        return cache.getHub(hubSn);
    }

    /**
     * Calls listeners on the current thread; extraInfo appears only in the debug log and is not
     * passed to onAccessResult.
     */
    public final void notifyAccessResult(AccessType accessType, boolean isSuccess, Exception e, Object extraInfo) {
        if (debugEnabled)
            Log.i("HubLinkBase", "notifyAccessResult accessType:" + accessType + " success:" + isSuccess + " e:" + e + " extraInfo:" + extraInfo);
        for (HubListener listener : listeners) {
            if(listener != null) {
                listener.onAccessResult(accessType, isSuccess, e);
            }
        }
    }

    /**
     * Returns false without notifying when the task or its accessType is null. Otherwise it packs
     * accessType, the task and the success flag into a Bundle for case 5, with the exception in
     * obj, and returns true. That means the notification was queued, not yet delivered.
     */
    public boolean dealAccessResult(HubLinkTask hubLinkTask, boolean isSuccess, Exception e) {
        boolean isDealed = false;
        if (debugEnabled)
            Log.i("HubLinkBase", "dealAccessResult hubLinkTaskTag:" + hubLinkTask + " callbackInMainThread:" + callbackInMainThread + " success:" + isSuccess + " e:" + e);

        if(hubLinkTask == null) {
            return isDealed;
        }

        AccessType accessType = hubLinkTask.accessType;
        if(accessType == null) {
            return isDealed;
        }

        if(callbackInMainThread) {
            Message message = mainHandler.obtainMessage(5, e);
            Bundle dateBundle = new Bundle();
            dateBundle.putSerializable("accessType", accessType);
            dateBundle.putSerializable("hubLinkTaskTag", hubLinkTask);
            dateBundle.putBoolean("boolean", isSuccess);
            message.setData(dateBundle);
            mainHandler.sendMessage(message);
        } else {
            notifyAccessResult(accessType, isSuccess, e, hubLinkTask.extraInfo);
        }
        isDealed = true;
        return isDealed;
    }

    /**
     * Ack results are consumed by handleAckResult and never reach listeners; every other result is
     * posted as message 4 and dispatched in notifyResult.
     */
    public void onDecodeResult(Protocol2 transport, Object sender, Object receiver, Object result) {
        if (debugEnabled) {
            // Broadcast results are logged as a fixed label instead of their contents.
            Log.i("HubLinkBase", "onDecodeResult sender:" + sender + " receiver:" + receiver + " result:" + (result instanceof BleBroadcastResult902 ? "BleBroadcastResult902..." : result));
        }

        if (result instanceof AckResult902) {
            handleAckResult(sender, receiver, (AckResult902) result);
            return;
        }

        if (callbackInMainThread) {
            android.os.Message message = mainHandler.obtainMessage(4, result);
            mainHandler.sendMessage(message);
        } else {
            notifyResult(result);
        }
    }

    /**
     * Checks the runtime class in a fixed order, so each listener gets at most one call per
     * result. A null result returns at once, and WifiScanResult902, AckResult902 and unmatched
     * types notify no one.
     */
    public final void notifyResult(Object result) {
        if(result == null) {
            return;
        }

        for (HubListener listener : listeners) {
            if(listener == null) {
                continue;
            }
            if(result instanceof HeartRateResult902) {
                listener.onDecodeHeartRateResult((HeartRateResult902) result);
            } else if(result instanceof BikeResult902) {
                listener.onDecodeBikeResult((BikeResult902) result);
            } else if(result instanceof CadenceResult902) {
                listener.onDecodeCadenceResult((CadenceResult902) result);
            } else if(result instanceof SpeedResult902) {
                listener.onDecodeSpeedResult((SpeedResult902) result);
            } else if(result instanceof SkipResult902) {
                listener.onDecodeSkipResult((SkipResult902) result);
            } else if(result instanceof AntSetResult902) {
                listener.onDecodeAntSetResult((AntSetResult902) result);
            } else if(result instanceof BleBroadcastResult902) {
                listener.onDecodeBleBroadcastResult((BleBroadcastResult902) result);
            } else if(result instanceof BleConnectedResult902) {
                listener.onDecodeBleConnectedResult((BleConnectedResult902) result);
            } else if(result instanceof BleDataResult902) {
                listener.onDecodeBleDataResult((BleDataResult902) result);
            } else if(result instanceof RealTimeFistInfo) {
                listener.onDecodeRealTimeFistDataResult((RealTimeFistInfo) result);
            } else if(result instanceof BleSetResultResult902) {
                listener.onDecodeBleSetResultResult((BleSetResultResult902) result);
            } else if(result instanceof HeartBeatResult902) {
                listener.onDecodeHeartBeatResult((HeartBeatResult902) result);
            } else if(result instanceof WifiSetResult902) {
                listener.onDecodeWifiSetResult((WifiSetResult902) result);
            } else if(result instanceof WifiSetResultResult902) {
                listener.onDecodeWifiSetResultResult((WifiSetResultResult902) result);
            } else if(result instanceof WifiScanResult902) {
                // no listener callback for wifi scan results
            } else if(result instanceof FecResult902) {
                listener.onDecodeFecResult((FecResult902) result);
            } else if(result instanceof AckResult902) {
                // acks are handled in onDecodeResult
            } else if(result instanceof ThirdAntResult902) {
                listener.onDecodeThirdAntResult((ThirdAntResult902) result);
            } else if(result instanceof AntSetOverResult902) {
                listener.onDecodeAntSetOverResult((AntSetOverResult902) result);
            } else if(result instanceof HubWorkReportResult902) {
                listener.onDecodeHubWorkReportResult((HubWorkReportResult902) result);
            }
        }
    }

}
