/*
 * Open Dagger module that holds the FragmentActivity for the app-level activity factories.
 */
package velrato.android.common.injection.module.app

import androidx.fragment.app.FragmentActivity
import dagger.Module

@Module
open class AppActivityModule(val activity: FragmentActivity)
