/*
 * Answers, from shared preferences and app prefs, whether requests should run as another account
 * or as a test account, which user and club that means, and what message to show when an action is
 * refused.
 */
package velrato.android.common.data.api

import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel
import velrato.android.networking.api.auth.IActAsOtherAccountProvider
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActAsOtherAccountProvider @Inject constructor() : IActAsOtherAccountProvider {
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var devSettingsModel: DevSettingsModel

    // A stored id of 0 means no user to act as
    override fun getActAsUserId(): Long = SharedHelpers.getInt(
            VelratoAppBase,
            "dev.act_as_user_id",
            0
        ).takeIf { it != 0 }?.toLong() ?: 0L

    /**
     * True whenever test account mode is on, whatever the "dev.act_as_user" flag holds. Otherwise
     * that flag decides, and it defaults to false when unset.
     */
    override fun isActAsOtherAccountEnabled(): Boolean {
        return isActAsAppleTestAccountEnabled() || SharedHelpers.getBoolean(VelratoAppBase, "dev.act_as_user", false)
    }

    override fun isActAsAppleTestAccountEnabled(): Boolean {
        return VelratoAppBase.prefs.isAppleTestAccountEnabled()
    }

    /**
     * Returns -1 when no club id has been stored.
     */
    override fun getAppleTestAccountClubId(): Long {
        return SharedHelpers.getLong(VelratoAppBase, "test_account_club_id", -1L)
    }

    /**
     * Uses the same string resource that ApiClient uses for its refused write requests.
     */
    override fun getErrorMessage(): String {
        return resourceRetriever.getString(R.string.apple_test_account_action_unsupported_action)
    }
}
