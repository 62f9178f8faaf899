/*
 * Shows a body composition screen: a pie chart with a water gauge at its centre, a tappable
 * call-out for the chosen slice and a list of body metrics. The fragment is the passive view of
 * BodyCompositionPresenter; the presenter calls back through the BodyCompositionView methods, and
 * the fragment forwards taps to it. State is shared through presenter.selectedIndex and
 * presenter.view. The view is attached in onViewCreated, before onResume loads data and subscribes
 * to sync, and onPause clears those subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.highlight.Highlight
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.disable
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.setupScrolling
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.progress.presentation.widget.bodycomposition.BodyCompositionChartListener
import velrato.android.features.progress.presentation.widget.bodycomposition.PieChartItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view.NeoHealthOnyxSettingsActivity
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter.BodyCompositionPresenter
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list.BodyCompositionListAdapter
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list.BodyCompositionListViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_body_composition.*
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt

class BodyCompositionFragment : Fragment(), BodyCompositionPresenter.BodyCompositionView {

    /**
     * Supplied by injection in onCreate; the presenter also exposes the navigator, time frame
     * selector and both Onyx scale handles used here.
     */
    @Inject lateinit var presenter: BodyCompositionPresenter
    @Inject lateinit var userDetails: UserDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any lifecycle method touches presenter or userDetails, since both are
        // lateinit and would throw if read unset.
        Injector.obtain(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_body_composition, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Drops the subscriptions started in onResume, so sync events do not reach a paused
        // screen; onResume subscribes again.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so data synced while the screen was hidden is shown on return.
        presenter.loadData()
        // The scale button is only offered when one of the Onyx scales is paired
        if (presenter.neoHealthOnyx.isPaired() || presenter.neoHealthOnyxSe.isPaired()) {
            presenter.view.showActionButton()
        }
        presenter.subscribeToSyncFinished()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the chart centre clears the selected slice and hides its call-out, just as the
        // chart's nothing-selected callback does.
        chart_center.setOnClickListener {
            presenter.selectedIndex = null
            hideCallOut()
        }

        // The plain Onyx scale is checked first, so if both are paired the standard settings
        // screen opens; the SE model instead gets an intent carrying the model extra.
        action_button.onClick {
            if (presenter.neoHealthOnyx.isPaired()) {
                presenter.navigator.openNeoHealthOnyxSettings()
            } else if (presenter.neoHealthOnyxSe.isPaired()) {
                val navigator = presenter.navigator
                val intent = Intent(navigator.activity, NeoHealthOnyxSettingsActivity::class.java)
                intent.putExtra("onyx_model", BluetoothDevice.Model.ONYX_SE)
                navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            }
        }

        // Users without a local coach client still see the button when a scale is paired, but
        // cannot press it.
        if (!userDetails.hasLocalCoachClient()) {
            action_button.disable()
        }

        scroll_view.setupScrolling()
        // Set before onResume runs, so presenter.view is ready when onResume calls
        // showActionButton through it.
        presenter.view = this
    }

    override fun showWaterCaption(waterPercentage: Float) {
        val locale = Locale.getDefault()
        // The doubled percent sign prints a literal percent sign, so 62.46 gives "62.5 % "
        // followed by the localized water string.
        val format = "%.1f %% %s"
        water.setCaption(format.format(
                locale,
                 waterPercentage,
                getString(R.string.water)
        ))
        water.findViewById<TextView>(R.id.caption).setVisibility(View.VISIBLE)
    }

    override fun showListItems(listData: List<BodyCompositionListItem>) {
        // A new layout manager and adapter are made on each call, so the whole list is rebuilt
        // from listData.
        list.layoutManager = LinearLayoutManager(context)
        // The list sits inside scroll_view, so its own nested scrolling is turned off and the
        // outer view scrolls.
        list.isNestedScrollingEnabled = false
        val listAdapter = BodyCompositionListAdapter(listData, object: BodyCompositionListViewHolder.Listener {
            override fun onItemClick(item: BodyCompositionListItem) {
                val timeFrameSelector = presenter.timeFrameSelector
                // Reads the chosen time frame before opening the detail screen.
                val selectedTimeFrame = timeFrameSelector.timeFrames[timeFrameSelector.getSelectedTimeFrameIndex()]
                // Re-select the index of the currently selected time frame
                timeFrameSelector.timeFrames.forEachIndexed { index, timeFrame ->
                    if (timeFrame.name == selectedTimeFrame.name) {
                        timeFrameSelector.setSelectedTimeFrameIndex(index)
                    }
                }
                presenter.openDetail(item.bodyMetricType)
            }
        })
        list.adapter = listAdapter
    }

    override fun hideWaterCaption() {
        water.findViewById<TextView>(R.id.caption).setVisibility(View.GONE)
    }

    override fun updateWaterDiameter() {
        water.setDiameter(chart.getDiameter().toInt() - 10)
    }

    override fun showPieChart(pieChartItems: List<PieChartItem>) {
        chart.visible()
        chart.updateChartData(pieChartItems, true)
        chart.setListener(object : BodyCompositionChartListener {
            override fun onEntryClicked(highlight: Highlight, point: FloatArray) {
                // With no entries, a tap leaves the selection and call-out unchanged.
                if (presenter
                        .getBodyComposition()
                        .entries
                        .isEmpty()
                ) {
                    return
                }

                // The highlight's x value is taken as the slice index, cut to an int, and the
                // presenter fills the call-out text from it.
                presenter.selectedIndex = highlight.x.toInt()
                presenter.updateCallOut()
                val bodyCompositionView = presenter.view
                // The call-out is placed at the x and y the chart passes for the tapped point.
                bodyCompositionView.showCallOutAt(point[0], point[1])
            }

            override fun onNothingSelected() {
                presenter.selectedIndex = null
                presenter.view
                        .hideCallOut()
            }
        })
    }

    override fun setWaterPercentage(waterPercentage: Float) {
        water.visible()
        water.showFluid = true
        // Fades the gauge in from fully clear to fully opaque over 600 ms while its fill is set.
        with(ValueAnimator.ofFloat(0f, 1f)) {
            duration = 600
            addUpdateListener { animation ->
                water.alpha = animation.animatedValue as Float
            }
            start()
        }
        // The gauge takes whole percents, so 62.5 shows as 63 and 62.4 as 62.
        water.setPercentage(waterPercentage.roundToInt())
    }

    override fun setWeightText(weightText: String) {
        // The weight text is drawn inside the water gauge.
        water.setText(weightText)
    }

    override fun setCallOutPrimaryValue(primaryValue: String) {
        callout.primaryValue = primaryValue
    }

    override fun setCallOutSecondaryValue(secondaryValue: String?) {
        callout.secondaryValue = secondaryValue
    }

    override fun showCallOutAt(x: Float, y: Float) {
        // Placed before it becomes visible, so it appears at the new point.
        callout.positionAt(x, y)
        callout.visible()
    }

    override fun showActionButton() {
        action_button.visible()
    }

    override fun hideCallOut() {
        // Gone frees its layout space, unlike hideInfo, which keeps it.
        callout.gone()
    }

    override fun showInfo() {
        info.visible()
    }

    override fun hideInfo() {
        info.invisible()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
