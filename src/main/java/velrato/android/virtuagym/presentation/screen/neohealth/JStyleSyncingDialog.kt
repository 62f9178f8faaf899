/*
 * A loading dialog used while a device sync runs. When created, it injects its dependencies
 * through the view component reached from its message view, then tints its progress indicator with
 * the accent color. It also holds mutable fields for tracking a sync's progress.
 */
package velrato.android.virtuagym.presentation.screen.neohealth

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

import androidx.mediarouter.R

import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.data.injection.Injector

import javax.inject.Inject

class JStyleSyncingDialog(activity: Activity, message: String) : LoadingDialog(activity, message) {

    @Inject lateinit var accentColor: AccentColor
    // The number of days to sync, taken from the first progress update.
    var totalCount = 0
    var isFirstUpdate = true
    var statusText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val messageTextView = findViewById<TextView>(R.id.message)
        // This must run after super.onCreate, so that the message view can be found. It must also
        // run before accentColor is read on the next line, because reading an uninitialized
        // lateinit throws.
        Injector.viewComponent(messageTextView).injectJStyleSyncingDialog(this)
        progressColor = accentColor.getColor()
    }
}
