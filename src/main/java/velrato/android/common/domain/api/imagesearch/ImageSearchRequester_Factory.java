/*
 * Field-free Dagger Factory that builds each ImageSearchRequester with the no-argument
 * constructor, so separate get() calls never share a requester object.
 */
package velrato.android.common.domain.api.imagesearch;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class ImageSearchRequester_Factory implements Factory<ImageSearchRequester> {
  @Override
  public final ImageSearchRequester get() {
    return new ImageSearchRequester();
  }

  /**
   * Lazy holder idiom: INSTANCE exists only after this nested class is first initialized, which
   * the JVM does once and thread-safely.
   */
  public static final class InstanceHolder {
    private static final ImageSearchRequester_Factory INSTANCE = new ImageSearchRequester_Factory();
  }
}
