/*
 * Declares a presenter whose user details, resource retriever and coach navigator are
 * field-injected after construction. Its View contract offers three ways to present a profile
 * image: a default image, one loaded from a URL, or none.
 */
package velrato.android.coaching.presentation.widget.fab

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.navigation.ICoachNavigator
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

class CoachSelectedClientImagePresenter @Inject constructor() : Presenter() {
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var coachNavigator: ICoachNavigator
    /**
     * Must be assigned before first use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View

    interface View {
        fun showDefaultProfileImage()
        fun setProfileImage(imageUrl: String)
        fun hideProfileImage()
    }
}
