/*
 * A dashboard card that shows one body metric: its name, its current value, a delta with a
 * direction icon, a line chart over a time frame with start and end labels, and a bottom action
 * for logging a value. Each constructor inflates the layout, injects dependencies and hands itself
 * to the presenter as its view. The presenter then fills the card through the View callbacks,
 * starting when bindContent calls presenter.initView. While auto-refresh is on, visibility is
 * checked again after every finished sync, and a tap opens the detail screen for the presenter's
 * selected type.
 */
package velrato.android.features.progress.presentation.widget.card.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.OnSyncFinishedAction
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.common.presentation.widget.graph.ChartYAxisDurationFormatter
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.widget.card.presenter.ProgressCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_action_card.view.chevron
import kotlinx.android.synthetic.main.widget_progress_card.view.*

import rx.Subscription
import javax.inject.Inject

class ProgressCard : BaseCardView, ProgressCardPresenter.View, View.OnClickListener {

    override var usePrimaryColor: Boolean = false

    @Inject
    lateinit var presenter: ProgressCardPresenter
    @Inject
    lateinit var becomeProController: BecomeProController
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var chartYAxisDurationFormatter: ChartYAxisDurationFormatter

    override var prefilledDate: Timestamp? = null

    /**
     * Both constructors call initView, so injection and presenter wiring happen whichever one
     * creates the card.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    override fun initContent() {
        InjectorProgress.getProgressViewComponent(this).injectProgressCard(this)
    }

    /**
     * The order matters here: the synthetic views such as card_layout and chart exist only after
     * setContentView, and presenter is lateinit, so reading it before initContent has injected it
     * would throw.
     */
    fun initView() {
        val contentView = inflate(context, R.layout.widget_progress_card, null)
        setContentView(contentView)
        card_layout.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        initContent()
        // The chart takes no touch input of its own, and the card-level click listener set next
        // handles taps.
        chart.setTouchEnabled(false)
        setOnClickListener(this)
        presenter.view = this
    }

    override fun bindContent() {
        presenter.initView()
    }

    private var autoRefresh: Subscription? = null

    /** Loads the card now and again after every finished sync, until [stopAutoRefresh]. */
    fun startAutoRefresh() {
        refreshVisibility()
        // Any earlier subscription is cancelled first, so calling start twice leaves only one sync
        // listener.
        autoRefresh?.unsubscribe()
        autoRefresh = SyncBus.subscribeSyncFinished(object : OnSyncFinishedAction() {
            override fun onSyncFinished() {
                refreshVisibility()
            }
        })
    }

    fun stopAutoRefresh() {
        autoRefresh?.unsubscribe()
        // The field is cleared so a later stop or start does not act on a subscription that has
        // already ended.
        autoRefresh = null
    }

    /**
     * Marks the type as chosen explicitly, so the presenter should not replace it with its
     * default.
     */
    fun setType(type: String) {
        presenter.selectType = type
        presenter.useDefaultSelectType = false
    }

    override fun setDelta(value: String) {
        delta_value.text = value
        delta_value.show()
    }

    /**
     * scaleY -1 flips the icon vertically: a positive delta uses the flipped icon and a negative
     * delta uses the drawable as drawn.
     */
    override fun showDeltaPositive() {
        delta_icon.show()
        delta_icon.scaleY = -1f
    }

    override fun showDeltaNegative() {
        delta_icon.show()
        delta_icon.scaleY = 1f
    }

    /**
     * Only the icon is hidden here, and the delta text stays visible.
     */
    override fun showNeutralDelta() {
        delta_icon.hide()
    }

    /**
     * Only the text is removed, so the icon keeps whatever state the last positive, negative or
     * neutral call gave it.
     */
    override fun hideDelta() {
        delta_value.gone()
    }

    override fun setValue(value: String) {
        current_metric_value.text = value
    }

    override fun setMetricName(metricName: String) {
        metric_type.text = metricName
    }

