/*
 * Dagger factory for NeoHealthOnyxMeasureModelCoaching, with empty qualifier and scope metadata;
 * get() constructs the coaching model through its no-argument constructor, without injected
 * arguments.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.measure.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class NeoHealthOnyxMeasureModelCoaching_Factory implements Factory<NeoHealthOnyxMeasureModelCoaching> {
  @Override
  public NeoHealthOnyxMeasureModelCoaching get() {
    new NeoHealthOnyxMeasureModelCoaching();
    throw null;
  }
}
