/*
 * Binds a list of club member credits into rows showing an amount and a service name, and forwards
 * row taps to an optional listener. The adapter reads its credits list on each count and bind.
 * Each holder keeps the credit it was last bound to, so a tap reports that credit.
 */
package velrato.android.virtuagym.presentation.widget.card.productscard.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClick
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ClubMemberCreditItemAdapter(private val clickListener: OnClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read on every count and bind; reassigning it sends no change notification from this class.
     */
    var credits: List<ClubMemberCredit> = emptyList()

    fun interface OnClickListener {

        fun onCreditClicked(credit: ClubMemberCredit)
    }

    class ViewHolder(view: View, val clickListener: OnClickListener?) : RecyclerView.ViewHolder(view) {

        /**
         * Set in onBindViewHolder before any click can fire. The click handler reads it at tap
         * time, so a recycled row reports its current credit.
         */
        lateinit var credit: ClubMemberCredit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(
            view = parent.inflate(
                    R.layout.view_holder_club_member_product_card_credit_item,
                    false
            ),
            clickListener = clickListener
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val credit = credits[position]

        viewHolder.credit = credit
        // When the listener is null, no click handler is attached.
        viewHolder.clickListener?.let { listener ->
            viewHolder.itemView.findViewById<ConstraintLayout>(R.id.root).setOnClick {
                listener.onCreditClicked(viewHolder.credit)
            }
        }

        // Unlimited credits show ∞; otherwise the amount gets an x suffix, so a creditAmount of 3
        // shows 3x.
        if (credit.creditUnlimited) {
            viewHolder.itemView.findViewById<TextView>(R.id.amount).text = "∞"
        } else {
            viewHolder.itemView.findViewById<TextView>(R.id.amount).text = "${credit.creditAmount}x"
        }
        viewHolder.itemView.findViewById<TextView>(R.id.name).text = credit.serviceName
    }

    override fun getItemCount(): Int = credits.size
}
