/*
 * Screen listing the users who liked a stream item; it reuses the shared user-list screen and only
 * supplies its presenter, title, empty-state resource, and the item's type and id read from the
 * launching intent. In onCreate, injection must run before the presenter is given this activity as
 * its view and bound, because the presenter field is lateinit.
 */
package velrato.android.virtuagym.presentation.screen.likers.stream.view

import android.os.Bundle
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.likers.stream.presenter.StreamItemLikersPresenter
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import velrato.android.virtuagym.presentation.screen.userlist.view.UsersListActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Screen that displays a list of users that have liked a stream item.
 */
class StreamItemLikersActivity : UsersListActivity(), StreamItemLikersPresenter.View {

    @Inject
    lateinit var itemLikersPresenter: StreamItemLikersPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.activityComponent(this).injectStreamItemLikersActivity(this)
        itemLikersPresenter.view = this
        itemLikersPresenter.bindView(this)
    }

    override fun getLayoutId(): Int {
        return R.string.likers_no_content
    }

    override fun getPresenter(): UserListPresenter<*> {
        return itemLikersPresenter
    }

    override fun getTitleResId(): Int {
        return R.string.social_people_that_like_this
    }

    /**
     * A missing or wrongly typed extra makes this cast throw, since the property's type is
     * non-null Type.
     */
    override val type: Type get() {
        return intent.getSerializableExtra("extra_entity_type") as Type
    }

    /**
     * Falls back to 0 when the intent carries no entity id.
     */
    override val itemId: Int get() {
        return intent.getIntExtra("extra_entity_id", 0)
    }

    enum class Type {
        MESSAGE,
        SOCIAL_UPDATE
    }

    companion object
}
