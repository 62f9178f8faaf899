package velrato.android.virtuagym.data.injection.module

import dagger.Module

/**
 * Navigation bindings that the feature libraries' screens get from the app; the generated
 * components build the navigators themselves, so the module holds no state.
 */
@Module
class FitnessLibraryNavigationModule
