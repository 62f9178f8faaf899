/*
 * Dagger members injector for ResamaniaInformationSyncTask, taking the target as an untyped
 * Object.
 */
package velrato.android.qr_code_check_in.sync;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ResamaniaInformationSyncTask_MembersInjector implements MembersInjector {

    @Override // dagger.MembersInjector
    public final void injectMembers(Object instance) {
        // The unchecked cast means any object other than a ResamaniaInformationSyncTask throws
        // ClassCastException here.
        ResamaniaInformationSyncTask task = (ResamaniaInformationSyncTask) instance;
        throw null;
    }
}
