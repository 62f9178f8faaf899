/*
 * Builds its own views in code, top to bottom: loader, error text, zone list and cancel button.
 * Each attach to a window injects the presenter if needed and asks it to load zones with this view
 * as the target. The presenter answers through showZones or showError, which swap the loader for
 * the list or the error text. Taps on a row flow from the adapter through onZoneClicked to the
 * listener.
 */
package velrato.android.features.devices.presentation.widget.fitzone.selection.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.injection.component.ExternalDevicesViewComponent
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.ZoneItem
import velrato.android.features.devices.presentation.widget.fitzone.selection.presenter.FitzoneSelectionPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The list of fitzones a heart-rate session can be shared to, loaded when the view is attached;
 * a tapped zone is handed to the listener, and cancel closes the selection.
 */
class FitzoneSelectionBottomSheetContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), FitzoneSelectionPresenter.View {

    interface Listener {
        fun onZoneSelected(zone: ZoneItem)
        fun onCancelButtonClicked()
    }

    @Inject
    lateinit var presenter: FitzoneSelectionPresenter

    /**
     * Without a listener, a tap only updates selectedZone and cancel does nothing.
     */
    var listener: Listener? = null

    /** The zone tapped last, if any. */
    var selectedZone: ZoneItem? = null

    var selectedZoneId: Long? = null

    /** Whether a tapped zone is highlighted. */
    var selectable = false

    /**
     * Only assignments here change this flag; showZones, showError and onAttachedToWindow move the
     * loader directly and leave the flag unchanged.
     */
    var isLoading = false
        set(value) {
            field = value
            setLoadingVisible(value)
        }

    /**
     * Visible from construction, since a new ProgressBar starts visible.
     */
    private val loader = ProgressBar(context)
    private val errorText = TextView(context).apply {
        setText(R.string.error_something_wrong_try_again)
        visibility = View.GONE
    }
    /**
     * Row clicks go through onZoneClicked, which is also part of the presenter's view interface.
     */
    private val adapter = FitzoneSelectionZoneItemAdapter(object : FitzoneSelectionZoneItemAdapter.ViewHolder.Listener {
        override fun onItemClicked(item: ZoneItem) = onZoneClicked(item)
    })

    init {
        orientation = VERTICAL
        addView(loader)
        addView(errorText)
        addView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        })
        addView(Button(context).apply {
            setText(R.string.cancel)
            setOnClickListener { listener?.onCancelButtonClicked() }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching can happen more than once; injection runs only the first time, while zones
        // reload on every attach.
        if (!::presenter.isInitialized) {
            (CommonInjector.getComponentFactory().getComponent(ExternalDevicesViewComponent::class, this) as ExternalDevicesViewComponent)
                .injectFitzoneSelectionBottomSheetContent(this)
        }
        setLoadingVisible(true)
        presenter.loadZones(this, null)
    }

    override fun showZones(items: List<ZoneItem>) {
        setLoadingVisible(false)
        errorText.visibility = View.GONE
        // selectable is read here, so a change to it takes effect with the next list shown.
        adapter.highlighted = selectable
        adapter.submitList(items)
    }

    override fun showError() {
        setLoadingVisible(false)
        errorText.visibility = View.VISIBLE
    }

    override fun onZoneClicked(zoneItem: ZoneItem) {
        selectedZone = zoneItem
        listener?.onZoneSelected(zoneItem)
    }

    override fun setLoadingVisible(visible: Boolean) {
        loader.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
