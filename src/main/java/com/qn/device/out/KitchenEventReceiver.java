/*
 * Ignores a null intent and otherwise only writes one fixed log line, reading no extras from the
 * broadcast.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.qnble.utils.QNLogUtils;

public class KitchenEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        QNLogUtils.log("KitchenEventReceiver", "当前device为null");
    }
}
