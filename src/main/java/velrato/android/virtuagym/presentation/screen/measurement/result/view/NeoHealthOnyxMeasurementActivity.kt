/*
 * Shows a measurement that arrives as a JSON string in the launching intent and lets the user save
 * it. The activity implements the presenter's View interface, so the presenter fills the scale
 * name, image, weight, BMI and body-composition list through these setters. In onCreate the layout
 * and toolbar are set up and dependencies are injected before the presenter is started. The save
 * button is wired to the presenter but hidden when the user has no local coach client. The
 * presenter's subscriptions are dropped on pause, and the screen view is tracked on every resume.
 */
package velrato.android.virtuagym.presentation.screen.measurement.result.view

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.formatNumberTrimmed
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.prepareForScrollingBelow
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.show
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.features.devices.domain.model.onyx.response.NeoHealthOnyxMeasurement
import velrato.android.features.progress.domain.bmi.BmiInteractor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.measurement.result.presenter.NeoHealthOnyxMeasurementPresenter
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model.BodyCompositionListItem
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list.BodyCompositionListAdapter
import velrato.android.virtuagym.presentation.screen.progress.bodycomposition.view.list.BodyCompositionListViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_device_measurement_list.*

class NeoHealthOnyxMeasurementActivity : BaseActivity(), NeoHealthOnyxMeasurementPresenter.View {
    @Inject lateinit var presenter: NeoHealthOnyxMeasurementPresenter
    @Inject lateinit var userDetails: UserDetails
    lateinit var adapter: BodyCompositionListAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_measurement_list)
        // Injection must come before the lines below read presenter and userDetails, because
        // reading a lateinit property before it is set throws.
        Injector.obtain(this).injectNeoHealthOnyxMeasurementActivity(this)
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle(R.string.new_data_received)
        displayCancel(toolbar)
        toolbar.prepareForScrollingBelow()
        scroll_view.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        device_measurement_save.setOnClickListener { presenter.saveMeasurement() }
        if (!userDetails.hasLocalCoachClient()) {
            device_measurement_save.hide()
        }
        // Called last so every view and the save listener exist before the presenter pushes data
        // into the setters.
        presenter.onViewCreated(this)
    }

    public override fun onPause() {
        super.onPause()
        // Stops the presenter's work while the screen is not in the foreground, so no late results
        // are pushed into a paused activity.
        presenter.subscriptions.unsubscribe()
    }

    public override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.NEO_HEALTH_ONYX_MEASUREMENT)
    }

    override fun getMeasurement(): NeoHealthOnyxMeasurement {
        // The extra is expected to hold the measurement serialized as JSON, and Gson rebuilds it
        // by reflection into NeoHealthOnyxMeasurement.
        val jsonMeasurement = intent.getStringExtra("extra_measurement")
        return Gson().fromJson(jsonMeasurement, NeoHealthOnyxMeasurement::class.java)
    }

    override fun setName(scaleName: String) {
        scale_name.text = scaleName
    }

    override fun setImage(resId: Int) {
        scale_image.setImageResource(resId)
    }

    override fun setWeight(weight: Weight?) {
        // A null weight shows "-" as the value and leaves the unit label empty.
        weight_value.text = weight?.toDisplayString() ?: "-"
        weight_unit.text = weight?.unit?.nameResId?.let { resources.getString(it) } ?: ""
    }

    override fun setBmiInfo(bmiInfo: BmiInteractor.BmiInfo?) {
        if (bmiInfo == null) {
            // With no BMI the view is removed from layout instead of showing a placeholder.
            bmi_value.gone()
        } else {
            val bmiString =
                "${bmiInfo.bmi.formatNumberTrimmed(1)} ${resources.getString(R.string.bmi)}"
            // The text colour follows the BMI zone, so the number is tinted by the range it falls
            // in.
            val textColor = ContextCompat.getColor(this, bmiInfo.zone.colorResId)
            bmi_value.text = bmiString
            bmi_value.setTextColor(textColor)
            bmi_value.show()
        }
    }

    // Each call builds a new adapter over the given items and replaces the list's layout manager
    // and adapter.
    override fun setBodyCompositionItems(listItems: List<BodyCompositionListItem>) {
        // Items in this list do nothing when clicked
        adapter =
            BodyCompositionListAdapter(listItems, object : BodyCompositionListViewHolder.Listener {
                override fun onItemClick(item: BodyCompositionListItem) {
                }
            })
        device_measurement_list.layoutManager = LinearLayoutManager(this)
        device_measurement_list.adapter = adapter
    }

    companion object
}
