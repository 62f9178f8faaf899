/*
 * Dagger module that holds a fragment together with the activity it is attached to.
 */
package velrato.android.common.injection.module.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import dagger.Module

@Module
class AppFragmentModule(val fragment: Fragment) {

    /**
     * Resolved once at construction; throws NullPointerException if the fragment is not yet
     * attached.
     */
    val activity: FragmentActivity = fragment.activity!!
}
