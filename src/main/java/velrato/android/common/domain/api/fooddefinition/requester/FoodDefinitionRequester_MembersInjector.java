/*
 * Gives Dagger a MembersInjector for FoodDefinitionRequester: injectMembers takes a plain Object
 * and casts it, so any argument that is not a FoodDefinitionRequester fails with a
 * ClassCastException at once.
 */
package velrato.android.common.domain.api.fooddefinition.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * generated class for {@link FoodDefinitionRequester}
 */
@DaggerGenerated
@QualifierMetadata
public final class FoodDefinitionRequester_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object o) {
        FoodDefinitionRequester instance = (FoodDefinitionRequester) o;
        throw null;
    }
}
