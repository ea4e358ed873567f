/*
 * Holds one process-wide SharedPreferences reference in a static field, null until assigned.
 */
package app.cache.types;

import android.content.SharedPreferences;

public final class PreferencesHolder {
    public static SharedPreferences preferences;
}
