/*
 * Gives Dagger a MembersInjector for FoodBarcodeRequester: injectMembers takes a plain Object and
 * casts it, so any argument that is not a FoodBarcodeRequester fails with a ClassCastException.
 */
package velrato.android.common.domain.api.foodbarcode.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * generated class for {@link FoodBarcodeRequester}
 */
@DaggerGenerated
@QualifierMetadata
public final class FoodBarcodeRequester_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object o) {
        FoodBarcodeRequester instance = (FoodBarcodeRequester) o;
        throw null;
    }
}
