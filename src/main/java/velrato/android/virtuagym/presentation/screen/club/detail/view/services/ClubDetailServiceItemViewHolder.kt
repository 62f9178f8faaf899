/*
 * Holds one service row for a RecyclerView and injects its dependencies through the view's
 * component during construction.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.services

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import velrato.android.virtuagym.data.injection.Injector

class ClubDetailServiceItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    init {
        Injector.viewComponent(view).injectClubDetailServiceItemViewHolder(this)
    }

}
