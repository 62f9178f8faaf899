package velrato.android.virtuagym.presentation.screen.progress.graphdetail.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.presentation.screen.detail.presenter.Bound
import velrato.android.features.progress.presentation.screen.detail.presenter.ProgressTrackerDetailPresenter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailAdapter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItemDelegateAdapter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItem
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItemDelegateAdapter
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.progress.graphdetail.presenter.FitnessProgressTrackerDetailPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The history of one body metric ("extra_metric_type"): its graph and logged values, with a log
 * button unless the metric is read only.
 */
class FitnessProgressTrackerDetailActivity : BaseActivity(),
    ProgressTrackerDetailPresenter.View,
    FitnessProgressTrackerDetailPresenter.View {

    @Inject lateinit var presenter: ProgressTrackerDetailPresenter
    @Inject lateinit var fitnessPresenter: FitnessProgressTrackerDetailPresenter
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var becomeProController: BecomeProController

    private lateinit var adapter: ProgressDetailAdapter

    override val metricType: String
        get() = intent.getStringExtra("extra_metric_type") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_tracker_detail)
        Injector.activityComponent(this).injectFitnessProgressTrackerDetailActivity(this)

        adapter = ProgressDetailAdapter(
            object : ProgressDetailGraphItemDelegateAdapter.Listener {
                override fun onEditClicked(bodyMetric: BodyMetric) {
                    presenter.onBodyMetricClicked(bodyMetric)
                }

                override fun onDeleteClicked(bodyMetric: BodyMetric) {
                    presenter.deleteBodyMetrics(listOf(bodyMetric))
                }
            },
            object : ProgressDetailListItemDelegateAdapter.Listener {
                override fun onItemCheckChanged(item: ProgressDetailListItem) {
                    presenter.onBodyMetricClicked(item.bodyMetric)
                }
            }
        )
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        findViewById<View>(R.id.log_button).setOnClickListener { presenter.onLogValueButtonClicked() }

        fitnessPresenter.view = this
        presenter.view = this
        showLoading()
        presenter.loadData()
    }

    override fun setTitle(title: String) {
        findViewById<TextView>(R.id.title).text = title
    }

    override fun clearList() {
        adapter.setItems(emptyList())
    }

    override fun setItems(items: List<ListItem>) {
        adapter.setItems(items)
    }

    override fun getPrefilledDate(): Timestamp? = intent.getSerializableExtra("extra_selected_date") as Timestamp?

    override fun showEmptyState() {
        showEmpty()
    }

    override fun showReadOnlyState() {
        hideLogButton()
    }

    override fun showGraph() {
        findViewById<View>(R.id.list).show()
        findViewById<View>(R.id.empty_text).hide()
    }

    override fun showGraphItems(list: ArrayList<Bound>) {
        showGraph()
    }

    override fun hideGraph() {
        showEmpty()
    }

    override fun showLogButton() {
        findViewById<View>(R.id.log_button).show()
    }

    override fun hideLogButton() {
        findViewById<View>(R.id.log_button).hide()
    }

    override fun showProPaywall() {
        becomeProController.show(BecomeProController.BecomeProMessageType.ADD_METRIC, null)
    }

    override fun isVisibleToUser(): Boolean = !isFinishing

    override fun showContent() {
        findViewById<View>(R.id.loader).hide()
    }

    override fun showLoading() {
        findViewById<View>(R.id.loader).show()
    }

    override fun abortLoading() {
        showContent()
    }

    override fun showEmpty() {
        findViewById<View>(R.id.list).hide()
        findViewById<View>(R.id.empty_text).show()
    }

    override fun showError() {
        showContent()
        showEmpty()
    }
}
