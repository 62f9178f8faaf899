/*
 * Declares the calls a presenter uses to update the developer settings screen.
 */
package velrato.android.common.presentation.screen.devsettings.view

/**
 * Show and hide pairs set a switch on or off. The Options and server selection hides remove whole
 * groups, and the set methods fill text fields.
 */
interface DevSettingsView {
    fun showUseAcceptance()
    fun hideUseAcceptance()
    fun showUseTest()
    fun hideUseTest()
    fun setServerId(serverId: String)
    fun hideServerSelection()
    fun showActAsUser()
    fun hideActAsUser()
    fun setActAsUserId(actAsUserId: String)
    fun hideActAsUserOptions()
    fun setClubId(clubIdText: String)
    fun hideClubIdOptions()
    fun showUseCmaAccessScreen()
    fun hideUseCmaAccessScreen()
    fun showUseVGOAuthLogin()
    fun hideUseVGOAuthLogin()
    fun setKcIdpHint(kcIdpHint: String)
    fun setVGOAuthClientId(clientId: String)
}
