/*
 * Dagger factory for ActivityFilterEquipmentItemRepository whose get builds a new repository with
 * the no-argument constructor and then executes throw null, which raises a NullPointerException,
 * so get never returns a value.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityFilterEquipmentItemRepository_Factory implements Factory<ActivityFilterEquipmentItemRepository> {
  @Override
  public ActivityFilterEquipmentItemRepository get() {
    new ActivityFilterEquipmentItemRepository();
    throw null;
  }
}
