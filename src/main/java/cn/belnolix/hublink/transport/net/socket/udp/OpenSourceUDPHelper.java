/*
 * Wraps a Netty NIO datagram bootstrap so that raw byte arrays can be sent to a socket address and
 * incoming datagrams arrive as byte arrays. Each event (inbound data, pipeline exceptions and the
 * completion of each send) goes to the helper's own TransportListener methods. Those methods
 * forward it to the optional listener field, or drop it when that field is null. The constructor
 * configures the bootstrap and installs an initializer that adds one inbound handler per channel.
 * sendDatagram needs the channel field assigned and ready set true first; until then it returns
 * null without writing.
 */
package cn.belnolix.hublink.transport.net.socket.udp;

import cn.belnolix.hublink.transport.listener.TransportListener;
import cn.belnolix.hublink.transport.net.Protocol2;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.DefaultChannelPromise;
import io.netty.channel.ReflectiveChannelFactory;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.Future;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.InvalidParameterException;

public class OpenSourceUDPHelper implements TransportListener {
    public final NioEventLoopGroup eventLoopGroup;
    public final Bootstrap bootstrap;
    /**
     * Receives every forwarded callback; may be null, in which case events are silently dropped.
     */
    public TransportListener listener;
    /**
     * Channel used by sendDatagram; it must be assigned before ready is set true, since
     * sendDatagram dereferences it once ready is true.
     */
    public Channel channel;
    public int port = -1;
    /**
     * Milliseconds; read only by the constructor, so changing it afterwards does not change the
     * options already placed on the bootstrap.
     */
    public int timeout = 2000;
    /**
     * Gate for sendDatagram: while this is false, every send returns null.
     */
    public boolean ready = false;

