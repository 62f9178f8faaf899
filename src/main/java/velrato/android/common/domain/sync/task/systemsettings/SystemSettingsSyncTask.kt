/*
 * Fetches system settings from the API and stores the training-plan weights flag in preferences.
 * runSync blocks the subscribing thread on the suspend call. It records any exception rather than
 * passing it on, and then completes the subscriber with 0.
 */
package velrato.android.common.domain.sync.task.systemsettings

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import javax.inject.Inject

class SystemSettingsSyncTask @Inject constructor() : SyncTask() {
    @Inject
    lateinit var apiClient: RetrofitApiClient

    override fun sync(): Single<Number> = Single.create<Number> { subscriber ->
        runSync(subscriber)
    }

    private fun runSync(subscriber: SingleSubscriber<in Number>) {
        try {
            runBlocking {
                Logger.log("Run System settings sync task")
                val response = apiClient.systemSettingsApi.getSystemSettings()
                // If the body is null, the stored flag is left unchanged; a null flag in the
                // result is stored as false.
                response.body()?.let {
                    VelratoAppBase.prefs.putBoolean(
                            "enable_training_plan_weights",
                            it.result.enable_training_plan_weights ?: false
                    )
                }
                Logger.log("System settings sync finished")
            }
        } catch (e: Exception) {
            Logger.recordMessage("System settings sync task -- FAILED")
        }
        // This runs after both success and a caught exception, so the task never calls onError.
        subscriber.onSuccess(0L)
    }
}
