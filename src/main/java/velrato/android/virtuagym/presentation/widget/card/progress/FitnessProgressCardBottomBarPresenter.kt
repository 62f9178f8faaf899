/*
 * Decides how a body metric's "log value" action runs when a paired scale might be able to measure
 * it. invokeLogValue first stores the metric and the caller's fallback action in fields, because
 * the dialog's click callbacks run later and read them. It then checks both injected scale
 * objects. If neither one has a MAC address and lists the metric's type among its trackable ids,
 * the fallback runs at once. Otherwise a two-item dialog offers manual logging, which reuses the
 * stored fallback, or the paired scale's device settings through the navigator.
 */
package velrato.android.virtuagym.presentation.widget.card.progress

import android.app.Activity
import android.app.AlertDialog
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.presentation.widget.card.presenter.ProgressCardBottomBarPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class FitnessProgressCardBottomBarPresenter @Inject constructor() : ProgressCardBottomBarPresenter() {

    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject lateinit var neoHealthOnyxSe: NeoHealthOnyxSe
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var activity: Activity

    /**
     * Both fields are set only by invokeLogValue, so calling the private helpers before it throws
     * an uninitialized-property error.
     */
    lateinit var bodyMetricDefinition: BodyMetricDefinition
    lateinit var defaultAction: (BodyMetricDefinition) -> Unit

    override fun invokeLogValue(bodyMetricDefinition: BodyMetricDefinition, defaultAction: (BodyMetricDefinition) -> Unit) {
        this.bodyMetricDefinition = bodyMetricDefinition
        this.defaultAction = defaultAction

        // A scale counts only when it is paired, meaning it has a MAC address, and the metric type
        // is in its trackable ids; for example, an unpaired scale is skipped even if it tracks the
        // type.
        val isOnyxMetric = neoHealthOnyx.hasMacAddress() && bodyMetricDefinition.type in neoHealthOnyx.getTrackableIds()
        val isOnyxSeMetric = neoHealthOnyxSe.hasMacAddress() && bodyMetricDefinition.type in neoHealthOnyxSe.getTrackableIds()

        if (!isOnyxMetric && !isOnyxSeMetric) {
            defaultAction(bodyMetricDefinition)
            return
        }

        // A connected scale can measure this metric, so let the user choose how to log it.
        val dialogOptions = arrayOf(
                resourceRetriever.getString(R.string.log_manually),
                resourceRetriever.getString(R.string.log_with_scale)
        )

        AlertDialog.Builder(activity).apply {
            // The which index follows the order of dialogOptions: 0 is the first string (manual)
            // and 1 is the second (scale), so reordering the array means remapping this block.
            setItems(dialogOptions) { dialog, which ->
                when (which) {
                    0 -> openBodyMetricUpdateDialog()
                    1 -> openSyncScreen()
                }
            }
            // The dialog is built on the injected Activity, so it is shown in that activity's
            // window.
            show()
        }
    }

    // Manual logging is the caller's own action.
    private fun openBodyMetricUpdateDialog() = defaultAction(bodyMetricDefinition)

    // The scale's own screen, where a measurement is taken, for whichever scale is paired.
    private fun openSyncScreen() = navigator.openDeviceSettings(if (neoHealthOnyx.hasMacAddress()) neoHealthOnyx else neoHealthOnyxSe)
}
