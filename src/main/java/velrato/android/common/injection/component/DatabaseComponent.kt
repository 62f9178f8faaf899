/*
 * Declares a Dagger component, scoped with DataMapperScope, that injects the @Inject members of
 * database operation objects, with one method per operation class. CommonInjector has no typed
 * accessor for it, unlike the application, activity, fragment and view components.
 */
package velrato.android.common.injection.component

import dagger.Component
import velrato.android.common.domain.db.banner.operation.InsertBanners
import velrato.android.common.domain.db.checkinbarcode.operation.InsertCheckInBarcodes
import velrato.android.common.domain.db.club.operation.ReplaceClubs
import velrato.android.common.domain.db.clubfeatures.operation.ReplaceClubFeaturesForClubs
import velrato.android.common.domain.db.clubgoal.operation.ReplaceClubGoalsForClub
import velrato.android.common.domain.db.clubmember.operation.InsertClubMembers
import velrato.android.common.domain.db.clubsubscribedcontent.operation.ReplaceSubscribedContentForClubs
import velrato.android.common.domain.db.customhomescreensettings.operation.ReplaceCustomHomeScreenSettings
import velrato.android.common.domain.db.foodbarcode.operation.InsertFoodBarcodes
import velrato.android.common.domain.db.fooddefinition.operation.InsertOrUpdateFoodDefinitions
import velrato.android.common.domain.db.foodinstance.operation.InsertOrUpdateFoodInstances
import velrato.android.common.domain.db.foodplan.operation.InsertFoodPlans
import velrato.android.common.domain.db.navigationitem.operation.InsertNavigationItems
import velrato.android.common.domain.db.user.operation.InsertUser
import velrato.android.common.injection.scope.DataMapperScope

/**
 * Bindings marked DataMapperScope are kept once per instance of this component, so operations
 * injected from the same instance share them.
 */
@DataMapperScope
@Component
interface DatabaseComponent {
    /**
     * Each method injects only the members declared on its parameter's type and supertypes, so an
     * operation subclass needs its own method to get its extra fields.
     */
    fun injectInsertOrUpdateFoodDefinitions(operation: InsertOrUpdateFoodDefinitions)

    fun injectInsertCheckInBarcodes(operation: InsertCheckInBarcodes)

    fun injectReplaceSubscribedContentForClubs(operation: ReplaceSubscribedContentForClubs)

    fun injectReplaceClubGoalsForClub(operation: ReplaceClubGoalsForClub)

    fun injectInsertOrUpdateFoodInstances(operation: InsertOrUpdateFoodInstances)

    fun injectInsertFoodPlans(operation: InsertFoodPlans)

    fun injectInsertClubMembers(operation: InsertClubMembers)

    fun injectInsertUser(operation: InsertUser)

    fun injectInsertNavigationItems(operation: InsertNavigationItems)

    fun injectInsertFoodBarcodes(operation: InsertFoodBarcodes)

    /**
     * Replace and insert-or-update operations go through the same kind of method as plain inserts,
     * and the component does not tell them apart.
     */
    fun injectReplaceClubs(operation: ReplaceClubs)

    fun injectReplaceClubFeaturesForClubs(operation: ReplaceClubFeaturesForClubs)

    fun injectInsertBanners(operation: InsertBanners)

    fun injectReplaceCustomHomeScreenSettings(operation: ReplaceCustomHomeScreenSettings)
}
