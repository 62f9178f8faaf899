/*
 * Dagger factory for SocialUpdateMapper: each get() call builds a new mapper that needs no
 * dependencies, while the nested holder keeps a single shared factory instance.
 */
package velrato.android.common.domain.model.socialupdate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SocialUpdateMapper_Factory implements Factory<SocialUpdateMapper> {

    public static final class InstanceHolder {
        /**
         * Created by JVM class initialization the first time InstanceHolder is accessed.
         */
        private static final SocialUpdateMapper_Factory INSTANCE = new SocialUpdateMapper_Factory();

        private InstanceHolder() {
        }
    }

    @Override // javax.inject.Provider
    public SocialUpdateMapper get() {
        return new SocialUpdateMapper();
    }
}
