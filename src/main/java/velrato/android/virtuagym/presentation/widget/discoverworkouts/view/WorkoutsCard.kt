/*
 * Shows a horizontally scrolling card of compact workouts. Loading and navigation go through an
 * injected WorkoutsCardPresenter. initViews injects the fields, and onContentShown builds the
 * list, creates the adapter and registers this card as the presenter's view. The presenter then
 * pushes items through showWorkouts, or a promotion through showMessage. An explore-mode flag
 * picks the header action and decides whether item clicks are tracked.
 */
package velrato.android.virtuagym.presentation.widget.discoverworkouts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.remoteconfig.FirebaseRemoteConfigInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.common.presentation.widget.recyclerviewdecoration.HorizontalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.workoutcompact.CompactWorkoutAdapter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.widget.discoverworkouts.presenter.WorkoutsCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_collection_view.*
import javax.inject.Inject

class WorkoutsCard(context: Context, attrs: AttributeSet) : ContentBaseWidget(context, attrs),
    WorkoutsCardPresenter.View {

    /**
     * Read by isActive and updateActionButton. Changing it through setInExploreMode does not
     * redraw the header action until updateActionButton runs again.
     */
    var exploreMode = false

    /**
     * Despite the name, this shows the become-pro upsell dialog for workout views, and its button
     * opens the pro screen with the message type's translation. The item click handler calls it
     * for highlighted workouts when the user lacks pro access.
     */
    override fun showLoading() {
        becomeProController.showDialog(BecomeProController.BecomeProMessageType.WORKOUT_VIEW, object : BecomeProController.Listener {
            override fun onBecomeProClicked(messageType: BecomeProController.BecomeProMessageType) {
                cardPresenter.navigator.openProScreen(messageType.translation)
            }
        })
    }

    override fun updateContent() {
        // Clears the presenter's earlier subscriptions before starting a new load.
        cardPresenter.subscriptions.clear()
        cardPresenter.loadData(false)
    }

    override fun onContentShown() {
        val view = View.inflate(context, R.layout.widget_collection_view, null)
        setContentView(view)
        clearContentPadding()

        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        val horizontalDecorator = HorizontalSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.content_spacing))
        list.addItemDecoration(horizontalDecorator)

        // Clicks read presenter.view, which is set to this card later in this method, so clicks
        // after setup reach this card's isActive and showLoading.
        adapter = CompactWorkoutAdapter(object : CompactWorkoutAdapter.Listener {
            override fun onWorkoutClick(item: WorkoutPreviewListItem) {
                val presenter = cardPresenter
                // Analytics are sent only in explore mode, because isActive returns exploreMode.
                if (presenter.view.isActive()) {
                    val builder = AnalyticsParameterBuilder()
                    builder.putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "workout")
                    presenter.analyticsInteractor.trackEvent(AnalyticsEvent.ACTION_EXPLORE_ITEM_CLICK, builder.parameters)
                }
                // Pro-only workouts ask non-pro users to upgrade instead of opening
                if (!presenter.userDetails.hasProAccess() && item.highlighted) {
                    presenter.view.showLoading()
                } else {
                    // Reached for every non-highlighted item, and for any item when the user has
                    // pro access.
                    presenter.navigator.openWorkoutDetail(item.uniqueId, Timestamp.Factory.now())
                }
            }
        })
        list.adapter = adapter

        updateActionButton()

        // Assigned after the adapter exists, so a presenter call into showWorkouts finds it
        // initialised.
        cardPresenter.view = this

        setTitle(resources.getString(R.string.workouts))
    }

    override fun showWorkouts(items: List<ListItem>) {
        // Copies the items into a mutable list and redraws every row; an empty list leaves the
        // card blank.
        adapter.setItems(items.toMutableList())
        adapter.notifyDataSetChanged()
    }

    override fun showMessage(stringRes: Int) {
        showPromotion(R.drawable.ic_kettlebell_toned, stringRes, ActionListener(this, TYPE_DEFAULT), true)
    }

    /**
     * Called once from onContentShown. In explore mode the header offers show-all, otherwise
     * history, and each forwards to the presenter.
     */
    fun updateActionButton() {
        if (exploreMode) {
            setTopAction(R.string.show_all) { this@WorkoutsCard.cardPresenter.onShowAllWorkoutsClicked() }
        } else {
            setTopAction(R.string.history) { this@WorkoutsCard.cardPresenter.onHistoryClicked() }
        }
    }

    override fun isActive(): Boolean {
        return exploreMode
    }

    /**
     * Injected fields stay unset until initViews runs, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var cardPresenter: WorkoutsCardPresenter

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var becomeProController: BecomeProController

    @Inject
    lateinit var firebaseRemoteConfigInteractor: FirebaseRemoteConfigInteractor

    /**
     * Created in onContentShown, so calling showWorkouts before that throws.
     */
    lateinit var adapter: CompactWorkoutAdapter

    override fun shouldDisplay(): Boolean {
        // Example: a user with coaching features but no selected coach client gets false. A user
        // without coaching features gets true when any plan is enabled.
        return (userDetails.hasSelectedCoachClient() || !userDetails.hasCoachingFeatures()) &&
            clubFeatures.isAnyPlanEnabled()
    }

    override fun hideCard() {
        UIExtensionsUtils.gone(this)
    }

    override fun showCard() {
        UIExtensionsUtils.visible(this)
    }

    override fun hideLoading() {
        restoreContent()
    }

    override fun initViews() {
        Injector.viewComponent(this).injectWorkoutsCard(this)
    }

    fun setInExploreMode(exploreMode: Boolean) {
        this.exploreMode = exploreMode
    }

    companion object {

        const val TYPE_DEFAULT = 0
    }
}
