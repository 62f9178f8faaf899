/*
 * Dagger factory for ResamaniaInformationSyncTask. get(), the javax.inject.Provider method,
 * constructs a new task instance on each call.
 */
package velrato.android.qr_code_check_in.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ResamaniaInformationSyncTask_Factory implements Factory {
    @Override // javax.inject.Provider
    public final Object get() {
        // No instance is cached, so repeated get() calls each construct their own task.
        new ResamaniaInformationSyncTask();
        throw null;
    }
}
