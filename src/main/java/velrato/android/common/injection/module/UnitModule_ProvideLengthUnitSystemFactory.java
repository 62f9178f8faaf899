/*
 * Provides LengthUnitSystem from the user's stored preference, reading VelratoAppBase's prefs on
 * every get.
 */
package velrato.android.common.injection.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import velrato.android.common.VelratoAppBase;
import velrato.android.common.domain.unitsystem.LengthUnitSystem;

@DaggerGenerated
public final class UnitModule_ProvideLengthUnitSystemFactory implements Factory<LengthUnitSystem> {
    public final UnitModule module;

    public UnitModule_ProvideLengthUnitSystemFactory(UnitModule module) {
        this.module = module;
    }

    @Override
    public final LengthUnitSystem get() {
        return provideLengthUnitSystem(module);
    }

    public static LengthUnitSystem provideLengthUnitSystem(UnitModule module) {
        // Nothing is cached, so a settings change shows up at the next injection, while objects
        // injected earlier keep the value they got; any non-metric answer yields IMPERIAL.
        if (VelratoAppBase.Companion.getPrefs().isMetricLength()) {
            return LengthUnitSystem.METRIC;
        }
        return LengthUnitSystem.IMPERIAL;
    }
}
