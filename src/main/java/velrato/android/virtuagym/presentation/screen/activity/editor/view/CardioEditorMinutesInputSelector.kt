/*
 * Suspends for view.delayMillis on the coroutine that invokes it, then fetches the minutes field
 * from the view's cached views. It casts the field to AppCompatEditText and posts a
 * CardioEditorFocusKeyboardRunnable there, so the runnable runs on the UI thread.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import androidx.appcompat.widget.AppCompatEditText
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits briefly, then posts a runnable to the minutes input. */
internal class CardioEditorMinutesInputSelector(
    val view: CardioEditorView
) : suspend (CoroutineScope) -> Unit {

    /**
     * Cancellation during delay stops the block before any view lookup or post.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends on the caller's coroutine before touching the view.
        delay(view.delayMillis)

        ActivityEditorPresenter.InputFieldType.SET
        (view.findCachedView(R.id.minutes_text) as AppCompatEditText).post(CardioEditorFocusKeyboardRunnable(view, 2))
    }
}
