package core.app.data.local;

import app.storage.Prefs;

/** The app's one preference store under the name some screens use; see app.storage.Prefs. */
public class SessionStorage extends Prefs {
}
