/*
 * Dagger module that holds a fragment, which must already be attached to an activity.
 */
package velrato.android.common.injection.module

import androidx.fragment.app.Fragment
import dagger.Module

@Module
class FragmentModule(val fragment: Fragment) {

    init {
        // Throws NullPointerException at construction if the fragment has no activity yet.
        fragment.activity!!
    }
}
