package velrato.android.virtuagym.data.injection.module

import dagger.Module

/**
 * Progress feature bindings for the app's views; the generated view component builds them, so the
 * module holds no state.
 */
@Module
class FitnessProgressModule
