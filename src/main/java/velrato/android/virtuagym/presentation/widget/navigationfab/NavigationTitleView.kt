/*
 * A header row placed first in the navigation card list, inflated from its own layout and attached
 * to itself.
 */
package velrato.android.virtuagym.presentation.widget.navigationfab

import android.content.Context
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import velrato.android.virtuagym.pro.jongpersonaltraining.R

class NavigationTitleView(context: Context) : ConstraintLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.navigation_title_view, this, true)
    }
}
