/*
 * Synchronises locally stored habits with the remote habits API under the SyncTask framework. A
 * download asks for one page of habits changed since the interactor's last sync time and writes
 * them over the local copies. An upload either posts a new habit or puts an edited one, then saves
 * it with pendingSync cleared. Every request uses the club id from getUserId and the active user
 * id from UserDetails, and each network method logs and swallows its exceptions.
 */
package velrato.android.features.habits.domain.sync

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.habit.requestbody.HabitPutRequestBody
import velrato.android.common.domain.api.habit.requestbody.HabitRequestBody
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.injection.CommonInjector
import velrato.android.features.habits.domain.db.habit.HabitDataMapper
import velrato.android.features.habits.domain.db.habit.HabitMapper
import velrato.android.features.habits.domain.db.habit.HabitSyncInteractor
import velrato.android.features.habits.domain.db.habit.operation.DeleteHabit
import velrato.android.features.habits.domain.db.habit.operation.ReplaceHabits
import velrato.android.features.habits.domain.db.habit.operation.UpdateHabits
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.injection.component.DaggerHabitDatabaseOperationComponent
import velrato.android.logging.Logger
import velrato.android.networking.api.extension.has4XXError
import retrofit2.Response
import javax.inject.Inject

class HabitsSync : SyncTask<Habit>() {

    /**
     * Provides the last sync time for downloads and is the interactor handed to the base class by
     * getInteractor.
     */
    @Inject
    internal lateinit var syncInteractor: HabitSyncInteractor

    /**
     * Each database operation's execute runs with this mapper as its receiver scope.
     */
    @Inject
    internal lateinit var habitDataMapper: HabitDataMapper

    @Inject
    lateinit var apiClient: RetrofitApiClient

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Runs in the constructor, so every lateinit field is set before the base class can call any
     * sync method.
     */
    init {
        DaggerHabitDatabaseOperationComponent
                .builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .injectHabitsSync(this)
    }

    override suspend fun getRemoteChanges(page: Int) {
        try {
            // Asks for the given page of at most 200 habits, limited to changes after the stored
            // last sync time.
            val response =
                    apiClient
                            .habitsApi
                            .getHabitsAsync(userId = getUserId(),
                                    habitRequestClubId = userDetails.activeUserId,
                                    lastSyncTime = syncInteractor.getLastSyncTime(null),
                                    page = page,
                                    per_page = PAGINATION_LIMIT)

            // An unsuccessful response is dropped without logging, and nothing local changes.
            if (response.isSuccessful) {
                // A successful response with no body throws here and is caught below.
                val body = response.body()!!
                val habitData = HabitMapper.fromJsonModels(body.data)
                with(habitDataMapper) {
                    ReplaceHabits(habitData).execute()
                }

                // Passes the page's meta and server timestamp to the base class only after this
                // page is stored.
                handlePaginationMeta(body.meta, body.timestamp)
            }
        } catch (e: Exception) {
            Logger.recordException(e)
        }
    }

    suspend fun deleteOnClientError(response: Response<*>, habit: Habit) {
        // Only 4XX responses delete the habit locally; other failures leave it stored with its
        // pending state unchanged.
        if (response.has4XXError()) {
            with(habitDataMapper) {
                DeleteHabit(habit).execute()
            }
        }
    }

    // Falls back to club 1 when no club is selected.
    fun getUserId(): Long {
        val currentClubId = userDetails.getCurrentClubId()
        return if (currentClubId == 0L) 1 else currentClubId
    }

    override suspend fun sendRequestForUnsyncedObject(habit: Habit) {
        try {
            val habitApi = apiClient.habitsApi

            // Sends reminder_enabled as 1 every time and maps enabled to 1 or 0, e.g. a disabled
            // habit is sent as 0.
            val response = habitApi.postHabitAsync(
                    HabitRequestBody(
                            habit_type = habit.typeValue,
                            preferred_days = habit.getPreferredDaysTechnicalString(),
                            daily_goal = habit.amount,
                            enabled = if (habit.enabled) 1 else 0,
                            reminder_enabled = 1,
                            timestamp_start = habit.createdAt.toMillis()
                    ),
                    userId = getUserId(),
                    targetUserId = userDetails.activeUserId
            )

            if (response.isSuccessful) {
                habit.pendingSync = false
                val body = response.body()!!
                // The server guid is kept in name, which the PUT request later uses to address
                // this habit.
                habit.name = body.data.guid
                with(habitDataMapper) {
                    UpdateHabits(arrayListOf(habit)).execute()
                }
            } else {
                deleteOnClientError(response, habit)
            }
        } catch (e: Exception) {
            Logger.recordException(e)
        }
    }

    override suspend fun sendRequestForUpdatedObject(habit: Habit) {
        try {
            val habitApi = apiClient.habitsApi

            // If name is still null, the guid argument throws, nothing is sent and the catch below
            // logs it.
            val putResponse = habitApi.putHabitAsync(
                    HabitPutRequestBody(
                            enabled = if (habit.enabled) 1 else 0,
                            reminder_enabled = 1,
                            timestamp_edit = habit.modifiedAt.toMillis()
                    ),
                    userId = getUserId(),
                    targetUserId = userDetails.activeUserId,
                    guid = habit.name!!
            )

            if (putResponse.isSuccessful) {
                habit.pendingSync = false
                with(habitDataMapper) {
                    UpdateHabits(arrayListOf(habit)).execute()
                }
            } else {
                deleteOnClientError(putResponse, habit)
            }
        } catch (e: Exception) {
            Logger.recordException(e)
        }
    }

    override fun isBatchSync(): Boolean = true

    override fun getInteractor(): SyncableObjectInteractor<Habit> = syncInteractor

    companion object {

        /**
         * Sent as per_page on every download request.
         */
        const private val PAGINATION_LIMIT = 200
    }
}
