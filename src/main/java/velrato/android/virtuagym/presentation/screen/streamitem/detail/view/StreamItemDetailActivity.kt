/*
 * Hosts the detail screen of one stream item and serves as the presenter's view. The entity id,
 * type and JSON come from the launching intent, the presenter's items are rendered in a
 * RecyclerView, and the comment input box is managed here. onCreate builds the UI and only then
 * attaches this view to the presenter. onResume adds the bus subscriptions and onPause clears
 * them, so they live only while the screen is resumed. Closing runs through the presenter: finish
 * calls bindStreamItem, and the result goes back through finishWithStreamItem.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.view

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import velrato.android.common.data.RxBus
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.extensions.dropShadow
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.color.ColorConverter
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus
import velrato.android.virtuagym.presentation.screen.streamitem.detail.presenter.StreamItemDetailCallback
import velrato.android.virtuagym.presentation.screen.streamitem.detail.presenter.StreamItemDetailPresenter
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_stream_item_detail.*

class StreamItemDetailActivity : BaseActivity(), StreamItemDetailPresenter.View {

    @Inject
    internal lateinit var presenter: StreamItemDetailPresenter

    @Inject
    internal lateinit var softKeyboardController: SoftKeyboardController

    @Inject
    internal lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    @Inject
    lateinit var accentColor: AccentColor

    private lateinit var adapter: StreamItemDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stream_item_detail)
        // Must run before any injected field is used; keyboardHelper is used on the next line and
        // the presenter further down.
        Injector.obtain(this).injectStreamItemDetailActivity(this)
        keyboardHelper.attachToActivity(this)

        setSupportActionBar(toolbar)
        // The action bar was set on the previous line, so the non-null assertion holds here.
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        displayBackArrow(toolbar)

        toolbar.dropShadow()
        list.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        swipe_refresh.setOnRefreshListener(StreamItemDetailMenuListener(this))

        list.layoutManager = LinearLayoutManager(this)
        // getDimension returns pixels as a float; toInt truncates, so 12.7 becomes 12.
        val marginPx = resources.getDimension(R.dimen.community_comment_item_spacing).toInt()
        list.addItemDecoration(VerticalSpaceItemDecoration(marginPx, false))

        // The listener wraps this activity, so like, unlike, block and unblock taps reach the
        // presenter's interactors.
        adapter = StreamItemDetailAdapter(StreamItemDetailCommentListener(this))
        list.adapter = adapter

        send_comment_button.setOnClickListener(CommentClickListener(this, 3))

        // Attached last, so the adapter and views exist by the time the presenter calls back into
        // this view.
        presenter.attachView(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the adds in onResume, so listeners don't pile up across pause and resume
        // cycles.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscriptions.apply {
            // Codes 0 and 1 both open the profile of the user whose image or name was tapped.
            add(RxBus.subscribeSafely(StreamItemDetailBus.sUserImageClickedObservable, StreamItemDetailCallback(presenter, 0)))
            add(RxBus.subscribeSafely(StreamItemDetailBus.sUserNameClickedObservable, StreamItemDetailCallback(presenter, 1)))
        }
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.STREAM_ITEM_DETAIL)

        // The flag is set before the reload so the reload can use it; if nothing changed, the list
        // is left as it was.
        if (presenter.blockUserInteractor.hasBlockedUsersChanged()) {
            presenter.hideBlockedUsers = true
            presenter.reloadComments()
        }
    }

    override fun finish() {
        // Closing is deferred to the presenter, which is expected to hand back the item through
        // finishWithStreamItem, where the real finish happens.
        presenter.bindStreamItem()
    }

    override val entityId: Int get() {
        // A missing extra yields 0.
        return intent.getIntExtra(ARG_ENTITY_ID, 0)
    }

    override val entityType: StreamItem.Type get() {
        // The extra must be present, because a missing value makes the non-null cast throw.
        return intent.getSerializableExtra(ARG_ENTITY_TYPE) as StreamItem.Type
    }

    override fun showNetworkRequiredMessage() {
        Toast.makeText(this, R.string.error_action_requires_network, Toast.LENGTH_SHORT).show()
    }

    override fun showItems(listItems: List<ListItem>) {
        adapter.setItems(listItems)
    }

    override fun scrollToLastItem() {
        // With 5 items this scrolls to position 4.
        list.scrollToPosition(adapter.itemCount - 1)
    }

    override fun showCommentInput() {
        UIExtensionsUtils.visible(send_comment_container)
    }

    override fun hideCommentInput() {
        UIExtensionsUtils.gone(send_comment_container)
    }

    override val streamItem: StreamItem? get() {
        val streamItemJson = intent.getStringExtra(ARG_ENTITY_JSON)
        // A null or empty extra gives null; otherwise Gson parses the JSON again on every read of
        // this property.
        return if (!TextUtils.isEmpty(streamItemJson)) {
            Gson().fromJson(streamItemJson, StreamItem::class.java)
        } else null
    }

    override fun finishWithStreamItem(item: StreamItem?) {
        // The result reuses the launching intent, so the caller gets the original extras plus the
        // item under ARG_STREAM_ITEM.
        intent.putExtra(ARG_STREAM_ITEM, item)
        setResult(Activity.RESULT_OK, intent)
        // Calling super skips the overridden finish, which would otherwise route back into
        // presenter.bindStreamItem.
        super.finish()
    }

    override fun hideProgress() {
        swipe_refresh.isRefreshing = false
    }

    override fun hideCommentKeyboard() {
        softKeyboardController.hideKeyboard(send_comment_text.windowToken)
    }

    override fun clearCommentInput() {
        send_comment_text.setText("")
    }

    override fun showSendingProgress() {
        send_comment_button.apply {
            // Clicks stay blocked until hideSendingProgress, which also sets the tint back to the
            // plain accent color.
            isClickable = false
            setColorFilter(
                    ColorConverter.adjustColor(accentColor.getColor(), 75),
                    PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun hideSendingProgress() {
        send_comment_button.apply {
            isClickable = true
            setColorFilter(
                    accentColor.getColor(),
                    PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override val commentText: String get() {
        return send_comment_text.text.toString()
    }

    override fun showSendError() {
        Toast.makeText(this, getString(R.string.social_error_cant_comment), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Only ARG_STREAM_ITEM is public, because callers read it from the returned result.
         */
        private const val ARG_ENTITY_ID = "extra_entity_id"
        private const val ARG_ENTITY_TYPE = "extra_entity_type"
        const val ARG_STREAM_ITEM = "extra_stream_item"
        private const val ARG_ENTITY_JSON = "extra_entity_json"
    }

}
