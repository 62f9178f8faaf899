package velrato.android.virtuagym.presentation.widget.discoverworkouts.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.extensions.withSchedulers
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryModel
import velrato.android.virtuagym.presentation.widget.discoverworkouts.model.DiscoverWorkoutsInteractor
import velrato.android.virtuagym.presentation.widget.discoverworkouts.model.DiscoverWorkoutsTransform
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import android.content.Intent
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.screen.workout.history.view.WorkoutHistoryActivity
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rx.subscriptions.CompositeSubscription

/**
 * Shows the recent workouts, or workouts to discover when there are none.
 */
class WorkoutsCardPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var workoutHistoryModel: WorkoutHistoryModel

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View

    private var loaded: Boolean = false

    @Inject
    lateinit var interactor: DiscoverWorkoutsInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    internal val subscriptions = CompositeSubscription()

    @Suppress("UNCHECKED_CAST")
    fun loadData(forceRefresh: Boolean) {
        scope.launch {
            var recentWorkouts = listOf<WorkoutHistoryItem>()
            // Recent history is only queried when the view is not active. In that case the list
            // stays empty when the view is active, so the discover branch runs.
            if (!view.isActive()) {
                recentWorkouts = workoutHistoryModel.findRecentActive()
            }
            if (recentWorkouts.isEmpty()) {
                // Users with coaching features get a message instead of the discover workouts,
                // even when the view is active.
                if (userDetails.hasCoachingFeatures()) {
                    view.showMessage(R.string.client_no_workout)
                } else if (view.isActive()) {
                    // Get the ids of the workouts that are included in the card, if any. This will help us decide
                    // if we fetch new workouts or recycle the ones we already have.
                    var workoutIds: String? = null
                    var isDifferentClubWorkout = false
                    // If nothing is stored, or parsing fails, these defaults leave workoutIds
                    // null. That forces a fresh query below.
                    var workoutTimestamp: Timestamp = Timestamp.fromMillis(0)
                    // Get the discover card json and update variables as needed.
                    val storedDiscoverJson =
                        VelratoAppBase.prefs.sharedPreferences.getString("discover_workout_json", null)
                    if (!storedDiscoverJson.isNullOrEmpty()) {
                        // A malformed or partial JSON is logged and the code falls through to a
                        // fresh query. Fields that were read before the failure keep their parsed
                        // values.
                        try {
                            // Load the json in.
                            val discoverWorkoutObject = JSONObject(storedDiscoverJson)
                            // Get the timestamp of the card.
                            workoutTimestamp =
                                Timestamp.fromMillis(discoverWorkoutObject.getLong("timestamp_millis"))
                            // Get the string of ids, in a comma separated format.
                            workoutIds = discoverWorkoutObject.getString("plan_ids")
                            // We also don't want to be showing a user a workout that belonged to another club.
                            isDifferentClubWorkout =
                                interactor.userDetails.currentClubId != discoverWorkoutObject.getLong("club_id")
                        } catch (exception: JSONException) {
                            Logger.recordException(exception)
                        }
                    }
                    // The stored ids are reused only when all of these hold: they are non-empty,
                    // they belong to the current club, isStale() returns false for their timestamp,
                    // and no refresh was forced. Otherwise a new set is fetched.
                    val workoutLoader = if (!workoutIds.isNullOrEmpty() && !isDifferentClubWorkout && !workoutTimestamp.isStale() && !forceRefresh) {
                        // Reuse the stored workout ids of this club unless the user pulled to refresh.
                        interactor.unusedElraLorRepository.queryFromIds(workoutIds)
                            .map(
                                DiscoverWorkoutsTransform(
                                    interactor,
                                    DiscoverWorkoutsTransform.TRANSFORM_STORED_TO_PREVIEW_ITEMS,
                                ),
                            )
                            .withSchedulers()
                    } else {
                        // The fresh path runs three steps in order: mix to at most ten, map to
                        // preview items, then store their ids. The ids are stored only after
                        // mapping, so they match the items that are actually shown.
                        interactor.unusedElraLorRepository.queryUnusedWorkouts(
                            userId = interactor.userDetails.activeUserId,
                            clubId = interactor.userDetails.currentClubId,
                            superclubId = interactor.userDetails.superclubId,
                            isPlatformPlansEnabled = interactor.clubFeatures.isPlatformPlansEnabled(),
                        )
                            .map(
                                DiscoverWorkoutsTransform(
                                    interactor,
                                    DiscoverWorkoutsTransform.MIX_USED_AND_UNUSED_WORKOUTS,
                                ),
                            )
                            .map(
                                DiscoverWorkoutsTransform(
                                    interactor,
                                    DiscoverWorkoutsTransform.TRANSFORM_TO_PREVIEW_ITEMS,
                                ),
                            )
                            .map(DiscoverWorkoutsTransform(interactor, DiscoverWorkoutsTransform.STORE_WORKOUT_IDS))
                            .withSchedulers()
                    }
                    // The subscription is kept in the composite, which holds every load made
                    // through this presenter.
                    subscriptions.add(
                        workoutLoader
                            .subscribeOnSuccess { list: List<*> ->
                                if (list.isNotEmpty()) {
                                    // A copy of the list is passed to the view. The unchecked cast
                                    // assumes every transform mode ends in list items.
                                    val discoverWorkoutItems = list.toMutableList()

                                    view.showCard()
                                    view.showWorkouts(discoverWorkoutItems as List<ListItem>)
                                } else {
                                    view.hideCard()
                                }
                            },
                    )
                } else {
                    view.showMessage(R.string.workout_card_no_content)
                }
            } else {
                // The workout history query returned some results! We should show it to the user.
                if (recentWorkouts.size == 1) {
                    // A single recent workout is given view type 4, which is different from the
                    // layout used when there are several.
                    recentWorkouts[0].viewType = 4
                }
                view.hideLoading()
                view.showWorkouts(recentWorkouts)
            }
        }
    }

    companion object

    fun onShowAllWorkoutsClicked() {
        navigator.openWorkoutOverview(WorkoutOverviewActivity.Config(Timestamp.now(), null, null))
    }

    fun onHistoryClicked() {
        navigator.startActivityWithTransition(Intent(navigator.activity, WorkoutHistoryActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    interface View {

        fun showLoading()

        fun hideLoading()

        fun showWorkouts(recentWorkouts: List<ListItem>)

        fun showMessage(stringRes: Int)

        fun isActive(): Boolean

        fun hideCard()

        fun showCard()
    }
}
