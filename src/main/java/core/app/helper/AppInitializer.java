package core.app.helper;

/**
 * The step of the start between the store settings and the first screen. The settings, the
 * database, the translations and analytics are all ready by then, so nothing is left to set up.
 */
public class AppInitializer {

    public static void initialize() {
    }
}
