package cn.belnolix.hublink.manager.impl;

/** Told when a send task is about to hand its data to the transport. */
public interface OnToBeSentDataListener {
    void onToBeSentData(Long taskId);
}
