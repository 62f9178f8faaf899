/*
 * Note card built on BaseCardView. initContent injects the presenter, and onCardShown inflates the
 * note layout into the card. The card can show a note capped at a given length, set its title, and
 * put an add or edit action at the top. The setters find their views in the inflated layout, so
 * they need onCardShown to have run first.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.notes.presenter.ActivityNoteCardPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import activity.notes.NotesClickListener

@StabilityInferred(parameters = 0)
class ActivityNoteCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs),
    ActivityNoteCardPresenter.ActivityNoteView {

    @Inject
    lateinit var presenter: ActivityNoteCardPresenter

    override fun onCardShown() {
        // The layout is inflated with no parent. setContentView attaches it, after which
        // note_detail and the other child views can be found.
        val view = View.inflate(context, R.layout.widget_activity_note_card, null)
        setContentView(view)
        // Fails early when the presenter has not been injected
        presenter
    }

    fun setNoteDetail(length: Int, note: String) {
        // The length filter is set before the text, so setText applies it and a note longer than
        // length is cut to that many characters.
        findViewById<TextView>(R.id.note_detail).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        findViewById<TextView>(R.id.note_detail).text = note
    }

    fun setCardTitle(title: String) {
        super.setTitle(title)
    }

    /**
     * Always true, so the card's content is never hidden.
     */
    override fun isContentVisible() = true

    override fun initContent() {
        InjectorActivityUI.viewComponent(this).injectActivityNoteCard(this)
    }

    override fun bindContent() {
        // Fails early when the presenter has not been injected
        presenter
    }

    fun addNote(clickListener: View.OnClickListener) {
        // addNote and editNote differ only in the label string. Both hand the listener to
        // setTopAction.
        val title = resources.getString(R.string.add_note)
        setTopAction(title, clickListener)
    }

    fun editNote(clickListener: View.OnClickListener) {
        val title = resources.getString(R.string.edit_note)
        setTopAction(title, clickListener)
    }
}
