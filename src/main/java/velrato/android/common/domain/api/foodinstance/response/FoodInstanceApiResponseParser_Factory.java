/*
 * Field-free Dagger Factory that builds a FoodInstanceApiResponseParser with its no-argument
 * constructor, so each get() call hands out a separate object.
 */
package velrato.android.common.domain.api.foodinstance.response;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class FoodInstanceApiResponseParser_Factory implements Factory<FoodInstanceApiResponseParser> {
  @Override
  public final FoodInstanceApiResponseParser get() {
    return new FoodInstanceApiResponseParser();
  }

  /**
   * Lazy holder idiom: the JVM creates INSTANCE only when this nested class is first initialized,
   * and that initialization is thread-safe.
   */
  public static final class InstanceHolder {
    private static final FoodInstanceApiResponseParser_Factory INSTANCE = new FoodInstanceApiResponseParser_Factory();
  }
}
