/*
 * Implements RealScaleInfoListener without declaring any members, so all of its behaviour comes
 * from the interface itself.
 */
package com.qn.device.out;

import com.dravanex.scale.config.RealScaleInfoListener;

class NoOpScaleInfoListener implements RealScaleInfoListener {
}
