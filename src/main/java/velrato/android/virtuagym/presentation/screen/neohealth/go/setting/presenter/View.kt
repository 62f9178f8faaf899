/*
 * Screen operations called by NeoHealthGoSettingsPresenter. They cover sync state, the syncing
 * dialog, the daily target text, and call-notification and permission feedback.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter

import velrato.android.virtuagym.presentation.screen.neohealth.JStyleSyncingDialog

interface View {
    fun setTitleResource(titleResId: Int)
    fun setImage(imageResId: Int)
    fun showLoading()
    fun hideLoading()
    fun showEditDailyTargetDialog(dailyTarget: Int, title: String)
    fun showEmptyMessage()
    fun showSyncingState()
    fun resetSyncState()
    /**
     * The target arrives already formatted for display, with "-" when no positive target is
     * stored.
     */
    fun setDailyTarget(target: String)
    fun showSyncingDialog(dialog: JStyleSyncingDialog)
    fun showConnected()
    fun showConnectionError()
    fun showEmptyState()
    fun finish()
    fun showCallNotificationEnabled()
    fun showPermissionDenied()
    fun showUserId(userId: Int)
}
