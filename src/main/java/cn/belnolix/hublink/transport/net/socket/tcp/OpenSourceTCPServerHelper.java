/*
 * Runs a Netty TCP server that accepts clients, keeps each client's channel in the shared
 * ChannelMap under its IP string, and writes outbound data back over those channels. The
 * constructor configures the bootstrap, and start() binds the port; send() does nothing until
 * start() has succeeded. Each accepted connection gets an idle-timeout handler and a MyHandler.
 * MyHandler's callbacks reach this helper, which forwards each one to the public listener when
 * that field is set. Closing the bound server channel shuts down both event loop groups.
 */
package cn.belnolix.hublink.transport.net.socket.tcp;

import cn.belnolix.hublink.transport.listener.TransportListener;
import cn.belnolix.hublink.transport.net.Protocol2;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.Unpooled;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.DefaultChannelPromise;
import io.netty.channel.ReflectiveChannelFactory;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class OpenSourceTCPServerHelper implements TransportListener<Protocol2> {

    /**
     * This is the outer receiver of all events; while it is null, every callback is dropped
     * silently.
     */
    public TransportListener listener;
    public int port = -1;
    /**
     * The constructor applies this as CONNECT_TIMEOUT_MILLIS, and start() later hands it to the
     * idle handler, which reads it as seconds; changing it after construction affects only the
     * idle timeout.
     */
    public int connectTimeout = 2000;
    public boolean started = false;
    public ChannelFuture bindFuture;
    //boss负责处理网络连接
    public final NioEventLoopGroup bossGroup;
    //worker处理网络数据的收发
    public final NioEventLoopGroup workerGroup;
    public final ServerBootstrap bootstrap;
    /**
     * start() attaches this to the server channel's close future, so closing that channel releases
     * both event loop groups.
     */
    public final ChannelFutureListener shutdownListener = new ChannelFutureListener() {
        @Override
        public final void operationComplete(ChannelFuture future) {
            if (bossGroup != null) {
                bossGroup.shutdownGracefully();
            }
            if (workerGroup != null) {
                workerGroup.shutdownGracefully();
            }
        }
    };

    /**
     * start() builds this once, and it runs for each accepted connection; the channel and handler
     * fields are overwritten each time, so they refer only to the latest connection.
     */
    public static class MyChannelInitializer extends ChannelInitializer {
        public final TransportListener helper;
        public int idleTimeout = 2000;
        public SocketChannel channel;

        public ChannelIdleStateHandler idleHandler;

        public MyHandler handler;

        public MyChannelInitializer(OpenSourceTCPServerHelper object, int idleTimeout) {
            this.helper = object;
            this.idleTimeout = idleTimeout;
        }

        @Override
        public final void initChannel(Channel channel) {
            SocketChannel socketChannel = (SocketChannel) channel;
            if (socketChannel != null) {
                this.channel = socketChannel;
                idleHandler = new ChannelIdleStateHandler(idleTimeout);
                handler = new MyHandler(helper);

                // MyHandler does not pass reads on, so the idle handler must sit before it to see
                // inbound traffic.
                this.channel.pipeline().addLast(idleHandler);
                this.channel.pipeline().addLast(handler);
            }
        }
    }

    public static class MyHandler extends ChannelInboundHandlerAdapter {
        public final TransportListener listener;

        /**
         * MyHandler构造函数
         *
         * @param listener 事件监听器
         */
        public MyHandler(TransportListener listener) {
            this.listener = listener;
        }

        @Override
        public final void channelRead(ChannelHandlerContext ctx, Object msg) {
            final TransportListener listener = this.listener;

            InetSocketAddress clientHost = null;
            InetSocketAddress serverHost = null;
            SocketAddress remoteClient = ctx.channel().remoteAddress();
            SocketAddress localServer = ctx.channel().localAddress();
            if (msg instanceof ByteBuf && remoteClient instanceof InetSocketAddress && localServer instanceof InetSocketAddress) {
                serverHost = (InetSocketAddress) localServer;
                clientHost = (InetSocketAddress) remoteClient;
                ChannelMap map = ChannelMap.getInstance();
                // Entries are keyed by IP without port, so a later connection from the same
                // address replaces the entry that send() uses; the entry is refreshed on every
                // read.
                final String host = clientHost.getAddress().getHostAddress();
                final Channel channel = ctx.channel();
                map.channels.put(host, channel);

                // The readable bytes are copied into an array so the pooled buffer can be released
                // in finally, whatever the listener does.
                ByteBuf buf = (ByteBuf) msg;
                byte[] dst = new byte[buf.readableBytes()];
                buf.readBytes(dst);
                try {
                    if (listener != null) {
                        // sendType false marks data sent by the peer; connectId is null because
                        // inbound reads carry no task id.
                        listener.onReceived(Protocol2.TCP, false, null, clientHost, serverHost, dst);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the listener throws on receipt, that is reported as a send failure with
                    // null data.
                    if (listener != null) {
                        listener.onSendFailed(Protocol2.TCP, false, null, clientHost, serverHost, e, null);
                    }
                } finally {
                    buf.release();
                }
            }
        }

        /**
         * Reports the cause, wrapped in an Exception, as a peer-side send failure and then passes
         * it down the pipeline.
         */
        @Override
        public final void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            SocketAddress serverHost = ctx.channel().localAddress();
            SocketAddress clientHost = ctx.channel().remoteAddress();
            if (this.listener != null) {
                this.listener.onSendFailed(Protocol2.TCP, false, null, clientHost, serverHost, new Exception(cause), null);
            }
            cause.printStackTrace();
            ctx.fireExceptionCaught(cause);
        }

        @Override
        public final void channelReadComplete(ChannelHandlerContext ctx) {
            if (ctx != null) {
                // Pushes out any writes queued while reading.
                ctx.flush();
            }
            ctx.fireChannelReadComplete();
        }
    }

    /**
     * Create a simple TCP Server.
     *
     * @param port port to listen on.
     */
    public OpenSourceTCPServerHelper(int port) {
        this.port = port;
        bossGroup = new NioEventLoopGroup();
        workerGroup = new NioEventLoopGroup();
        bootstrap = new ServerBootstrap();
        bootstrap.group(bossGroup, workerGroup);
        // Checks that group() took workerGroup as the child group that handles accepted
        // connections.
        if (bootstrap.config().childGroup() != workerGroup) {
            throw new IllegalStateException("childGroup set already");
        }
        bootstrap.channelFactory(new ReflectiveChannelFactory<NioServerSocketChannel>(NioServerSocketChannel.class));
        // connectTimeout is already 2000 here because field initializers run before the
        // constructor body.
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout);
        // Up to 1024 pending connections may queue before accept; child channels use pooled
        // buffers and a receive buffer that adapts its size to recent reads.
        bootstrap.option(ChannelOption.SO_BACKLOG, 1024);
        bootstrap.option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
        bootstrap.childOption(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
        bootstrap.childOption(ChannelOption.RCVBUF_ALLOCATOR, new AdaptiveRecvByteBufAllocator());
    }

    /**
     * Start this TCP Server and begin accepting connection.
     *
     * @return true if the server is start.
     */
    public final boolean start() {
        // This block runs only until a bind succeeds; after that, later calls skip it and just
        // return true.
        if (!started && bootstrap != null) {
            try {
                this.bootstrap.childHandler(new MyChannelInitializer(this, connectTimeout));
                // sync() blocks until the bind completes and rethrows a bind failure, which
                // reaches onError with started left false.
                bindFuture = this.bootstrap.bind(port).sync();
                bindFuture.channel().closeFuture().addListener(shutdownListener);
                started = true;

                // onSent here signals a successful start, not a data send.
                onSent(Protocol2.TCP);
            } catch (Exception e) {
                e.printStackTrace();
                onError(Protocol2.TCP, e);
            }

        }
        return started;
    }

    /**
     * @param remoteHost 对端主机
     * @param data       待发送数据
     * @param taskId 数据包标识
     */
    public final ChannelFuture send(long taskId, InetSocketAddress remoteHost, byte[] data) {
        // Returns null without sending when the server has not started, the address or data is
        // missing, or the data is empty.
        if (!started || remoteHost == null || data == null || data.length <= 0) {
            return null;
        }
        ChannelFuture channelFuture = null;
        try {
            ChannelMap map = ChannelMap.getInstance();
            final String host = remoteHost.getAddress().getHostAddress();
            // The lookup uses only the destination's IP string; the port in remoteHost plays no
            // part.
            final Channel channel = map.channels.get(host);
            // The result stays null when no client from that IP has sent data yet, or when its
            // channel is closed, inactive or not writable.
            if (channel != null && channel.isOpen() && channel.isActive() && channel.isWritable()) {
                // A copy is wrapped so that later changes to the caller's array cannot alter the
                // bytes being written.
                ByteBuf buf = Unpooled.wrappedBuffer(data.clone());
                channelFuture = channel.writeAndFlush(buf);
                InetSocketAddress finalRemoteHost = remoteHost;
                // The outcome is reported through this helper, so the outer listener hears it with
                // taskId as connectId.
                channelFuture.addListener(new MyChannelFutureListener(taskId, finalRemoteHost, data, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelFuture;
    }

    /**
     * Each of these four overrides forwards only when listener is set; the handlers hold this
     * helper as their listener, so events reach the outer one through here.
     */
    @Override
    public final void onSendFailed(Protocol2 transport, boolean b, Long sid, Object clientHost, Object serverHost, Exception exception, byte[] data) {
        if (listener != null) {
            listener.onSendFailed(transport, b, sid, clientHost, serverHost, exception, data);
        }
    }

    @Override
    public final void onError(Protocol2 transport, Exception exception) {
        if (listener != null) {
            listener.onError(transport, exception);
        }
    }

    @Override
    public final void onReceived(Protocol2 transport, boolean sendType, Long connectId, Object host, Object port, byte[] data) {
        if (listener != null) {
            listener.onReceived(transport, sendType, connectId, host, port, data);
        }
    }

    @Override
    public final void onSent(Protocol2 transport) {
        if (listener != null) {
            listener.onSent(transport);
        }
    }

    /**
     * Completion callback for one write, carrying the task id, the destination and the original
     * bytes for the report.
     */
    public static class MyChannelFutureListener implements ChannelFutureListener {
        public final Long connectId;
        public final InetSocketAddress remoteAddress;
        public final byte[] data;
        public final TransportListener listener;

        public MyChannelFutureListener(Long connectId, InetSocketAddress remoteAddress, byte[] data, TransportListener listener) {
            this.connectId = connectId;
            this.remoteAddress = remoteAddress;
            this.data = data;
            this.listener = listener;
        }

        @Override
        public final void operationComplete(ChannelFuture channelFuture) {
            // Reports only for futures that are DefaultChannelPromise instances, taking the local
            // address from the channel they belong to.
            if (channelFuture instanceof DefaultChannelPromise) {
                SocketAddress localAddress = ((DefaultChannelPromise) channelFuture).channel().localAddress();
                boolean success = channelFuture.isSuccess();
                Throwable cause = channelFuture.cause();
                TransportListener listener = this.listener;
                if (listener != null) {
                    // A successful write is reported through onReceived with sendType true, the
                    // local address as host and the destination as port; a failure goes to
                    // onSendFailed with the cause wrapped.
                    if (success) {
                        listener.onReceived(Protocol2.TCP, true, connectId, localAddress, remoteAddress, this.data);
                    } else {
                        listener.onSendFailed(Protocol2.TCP, true, connectId, localAddress, remoteAddress, new Exception(cause), this.data);
                    }
                }
                // Detaches itself once it has reported.
                channelFuture.removeListener(this);
            }
        }
    }
}
