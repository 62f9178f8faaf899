/*
 * Hosts SearchUsersFragment in a wrapper activity and passes its own launch flag on as the
 * fragment's following-only flag. It publishes search bar text to the shared query observable that
 * the presenter listens to. While resumed, it turns a tap on any user in the list into an OK
 * result carrying that user's id, then closes. The floating button opens QR capture.
 */
package velrato.android.virtuagym.presentation.screen.ixretix._page.user.view

import velrato.android.common.data.unit.Timestamp
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import velrato.android.common.extensions.addNavigationBarMargin
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FragmentWrapperActivity
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.ixretix.IxreTixBus
import velrato.android.virtuagym.presentation.screen.userlist.UserListBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_search_users.*
import rx.subscriptions.CompositeSubscription

class SearchUsersActivity : FragmentWrapperActivity() {

    companion object {
        const val EXTRA_RETURN_USER_AS_RESULT = "extra_return_user_as_result"
    }

    override fun getLayoutResId(): Int = R.layout.activity_search_users

    @Inject lateinit var ixreTixBus: IxreTixBus
    @Inject lateinit var userListBus: UserListBus
    @Inject lateinit var navigator: Navigator

    private val subscriptions = CompositeSubscription()

    override fun injectDependencies() {
        Injector.obtain(this).injectSearchUsersActivity(this)
    }

    override fun createFragment(): Fragment {
        // A caller that asks for a user back gets the list limited to followed users; otherwise
        // the full search is used.
        val returnUserAsResult = intent.getBooleanExtra(EXTRA_RETURN_USER_AS_RESULT, false)
        return SearchUsersFragment().apply {
            arguments = Bundle().apply {
                putBoolean(
                    SearchUsersFragment.EXTRA_SEARCH_FOLLOWING_ONLY,
                    returnUserAsResult
                )
                putBoolean(SearchUsersFragment.EXTRA_IS_IN_FRAGMENT_WRAPPER, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar!!.setTitle(R.string.search)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // A null query is sent as an empty string, so the presenter sees an empty query and shows
        // the general members message.
        search_bar.setOnQueryTextChangedListener { query ->
            IxreTixBus.sOnQueryChangedObservable.onNext(query ?: "")
        }

        fab.setOnClickListener {
            navigator.openQrCapture(Timestamp.now())
        }
        fab.addNavigationBarMargin()
    }

    override fun onPause() {
        super.onPause()
        // The click subscription exists only between onResume and onPause, so taps are not turned
        // into results while the activity is in the background.
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        subscriptions.add(
            userListBus.subscribeToItemClicks { userListItem ->
                val resultIntent = Intent().apply {
                    putExtra(getString(R.string.param_result_intent_id_user), userListItem.id)
                }

                // The result is set for every click, whether or not the launch flag asked for a
                // user back.
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        )
    }
}
