/*
 * Provides a card-styled search field that can be revealed and hidden with a circular animation.
 * Construction inflates the layout, injects the colour, dimension and keyboard helpers, tints the
 * two icons and wires the input listeners. Typed text goes to an optional query listener. The
 * cancel button clears the text and runs the hide path, whose animation end makes the view gone
 * and notifies the closed listener.
 */
package velrato.android.common.presentation.widget.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.extensions.EditorActionListener
import velrato.android.common.extensions.KeyListener
import velrato.android.common.extensions.applyColorFilter
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.widget_search_bar.view.*

import javax.inject.Inject

class SearchBar(context: Context, attrs: AttributeSet) : CardView(context, attrs), View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_search_bar, this)
        // Injection has to run before the tinting and elevation below, which read the lateinit
        // fields; reading them earlier throws UninitializedPropertyAccessException.
        CommonInjector.getViewComponent(this).injectSearchBar(this)

        val cancelDrawable = ContextCompat.getDrawable(context, R.drawable.ic_clear_white_24dp)
        val searchDrawable = ContextCompat.getDrawable(context, R.drawable.ic_search_24dp)
        // mutate() gives each drawable its own state, so the colour filter applied below does not
        // tint other users of the same resource.
        cancelDrawable!!.mutate()
        searchDrawable!!.mutate()

        cancel_search.setImageDrawable(cancelDrawable)
        start_search.setImageDrawable(searchDrawable)

        cancel_search.drawable.applyColorFilter(primaryColor.color)
        start_search.drawable.applyColorFilter(primaryColor.color)

        // Elevation is set in pixels, so 5 dp goes through the converter first.
        elevation = dimensionConverter.dpToPx(5f).toFloat()

        search.setOnEditorActionListener(EditorActionListener(this, 3))
        search.setOnKeyListener(KeyListener(this, 2))
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            // Each text change, including the clearing done by the cancel button, sends the whole
            // current text to the query listener, if one is set.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (queryTextChangedListener != null) {
                    queryTextChangedListener!!.onQueryTextChanged(charSequence.toString())
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        cancel_search.setOnClickListener(this)
    }

    /**
     * Hides the soft keyboard attached to this view's window, using the view's window token.
     */
    fun hideKeyboard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Showing a bar that is already visible only refocuses the field and raises the keyboard.
     * Every other call runs the circular reveal, growing from radius 0 to the width when showing
     * and shrinking from the width to 0 when hiding.
     */
    fun animateSearchBar(show: Boolean) {
        if (show && visibility == View.VISIBLE) {
            search.requestFocus()

            // Posting defers the keyboard request to a later pass of the UI thread's queue, after
            // the focus request has been handled.
            search.post { softKeyboardController.showKeyboard(search) }

            return
        }

        val width = width
        // Circular reveal centred on the search icon, growing when shown and shrinking when hidden
        val animator = ViewAnimationUtils.createCircularReveal(
            this,
            dimensionConverter.convertDpToPx(72),
            height / 2,
            if (show) 0f else width.toFloat(),
            if (show) width.toFloat() else 0f
        )

        // Attached only on the hide path. It makes the bar gone once the shrink finishes and then
        // tells the closed listener.
        val listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                searchBarClosedListener?.onSearchBarClosed()
            }
        }

        if (show) {
            // The bar must be visible before the reveal starts, or the growing circle would have
            // nothing to draw.
            visibility = View.VISIBLE
        } else if (animator != null) {
            animator.addListener(listener)
        } else {
            // Without an animator the bar is hidden at once, and the closed listener is not
            // called.
            visibility = View.GONE
        }

        animator?.start()

        if (show) {
            search.requestFocus()

            search.post { softKeyboardController.showKeyboard(search) }

        } else {
            hideKeyboard()
        }
    }

    override fun onClick(view: View) {
        if (view == cancel_search) {
            // Clearing the text first fires onTextChanged with an empty string, so the query
            // listener sees the reset before the bar closes.
            search.setText("")
            animateSearchBar(false)
        }
    }

    private var queryTextChangedListener: OnQueryTextChangedListener? = null

    private var searchBarClosedListener: SearchBarClosedListener? = null

    fun setOnQueryTextChangedListener(listener: OnQueryTextChangedListener) {
        queryTextChangedListener = listener
    }

    fun setSearchBarClosedListener(listener: SearchBarClosedListener) {
        searchBarClosedListener = listener
    }

    /**
     * Reads the field's current text on each access; nothing is cached.
     */
    val query: String
        get() = search.text.toString()

    fun interface OnQueryTextChangedListener {
        fun onQueryTextChanged(str: String?)
    }

    interface SearchBarClosedListener {
        fun onSearchBarClosed()
    }

    /**
     * Filled by the injector call in init, which reads this field for tinting.
     */
    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var dimensionConverter: DimensionConverter

    @Inject
    lateinit var softKeyboardController: SoftKeyboardController
}
