package app.core.common.storage;

import app.storage.Prefs;

/** The app's one preference store under the name some screens use; see app.storage.Prefs. */
public class PreferenceStore extends Prefs {
}
