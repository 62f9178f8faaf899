package velrato.android.common.injection.qualifier

import javax.inject.Qualifier

/** Marks the application's Context, as opposed to an activity's. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Application
