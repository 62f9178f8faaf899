/*
 * A date picker result callback that passes the chosen timestamp on to the wrapped callback.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import velrato.android.common.data.unit.Timestamp

/**
 * Forwards the picked timestamp unchanged to the callback.
 */
internal class TrainingDetailsDateSelectedForwarder(val callback: (Timestamp) -> Unit) : (Timestamp) -> Unit {
    override fun invoke(timestamp: Timestamp) {
        callback(timestamp)
    }
}
