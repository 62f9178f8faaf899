/*
 * Fetches the explore activities through the interactor on the presenter's coroutine scope, keeps
 * them in items, records the load time and pushes them to the View. The stored timestamp and the
 * items field are what ActivitiesExploreCard checks to decide whether to reload.
 */
package velrato.android.virtuagym.presentation.widget.activity.explore.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.Presenter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.activity.explore.model.ActivitiesExploreItemInteractor
import javax.inject.Inject
import kotlinx.coroutines.launch

class ActivitiesExploreCardPresenter @Inject constructor() : Presenter() {

    /**
     * Must be assigned before a load finishes, because showItems is called on it; the card sets it
     * when its content is shown.
     */
    lateinit var view: View
    var items: List<ActivityListItem>? = null

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var activitiesExploreItemInteractor: ActivitiesExploreItemInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    fun loadData() {
        scope.launch {
            items = activitiesExploreItemInteractor.getActivities()
            // Saved as epoch seconds under the key the card reads back with
            // Timestamp.Factory.fromSeconds.
            VelratoAppBase.prefs.putLong(Timestamp.Factory.now().toEpochSeconds(), "timestamp_activities_explore_loaded")

            view.showItems(items!!)
        }
    }

    companion object

    interface View {
        fun showItems(items: List<ActivityListItem>)
    }
}
