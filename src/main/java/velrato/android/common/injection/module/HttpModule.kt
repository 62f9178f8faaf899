/*
 * Module holding a shared OkHttpClient slot.
 */
package velrato.android.common.injection.module

import dagger.Module
import okhttp3.OkHttpClient

/**
 * Holds the one OkHttpClient, built on first use by HttpModule_ProvidesHttpClientFactory.
 */
@Module
class HttpModule {

    /**
     * Null until the factory fills it.
     */
    @JvmField
    var okHttpClient: OkHttpClient? = null
}
