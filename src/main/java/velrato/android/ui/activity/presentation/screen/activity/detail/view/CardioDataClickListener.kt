/*
 * Routes a click to one of several cardio listener calls, chosen by an action code fixed at
 * construction.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view

import android.view.View

class CardioDataClickListener(private val collectionView: CardioDataCollectionView, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Codes 0 to 2 adjust time; any other code adds distance. When the collection view has no
        // listener, the click does nothing.
        when (action) {
            0 -> {
                collectionView.listener?.incrementTimeMinutes()
            }
            1 -> {
                collectionView.listener?.decrementTimeMinutes()
            }
            2 -> {
                collectionView.listener?.incrementTimeSeconds()
            }
            else -> {
                collectionView.listener?.incrementDistanceKilometers()
            }
        }
    }
}
