/*
 * Handles an RxJava sync callback that behaves according to the kind fixed at construction: kind 0
 * turns a days-left count into a progress line in the presenter's syncing dialog, any other kind
 * closes that dialog, stores the sync time and opens home.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter

import android.widget.TextView
import androidx.mediarouter.R as MediaRouterR
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Locale
import rx.functions.Action1

// kind 0 updates the sync progress, any other kind finishes the sync
class SyncAction(val presenter: NeoHealthGoSettingsPresenter, val kind: Int) : Action1<Any?> {
  override fun call(input: Any?) {
    when (kind) {
      0 -> {
        // Throws if input is null or not an Int.
        val daysLeft = input as Int

        val dialog = presenter.syncingDialog
        // The first progress value is taken as the total to sync
        if (dialog.isFirstUpdate) {
          dialog.totalCount = daysLeft
          dialog.isFirstUpdate = false
        }
        // For example, total 10 and daysLeft 3 shows "… 7/10".
        dialog.statusText = String.format(
          Locale.ENGLISH,
          "%s %d/%d",
          dialog.context.getString(R.string.sync_status_syncing),
          dialog.totalCount - daysLeft,
          dialog.totalCount
        )
        dialog.findViewById<TextView>(MediaRouterR.id.message).text = dialog.statusText
      }

      else -> {
        presenter.syncingDialog.dismiss()
        presenter.onSyncCompleted()
        val timestamp = Timestamp.Factory.now()
        // Stores the current time in milliseconds under the last-sync key.
        VelratoAppBase.prefs.putLong(timestamp.toMillis(), "device.neo_health_go.last_sync")
        presenter.navigator.openHome()
      }
    }
  }
}
