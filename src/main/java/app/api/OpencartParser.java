package app.api;

/**
 * Opencart products come in the same product format as KartRocket's, so its parsers serve both.
 */
public class OpencartParser extends KartRocketParser {
}
