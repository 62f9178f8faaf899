package velrato.android.qr_code_check_in.sync

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.qrcode.QrCodeProvider
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import velrato.android.qr_code_check_in.presentation.screen.model.QrCodeGeneratorRetrieveInteractor
import kotlinx.coroutines.runBlocking
import rx.SingleSubscriber
import javax.inject.Inject

/**
 * Field-injected sync task whose interactor is read by the static runSync below, so injection has
 * to happen before runSync is called.
 */
class ResamaniaInformationSyncTask @Inject constructor() : SyncTask() {

    companion object {
        const val initialValue = 0

        @JvmStatic
        fun runSync(synctask: ResamaniaInformationSyncTask, subscriber: SingleSubscriber<in Long>) {
            // Blocks the calling thread until the suspend call inside returns, so the subscriber
            // is only notified after the work is done.
            runBlocking {
                val prefs = VelratoAppBase.getPrefs()
                // With no stored provider the default is VIRTUAGYM, so the fetch only runs when
                // RESAMANIA was saved explicitly.
                val provider = QrCodeProvider.fromTechnicalName(prefs.getString("feature.qr_code_provider", QrCodeProvider.VIRTUAGYM.technicalName))
                // Only refresh for Resamania clubs, and at most once every 30 days.
                val shouldRun = if (provider == QrCodeProvider.RESAMANIA) {
                    val lastSynced = CommonSyncTimestampTracker.getTimestamp(CommonSyncTimestampTracker.Options.RESAMANIA_INFORMATION)
                    // Uses the absolute day gap: 29 days since the last sync skips the task, while
                    // 30 or more runs it.
                    lastSynced.absDaysBetween(Timestamp.now()) >= 30
                } else false

                if (!shouldRun) {
                    Logger.log("Resamania information sync task -- SKIPPED")
                    return@runBlocking
                }
                Logger.log("Run Resamania information sync task")

                try {
                    val result = synctask.qrCodeGeneratorRetrieveInteractor.getResamaniaQrData()
                    if (result.error == null) {
                        // A null identificator or badge number makes `!!` throw, and the catch
                        // below logs that as a failure.
                        VelratoAppBase.getPrefs().putEncryptedString("primary_club.resamania_identificator", result.identificatorId!!)
                        VelratoAppBase.getPrefs().putEncryptedString("primary_club.resamania_badge_number", result.badgeNumber!!)
                        // The value comes before the key here, and it falls back to 40 when the
                        // result has no width.
                        VelratoAppBase.getPrefs().putInt(result.widthPercentage ?: 40, "primary_club.resamania_qr_size")
                    } else {
                        Logger.recordMessage("Resamania information sync task -- FAILED -- error: ${result.error}")
                    }
                    Logger.log("Resamania informationsync task finished")

                } catch (t: Throwable) {
                    Logger.recordMessage("Resamania information sync task -- FAILED")
                }
            }
            // Reports 0 every time, whether the task was skipped, failed or succeeded.
            subscriber.onSuccess(0L)
        }
    }

    @Inject
    lateinit var qrCodeGeneratorRetrieveInteractor: QrCodeGeneratorRetrieveInteractor
}
