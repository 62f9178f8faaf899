package velrato.android.common.injection.module

import dagger.Module

/**
 * The unit systems follow the user's stored settings (see its factories).
 */
@Module
class UnitModule
