/*
 * Shows a challenge's stream of updates in a paged RecyclerView, driven by an injected presenter
 * that calls back into this fragment through its View interface. onViewCreated sets up the list,
 * the adapter and the pagination handler, and registers the fragment as the presenter's view. It
 * then picks one of three states: not joined, offline, or loading page 1. Two flags track whether
 * page 1 is still outstanding. Because onPause clears the presenter's subscriptions, onResume uses
 * these flags to request that page again.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.presenter.ChallengeUpdatesPresenter
import velrato.android.virtuagym.presentation.widget.stream.view.adapter.StreamAdapter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_challenge_activity.*

class ChallengeUpdatesFragment : Fragment(), ChallengeUpdatesPresenter.View {
    @Inject
    lateinit var presenter: ChallengeUpdatesPresenter
    lateinit var adapter: StreamAdapter
    lateinit var paginationHandler: RecyclerViewPaginationHandler
    // True from the page 1 request until showItems or showEmptyState reports a result.
    private var firstPagePending = false
    private var firstPageCancelled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): android.view.View {
        return inflater.inflate(R.layout.fragment_challenge_activity, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the subscriptions below drops an in-flight page 1 request, so record whether
        // one was pending.
        firstPageCancelled = firstPagePending
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Re-requests page 1 only if a pause interrupted it, then clears the flag so the reload
        // happens once.
        if (firstPageCancelled) {
            firstPageCancelled = false
            presenter.loadNextPageOfStreamItems(1)
        }
        // When the presenter's blocked-user interactor reports a change, showError redraws the
        // rows the adapter already holds.
        if (presenter.blockUserInteractor.hasBlockedUsersChanged()) {
            presenter.view.showError()
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity)
        list.layoutManager = layoutManager
        adapter = StreamAdapter()
        list.adapter = adapter
        // The handler calls onNextPage with a page number as the user scrolls, and each call asks
        // the presenter for that page.
        paginationHandler = RecyclerViewPaginationHandler(list, layoutManager, 10).apply {
            setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
                override fun onNextPage(page: Int) {
                    presenter.loadNextPageOfStreamItems(page)
                }
            })
        }
        // The view must be set before the branches below, because they call back through
        // presenter.view.
        presenter.view = this
        // Not joined shows the not-joined empty state through hideError. Joined but offline shows
        // the no-network empty state through showLoading. Otherwise page 1 is requested.
        if (!challenge.joined) {
            presenter.view.hideError()
        } else if (!presenter.networkDetector.isConnected()) {
            presenter.view.showLoading()
        } else {
            firstPagePending = true
            presenter.loadNextPageOfStreamItems(1)
        }
    }

    // Reads the Challenge that newInstance stores in the arguments, and throws if the fragment was
    // created without them.
    override val challenge: Challenge
        get() = arguments!!.getSerializable(EXTRA_CHALLENGE) as Challenge

    override fun hideError() {
        showEmptyState(R.drawable.ic_world_toned, R.string.challenge_activity_not_joined)
    }

    override fun hideLoading() {
        // Resets the pagination handler.
        paginationHandler.reset()
    }

    override fun showEmptyState() {
        firstPagePending = false
        showEmptyState(R.drawable.ic_world_toned, R.string.challenge_activity_no_content)
    }

    // Hides the list and shows the no_content view with the given image and text; showContent
    // reverses this.
    fun showEmptyState(@DrawableRes imageResId: Int, @StringRes textResId: Int) {
        no_content.setContent(imageResId, textResId)
        no_content.hideButton()
        no_content.invalidate()
        no_content.visibility = android.view.View.VISIBLE
        list.gone()
    }

    override fun showError() {
        adapter.notifyDataSetChanged()
    }

    override fun showItems(items: List<ListItem>) {
        firstPagePending = false
        adapter.setItems(items)
    }

    override fun showLoading() {
        showEmptyState(R.drawable.ic_no_network_empty_state, R.string.error_no_network_connection)
    }

    override fun showContent() {
        list.visible()
        no_content.gone()
    }

    companion object {

        const val EXTRA_CHALLENGE: String = "extra_challenge"

        /**
         * Stores the challenge under EXTRA_CHALLENGE, which the challenge getter reads back.
         */
        fun newInstance(challenge: Challenge) = ChallengeUpdatesFragment().apply {
            arguments = Bundle().apply { putSerializable(EXTRA_CHALLENGE, challenge) }
        }
    }
}
