/*
 * A card showing whether the selected coach client has a pro account, opening the pro detail
 * screen when tapped. It is shown only for a nonzero client member id. onCardShown inflates the
 * layout, sends taps on the pro_account row to the presenter and registers itself as the
 * presenter's view. bindContent then calls refreshView, which enables or disables the row and
 * picks one of four status methods. Each status method writes into the same pro_account_status
 * text: the three active states use the positive colour and the inactive state uses the secondary
 * text colour.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.product

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.pro.view.ClubMemberProDetailActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.text.DateFormat

import javax.inject.Inject

class ClubMemberProStatusCard @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : BaseCardView(context, attrs), ClubMemberProStatusCardPresenter.View {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    @Inject
    lateinit var presenter: ClubMemberProStatusCardPresenter

    @Inject
    lateinit var userDetails: UserDetails

    // Views found by id are kept here so later lookups skip findViewById. Made on first use: the
    // base card looks views up while it is constructed, before this class's fields are set.
    private var viewCache: LinkedHashMap<Int, View>? = null

    override fun isContentVisible(): Boolean {
        // DEFAULT_ZERO.toLong() is 0L, so the card is hidden exactly when the stored coach client
        // member id is 0.
        return userDetails.getCoachClientMemberId() != DEFAULT_ZERO.toLong()
    }

    override fun onCardShown() {
        val contentView = View.inflate(context, R.layout.widget_club_member_pro_status_card, null)
        setContentView(contentView)
        viewCache?.clear()
        (findViewCached(R.id.pro_account) as RelativeLayout).setOnClickListener {
            presenter.onCardClicked()
        }

        // refreshView does nothing while the presenter's view is uninitialized, so binding has an
        // effect only after this assignment has run.
        presenter.view = this
    }

    override fun initContent() {
        Injector.viewComponent(this).injectClubMemberProStatusCard(this)
    }

    override fun bindContent() {
        presenter.refreshView()
    }

    /**
     * Setting isClickable to true lets the tap listener from onCardShown fire again; the presenter
     * calls this only when the EDIT_MEMBER permission is held.
     */
    override fun enableProAccount() {
        (findViewCached(R.id.pro_account) as RelativeLayout).isClickable = true
        UIExtensionsUtils.enable(findViewCached(R.id.pro_account) as RelativeLayout)
    }

    override fun disableProAccount() {
        (findViewCached(R.id.pro_account) as RelativeLayout).isClickable = false
        UIExtensionsUtils.disable(findViewCached(R.id.pro_account) as RelativeLayout)
    }

    override fun openProDetail(localMemberId: Long) {
        val intent = Intent(context, ClubMemberProDetailActivity::class.java)
        // The detail screen reads the client's local member id from this extra. The presenter
        // passes 0 when the client has no id.
        intent.putExtra(ClubMemberProDetailActivity.EXTRA_LOCAL_MEMBER_ID, localMemberId)
        context.startActivity(intent)
    }

    override fun showActiveStatus() {
        (findViewCached(R.id.pro_account_status) as AppCompatTextView).text = resources.getString(R.string.pro_account_status_active)
        (findViewCached(R.id.pro_account_status) as AppCompatTextView).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.positive
            )
        )
    }

    /**
     * The date is formatted in the short style of Language.getLocale() and inserted into the
     * string resource's placeholder. showActiveTill does the same with its own resource.
     */
    override fun showActiveFrom(timestamp: Timestamp) {
        (findViewCached(R.id.pro_account_status) as AppCompatTextView).text = resources.getString(
            R.string.pro_account_status_active_from,
            DateFormat.getDateInstance(DateFormat.SHORT, Language.getLocale()).format(timestamp.toDate())
        )
        (findViewCached(R.id.pro_account_status) as AppCompatTextView).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.positive
            )
        )
    }

    override fun showActiveTill(timestamp: Timestamp) {
        (findViewCached(R.id.pro_account_status) as AppCompatTextView).text = resources.getString(
            R.string.pro_account_status_active_till,
            DateFormat.getDateInstance(DateFormat.SHORT, Language.getLocale()).format(timestamp.toDate())
        )
        (findViewCached(R.id.pro_account_status) as AppCompatTextView).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.positive
            )
        )
    }

    override fun showInactiveStatus() {
        (findViewCached(R.id.pro_account_status) as AppCompatTextView).text = resources.getString(R.string.pro_account_status_inactive)
        (findViewCached(R.id.pro_account_status) as AppCompatTextView).setTextColor(
            ContextCompat.getColor(
                context,
                R.color.fg_text_secondary
            )
        )
    }

    /**
     * This keeps the same rule as the other cards: only found views are cached, and onCardShown
     * clears the cache when the layout is replaced.
     */
    override fun findViewCached(id: Int): View? {
        val cache = viewCache ?: LinkedHashMap<Int, View>().also { viewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cache[id] = view
            }
        }
        return view
    }
}
