/*
 * Dagger factory whose get() returns a new GroupDetailBus on every call; it takes no dependencies
 * and stores nothing.
 */
package velrato.android.virtuagym.presentation.screen.group.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupDetailBus_Factory implements Factory<GroupDetailBus> {

  @Override
  public GroupDetailBus get() {
    return new GroupDetailBus();
  }

  /**
   * The static block runs once, on first initialization of this holder.
   */
  public static final class InstanceHolder {
    static {
      new GroupDetailBus_Factory();
    }
  }
}
