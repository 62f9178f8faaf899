package cn.belnolix.hublink.transport.listener;

import cn.belnolix.hublink.transport.net.Protocol2;

/**
 * Callback contract for a transport. Only onSent and onError take the generic type; onReceived
 * always takes a Protocol2, so implementers must accept both the generic and the enum form.
 */
public interface TransportListener<T> {

    /**
     * 当接收到数据时回调
     *
     * @param transport 传输协议
     * @param sendType 是哪一方发送数据（True - 本地, False - 对方）
     * @param connectId 收发器内部的连接Id
     * @param host      发送方Id（通常是IP和端口）
     * @param port      接收方ID（通常是本地IP和端口）
     * @param data      数据
     */
    void onReceived(Protocol2 transport, boolean sendType, Long connectId, Object host, Object port, byte[] data);



    /**
     * 当启动成功时回调
     *
     * @param transport 传输协议
     */
    void onSent(T transport);



    /**
     * 当收发错误时回调
     *
     * @param transport 传输协议
     * @param sendType 是哪一方发送数据（True - 本地, False - 对方）
     * @param connectId 收发器内部的连接Id
     * @param host      发送方Id（通常是IP和端口）
     * @param port      接收方ID（通常是本地IP和端口）
     * @param error     错误
     * @param data      数据
     */
    void onSendFailed(T transport, boolean sendType, Long connectId, Object host, Object port, Exception error, byte[] data);

    /**
     * 当发生错误时回调
     *
     * @param transport 传输协议
     * @param error     错误
     */
    void onError(T transport, Exception error);
}
