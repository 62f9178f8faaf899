/*
 * Moves developer settings between a stored model and a settings view. loadData copies each model
 * value to the view, turning flags into show or hide calls and sentinel ids into empty text. The
 * setters go the other way, trimming text and parsing ids so that bad input falls back to the
 * sentinel. Both model and view must be set before any call, or the lateinit access throws.
 */
package velrato.android.common.presentation.screen.devsettings.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.screen.devsettings.model.DevSettingsModel
import velrato.android.common.presentation.screen.devsettings.view.DevSettingsView
import javax.inject.Inject

class DevSettingsPresenter @Inject constructor() {

    @Inject
    lateinit var model: DevSettingsModel

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Not injected, so the caller must assign it before calling loadData.
     */
    lateinit var view: DevSettingsView

    /** Shows the stored settings on the view. */
    fun loadData() {
        if (model.useAcceptance) view.showUseAcceptance() else view.hideUseAcceptance()
        if (model.useTest) view.showUseTest() else view.hideUseTest()
        view.setServerId(model.serverId)
        if (model.actAsUser) view.showActAsUser() else view.hideActAsUser()
        // 0 means no id and shows as an empty field: 42 becomes "42" and 0 becomes "".
        view.setActAsUserId(model.actAsUserId.takeIf { it != 0 }?.toString() ?: "")
        // Only negative values are hidden, so -1 shows as "" while 0 shows as "0".
        view.setClubId(model.testAccountClubId.takeIf { it > -1 }?.toString() ?: "")
        if (model.useCmaAccessScreen) view.showUseCmaAccessScreen() else view.hideUseCmaAccessScreen()
        if (model.useVgOauthLogin) view.showUseVGOAuthLogin() else view.hideUseVGOAuthLogin()
        view.setKcIdpHint(model.kcIdpHint)
        view.setVGOAuthClientId(model.vgOauthClientId)
    }

    fun setUseAcceptance(useAcceptance: Boolean) {
        model.useAcceptance = useAcceptance
    }

    fun setUseTest(useTest: Boolean) {
        model.useTest = useTest
    }

    fun setActAsUser(actAsUser: Boolean) {
        model.actAsUser = actAsUser
    }

    /** A text that is not a number clears the id. */
    fun setActAsUserId(actAsUserId: String) {
        // Trimming lets " 12 " parse as 12, while "abc" or "" stores 0, which loadData shows as
        // empty.
        model.actAsUserId = actAsUserId.trim().toIntOrNull() ?: 0
    }

    fun setServerId(serverId: String) {
        model.serverId = serverId.trim()
    }

    /** A text that is not a number clears the test account's club. */
    fun setClubId(clubId: String) {
        // Parsed as a Long, so "" or "x" stores -1, which loadData then shows as an empty field.
        model.testAccountClubId = clubId.trim().toLongOrNull() ?: -1
    }

    fun setUseCmaAccessScreen(useCmaAccessScreen: Boolean) {
        model.useCmaAccessScreen = useCmaAccessScreen
    }

    fun setUseVGOAuthLogin(useVgOauthLogin: Boolean) {
        model.useVgOauthLogin = useVgOauthLogin
    }

    fun setKcIdpHint(kcIdpHint: String) {
        model.kcIdpHint = kcIdpHint.trim()
    }

    fun setVGOAuthClientId(clientId: String) {
        model.vgOauthClientId = clientId.trim()
    }
}
