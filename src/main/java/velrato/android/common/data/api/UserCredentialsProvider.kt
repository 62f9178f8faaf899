/*
 * Supplies the user's email and password for authenticated requests, optionally tagged with a club
 * id. On each call it checks a stored preference and falls back to a resource flag as the default.
 * When data segregation is on, it adds a club id read from resources.
 */
package velrato.android.common.data.api

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.networking.api.auth.IUserCredentialsProvider
import velrato.android.networking.api.auth.UserCredentials
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class UserCredentialsProvider @Inject constructor() : IUserCredentialsProvider {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var context: Context

    override fun getCredentials(): UserCredentials {
        // The resource flag is used only as the default when the preference is absent; an existing
        // stored value wins.
        val useDataSegregation = VelratoAppBase.prefs.getOrPutBoolean("authtype.uses_data_segregation", userDetails.context.resources.getBoolean(R.bool.feature_enable_data_segregation))
        return if (useDataSegregation) {
            // Only this branch sets dataSegregatedClubId; the other branch passes email and
            // password alone.
            UserCredentials(userDetails.email, userDetails.password, dataSegregatedClubId = context.resources.getInteger(R.integer.data_segregation_private_club_group_id))
        } else {
            UserCredentials(userDetails.email, userDetails.password)
        }
    }
}
