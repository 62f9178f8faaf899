/*
 * Provides the shared card frame that subclasses fill. Construction inflates the frame, injects
 * colors and calls the subclass hooks initContent and onViewCreated. It then hides the card at
 * once if isContentVisible is false, and otherwise calls onCardShown. Later, refreshVisibility
 * re-checks visibility and rebinds content. The optional top action, overflow menu, title and
 * lazily built bottom action card are all set through lookups in one view cache.
 */
package velrato.android.common.presentation.widget.card.base

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onUiThread
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * A base class for cards. Subclasses provide the content and decide whether the card is shown.
 */
abstract class BaseCardView : ConstraintLayout {

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * Looks the view up through the cache on every read; the cast throws if the layout lacks
     * top_action_text.
     */
    val topActionTextView: BrandAwareTextView
        get() = findViewCached(R.id.top_action_text) as BrandAwareTextView
    private var titleView: TextView? = null
    /**
     * Created only on the first showBottomActionCard call.
     */
    private lateinit var actionCard: ActionCard

    /**
     * Stays null until showBottomActionCard has run, because the isInitialized check is used in
     * place of the throwing lateinit read.
     */
    val bottomActionCard: ActionCard?
        get() = if (::actionCard.isInitialized) actionCard else null

    /**
     * Only found views are stored, so a missing id is searched for again on each call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    private var overflowIcon: ImageView? = null

    protected var placeholderView: View? = null

    private lateinit var doubleButtonActionCard: DoubleButtonActionCard

    /**
     * Returns null until doubleButtonActionCard is assigned, instead of throwing on the lateinit
     * read.
     */
    val doubleButtonBottomActionCard: DoubleButtonActionCard?
        get() = if (::doubleButtonActionCard.isInitialized) doubleButtonActionCard else null

    interface OnOverflowClickedListener {
        /**
         * Receives the index of the tapped row in the menuItems array passed to setOverflowMenu.
         */
        fun onItemClicked(position: Int)
    }

    /**
     * Called once from the constructor, before onViewCreated.
     */
    abstract fun initContent()

    /**
     * Not called during construction; refreshVisibility calls it every time the card should be
     * visible.
     */
    abstract fun bindContent()

    /**
     * Checked in construction and on every refreshVisibility call to decide whether the card is
     * shown or gone.
     */
    abstract fun isContentVisible(): Boolean

    /**
     * Runs in construction when the card starts visible, and in refreshVisibility only when a
     * hidden card becomes visible.
     */
    open fun onCardShown() {}

    /**
     * Releases what the card holds while its screen is paused; cards with subscriptions clear them here.
     */
    open fun destroy() {}

