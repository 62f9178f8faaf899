/*
 * Hosts the explore search screen as the presenter's view. onCreate sets the layout, injects the
 * presenter and pro controller, wires the result adapter's header, result and clear-recent
 * callbacks to the presenter, and forwards every text change. The presenter answers through the
 * View methods: loading, results, recent results and pro prompts, where all but showLoading hide
 * the loader. Injection must come before anything reads the presenter, and presenter.view must be
 * set before the first onSearchTextChanged.
 */
package velrato.android.virtuagym.presentation.screen.search.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListHeaderItem
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem
import velrato.android.virtuagym.presentation.screen.search.presenter.ExploreSearchPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Searches activities, workouts, classes, videos and challenges; with an empty query the recent
 * searches are listed.
 */
class ExploreSearchActivity : FitnessBaseActivity(), ExploreSearchPresenter.View {

    @Inject lateinit var presenter: ExploreSearchPresenter
    @Inject lateinit var becomeProController: BecomeProController

    private lateinit var adapter: ExploreSearchResultAdapter

    /**
     * Read from the EditText on every access, so it always matches what is typed now.
     */
    override val searchText: String
        get() = findViewById<EditText>(R.id.search_text).text.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explore_search)
        // Runs after setContentView and before the adapter and listeners below read the lateinit
        // presenter.
        Injector.activityComponent(this).injectExploreSearchActivity(this)

        adapter = ExploreSearchResultAdapter(
            object : ExploreSearchHeaderItemViewHolder.Listener {
                override fun onHeaderClick(headerType: ExploreSearchListHeaderItem.HeaderType) {
                    // Only challenge headers react; taps on other header types do nothing.
                    if (headerType == ExploreSearchListHeaderItem.HeaderType.CHALLENGE) {
                        // The current search text is passed along to the challenge overview.
                        presenter.navigator.openChallengeOverview(searchText)
                    }
                }
            },
            object : ExploreSearchResultItemViewHolder.Listener {
                override fun onResultClick(item: ExploreSearchListResultItem) {
                    presenter.onSearchResultItemClicked(item)
                }
            },
            object : ExploreSearchClearRecentItemViewHolder.Listener {
                override fun onClick() {
                    presenter.onCleanRecentClicked()
                }
            }
        )
        findViewById<RecyclerView>(R.id.list).adapter = adapter
        // doAfterTextChanged fires on every edit, including setText from setSearchText, so a
        // programmatic change also starts a search.
        findViewById<EditText>(R.id.search_text).doAfterTextChanged {
            // The Editable may be null, so the presenter can receive null.
            presenter.onSearchTextChanged(it?.toString())
        }

        presenter.view = this
        // Runs once at start, before any typing, so the list is filled without user input; null is
        // passed rather than the field's text.
        presenter.onSearchTextChanged(null)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 32 goes to the activity detail handler; every other code goes to the
            // activity browser handler.
            32 -> presenter.onActivityDetailResult(resultCode, data)
            else -> presenter.onActivityBrowserResult(resultCode, data)
        }
    }

    override fun showLoading() {
        findViewById<View>(R.id.loader).show()
    }

    override fun refresh() {
        // Reruns the search with the text currently in the field.
        presenter.onSearchTextChanged(searchText)
    }

    override fun setSearchText(text: String?) {
        // Null clears the field; since setText fires the text watcher, this also calls
        // onSearchTextChanged.
        findViewById<EditText>(R.id.search_text).setText(text ?: "")
    }

    override fun showResults(items: List<ListItem>) {
        findViewById<View>(R.id.loader).hide()
        adapter.setItems(items)
    }

    override fun showRecentResults(items: List<ListItem>) {
        // Recent results share the result path, so the loader is hidden the same way.
        showResults(items)
    }

    override fun showBecomeProMessage(messageType: BecomeProController.BecomeProMessageType) {
        findViewById<View>(R.id.loader).hide()
        // The loader is hidden first, as no results follow the prompt.
        becomeProController.show(messageType, null)
    }
}
