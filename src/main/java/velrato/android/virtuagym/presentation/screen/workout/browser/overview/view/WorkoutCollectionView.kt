/*
 * Shows a titled widget whose content is a horizontal list of compact workout items.
 * onContentShown inflates the layout, lays the list out horizontally with keyline spacing and
 * attaches a new adapter, so the adapter exists only after that call.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.overview.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.common.presentation.widget.recyclerviewdecoration.HorizontalSpaceItemDecoration
import velrato.android.virtuagym.presentation.adapter.workoutcompact.CompactWorkoutAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_collection_view.*

/**
 * A simple visual entity that contains a horizontal list and a custom label.
 */
open class WorkoutCollectionView : ContentBaseWidget {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Assigned only in onContentShown; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var adapterCompact: CompactWorkoutAdapter

    lateinit var titleClickListener: OnClickListener

    override fun onContentShown() {
        // Inflated with a null parent, so nothing is attached here; setContentView places it.
        val contentView = inflate(context, R.layout.widget_collection_view, null)

        setContentView(contentView)
        clearContentPadding()

        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The pixel dimension is truncated to Int, so 16.7 becomes 16.
        val gridSpaceItemDecoration: HorizontalSpaceItemDecoration = HorizontalSpaceItemDecoration(resources.getDimension(R.dimen.keyline1).toInt())

        list.addItemDecoration(gridSpaceItemDecoration)

        adapterCompact = CompactWorkoutAdapter(null)
        list.adapter = adapterCompact
    }

    // Always true, so this widget never asks to be hidden.
    override fun shouldDisplay() = true

    override fun updateContent() { }

    // Forwards to the base widget's setTitle.
    fun setCollectionTitle(title: String) {
        setTitle(title)
    }

    override fun initViews() { }
}
