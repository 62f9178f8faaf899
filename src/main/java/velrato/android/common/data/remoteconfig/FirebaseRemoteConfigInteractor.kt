/*
 * The getter calls FirebaseRemoteConfig.getInstance() on every access instead of keeping a
 * reference.
 */
package velrato.android.common.data.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject

/**
 * Gives access to the app's remote configuration.
 */
class FirebaseRemoteConfigInteractor @Inject constructor() {

    val firebaseRemoteConfig: FirebaseRemoteConfig
        get() = FirebaseRemoteConfig.getInstance()
}
