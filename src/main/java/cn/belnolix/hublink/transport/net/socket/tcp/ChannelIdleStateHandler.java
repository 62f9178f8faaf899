/*
 * Closes a TCP channel once it has neither read nor written for the given number of seconds, first
 * pruning closed or inactive channels from the shared ChannelMap.
 */
package cn.belnolix.hublink.transport.net.socket.tcp;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 继承自IdleStateHandler 实现连接超时自动释放
 */
public class ChannelIdleStateHandler extends IdleStateHandler {
    public ChannelIdleStateHandler(long timeout) {
        // The zeros turn off the separate reader and writer checks, so only the combined all-idle
        // timer, counted in seconds, fires channelIdle.
        super(0, 0, timeout, TimeUnit.SECONDS);
    }

    @Override
    public final void channelIdle(ChannelHandlerContext ctx, IdleStateEvent evt) {
        if (ctx!=null&&ctx.channel()!=null) {
            ConcurrentHashMap<String, Channel> channelMap = ChannelMap.getInstance().channels;
            for (String host : channelMap.keySet()) {
                Channel channel = channelMap.get(host);
                if (channel == null || !channel.isActive()) {
                    channelMap.remove(host);
                }
            }
            ctx.channel().close();
        }
    }
}
