/*
 * Android Handler subclass. handleMessage is final, so subclasses can't change how messages are
 * handled.
 */
package com.belnolix.devicelib.scale.api;

import android.os.Handler;
import android.os.Message;

class ScaleManagerHandler extends Handler
{
    @Override
    public final void handleMessage(final Message message) {
        // Every message sent to this handler ends in a throw.
        throw null;
    }
}
