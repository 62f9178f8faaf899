/*
 * Application class that sets build flavour values at construction, then on creation starts
 * Firebase, opens the fitness database, installs the injection component and observes the process
 * lifecycle. Foreground and background transitions track analytics events, reschedule the workout
 * reminder and queue a background sync, using fields filled by the inject call in onCreate.
 */
package velrato.android.virtuagym

import android.content.Context
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.multidex.MultiDex
import androidx.work.Configuration
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.domain.prefs.InstallIdPrefsInteractor
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.notification.NotificationChannelCreator
import velrato.android.virtuagym.data.notification.reminder.ReminderNotificationController
import velrato.android.virtuagym.domain.db.FitnessDatabase
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.plugins.RxJavaHooks
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

class Virtuagym : VelratoAppBase(), Configuration.Provider, DefaultLifecycleObserver {

    companion object {
        /**
         * Set in the init block, so it exists as soon as the application object is constructed,
         * before onCreate.
         */
        lateinit var instance: Virtuagym
            private set
    }

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager
    @Inject
    lateinit var reminderNotificationController: ReminderNotificationController
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    lateinit var database: FitnessDatabase
        private set

    var isAppStarted: Boolean = true

    @Inject
    lateinit var userMapper: UserMapper

    /**
     * Runs at construction, before attachBaseContext and onCreate, so these flavour values and the
     * instance are set before onCreate runs.
     */
    init {
        BuildFlavourConfig.flavour = "cma"
        BuildFlavourConfig.enabled = true
        BuildFlavourConfig.buildNumber = 16888
        instance = this
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Done right after the base context is attached, so classes in secondary dex files can
        // load during onCreate.
        MultiDex.install(this)
    }

    override val workManagerConfiguration: Configuration get() {
        return Configuration.Builder()
            .setMinimumLoggingLevel(android.util.Log.INFO)
            .build()
    }

    override fun onCreate() {
        super<VelratoAppBase>.onCreate()
        // Firebase's own content provider does this first on a device, and then this returns its app;
        // a host that starts no content providers (Robolectric) gets it here, before the logger needs it.
        FirebaseApp.initializeApp(this)

        database = FitnessDatabase(baseContext)
        database.writableDatabase // Preload

        // Makes onStart, onResume and onStop below follow the whole app moving to foreground and
        // background, not a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        val component = Injector.ComponentFactory(this)
        CommonInjector.factory = component
        // The factory must be set on CommonInjector before inject, which fills the @Inject fields
        // that the lifecycle callbacks and the coroutine below use.
        Injector.getComponent().inject(this)

        // Notification channels and crash reporting user info are set up off the main path.
        ProcessLifecycleOwner.get().lifecycle.coroutineScope.launch {
            launch {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannelCreator.createChannels(applicationContext)
                }
            }

            launch {
                // Crashlytics keys are set only while the auth type migration is pending; a null
                // auth type, timezone or language is sent as an empty string.
                if (prefs.needsAuthTypeMigration()) {
                    val user = userMapper.loadCurrentUser()

                    FirebaseCrashlytics.getInstance().apply {
                        setUserId(user.userId.toString())
                        setCustomKey("AUTHTYPE", prefs.authType ?: "")
                        setCustomKey("TIMEZONE", user.timezone ?: "")
                        setCustomKey("LANGUAGE", user.language ?: "")
                        setCustomKey("CLUB_ID", prefs.primaryClubId.toString())
                        setCustomKey("IS_PRO", user.isPro.toString())
                    }
                }
            }
        }

        // Makes Rx errors carry a trace of where each observable was assembled.
        RxJavaHooks.enableAssemblyTracking()
    }

    override fun getAppName() = "10.7.2"

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs on every process resume, so each return to the foreground counts as an app open.
        analyticsInteractor.trackAction(AnalyticsEvent.ACTION_APP_OPENED)
    }

    override fun onStart(owner: LifecycleOwner) {
        isAppStarted = true

        // Track the very first time this instance of Virtuagym was opened.
        if (prefs.getString("install_id", "").isBlank()) {
            InstallIdPrefsInteractor.getInstallId()
            analyticsInteractor.trackAction(AnalyticsEvent.ACTION_APP_FIRST_LAUNCH)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        // Going to background reschedules the workout reminder and appends a background sync tied
        // to the process lifecycle owner.
        reminderNotificationController.rescheduleWorkoutReminder()
        syncWorkerManager.appendSync(ProcessLifecycleOwner.get(), FitnessSyncWorkerType.TO_BACKGROUND_SYNC.type)
    }
}
