/*
 * Dagger Factory for IABPaymentRequester whose get() runs the no-argument constructor and then
 * discards the new object instead of returning it to the caller.
 */
package velrato.android.common.domain.api.iabpayment.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class IABPaymentRequester_Factory implements Factory<IABPaymentRequester> {
  @Override
  public final IABPaymentRequester get() {
    new IABPaymentRequester();
    // always fails with a NullPointerException
    throw null;
  }
}
