package app.storage;

/** The app's one preference store under the name some screens use; see Prefs. */
public class PrefsStore extends Prefs {
}
