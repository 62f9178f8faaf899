/*
 * Hosts a two-tab pager for searching members and groups, and returns the id of a picked item to
 * whoever started it. Each search bar edit is pushed onto a static stream on IxreTixBus, and an
 * intent extra chooses the starting tab. While resumed, it listens on the group and user-list
 * buses. When either emits, it stores that item's id as a string in the launching intent, sets it
 * as the OK result and closes. Injection has to run in onCreate before anything touches the
 * presenter, and subscriptions last only from onResume to onPause.
 */
package velrato.android.virtuagym.presentation.screen.ixretix.view

import android.app.Activity
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.dropShadow
import velrato.android.common.extensions.makeVisible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.fab.BrandAwareFab
import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.common.presentation.widget.tab.BrandAwareTabLayout
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.ixretix.IxreTixBus
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.SearchGroupsBus
import velrato.android.virtuagym.presentation.screen.ixretix._page.group.model.SearchGroupsItem
import velrato.android.virtuagym.presentation.screen.ixretix.model.IxreTixType
import velrato.android.virtuagym.presentation.screen.ixretix.presenter.IxreTixPresenter
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class IxreTixActivity : BaseActivity(), IxreTixPresenter.IxreTixView {

    @Inject lateinit var presenter: IxreTixPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_social_search)

        // Runs after setContentView but before the fab listener and the presenter.view assignment
        // below, both of which need the injected presenter.
        val component = Injector.component(this)
        component.inject(this)

        val searchBar = findViewById<SearchBar>(R.id.search_bar)
        searchBar.setOnQueryTextChangedListener(object : SearchBar.OnQueryTextChangedListener {
            override fun onQueryTextChanged(query: String?) {
                // A null query is sent as an empty string, so subscribers never receive null.
                IxreTixBus.sOnQueryChangedObservable.onNext(query ?: "")
            }
        })

        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        supportActionBar!!.setTitle(R.string.search)
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))

        findViewById<BrandAwareToolbar>(R.id.toolbar).dropShadow()

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // The groups-allowed-to-post flag defaults to false when absent; the adapter passes it
        // only to the groups page.
        findViewById<ViewPager>(R.id.pager).adapter = IxreTixPageAdapter(this, this@IxreTixActivity.supportFragmentManager, intent.getBooleanExtra(EXTRA_SHOW_ONLY_GROUPS_ALLOWED_TO_POST, false))

        findViewById<BrandAwareTabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.pager))

        // Casts without a null check, so starting this screen without a IxreTixType extra
        // crashes here.
        val wantedInitialPage = intent.getSerializableExtra(EXTRA_SELECTED_TAB) as IxreTixType
        // MEMBER selects page 0 and GROUP page 1; any other type leaves the pager's current item
        // unchanged.
        if (wantedInitialPage === IxreTixType.MEMBER) {
            findViewById<ViewPager>(R.id.pager).currentItem = 0
        } else if (wantedInitialPage === IxreTixType.GROUP) {
            findViewById<ViewPager>(R.id.pager).currentItem = 1
        }

        findViewById<BrandAwareFab>(R.id.fab).setOnClickListener { presenter.navigator.openCreateGroup() }
        findViewById<BrandAwareFab>(R.id.fab).makeVisible()

        presenter.view = this
    }

    override fun onResume() {
        super.onResume()

        // Both listeners are added on every resume and removed on pause, so only the visible
        // screen reacts to a pick; a group with groupId 42 returns the string "42".
        presenter.subscriptions.add(
                RxBus.subscribeSafely(SearchGroupsBus.groupItems) { item: SearchGroupsItem ->
                    finishWithResult(Activity.RESULT_OK, item.groupId.toString())
                }
        )
        // A clicked user-list entry returns its id as a string in the same way.
        presenter.subscriptions.add(
                RxBus.subscribeSafely(UserListBus.userListItemClicked) { finishWithResult(Activity.RESULT_OK, it.id.toString()) }
        )

        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.SOCIAL_SEARCH)
    }

    override fun onPause() {
        super.onPause()

        // clear() unsubscribes everything but keeps the container usable, so the next onResume can
        // add to it again; unsubscribe() would make later adds cancel immediately.
        presenter.subscriptions.clear()
    }

    override fun isStartedForResult(): Boolean {
        // Returns false when the extra is absent.
        return  intent.getBooleanExtra(EXTRA_IS_STARTED_FOR_RESULT, false)
    }

    override fun finishWithResult(resultCode: Int, selectedValue: String) {
        // Reuses the launching intent, so the result carries all of its original extras plus the
        // picked id under EXTRA_SOCIAL_SEARCH_ITEM.
        intent.putExtra(EXTRA_SOCIAL_SEARCH_ITEM, selectedValue)
        setResult(resultCode, intent)
        finish()
    }

    /**
     * Every call to finish, including the one from finishWithResult, plays the slide-out-to-right
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * EXTRA_SOCIAL_SEARCH_FOLLOWING_ONLY and EXTRA_SHOW_ONLY_GROUPS_ALLOWED_TO_POST also serve as
     * fragment argument keys in the page adapter.
     */
    companion object {
        val EXTRA_SELECTED_TAB       = "extra_selected_tab"
        val EXTRA_IS_STARTED_FOR_RESULT       = "extra_is_started_for_result"
        val EXTRA_SOCIAL_SEARCH_ITEM      = "extra_social_search_item"
        val EXTRA_SOCIAL_SEARCH_FOLLOWING_ONLY       = "extra_search_following_only"
        val EXTRA_SHOW_ONLY_GROUPS_ALLOWED_TO_POST = "extra_show_only_groups_allowed_to_post"
    }
}
