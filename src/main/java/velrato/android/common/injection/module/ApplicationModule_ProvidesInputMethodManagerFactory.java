/*
 * Supplies the InputMethodManager binding from the ApplicationModule's context; every get calls
 * getSystemService anew, and the cast relies on the platform mapping this service name to that
 * type.
 */
package velrato.android.common.injection.module;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class ApplicationModule_ProvidesInputMethodManagerFactory implements Factory<InputMethodManager> {
    public final ApplicationModule module;

    public ApplicationModule_ProvidesInputMethodManagerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public final InputMethodManager get() {
        return (InputMethodManager) module.context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
