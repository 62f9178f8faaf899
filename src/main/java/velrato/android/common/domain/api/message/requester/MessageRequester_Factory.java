/*
 * Dagger Factory for MessageRequester whose get() constructs an instance through the no-argument
 * constructor and then drops it without returning a value.
 */
package velrato.android.common.domain.api.message.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class MessageRequester_Factory implements Factory<MessageRequester> {
  @Override
  public final MessageRequester get() {
    new MessageRequester();
    // always fails with a NullPointerException
    throw null;
  }
}