    /**
     * One color tints the metric name, delta icon, delta text and the chart's line, fill and
     * points.
     */
    override fun setColor(color: Int) {
        metric_type.setTextColor(color)
        delta_icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        delta_value.setTextColor(color)
        chart.setLineColor(color)
        chart.setFillColor(color)
        chart.setPointColor(color)
    }

    override fun showGraph(graphEntries: GraphDayEntries, timeFrame: TimeFrame) {
        chart.showEntries(graphEntries, timeFrame)
    }

    override fun showTimeframe(timeFrame: TimeFrame) {
        // A start date in the current year is shown without the year, and an older one with it.
        // The end label is always the localized "today".
        val dateFormat = if (timeFrame.timestamp.isThisYear) {
            DateFormatter.DateFormat._1_JAN
        } else {
            DateFormatter.DateFormat._1_JAN_70
        }
        val timeFrameStartText = DateFormatter.formatLocalizedDate(dateFormat, timeFrame.timestamp, false)
        time_frame_start.text = timeFrameStartText
        time_frame_end.text = resources.getString(R.string.today)
        time_frame_start.show()
        time_frame_end.show()
    }

    /**
     * Only the date labels are removed, and the chart view itself is left untouched.
     */
    override fun showEmptyGraph() {
        time_frame_start.gone()
        time_frame_end.gone()
    }

    /**
     * Shows the bottom action with the log-value label and chevron. The null check covers a card
     * that stays absent after showBottomActionCard, and a tap calls presenter.updateLogButton.
     */
    override fun hideCustomIcon() {
        showBottomActionCard()
        bottomActionCard?.let { bottomCard ->
            bottomCard.setText(R.string.card_progress_log_value)
            bottomCard.chevron.show()

            bottomCard.setCardClickListener { presenter.updateLogButton() }
        }
    }

    override fun showCustomIcon() {
        bottomActionCard?.hide()
    }

    /**
     * When the prompt is clicked, the message type's translation is passed on to the pro screen.
     */
    override fun showUpgradeHint() {
        becomeProController.show(BecomeProController.BecomeProMessageType.ADD_METRIC, object : BecomeProController.Listener {
            override fun onBecomeProClicked(messageType: BecomeProController.BecomeProMessageType) {
                presenter.proNavigator.openProScreen(messageType.translation)
            }
        })
    }

    override fun showOverviewHint() {
        setTitle(resources.getString(R.string.progress))
        val showAllLabel = resources.getString(R.string.show_all)
        setTopAction(showAllLabel, {
            // A null date opens the progress overview without a preselected date.
            presenter.progressNavigator.openProgressForDate(null)
        })
    }

    override fun bindDefinition(definition: BodyMetricDefinition) {
        if (definition.unitType == BodyMetricDefinition.UnitType.DURATION) {
            chart.axisRight.valueFormatter = chartYAxisDurationFormatter
        } else {
            // The formatter is reset for non-duration metrics, so a duration formatter from an
            // earlier definition is not kept.
            chart.axisRight.valueFormatter = null
        }
    }

    override fun showPremiumBadge() {
        pro_label.show()
    }

    override fun hidePremiumBadge() {
        pro_label.hide()
    }

    override fun isContentVisible(): Boolean {
        // Content shows when a coach client is selected or the user has no coaching features, and
        // only if the club has the progress tracker enabled.
        val isCorrectCoach = userDetails.hasSelectedCoachClient() || !userDetails.hasCoachingFeatures()
        return isCorrectCoach && clubFeatures.isProgressTrackerEnabled()
    }

    override fun onClick(view: View?) {
        // presenter.view is this card after initView, so this reads the card's own prefilledDate.
        presenter.progressNavigator.openProgressDetail(presenter.view.prefilledDate, presenter.selectType)
    }

    enum class Destination {
        PROGRESS_OVERVIEW,
        PROGRESS_DETAIL
    }

    fun setTargetDestination(destination: Destination) {
        presenter.destination = destination
    }
}
