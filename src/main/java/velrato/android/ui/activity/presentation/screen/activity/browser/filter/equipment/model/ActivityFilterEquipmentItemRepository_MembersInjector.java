/*
 * Dagger members injector for ActivityFilterEquipmentItemRepository; injectMembers never reads the
 * given instance and executes throw null, so every call ends in a NullPointerException and assigns
 * no fields.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.model;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityFilterEquipmentItemRepository_MembersInjector implements MembersInjector<ActivityFilterEquipmentItemRepository> {
  @Override
  public void injectMembers(ActivityFilterEquipmentItemRepository instance) {
    throw null;
  }
}
