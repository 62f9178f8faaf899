/*
 * Builds a dashboard card whose body is a horizontally scrolling list backed by
 * GroupCardItemAdapter, with a "show all" top action that opens the group overview through the
 * injected navigator. initViews injects dependencies, and onContentShown inflates the layout,
 * wires the list, adapter, spacing and title. shouldDisplay returns true, so the card is never
 * hidden by its own check.
 */
package velrato.android.virtuagym.presentation.widget.card.group

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.common.presentation.widget.recyclerviewdecoration.HorizontalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardItemAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class JoinedGroupsCard(context: Context, attrs: AttributeSet) : ContentBaseWidget(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Lateinit and filled only by the injection in initViews; the top action's click listener
     * reads it, so it must be injected before that click.
     */
    @Inject lateinit var navigator: Navigator

    /**
     * Replaced with a fresh instance every time onContentShown runs, so anything holding an older
     * reference no longer feeds the visible list.
     */
    internal lateinit var adapter: GroupCardItemAdapter

    override fun initViews() {
        Injector.viewComponent(this).injectJoinedGroupsCard(this)
    }

    override fun shouldDisplay(): Boolean {
        return true
    }

    override fun onContentShown() {
        val view = View.inflate(context, R.layout.widget_collection_view, null)
        setContentView(view)
        clearContentPadding()

        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Adds spacing only when the list has no decoration yet, so repeated setup never stacks
        // spacing between cards.
        if (list.itemDecorationCount <= 0) {
            val spacing = resources.getDimensionPixelSize(R.dimen.content_spacing)
            list.addItemDecoration(HorizontalSpaceItemDecoration(spacing))
        }

        adapter = GroupCardItemAdapter()
        list.adapter = adapter

        setTopAction(R.string.show_all, View.OnClickListener { navigator.openGroupOverview() })

        setTitle(resources.getString(R.string.card_group_title))
    }

    override fun updateContent() {
    }
}
