/*
 * Field-free Dagger Factory producing GroupApiResponseParser objects through the no-argument
 * constructor, so each get() call yields a fresh, independent parser.
 */
package velrato.android.common.domain.api.group.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class GroupApiResponseParser_Factory implements Factory<GroupApiResponseParser> {
  @Override
  public final GroupApiResponseParser get() {
    return new GroupApiResponseParser();
  }

  /**
   * Lazy holder idiom: INSTANCE is built when this nested class is first initialized, which the
   * JVM performs once and thread-safely.
   */
  public static final class InstanceHolder {
    private static final GroupApiResponseParser_Factory INSTANCE = new GroupApiResponseParser_Factory();
  }
}
