/*
 * Dagger module that holds the FragmentActivity its generated factories read from.
 */
package velrato.android.common.injection.module

import androidx.fragment.app.FragmentActivity
import dagger.Module

@Module
class ActivityModule(@JvmField val activity: FragmentActivity)
