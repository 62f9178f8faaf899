/*
 * Adapter for the club services list that creates each row by inflating the service-item layout
 * into a ClubDetailServiceItemViewHolder.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.services

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ClubServicesAdapter : RecyclerView.Adapter<ClubDetailServiceItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClubDetailServiceItemViewHolder {
        val view = parent.inflate(R.layout.view_holder_club_detail_service_item, false)
        // The holder's constructor runs dependency injection, so every created row is injected
        // before it is bound.
        return ClubDetailServiceItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ClubDetailServiceItemViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        return 0
    }

}
