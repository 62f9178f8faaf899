/*
 * Routes a click on a set control to the strength listener, using an action code fixed at
 * construction.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view

import android.view.View

class StrengthSetClickListener(
    private val collectionView: StrengthSetCollectionView,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                collectionView.listener?.let { listener ->
                    val setIndex = view.tag as Int
                    listener.incrementWeight(setIndex)
                }
            }
            1 -> {
                collectionView.listener?.let { listener ->
                    val setIndex = view.tag as Int
                    listener.decrementWeight(setIndex)
                }
            }
            else -> {
                collectionView.listener?.undoDelete()
            }
        }
    }
}
