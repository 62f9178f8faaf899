/*
 * Field-free Dagger Factory producing GroupDetailApiResponseParser objects with the no-argument
 * constructor, so each get() returns a new parser unrelated to earlier ones.
 */
package velrato.android.common.domain.api.group.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class GroupDetailApiResponseParser_Factory implements Factory<GroupDetailApiResponseParser> {
  @Override
  public final GroupDetailApiResponseParser get() {
    return new GroupDetailApiResponseParser();
  }

  /**
   * Lazy holder idiom: the JVM initializes this nested class, and so creates INSTANCE, only on
   * first access, and does so once and thread-safely.
   */
  public static final class InstanceHolder {
    private static final GroupDetailApiResponseParser_Factory INSTANCE = new GroupDetailApiResponseParser_Factory();
  }
}
