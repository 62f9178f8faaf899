/*
 * Callback receiving a message code, a message id, raw bytes and an untyped extra object.
 */
package cn.belnolix.hublink.protocol.frames;

public interface DataCallback {

    void onData(int message, int msgId, byte[] data, Object extra);
}
