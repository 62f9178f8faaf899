/*
 * Callback handed a decoded Protocol2 packet together with untyped request, result and source
 * objects.
 */
package cn.belnolix.hublink.protocol.frames;

import cn.belnolix.hublink.protocol.result.Result902;
import cn.belnolix.hublink.transport.net.Protocol2;

public interface ResultCallback2<T>{

    void onDecodeResult(Protocol2 packet, Object request, Object result, Object source);

}
