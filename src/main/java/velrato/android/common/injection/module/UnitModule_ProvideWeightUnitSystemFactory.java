/*
 * Chooses the weight unit system, metric or imperial, from a stored user preference so Dagger can
 * inject it wherever a WeightUnitSystem is needed.
 */
package velrato.android.common.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.unitsystem.WeightUnitSystem;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UnitModule_ProvideWeightUnitSystemFactory implements Factory<WeightUnitSystem> {
    @Override
    public final WeightUnitSystem get() {
        provideWeightUnitSystem(null);
        throw null;
    }

    /**
     * Reads the boolean "profile.weight_uses_metric" from the app's shared preferences. True, or a
     * missing key (the default is true), gives METRIC, and false gives IMPERIAL. The preference is
     * read again on each call.
     */
    public static WeightUnitSystem provideWeightUnitSystem(UnitModule module) {
        WeightUnitSystem system;
        if (VelratoAppBase.Companion.getPrefs().getSharedPreferences().getBoolean("profile.weight_uses_metric", true)) {
            system = WeightUnitSystem.METRIC;
        } else {
            system = WeightUnitSystem.IMPERIAL;
        }
        // Both branches assign an enum constant, so this null check never fails here.
        Preconditions.checkNotNullFromProvides(system);
        return system;
    }
}
