/*
 * Shows progress metric cards in a scrolling container, with a spinner to pick the time frame.
 * onCreate injects the presenter. onViewCreated styles the spinner, pads the scroll view and sets
 * presenter.view to this fragment. onResume then fills the spinner and asks the presenter to load
 * metrics, and the presenter answers through showListItems. That method reuses existing
 * ProgressCard children in order, creates any extra cards it needs and rebuilds the divider label.
 * onPause clears the presenter's subscriptions and stops auto refresh on every card.
 */
package velrato.android.features.progress.presentation.screen.overview.metrics.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.view.children
import androidx.browser.trusted.PostedViewUpdate
import androidx.fragment.app.Fragment
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.common.extensions.inflate
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.progress.injection.component.ProgressFragmentComponent
import velrato.android.features.progress.presentation.screen.overview.metrics.presenter.ProgressMetricsPresenter
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_progress_metrics.*
import kotlinx.android.synthetic.main.view_holder_section_divider.view.*
import javax.inject.Inject

class ProgressMetricsFragment : Fragment(), ProgressMetricsPresenter.View {

    /**
     * Injected in onCreate; every later lifecycle method reads it, so inject must run before them.
     */
    @Inject
    lateinit var presenter: ProgressMetricsPresenter

    @Inject
    lateinit var accentColor: AccentColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the provider returns a component of another type.
        val component = CommonInjector.getComponentProvider()
            .getComponent(ProgressFragmentComponent::class, this) as ProgressFragmentComponent
        component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_progress_metrics, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pending presenter work is dropped while paused; onResume reloads the metrics.
        presenter.subscriptions.clear()
        // Only ProgressCard children are stopped; divider label views are skipped.
        for (child in container.children) {
            if (child as? ProgressCard != null) {
                val card = child
                card.stopAutoRefresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // presenter.view was set in onViewCreated, which runs before onResume, so this call
        // reaches this fragment.
        presenter.view.setTimeframeSpinnerData(
            presenter.timeFrameSelector.getSelectedTimeFrameIndex(),
            presenter.timeFrameSelector.getTimeFrameValues()
        )
        presenter.loadMetrics()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping anywhere on the holder opens the spinner's dropdown.
        time_frame_holder.setOnClickListener { content_type_selector.performClick() }
        // SRC_ATOP tints the spinner background with the accent colour and keeps the drawable's
        // own alpha shape.
        content_type_selector.background.setColorFilter(
            accentColor.getColor(),
            PorterDuff.Mode.SRC_ATOP
        )
        // No callback may run until setTimeframeSpinnerData installs the real listener.
        content_type_selector.onItemSelectedListener = null

        // Keep the content clear of the navigation bar
        scroll_view.setPadding(
            scroll_view.paddingLeft,
            scroll_view.paddingTop,
            scroll_view.paddingRight,
            scroll_view.paddingBottom + context!!.getNavigationBarHeight()
        )
        presenter.view = this
    }

    /**
     * A fresh adapter is built on every call, and the position is selected before the listener is
     * attached.
     */
    override fun setTimeframeSpinnerData(position: Int, spinnerItems: ArrayList<String>) {
        val adapter: ArrayAdapter<String> =
            ArrayAdapter(context!!, R.layout.view_holder_spinner_item_right, spinnerItems)
        content_type_selector.adapter = adapter
        content_type_selector.setSelection(position)
        content_type_selector.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner can still report the programmatic selection made above; comparing
                // with the stored index skips a reload for that case and for reselecting the same
                // item.
                if (presenter.timeFrameSelector.getSelectedTimeFrameIndex() != position) {
                    presenter.timeFrameSelector.setSelectedTimeFrameIndex(position)
                    presenter.loadMetrics()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun showListItems(listItems: List<ListItem>) {
        // Existing cards are collected in child order so they can be reused before any new card is
        // created.
        val reusableProgressCardList = arrayListOf<View>()

        for (child in container.children) {
            if  (child as? ProgressCard != null) {
                val card = child
                reusableProgressCardList.add(card)
            }
        }
        // Example: with 3 cards on screen and 2 metric items, the first two cards take the new
        // types and the third is left in place here. Reused cards are refreshed, while new cards
        // start auto refresh once posted.
        listItems.forEachIndexed { index, item ->
            if (item as? ProgressMetricListItem != null) {
                if (reusableProgressCardList.isNotEmpty()) {
                    val card = reusableProgressCardList[0] as ProgressCard
                    card.setType(item.metricType)
                    // If the arguments lack this key, prefilledDate becomes null.
                    card.prefilledDate = arguments?.getSerializable("extra_selected_date") as Timestamp?
                    card.refreshVisibility()
                    reusableProgressCardList.removeAt(0)
                } else {
                    val card = ProgressCard(context!!)
                    // New cards are appended after all existing children.
                    container.addView(card)
                    card.setType(item.metricType)
                    card.prefilledDate = arguments?.getSerializable("extra_selected_date") as Timestamp?
                    card.post { card.startAutoRefresh() }
                }
            } else if (item as? ProgressMetricDividerListItem != null) {
                // Drop any existing divider labels before adding the new one
                val dividerLabelIndexes = arrayListOf<Int>()
                // Every child that is not a ProgressCard counts as a divider label.
                for ((childIndex, child) in container.children.withIndex()) {
                    if (child as? ProgressCard == null) {
                        dividerLabelIndexes.add(childIndex)
                    }
                }
                dividerLabelIndexes.forEach { container.removeViewAt(it) }
                val divider = container.inflate(R.layout.view_holder_section_divider, false)
                divider.label.setText(item.textRestId)
                divider.setPadding(
                    0,
                    resources.getDimensionPixelSize(R.dimen.label_spacing),
                    0,
                    resources.getDimensionPixelSize(R.dimen.keyline1)
                )
                // The divider is inserted at its list index; for example, index 1 puts it right
                // after the first card.
                container.addView(divider, index)
            }
        }
        // Runs after the pending view changes; if the fragment has lost its activity by then,
        // nothing is touched.
        container.post {
            if (activity == null) {
                return@post
            }

            // For a two-item list ending in a divider, such as [metric, divider], the card sits at
            // 0 and the divider at 1; that trailing divider is removed, leaving one card.
            if (listItems.size == 2) {
                val secondItem = listItems[1]
                if (secondItem as? ProgressMetricDividerListItem != null) {
                    container.removeViewAt(1)
                }
            }

            container.invalidate()
        }
        // Cards left over from a longer list (metrics taken out in the chooser) go.
        container.post(PostedViewUpdate(23, this, listItems))
    }

    companion object
}
