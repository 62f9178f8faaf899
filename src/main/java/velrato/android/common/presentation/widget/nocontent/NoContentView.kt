/*
 * Shows an empty-state placeholder made of an optional image, an optional message and an optional
 * action button, all inflated from one layout into this RelativeLayout. Callers fill it through
 * setContent, setTextAndImage or setContentWithAction, where a null image or text hides that child
 * instead of leaving it blank. The other public methods then adjust size, padding, gravity or
 * tint. Every child access goes through findCachedView, which keeps lookups by id in viewCache.
 * The view starts GONE and none of its methods change its own visibility, so the caller must show
 * it.
 */
package velrato.android.common.presentation.widget.nocontent

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.setOnClickListenerWithDefaultDebounce
import velrato.android.common.extensions.show
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.widget.image.RoundedCornersImageView
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class NoContentView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Set by injection in init and read only by applyPrimaryColor, so it stays uninitialized in
     * layout previews.
     */
    @Inject lateinit var primaryColor: PrimaryColor

    private val viewCache: LinkedHashMap<Int, View> = LinkedHashMap()

    init {
        // Inflation must come first, because every later findCachedView call expects the layout's
        // children to exist.
        View.inflate(context, R.layout.widget_no_content, this)
        visibility = View.GONE
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).injectNoContentView(this)
        }
    }

    /**
     * A null resource hides the image. Otherwise the image is shown and set, so an image hidden
     * earlier appears again.
     */
    private fun setImageView(@DrawableRes drawable: Int?) {
        if (drawable != null) {
            findCachedView<ImageView>(R.id.image)!!.show()
            findCachedView<ImageView>(R.id.image)!!.setImageResource(drawable)
        } else {
            findCachedView<ImageView>(R.id.image)!!.hide()
        }
    }

    private fun setTextView(@StringRes noContentText: Int?) {
        if (noContentText != null) {
            findCachedView<TextView>(R.id.text)!!.show()
            findCachedView<TextView>(R.id.text)!!.setText(noContentText)
        } else {
            findCachedView<TextView>(R.id.text)!!.hide()
        }
    }

    /**
     * The two arguments act independently: an image with null text shows only the image and hides
     * the message. The action button keeps whatever state it had.
     */
    fun setContent(@DrawableRes image: Int?, @StringRes noContentText: Int?) {
        setImageView(image)
        setTextView(noContentText)
    }

    fun setContentWithAction(@DrawableRes image: Int?, noContentText: String?, actionTxt: String?, action: () -> Unit) {
        setImageView(image)
        setTextView(noContentText)
        // A null or empty label hides the button and its label together. A non-empty one shows
        // both, sets the label and attaches a debounced click handler to the button image that
        // calls action.
        if (!actionTxt.isNullOrEmpty()) {
            findCachedView<RoundedCornersImageView>(R.id.no_content_button)!!.show()
            findCachedView<BrandAwareTextView>(R.id.no_content_button_text)!!.show()
            findCachedView<BrandAwareTextView>(R.id.no_content_button_text)!!.text = actionTxt
            findCachedView<RoundedCornersImageView>(R.id.no_content_button)!!.setOnClickListenerWithDefaultDebounce { action() }
        } else {
            findCachedView<RoundedCornersImageView>(R.id.no_content_button)!!.hide()
            findCachedView<BrandAwareTextView>(R.id.no_content_button_text)!!.hide()
        }
    }

    /**
     * Toggles both button views together and leaves the label text and click handler as they are.
     */
    fun hideButton() {
        findCachedView<RoundedCornersImageView>(R.id.no_content_button)!!.hide()
        findCachedView<BrandAwareTextView>(R.id.no_content_button_text)!!.hide()
    }

    fun showActionButton() {
        findCachedView<RoundedCornersImageView>(R.id.no_content_button)!!.show()
        findCachedView<BrandAwareTextView>(R.id.no_content_button_text)!!.show()
    }

    // The message wraps its text instead of spanning the whole width.
    fun forceTextViewGroupWrapMode() {
        val text = findCachedView<TextView>(R.id.text)!!
        // apply changes the existing params object, and assigning it back makes the view lay out
        // again.
        text.layoutParams = text.layoutParams.apply { width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT }
    }

    fun forceTextViewsIncludeFontPadding() {
        findCachedView<TextView>(R.id.text)!!.includeFontPadding = true
        findCachedView<BrandAwareTextView>(R.id.no_content_button_text)!!.includeFontPadding = true
    }

    fun centerContent() {
        gravity = android.view.Gravity.CENTER
    }

    // Undoes resizeImage: the image takes its own size again.
    fun resetLayout() {
        // Edits the image's current params object and assigns it back so the new size is laid out.
        val layoutParams = findCachedView<ImageView>(R.id.image)!!.layoutParams
        layoutParams.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        findCachedView<ImageView>(R.id.image)!!.layoutParams = layoutParams
    }

    fun showImage() = findCachedView<ImageView>(R.id.image)!!.show()

    fun setTextAndImage(text: String?, @DrawableRes image: Int?) {
        setImageView(image)
        setTextView(text)
    }

    fun resizeImage() {
        // A fixed 48 dp square, converted to pixels for this context.
        val dimen = 48.dpToPx(context)
        val layoutParams = findCachedView<ImageView>(R.id.image)!!.layoutParams
        layoutParams.height = dimen
        layoutParams.width = dimen
        findCachedView<ImageView>(R.id.image)!!.layoutParams = layoutParams
    }

    /**
     * Unlike setTextAndImage, neither setText overload changes visibility, so a message hidden by
     * a null text stays hidden.
     */
    fun setText(stringRes: Int) {
        findCachedView<TextView>(R.id.text)!!.setText(stringRes)
    }

    fun setText(text: String) {
        findCachedView<TextView>(R.id.text)!!.text = text
    }

    private fun setTextView(noContentText: String?) {
        if (noContentText != null) {
            findCachedView<TextView>(R.id.text)!!.show()
            findCachedView<TextView>(R.id.text)!!.text = noContentText
        } else {
            findCachedView<TextView>(R.id.text)!!.hide()
        }
    }

    // Looks up a child view by id and keeps it for later lookups
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(resourceId: Int): T? {
        // Only successful lookups are cached, so a missing id is searched again on every call. The
        // as? cast gives null for a view of another type, and the callers' !! then throws.
        val view = viewCache[resourceId] ?: findViewById<View>(resourceId)?.also { viewCache[resourceId] = it }
        return view as? T
    }

    fun applyPrimaryColor() {
        // Needs injection to have run first. The tint stays on the image until something replaces
        // it.
        findCachedView<ImageView>(R.id.image)!!.setColorFilter(primaryColor.color)
    }
}
