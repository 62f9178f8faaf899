/*
 * Dagger Factory for GroupRequester whose get() constructs an instance through the no-argument
 * constructor and then drops it without returning anything.
 */
package velrato.android.common.domain.api.group.requester;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class GroupRequester_Factory implements Factory<GroupRequester> {
  @Override
  public final GroupRequester get() {
    new GroupRequester();
    // always fails with a NullPointerException
    throw null;
  }
}
