/*
 * injectMembers forwards to the static injectDependencies, whose body is empty, so calling either
 * one sets nothing on the instance.
 */
package velrato.android.common.data.http;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * HttpRequester declares no injected fields of its own, so member injection leaves it as built.
 */
@DaggerGenerated
@QualifierMetadata
public final class HttpRequester_MembersInjector implements MembersInjector<HttpRequester> {

  @Override
  public void injectMembers(HttpRequester instance) {
    injectDependencies(instance);
  }

  public static void injectDependencies(HttpRequester instance) {
  }
}
