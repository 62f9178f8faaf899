/*
 * Shows a challenge leaderboard as a paged RecyclerView and acts as the presenter's view. The
 * arguments carry the serialized challenge and optional preloaded user rows, and the presenter
 * reads them back through challenge() and preloadedUsers(). In onViewCreated the fragment sets up
 * the list, wires a pagination handler to the presenter's loadNextPage, and attaches itself to the
 * presenter. It then builds the header item from rank options chosen by the challenge's state and
 * starts the load. The presenter answers through showItems, which replaces the content,
 * appendUsers, which adds a page, and the show* methods, which switch between the list and an
 * empty state. Picking a rank option is passed on to the listener given to newInstance.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardHeaderItem
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.presenter.ChallengeLeaderboardPresenter
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.presenter.ChallengeLeaderboardRankTypeChangeForwarder
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.fragment_challenge_ranking.*
import javax.inject.Inject

class ChallengeLeaderboardFragment : Fragment(), ChallengeLeaderboardPresenter.View {

    companion object {
        const val KEY_EXTRA_CHALLENGE = "extra_challenge"
        const val KEY_EXTRA_LEADERBOARD_PRELOAD = "extra_leaderboard_preload"
        private const val NEXT_PAGE_THRESHOLD = 30

        fun newInstance(challenge: Challenge, preloadedUsers: List<ChallengeLeaderboardUserItem>?, listener: Listener) =
            ChallengeLeaderboardFragment().apply {
                this.listener = listener
                arguments = Bundle().apply {
                    putSerializable(KEY_EXTRA_CHALLENGE, challenge)
                    // The list is stored as an array. When preloadedUsers is null, a null is
                    // stored, and preloadedUsers() then returns null.
                    putSerializable(KEY_EXTRA_LEADERBOARD_PRELOAD, preloadedUsers?.toTypedArray())
                }
            }
    }

    @Inject
    lateinit var presenter: ChallengeLeaderboardPresenter

    lateinit var listener: Listener

    var paginationHandler : RecyclerViewPaginationHandler? = null
    val adapter = ChallengeLeaderboardAdapter()
    interface Listener {
        fun onRankOptionsSelected(options: List<ChallengeLeaderboardRankOption>, selectedOption: ChallengeLeaderboardRankOption, onSelectOption: (ChallengeLeaderboardRankOption) -> Unit)
    }

    override fun showRankOptionsPicker(options: List<ChallengeLeaderboardRankOption>, selectedOption: ChallengeLeaderboardRankOption, onSelectOption: (ChallengeLeaderboardRankOption) -> Unit) {
        listener.onRankOptionsSelected(options, selectedOption, onSelectOption)
    }

    override fun challenge(): Challenge {
        return requireArguments().getSerializable(KEY_EXTRA_CHALLENGE) as Challenge
    }

    override fun preloadedUsers(): Array<ChallengeLeaderboardUserItem>? {
        // This is an unchecked cast of whatever was stored under the preload key. It yields null
        // when newInstance received null.
        return requireArguments().getSerializable(KEY_EXTRA_LEADERBOARD_PRELOAD) as Array<ChallengeLeaderboardUserItem>?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection happens here so that presenter is set before onViewCreated uses it.
        Injector.obtain(this).inject(this)

        return inflater.inflate(R.layout.fragment_challenge_ranking, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        list.layoutManager = LinearLayoutManager(activity)

        // The cast holds because the line above assigns a LinearLayoutManager. Each next-page
        // request carries a page size, which goes straight to the presenter.
        paginationHandler = RecyclerViewPaginationHandler(list, list.layoutManager as LinearLayoutManager, NEXT_PAGE_THRESHOLD).apply {
            setNextPageListener { pageSize ->
                presenter.loadNextPage(pageSize)
            }
        }
        list.adapter = adapter

        // The view is attached before headerItem is set and before loadLeaderboard runs, so the
        // presenter's callbacks have a target.
        presenter.view = this

        val challenge = challenge()
        // The first matching branch wins. A challenge that has an end timestamp and 0 or fewer
        // seconds remaining gets the completed options even if it has a goal. A goal with an end
        // timestamp gives the combined options. A goal without an end timestamp gives all four
        // progress and completed options. No goal gives the in-progress options. A challenge
        // without an end timestamp never counts as ended here.
        val filters = when {
            challenge.secondsRemaining() <= 0 && challenge.hasEndTimestamp() -> listOf(
                ChallengeLeaderboardRankOption.RANKING_TYPE_COMPLETED,
                ChallengeLeaderboardRankOption.RANKING_TYPE_BUDDIES_COMPLETED
            )
            challenge.hasGoal() -> {
                if (challenge.hasEndTimestamp()) {
                    listOf(
                        ChallengeLeaderboardRankOption.RANKING_TYPE_COMBINED,
                        ChallengeLeaderboardRankOption.RANKING_TYPE_BUDDIES_COMBINED
                    )
                } else {
                    listOf(
                        ChallengeLeaderboardRankOption.RANKING_TYPE_IN_PROGRESS,
                        ChallengeLeaderboardRankOption.RANKING_TYPE_COMPLETED,
                        ChallengeLeaderboardRankOption.RANKING_TYPE_BUDDIES_PROGRESS,
                        ChallengeLeaderboardRankOption.RANKING_TYPE_BUDDIES_COMPLETED
                    )
                }
            }
            else -> listOf(
                ChallengeLeaderboardRankOption.RANKING_TYPE_IN_PROGRESS,
                ChallengeLeaderboardRankOption.RANKING_TYPE_BUDDIES_PROGRESS
            )
        }

        // Every branch above yields a non-empty list, so filters[0] exists and becomes the initial
        // selection. The forwarder wraps the presenter so that rank changes made from the header
        // reach it.
        presenter.headerItem = ChallengeLeaderboardHeaderItem(
            rankOptions = filters,
            selectedOption = filters[0],
            listener = ChallengeLeaderboardRankTypeChangeForwarder(presenter)
        )

        // This must run last, once the view and the header item are both in place.
        presenter.loadLeaderboard()
    }

    override fun showList() {
        list.visible()
        no_content.gone()
    }

    override fun showNoNetwork() {
        showEmptyState(R.drawable.ic_no_network_empty_state, R.string.error_no_network_connection)
    }

    override fun showNoParticipants() {
        showEmptyState(R.drawable.ic_challenge_trophy_toned, R.string.challenge_leaderboard_no_participants)
    }

    /**
     * The safe calls skip either view when the synthetic lookup cannot find it. The empty state is
     * shown with its button hidden and its image visible, and the list is hidden.
     */
    fun showEmptyState(drawableRes: Int, textRes: Int) {
        no_content?.let {
            it.setContent(drawableRes, textRes)
            it.hideButton()
            it.showImage()
            it.visibility = View.VISIBLE
        }

        list?.let {
            it.gone()
        }
    }

    /**
     * New rows go after the existing ones, and only that range is announced. For example, with 21
     * items (a header plus 20 users) and 20 new users, positions 21 through 40 are reported as
     * inserted.
     */
    override fun appendUsers(newUsers: List<ChallengeLeaderboardUserItem>) {
        val startIndex = adapter.items.size
        val itemCount = newUsers.size

        adapter.items.addAll(newUsers)

        adapter.notifyItemRangeInserted(startIndex, itemCount)
    }

    /**
     * The pagination handler is reset before the whole item list is replaced. Unlike showList,
     * this method leaves no_content's visibility unchanged.
     */
    override fun showItems(items: List<ListItem>) {
        paginationHandler?.reset()

        adapter.setItems(items)

        list.visible()
    }
}
