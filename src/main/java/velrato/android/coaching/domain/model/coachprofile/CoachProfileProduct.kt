/*
 * Product offered by a coach, with an editable name and price.
 */
package velrato.android.coaching.domain.model.coachprofile

import java.io.Serializable

data class CoachProfileProduct(
        var name: String,
        var price: Float?,
        val currencySign: String?
) : Serializable
