/*
 * Rx mapping function with two setups, chosen by which constructor runs. One writes a fixed order
 * value onto an Activity and saves it through the order interactor's data mapper. The other passes
 * a UserProfile and the same order value to retrieveSocialUpdates. The mode field records which
 * constructor ran and picks the branch in call.
 */
package activity.list

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.domain.model.userprofile.UserProfile
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemOrderInteractor
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileRetrieveInteractor
import rx.functions.Func1

internal class ActivityOrderFunc : Func1<Any, Any> {
    /**
     * The first constructor sets this to 0 and the second sets it to 1, and call treats any
     * non-zero value as the profile branch.
     */
    var mode: Int = 0
    private var order: Int = 0
    private var retrieveInteractor: UserProfileRetrieveInteractor? = null
    private var interactor: ActivityListItemOrderInteractor? = null

    constructor(order: Int, interactor: ActivityListItemOrderInteractor) {
        this.mode = 0
        this.order = order
        this.interactor = interactor
    }

    constructor(retrieveInteractor: UserProfileRetrieveInteractor, order: Int) {
        mode = 1
        this.retrieveInteractor = retrieveInteractor
        this.order = order
    }

    // mode 0 stores the order on the activity, mode 1 hands the profile to the retrieve interactor
    override fun call(input: Any?): Any {
        if (mode != 0) {
            // Only the second constructor sets retrieveInteractor, and only the first sets
            // interactor, so each branch relies on mode matching the constructor that was used.
            return retrieveInteractor!!.retrieveSocialUpdates(
                (input as UserProfile),
                order
            )
        }
        val activity = input as Activity
        activity.order = order
        activity.markModified()
        return interactor!!.activityDataMapper.updateActivity(activity)
    }
}
