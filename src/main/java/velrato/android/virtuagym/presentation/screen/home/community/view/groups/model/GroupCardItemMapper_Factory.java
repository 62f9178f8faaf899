/*
 * Dagger factory for GroupCardItemMapper: get() hands back a newly constructed mapper on every
 * call, because no scope is declared and nothing is cached.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view.groups.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class GroupCardItemMapper_Factory implements Factory<GroupCardItemMapper> {
  @Override
  public GroupCardItemMapper get() {
    return new GroupCardItemMapper();
  }

  /**
   * Holds the one factory instance shared by all users, created by the JVM on first access to this
   * class.
   */
  public static final class InstanceHolder {
    static final GroupCardItemMapper_Factory INSTANCE = new GroupCardItemMapper_Factory();
  }
}
