/*
 * Drives the coach's workout library card. loadWorkouts reads the club's workouts in the presenter
 * scope and hides the card when there are none, otherwise it shows the card with the items. It
 * also subscribes to workout list taps on the RxBus. A tapped workout opens its detail dated now,
 * and openAllActivities opens the workout overview dated now.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.presenter

import velrato.android.common.data.RxBus
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.model.WorkoutsCardRetrieveInteractor
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

/**
 * Shows the club's workouts on the workout library card; the card hides when the club has none.
 */
class WorkoutsLibraryCardPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var retrieveInteractor: WorkoutsCardRetrieveInteractor

    @Inject
    lateinit var workoutBus: WorkoutBus

    lateinit var view: View

    /**
     * Holds the tap subscription; it is cleared on every loadWorkouts call, so repeated loads keep
     * a single subscriber.
     */
    val subscriptions = CompositeSubscription()

    fun loadWorkouts() {
        scope.launch {
            // There is no runCatching here, so an exception from the interactor is not turned into
            // a view state.
            val items = retrieveInteractor.getClubWorkouts()
            if (items.isEmpty()) {
                view.hideCard()
            } else {
                view.showCard()
                view.showItems(items)
            }
        }
        // A tapped workout opens its detail for today (as MultiCallback kind 5 does).
        subscriptions.clear()
        // Without the clear above, each reload would add another subscriber, and one tap would
        // open the detail once per load.
        subscriptions.add(RxBus.subscribeSafely(WorkoutBus.sOnWorkoutListItemClicked, Action1<WorkoutPreviewListItem> {
            navigator.openWorkoutDetail(it.uniqueId, Timestamp.Factory.now())
        }))
    }

    fun openAllActivities() {
        navigator.openWorkoutOverview(WorkoutOverviewActivity.Config(Timestamp.Factory.now(), null, null))
    }

    interface View {
        fun hideCard()
        fun showCard()
        fun showItems(items: List<ListItem>)
    }
}
