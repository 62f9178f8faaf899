/*
 * Activity that implements the detail presenter's view. In onCreate it builds an adapter with two
 * listeners, colours and wires the log button, attaches itself to the presenter and starts
 * loading. The presenter then calls back through the View methods, which switch the list, the
 * empty text, the loader and the log button. Subclasses may override injectDependencies, showEmpty
 * and showError.
 */
package velrato.android.features.progress.presentation.screen.detail.view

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
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.screen.detail.presenter.Bound
import velrato.android.features.progress.presentation.screen.detail.presenter.ProgressTrackerDetailPresenter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailAdapter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailGraphItemDelegateAdapter
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItem
import velrato.android.features.progress.presentation.screen.detail.view.list.ProgressDetailListItemDelegateAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

/**
 * The history of one body metric ("extra_metric_type"): its graph and logged values, with a log
 * button in the accent color unless the metric is read only. Apps inject it through
 * injectDependencies.
 */
open class ProgressTrackerDetailActivity : BaseActivity(), ProgressTrackerDetailPresenter.View {

    /**
     * Set by injectDependencies; onCreate reads them right after that call, so they must be
     * injected by then or the lateinit access throws.
     */
    @Inject lateinit var presenter: ProgressTrackerDetailPresenter
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var becomeProController: BecomeProController

    /**
     * Created once in onCreate; setItems and clearList rely on it being set.
     */
    private lateinit var adapter: ProgressDetailAdapter

    /**
     * An empty string is used when the extra is missing.
     */
    override val metricType: String
        get() = intent.getStringExtra("extra_metric_type") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_progress_tracker_detail)
        injectDependencies()

        adapter = ProgressDetailAdapter(
            object : ProgressDetailGraphItemDelegateAdapter.Listener {
                // Editing a graph item and ticking a list item both lead to the presenter's
                // onBodyMetricClicked.
                override fun onEditClicked(bodyMetric: BodyMetric) {
                    presenter.onBodyMetricClicked(bodyMetric)
                }

                override fun onDeleteClicked(bodyMetric: BodyMetric) {
                    // A one-element list goes to the presenter's batch delete.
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
        val logButton = findViewById<View>(R.id.log_button)
        // setBackgroundColor replaces the button's background entirely with the accent colour.
        logButton.setBackgroundColor(accentColor.getColor())
        logButton.setOnClickListener { presenter.onLogValueButtonClicked() }

        // The view must be attached before loading, since the presenter reports back through it.
        presenter.view = this
        // The loader stays visible until showContent or abortLoading hides it.
        showLoading()
        presenter.loadData()
    }

    open fun injectDependencies() {
        InjectorProgress.getProgressActivityComponent(this)
            .injectTrackerDetailActivity(this)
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

    /**
     * The cast gives null when the extra is absent; a value of another type would throw
     * ClassCastException.
     */
    override fun getPrefilledDate(): Timestamp? = intent.getSerializableExtra("extra_selected_date") as Timestamp?

    override fun showEmptyState() {
        showEmpty()
    }

    override fun showReadOnlyState() {
        // The read-only state only hides the log button; the list stays as it is.
        hideLogButton()
    }

    override fun showGraph() {
        findViewById<View>(R.id.list).show()
        findViewById<View>(R.id.empty_text).hide()
    }

    /**
     * The list argument is not used; items reach the adapter only through setItems.
     */
    override fun showGraphItems(list: ArrayList<Bound>) {
        showGraph()
    }

    override fun hideGraph() {
        // Hiding the graph hides the whole list and shows the empty text.
        showEmpty()
    }

    override fun showLogButton() {
        findViewById<View>(R.id.log_button).show()
    }

    override fun hideLogButton() {
        findViewById<View>(R.id.log_button).hide()
    }

    override fun showProPaywall() {
        // Opens the paywall with the add-metric message and null as the second argument.
        becomeProController.show(BecomeProController.BecomeProMessageType.ADD_METRIC, null)
    }

    /**
     * Counts as visible until the activity is finishing, so a paused activity still counts.
     */
    override fun isVisibleToUser(): Boolean = !isFinishing

    override fun showContent() {
        // Only hides the loader; the list and the empty text keep their state.
        findViewById<View>(R.id.loader).hide()
    }

    override fun showLoading() {
        findViewById<View>(R.id.loader).show()
    }

    override fun abortLoading() {
        showContent()
    }

    open fun showEmpty() {
        findViewById<View>(R.id.list).hide()
        findViewById<View>(R.id.empty_text).show()
    }

    open fun showError() {
        // Hides the loader, then shows the empty text in place of the list.
        showContent()
        showEmpty()
    }
}
