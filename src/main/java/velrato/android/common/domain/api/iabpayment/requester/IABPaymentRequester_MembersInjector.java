/*
 * Dagger MembersInjector for IABPaymentRequester whose injectMembers makes no use of its argument,
 * so none of the instance's fields are assigned.
 */
package velrato.android.common.domain.api.iabpayment.requester;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class IABPaymentRequester_MembersInjector implements MembersInjector<IABPaymentRequester> {
  @Override
  public final void injectMembers(IABPaymentRequester instance) {
    // always fails with a NullPointerException
    throw null;
  }
}