    /**
     * Runs once in construction, right after initContent, to build the card's content views.
     */
    open fun onViewCreated() {}

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * These hooks run inside the superclass constructor, so a subclass's property initializers
     * have not run yet. Any field it sets in its declaration is still null or zero inside
     * initContent, onViewCreated, isContentVisible and onCardShown.
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.widget_base_card, this, true)
        CommonInjector.getViewComponent(this).injectBaseCardView(this)

        initContent()
        onViewCreated()

        (findViewCached(R.id.card) as CardView).isClickable = false
        (findViewCached(R.id.content) as FrameLayout).clipToOutline = true

        // A hidden card skips onCardShown here and can only come back through refreshVisibility.
        if (!isContentVisible()) {
            gone()
            return
        }

        onCardShown()
    }

    fun hideTopAction() {
        (findViewCached(R.id.top_action_text) as BrandAwareTextView).gone()
        // The !! throws if the layout lacks top_button.
        findViewCached(R.id.top_button)!!.gone()
    }

    /**
     * Four cases. Hidden to shown calls visible, onCardShown, then bindContent. Shown to shown
     * only rebinds. Shown to hidden calls gone. Hidden to hidden does nothing. An INVISIBLE card
     * counts as hidden here.
     */
    fun refreshVisibility() {
        val shouldBeShown = isContentVisible()
        val isShown = visibility == View.VISIBLE

        if (shouldBeShown) {
            if (!isShown) {
                visible()
                onCardShown()
            }
            bindContent()
        } else {
            if (isShown) {
                gone()
            }
        }
    }

    fun clearCardClickListener() {
        (findViewCached(R.id.card) as CardView).setOnClickListener(null)
        (findViewCached(R.id.card) as CardView).isClickable = false
    }

    /**
     * With null or no items the icon becomes INVISIBLE, keeping its layout space, and the listener
     * is not attached.
     */
    fun setOverflowMenu(menuItems: Array<String>?, listener: OnOverflowClickedListener) {
        if (menuItems == null || menuItems.isEmpty()) {
            (findViewCached(R.id.overflow_menu) as BrandAwareImageView).visibility = View.INVISIBLE
        } else {
            (findViewCached(R.id.overflow_menu) as BrandAwareImageView).visible()
            (findViewCached(R.id.overflow_menu) as BrandAwareImageView).setOnClickListener(OnOverflowClickListener(menuItems, listener))
        }
    }

    /**
     * Both the label and its button are made visible, which undoes hideTopAction.
     */
    fun setTopAction(title: String, listener: View.OnClickListener) {
        (findViewCached(R.id.top_action_text) as BrandAwareTextView).text = title
        findViewCached(R.id.top_button)!!.setOnClickListener(listener)

        (findViewCached(R.id.top_action_text) as BrandAwareTextView).visible()
        findViewCached(R.id.top_button)!!.visible()
    }

    /**
     * Shows the action card at the bottom of the parent card.
     */
    fun showBottomActionCard() {
        // Later calls just show the existing card again, so only one action card is ever added.
        if (::actionCard.isInitialized) {
            actionCard.visible()
        } else {
            actionCard = ActionCard(context)
            // The dimension shifts the action card vertically from its constrained place.
            actionCard.translationY = resources.getDimension(R.dimen.base_card_action_card_tanslation_y)
            val params = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT)
            // LayoutParams here are ConstraintLayout.LayoutParams, and this anchors the action
            // card's top to the card's bottom.
            params.topToBottom = (findViewCached(R.id.card) as CardView).id
            (findViewCached(R.id.root_view) as ViewGroup).addView(actionCard, params)
        }
    }

    /**
     * The card starts non-clickable from initView; clearCardClickListener undoes this call.
     */
    fun setCardClickListener(listener: (View) -> Unit) {
        (findViewCached(R.id.card) as CardView).onUiThread(listener)
        (findViewCached(R.id.card) as CardView).isClickable = true
    }

    /**
     * Removing old children first keeps exactly one content view in the frame.
     */
    fun setContentView(contentView: View) {
        (findViewCached(R.id.content) as FrameLayout).removeAllViews()
        (findViewCached(R.id.content) as FrameLayout).addView(contentView)
    }

    /**
     * Any non-null title, even an empty one, shows the title and lifts the card by
     * content_spacing. Null hides the title and resets the lift to 0.
     */
    fun setTitle(title: String?) {
        (findViewCached(R.id.card_title) as TextView).setText(title)
        if (title != null) {
            (findViewCached(R.id.card) as CardView).translationY = -resources.getDimension(R.dimen.content_spacing)
            (findViewCached(R.id.card_title) as TextView).visible()
        } else {
            (findViewCached(R.id.card) as CardView).translationY = 0f
            (findViewCached(R.id.card_title) as TextView).gone()
        }
    }

    /**
     * Each click builds and shows a new dialog listing menuItems; taps on its rows reach listener
     * through OverflowClickForwarder.
     */
    inner class OnOverflowClickListener(val menuItems: Array<out String?>, val listener: OnOverflowClickedListener) : View.OnClickListener {
        override fun onClick(v: View) {
            val builder = AlertDialog.Builder(this@BaseCardView.context)
            builder.setItems(menuItems, OverflowClickForwarder(this))
            builder.show()
        }
    }

    /**
     * Open so subclasses can change the lookup; hideTopAction, setTopAction and the other setters
     * all go through it.
     */
    open fun findViewCached(id: Int): View? {
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