    public OpenSourceUDPHelper(int port) {
        if(port < 0 && port > 65535){
            throw new InvalidParameterException("Param port:"+port+" is invalid.");
        }
        this.port = port;
        bootstrap = new Bootstrap();
        eventLoopGroup = new NioEventLoopGroup();
        bootstrap.group(eventLoopGroup);
        bootstrap.channelFactory(new ReflectiveChannelFactory<>(NioDatagramChannel.class));
        // Allows writes to broadcast addresses on channels created from this bootstrap.
        bootstrap.option(ChannelOption.SO_BROADCAST, true);
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, timeout);    //设置全局默认超时时间。
        bootstrap.option(ChannelOption.SO_TIMEOUT, timeout);    //设置全局默认超时时间。
        // The helper itself is passed as listener, so handler callbacks reach the listener field
        // through the forwarding methods below.
        bootstrap.handler(new CLientInitializer(this));
    }

    /**
     * Runs once per new channel, appending a handler that shares the given listener.
     */
    public static class CLientInitializer extends ChannelInitializer<Channel> {
        public final TransportListener listener;
        public CLientInitializer(TransportListener listener){
            this.listener = listener;
        }
        @Override
        public final void initChannel(final Channel c) {
            NioDatagramChannel channel = (NioDatagramChannel) c;
            if(channel != null)
                channel.pipeline().addLast(new ChannelHandler[]{new MyClientHandler(this.listener)});
        }
    }

    /**
     * Consumes datagrams instead of passing them down the pipeline, so it owns and releases each
     * one.
     */
    public static class MyClientHandler extends ChannelInboundHandlerAdapter {
        public final TransportListener listener;
        public MyClientHandler(TransportListener listener){
            this.listener = listener;
        }
        @Override
        public final void channelRead(final ChannelHandlerContext channelHandlerContext, final Object obj) {
            final TransportListener l = this.listener;
            if(!(obj instanceof DatagramPacket)){
                return;
            }

            final DatagramPacket msg = (DatagramPacket) obj;

            final InetSocketAddress sender = (InetSocketAddress) msg.sender();
            final InetSocketAddress recipient = (InetSocketAddress) msg.recipient();

            final ByteBuf byteBuf = (ByteBuf) msg.content();
            byteBuf.toString(CharsetUtil.UTF_8);

            // Copies exactly the readable bytes into a fresh array, so the listener gets data
            // independent of the buffer released below; an empty datagram yields a zero-length
            // array.
            final int bytes = byteBuf.readableBytes();
            byte[] bodyBytes = new byte[bytes];
            byteBuf.readBytes(bodyBytes);
            try {
                if (l != null) {
                    try {
                        // Passes the local recipient address before the remote sender address,
                        // with isSender false and no request ID.
                        l.onReceived(Protocol2.UDP, false, null, recipient, sender, bodyBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (l != null) {
                            // An exception thrown by the listener while receiving is reported back
                            // through onSendFailed with null data, instead of escaping to the
                            // pipeline.
                            l.onSendFailed(Protocol2.UDP, false, null, recipient, sender, e, null);
                        }
                    }
                }
            } finally {
                // Released in finally because the message is not forwarded; skipping this leaks
                // the reference-counted buffer, including when the listener throws.
                msg.release();
            }
        }
        @Override
        public final void exceptionCaught(final ChannelHandlerContext channelHandlerContext, final Throwable obj) {
            final SocketAddress sender = channelHandlerContext.channel().localAddress();
            final SocketAddress recipient = channelHandlerContext.channel().remoteAddress();

            Throwable cause = obj;
            if(this.listener != null) {
                this.listener.onSendFailed(Protocol2.UDP, false, null, recipient, sender, new Exception(cause), null);
            }
            cause.printStackTrace();
            // Propagates the original Throwable to later handlers after the listener has seen it
            // wrapped in an Exception.
            channelHandlerContext.fireExceptionCaught(cause);
        }
    }

    /**
     * Returns the completed write future, or null when not ready, when address or data is null or
     * empty, or when the write throws. Because sync() blocks until the write finishes and rethrows
     * a failure, a failed write ends in the catch and returns null. The listener attached
     * afterwards is notified at once, since the future is already done.
     */
    public final ChannelFuture sendDatagram(final long requestID, final InetSocketAddress address, final byte[] data) {
        ChannelFuture futureIfSuccess;
        if (!this.ready) {
            return null;
        }
        if (address == null || data == null || data.length <= 0) {
            return null;
        }
        try {
            // The array is cloned before wrapping, so changes the caller makes to data after this
            // call do not alter the packet; the completion listener still holds the caller's
            // original array.
            futureIfSuccess = this.channel.writeAndFlush(new DatagramPacket(data.length == 0 ? Unpooled.EMPTY_BUFFER : Unpooled.wrappedBuffer(data.clone()), address)).sync().addListener(new MyChannelFutureListener(requestID, address, data, this));
        } catch (Exception e) {
            e.printStackTrace();
            futureIfSuccess = null;
        }
        return futureIfSuccess;
    }

    /**
     * One-shot completion callback carrying the request context of a single send.
     */
    public static class MyChannelFutureListener implements ChannelFutureListener {
        public final Long requestID;
        public final InetSocketAddress address;
        public final byte[] data;
        public final TransportListener listener;

        public MyChannelFutureListener(Long requestID, InetSocketAddress address, byte[] data, TransportListener listener) {
            this.requestID = requestID;
            this.address = address;
            this.data = data;
            this.listener = listener;
        }

        @Override
        public final void operationComplete(final ChannelFuture future) {
            final ChannelFuture channelFuture = (ChannelFuture) future;
            // Only DefaultChannelPromise futures are reported; any other future type produces no
            // callback.
            if((channelFuture instanceof DefaultChannelPromise)){

                SocketAddress address = ((DefaultChannelPromise)channelFuture).channel().localAddress();

                final boolean success = channelFuture.isSuccess();
                final Throwable throwable = channelFuture.cause();

                if (this.listener != null) {
                    if(success){
                        // A successful send is reported through onReceived with isSender true, the
                        // local channel address and the destination. For example, request 7 sent
                        // to port 9000 arrives as onReceived(UDP, true, 7, local, destination,
                        // data).
                        this.listener.onReceived(Protocol2.UDP, true, requestID, address, this.address, this.data);
                    }else {
                        this.listener.onSendFailed(Protocol2.UDP, true, requestID, address, this.address, new Exception(throwable), this.data);
                    }
                }
                // Detaches this listener so the future keeps no reference to the send context
                // after reporting.
                channelFuture.removeListener(this);
            }
        }
    }

    @Override
    public final void onSent(final Object rawProtocol) {
        // Casts without checking, so a non-Protocol2 argument throws ClassCastException before the
        // listener is checked; the same holds for the two forwarding methods below.
        final Protocol2 protocol = (Protocol2) rawProtocol;
        if(this.listener != null){
            this.listener.onSent(protocol);
        }
    }

    @Override
    public final void onSendFailed(final Object rawProtocol, final boolean isSender, final Long requestID, final Object sender, final Object recipient, final Exception obj, final byte[] data) {
        final Protocol2 protocol = (Protocol2) rawProtocol;
        if(this.listener != null){
            this.listener.onSendFailed(protocol, isSender, requestID, sender, recipient, obj, data);
        }
    }

    @Override
    public final void onError(final Object rawProtocol, final Exception obj) {
        final Protocol2 protocol = (Protocol2) rawProtocol;
        if(this.listener != null){
            this.listener.onError(protocol, obj);
        }
    }

    /**
     * Unlike the other forwarding methods, this one takes Protocol2 directly, so no cast is
     * needed.
     */
    @Override
    public final void onReceived(final Protocol2 protocol, final boolean isSender, final Long requestID, final Object sender, final Object recipient, final byte[] data) {
        if(this.listener != null){
            this.listener.onReceived(protocol, isSender, requestID, sender, recipient, data);
        }
    }
}
