/*
 * Dagger component scoped with DataMapperScope that declares no modules. Its methods inject the
 * @Inject members of operation objects that already exist, and each operation's injected members
 * stay unset until its matching method has been called on it.
 */
package velrato.android.virtuagym.data.injection.component

import dagger.Component
import velrato.android.common.injection.scope.DataMapperScope
import velrato.android.virtuagym.domain.db.clubevent.operation.ReplaceClubEvents
import velrato.android.virtuagym.domain.db.group.operation.ReplaceGroups
import velrato.android.virtuagym.domain.db.notification.operation.ReplaceNotifications
import velrato.android.virtuagym.domain.db.recentsearch.operation.InsertRecentSearches
import velrato.android.virtuagym.domain.db.recentsearch.operation.UpdateRecentSearch
import velrato.android.virtuagym.domain.db.socialupdate.operation.ReplaceSocialUpdates

@DataMapperScope
@Component
interface DatabaseOperationComponent {
    fun injectReplaceClubEvents(replaceClubEvents: ReplaceClubEvents)
    fun injectReplaceNotifications(replaceNotifications: ReplaceNotifications)
    fun injectReplaceSocialUpdates(replaceSocialUpdates: ReplaceSocialUpdates)

    fun injectInsertRecentSearches(insertRecentSearches: InsertRecentSearches)
    fun injectUpdateRecentSearch(updateRecentSearch: UpdateRecentSearch)
    /**
     * The parameter name has no effect; Dagger chooses what to inject from the ReplaceGroups type
     * alone.
     */
    fun injectReplaceGroups(group: ReplaceGroups)
}
