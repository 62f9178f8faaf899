/*
 * A search field, inflated from a layout, that reports every text change to an optional Listener
 * and shows a clear button only while there is text. Views are looked up through findViewCached,
 * which stores each view it finds by id so that later calls skip findViewById. Construction adds
 * elevation and a top inset to the root padding, hides the keyboard on any editor action and wires
 * up the clear button. The theme, hint, text and focus methods all act on the same EditText.
 */
package velrato.android.common.presentation.widget.search

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.LinkedHashMap

class FixedSearchBar(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var isCompact = false
    private var listener: Listener? = null
    /**
     * Maps view ids to views already found. Ids that are not found are never stored, so they are
     * searched for again on every call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    interface Listener {
        fun onSearchTextChanged(text: String?)
    }

    init {
        // Inflating with this as the parent makes the layout's views children of this bar, which
        // is what lets findViewById on this bar find them.
        View.inflate(getContext(), R.layout.widget_fixed_search_bar, this)

        // Outside compact mode, add elevation and extra top padding
        if (!isCompact) {
            // Set elevation
            elevation = resources.getDimension(R.dimen.searchbar_elevation)

            // Get the current top padding and add the top inset
            val searchBarRoot = findViewCached(R.id.search_bar_root) as ConstraintLayout
            // The status-bar inset is added to the padding the layout already sets; for example, 8
            // + 24 gives a top padding of 32 px.
            val paddingTop = searchBarRoot.paddingTop + UIExtensionsUtils.getTopInset(resources)
            searchBarRoot.setPadding(
                    searchBarRoot.paddingLeft,
                    paddingTop,
                    searchBarRoot.paddingRight,
                    searchBarRoot.paddingBottom
            )
        }

        // Hide the keyboard on an editor action
        (findViewCached(R.id.search) as EditText).setOnEditorActionListener { textView, _, _ ->
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(textView.windowToken, 0)
            // Returning true consumes every editor action, whatever its id, after the keyboard is
            // hidden.
            true
        }

        // Add a textwatcher to send changes to the listener and show the clear button
        (findViewCached(R.id.search) as EditText).addTextChangedListener(SearchTextWatcher(this))

        // Handle clear button
        (findViewCached(R.id.clear_icon) as ImageView).setOnClickListener {
            (findViewCached(R.id.search) as EditText).setText("")
            // setText("") has already made the watcher hide the icon and report an empty string to
            // the listener, so this hide repeats that step.
            UIExtensionsUtils.hide(findViewCached(R.id.clear_icon) as ImageView)
        }
    }

    /**
     * Overrides the layout's colours with app resources, so it must be called after construction
     * to take effect.
     */
    fun applyColorTheme() {
        val backgroundColor = ContextCompat.getColor(context, R.color.off_white)
        val hintColor =  ContextCompat.getColor(context, R.color.medium_grey)
        val textColor = ContextCompat.getColor(context, R.color.fg_text_primary)

        (findViewCached(R.id.search_background) as ConstraintLayout).backgroundTintList = ColorStateList.valueOf(backgroundColor)
        (findViewCached(R.id.search_icon) as ImageView).setColorFilter(hintColor)
        (findViewCached(R.id.clear_icon) as ImageView).setColorFilter(textColor)
        (findViewCached(R.id.search) as EditText).setHintTextColor(hintColor)
        (findViewCached(R.id.search) as EditText).setTextColor(textColor)
    }

    fun focusAndShowKeyboard() {
        (findViewCached(R.id.search) as EditText).requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(findViewCached(R.id.search) as EditText, 0)
    }

    fun setHint(@StringRes textId: Int) {
        (findViewCached(R.id.search) as EditText).setHint(textId)
    }

    /**
     * Only one listener is kept, and a new call replaces it. Text changes made before any listener
     * is set go unreported.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * This fires the text watcher, so the listener is called and the clear icon is shown or
     * hidden, just as with typing.
     */
    fun setText(text: String) {
        (findViewCached(R.id.search) as EditText).setText(text)
    }

    fun setHint(text: String) {
        (findViewCached(R.id.search) as EditText).hint = text
    }

    fun getInput(): String {
        return (findViewCached(R.id.search) as EditText).text.toString()
    }

    private class SearchTextWatcher(private val searchBar: FixedSearchBar) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
           // no-op
        }

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            // The listener is read at each change, so a later setListener call takes effect right
            // away.
            searchBar.listener?.onSearchTextChanged(text.toString())

            // Show the 'clear text' button if applicable, otherwise hide it
           if (text.isNotEmpty()) {
               UIExtensionsUtils.show(searchBar.findViewCached(R.id.clear_icon) as ImageView)
           } else {
               UIExtensionsUtils.hide(searchBar.findViewCached(R.id.clear_icon) as ImageView)
           }
        }

        override fun afterTextChanged(s: Editable) {
            // no-op
        }
    }

    /**
     * Callers cast the result with as, so every id they pass must exist in the inflated layout.
     */
    fun findViewCached(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }
}
