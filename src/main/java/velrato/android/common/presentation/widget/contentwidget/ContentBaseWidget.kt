package velrato.android.common.presentation.widget.contentwidget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.LinkedHashMap

import javax.inject.Inject

/**
 * This class is an abstraction for widgets that include a title,
 * a few action buttons, and an area that can be filled with
 * content.
 */
@Suppress("LeakingThis")
abstract class ContentBaseWidget : ConstraintLayout {
    @Inject lateinit var accentColor: AccentColor
    private val viewCache = LinkedHashMap<Int, View>()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Attributes are applied before init, so overrides of setAttributes run before the layout
        // is inflated and before injection; they must not touch child views or accentColor.
        setAttributes(attrs)
        init(context)
    }

    open fun setAttributes(attrs: AttributeSet) {
        // Override if you desire so! ;)
    }

    fun init(context: Context) {
        // Inflation must come before injection and initViews, because subclasses look up children
        // of this layout in initViews.
        LayoutInflater.from(context).inflate(R.layout.widget_content_base, this, true)
        CommonInjector.getViewComponent(this).injectContentBaseWidget(this)

        initViews()
        onViewCreated()

        // shouldDisplay is consulted only after initViews, so it may rely on views set up there;
        // when false, onContentShown is skipped until a later refresh shows the widget.
        if (!shouldDisplay()) {
            hide()
            return
        }

        onContentShown()
    }

    /**
     * Add implementation to initialize relevant views
     */
    abstract fun initViews()

    /**
     * Runs once in construction, right after initViews, to build the widget's content views.
     */
    open fun onViewCreated() {}

    /**
     * Add any implementation necessary to refresh the content of the widget.
     */
    abstract fun updateContent()

    /**
     * Shows the widget again if needed and refreshes its content, as long as [shouldDisplay] returns `true`.
     */
    fun refresh() {
        if (shouldDisplay()) {
            if (visibility != View.VISIBLE) {
                // Showing again re-runs onContentShown, so that hook fires once per transition
                // from hidden to visible, not on every refresh.
                show()
                onContentShown()
            }

            // Content is updated on every refresh while shouldDisplay is true, even when the
            // widget was already visible; when it returns false, the widget is hidden and its
            // content is not updated.
            updateContent()
        } else {
            hide()
        }
    }

    /**
     * This function is called when [shouldDisplay] returns `true` during view creation, or when the widget becomes visible again on refresh.
     */
    open fun onContentShown() {}

    /**
     * Should return whether or not this view should currently display content to the user. If it shouldn't, it will be hidden.
     */
    abstract fun shouldDisplay(): Boolean

    private var promotionHolder: View? = null
    private var promotionImage: ImageView? = null
    private var promotionText: TextView? = null
    /**
     * Sets the action button in the top right of the widget, using the given
     * text resources id.
     */
    fun setTopAction(@StringRes textRes: Int, listener: OnClickListener) {
        val actionText = findCachedViewById(R.id.top_action_text) as BrandAwareTextView
        actionText.setText(textRes)

        val button = findCachedViewById(R.id.top_button)!!
        button.setOnClickListener(listener)

        actionText.show()
        button.show()
    }

    /**
     * Sets the action button in the top right of the widget, using the given
     * text.
     */
    fun setTopAction(text: String, listener: OnClickListener) {
        val actionText = findCachedViewById(R.id.top_action_text) as BrandAwareTextView
        actionText.text = text

        val button = findCachedViewById(R.id.top_button)!!
        button.setOnClickListener(listener)

        actionText.show()
        button.show()
    }

    /**
     * Clears the padding of the content area.
     */
    fun clearContentPadding() {
        val content = findCachedViewById(androidx.mediarouter.R.id.content) as FrameLayout
        content.setPadding(0, 0, 0, 0)
    }

    /**
     * Hides the top action text and button.
     */
    fun hideTopActions() {
        val topActionText = findCachedViewById(R.id.top_action_text) as BrandAwareTextView
        topActionText.hide()

        val topButton = findCachedViewById(R.id.top_button)!!
        topButton.hide()
    }

    /**
     * Interface for a click listener. Reports the menu item the user clicked.
     */
    interface OnImageMenuClickedListener {
        fun onMenuItemClicked(menuIndex: Int)
    }

    /**
     * Show promotional content; used when showing information relevant to promotional activity.
     * This view is hidden by default, and shown only when this function is called.
     *
     * @param imageResId The image resource's ID to display in the view
     * @param textResId The text resource's ID to display in the view
     * @param listener The listener to register for clicks on the view
     * @param keepTopActions Whether to keep the top action buttons; if not, they are hidden
     */
    fun showPromotion(
        imageResId: Int,
        textResId: Int,
        listener: OnClickListener?,
        keepTopActions: Boolean
    ) {
        // The stub can be inflated only once, so the inflated holder and its children are kept and
        // reused on later calls.
        if (promotionHolder == null) {
            val promotionStub = findCachedViewById(R.id.promotion_stub) as ViewStub
            promotionHolder = promotionStub.inflate()
            promotionText = promotionHolder?.findViewById(R.id.promotion_content_text)
            promotionImage = promotionHolder?.findViewById(R.id.promotion_content_image)
        }

        promotionImage?.setImageResource(imageResId)
        promotionText?.setText(textResId)
        promotionHolder?.setOnClickListener(listener)
        // Layout params are rebuilt on each call to place the promotion below the title, full
        // width, with keyline margins on the sides and bottom.
        promotionHolder?.layoutParams = ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topToBottom = (findCachedViewById(R.id.content_title) as TextView).id
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            val keyline = resources.getDimensionPixelSize(R.dimen.keyline1)
            setMargins(keyline, 0, keyline, keyline)
        }

        promotionHolder?.show()

        // The promotion replaces the content area rather than overlaying it; restoreContent
        // reverses this.
        val content = findCachedViewById(androidx.mediarouter.R.id.content) as FrameLayout
        content.hide()

        if (!keepTopActions) {
            hideTopActions()
        }
    }

    /**
     * Hides the promotion and shows the content again, together with the top actions if they have a listener.
     */
    fun restoreContent() {
        // Before any promotion was shown there is nothing to hide, and the content is still shown
        // again.
        if (promotionHolder != null) {
            promotionHolder?.hide()
        }

        val content = findCachedViewById(androidx.mediarouter.R.id.content) as FrameLayout
        content.show()

        val button = findCachedViewById(R.id.top_button)!!
        val actionText = findCachedViewById(R.id.top_action_text) as BrandAwareTextView
        // A click listener on the button marks that a top action was set, so top actions come back
        // only if setTopAction was called at some point.
        if (button.hasOnClickListeners()) {
            actionText.show()
            button.show()
        } else {
            hideTopActions()
        }
    }

    /**
     * Populate the menu with the given image menu items (i.e. images). Also register a click listener.
     *
     * @param menuIds The IDs of the image menu items.
     * @param listener The listener to register.
     */
    fun setImageMenu(@DrawableRes menuIds: List<Int>, listener: OnImageMenuClickedListener) {
        val imageMenu = findCachedViewById(R.id.images_menu) as LinearLayout
        imageMenu.show()

        val menu = findCachedViewById(R.id.images_menu) as LinearLayout
        // Old menu items are cleared so repeated calls replace the menu instead of appending to
        // it.
        menu.removeAllViews()

        for (menuIndex in menuIds) {
            val imageMenuView = ImageView(context)
            imageMenuView.setImageResource(menuIndex)
            // The value passed to the listener is the drawable resource id from the list, not its
            // position.
            imageMenuView.setOnClick { listener.onMenuItemClicked(menuIndex) }
            // SRC_IN tints every opaque pixel of the icon with the accent colour, keeping only the
            // icon's shape.
            imageMenuView.colorFilter = PorterDuffColorFilter(accentColor.getColor(), PorterDuff.Mode.SRC_IN)
            val padding = resources.getDimensionPixelSize(R.dimen.content_spacing)
            imageMenuView.setPadding(padding, 0, padding, 0)
            val backgroundRef = TypedValue()
            // Resolving the theme attribute gives each item the theme's action bar item
            // background.
            context.theme.resolveAttribute(android.R.attr.actionBarItemBackground, backgroundRef, true)
            imageMenuView.setBackgroundResource(backgroundRef.resourceId)
            menu.addView(imageMenuView)
        }
    }

    /**
     * Replaces the content area with the given view.
     */
    fun setContentView(contentView: View) {
        val content = findCachedViewById(androidx.mediarouter.R.id.content) as FrameLayout
        // Any previous content view is dropped, so the area only ever holds one child.
        content.removeAllViews()
        content.addView(contentView)
    }

    /**
     * Sets the title of the widget using resources.
     */
    fun setTitle(@StringRes resId: Int) {
        val titleTxtVw = findCachedViewById(R.id.content_title) as TextView
        titleTxtVw.setText(resId)
        titleTxtVw.show()
    }

    /**
     * Sets the title of the widget using a string value.
     */
    fun setTitle(title: String) {
        val titleTxtVw = findCachedViewById(R.id.content_title) as TextView
        titleTxtVw.text = title
        titleTxtVw.show()
    }

    /**
     * This function is identical to [View.findViewById] except that it caches the result before returning it for quicker retrieval on future calls.
     * In other words, this function is cheaper than a search in the hierarchy.
     */
    open fun findCachedViewById(id: Int): View? {
        // A lookup that finds nothing is not cached, so a view added later under the same id is
        // found on a later call; a cached view stays returned even if it is removed from the
        // hierarchy.
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }
}
