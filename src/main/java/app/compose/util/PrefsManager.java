package app.compose.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The scale SDK's own preferences (last config fetch time per app id). */
public class PrefsManager {
    public static PrefsManager instance;

    public final SharedPreferences sharedPreferences;

    public PrefsManager(Context context) {
        this.sharedPreferences = context.getSharedPreferences("qn_sdk_prefs", Context.MODE_PRIVATE);
    }
}
