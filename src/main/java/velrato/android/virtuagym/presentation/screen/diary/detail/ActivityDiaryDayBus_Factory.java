/*
 * Dagger factory whose get() returns a new ActivityDiaryDayBus on each call, built with the
 * no-argument constructor, with no state kept in the factory.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActivityDiaryDayBus_Factory implements Factory<ActivityDiaryDayBus> {

  @Override
  public ActivityDiaryDayBus get() {
    return new ActivityDiaryDayBus();
  }

  /**
   * Its static block runs once, when the JVM first initializes this holder.
   */
  public static final class InstanceHolder {
    static {
      new ActivityDiaryDayBus_Factory();
    }
  }
}
