/*
 * Drives the account settings screen. It decides which rows the view shows and runs a two-stage
 * sync after a weight or distance unit change. queueUnitChangedSync enqueues a background sync
 * and, whatever its outcome, then a full sync. Success dismisses the unit dialog and refreshes the
 * view, and failure flips back every unit whose change flag is set. The revert inverts the current
 * unit, so it relies on the new unit already being written to userDetails and its flag set before
 * the sync starts. view must be assigned before any sync callback or refreshViewState runs.
 */
package velrato.android.virtuagym.presentation.screen.settings.profile.presenter

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.observeWorkInfo
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class AccountSettingsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var weightConverter: WeightConverter

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    /**
     * lateinit: reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var view: AccountSettingsPresenter.View

    val subscriptions = CompositeSubscription()

    /**
     * Marks that the weight unit changed and the sync has not yet succeeded; the failure path
     * clears it after reverting.
     */
    var changeWeightUnit : Boolean = false
    var changeDistanceUnit : Boolean = false

    /**
     * The outcome of the background sync is ignored: both callbacks go on to the full sync.
     */
    fun queueUnitChangedSync() {
        observeWorkInfo(
            syncWorkerManager.enqueueSync(FitnessSyncWorkerType.TO_BACKGROUND_SYNC.type),
                onSuccess = {
                    queueFullSync()
                }, 
                onFailure = {
                    queueFullSync()
                }
            )
    }

    private fun queueFullSync() {
        observeWorkInfo(
            syncWorkerManager.enqueueSync(FitnessSyncWorkerType.FULL_SYNC.type),
                onSuccess = {
                    view.dismissUnitChangeDialog()
                    view.refreshSubtitles()
                    refreshViewState()
                },
                onFailure = { syncFailure ->
                    var message = syncFailure.message
                    if (syncFailure.type == SyncWorker.SyncFailure.Type.NO_NETWORK) {
                        // A NO_NETWORK failure shows the view's own text instead of the worker
                        // message.
                        message = view.noNetworkMessage
                    }
                    // The sync failed, so the pending unit changes are reverted
                    if (changeDistanceUnit || changeWeightUnit){
                        view.dismissUnitChangeDialog()
                        if (changeWeightUnit){
                            // Only two units exist, so flipping restores the old one, e.g. a
                            // change KG→LBS that fails to sync sets KG again.
                            if (userDetails.weightUnit == WeightUnit.KG){
                                userDetails.weightUnit = WeightUnit.LBS
                            } else{
                                userDetails.weightUnit = WeightUnit.KG
                            }
                            // Clearing the flag keeps a later failure from flipping the unit a
                            // second time.
                            changeWeightUnit = false
                        }
                        if (changeDistanceUnit){
                            if (userDetails.distanceUnit == DistanceUnit.KM){
                                userDetails.distanceUnit = DistanceUnit.MILES
                            } else{
                                userDetails.distanceUnit = DistanceUnit.KM
                            }
                            changeDistanceUnit = false
                        }

                        // The failure message may be null; orEmpty turns it into an empty string.
                        view?.showMessage(message.orEmpty())
                        view?.refreshSubtitles()
                        refreshViewState()
                    }
                }
            )
    }

    /**
     * Coaching features win over the when below, and the when takes only its first matching case;
     * the network and gender checks run in every case.
     */
    fun refreshViewState() {
        if (userDetails.hasCoachingFeatures()) {
            view.hideHeightRow()
            view.hideWeightRow()
        } else {
            when {
                ClubFeatures.isNonFitnessClub() -> {
                    view.hideHeightRow()
                    view.hideWeightRow()
                    view.hideWheelchairUseRows()
                    view.hideUnitRows()
                    view.hideGenderDivider()
                }
                // Reads the boolean preference "dev.act_as_user", false when absent; in this case
                // the height and weight subtitles are not refreshed.
                SharedHelpers.getBoolean(VelratoAppBase.prefs, "dev.act_as_user", false) -> {
                    view.hideUsernameAndEmailRows()
                    view.hideNameRow()
                }
                else -> {
                    view.refreshHeightSubtitle()
                    view.refreshWeightSubtitle()
                }
            }
        }

        // Unit rows are editable only while online; the state is recomputed on each call,
        // including after each sync outcome above.
        if (networkDetector.isOnline) {
            view.enableUnitRows()
        } else {
            view.disableUnitRows()
        }

        // Checked separately, so the gender row can be hidden together with any of the row sets
        // above.
        if (ClubFeatures.isAllGenderOptionsHidden()) {
            view.hideGenderRow()
        }
    }

    /**
     * noNetworkMessage is supplied by the view, so the presenter holds no user-facing text.
     */
    interface View {
        fun hideGenderDivider()
        fun refreshWeightSubtitle()
        fun hideUnitRows()
        fun hideWheelchairUseRows()
        fun refreshHeightSubtitle()
        fun hideHeightRow()
        fun hideWeightRow()
        fun hideUsernameAndEmailRows()
        fun hideNameRow()
        fun disableUnitRows()
        fun enableUnitRows()
        fun hideGenderRow()
        fun refreshSubtitles()
        fun showMessage(message: String)
        fun dismissUnitChangeDialog()
        val noNetworkMessage: String
        fun setBirthdaySubtitle(subtitle: String)
        fun showUnitChangeDialog()
    }
}
