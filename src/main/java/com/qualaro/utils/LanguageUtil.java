package com.qualaro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.core.model.AppConfig;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The store language and the translations of names, looked up by translate key. Until
 * translations are loaded every lookup falls back to the untranslated text.
 */
public class LanguageUtil {

    /**
     * Translated texts keyed by translate key.
     */
    public static JSONObject translations = new JSONObject();

    /**
     * The store's language code, "" when it has none.
     */
    public static String getLanguageCode() {
        return AppConfig.defaultLanguage == null ? "" : AppConfig.defaultLanguage;
    }

    /**
     * The translation of key, "" when there is none.
     */
    public static String translateKey(String key) {
        return translations.optString(key, "");
    }

    /**
     * The language the screens are shown in: the store's, when the store has languages on.
     */
    public static String getLanguage() {
        return AppConfig.languageEnabled ? getLanguageCode() : "";
    }

    public static String getString(String key, String fallback) {
        return translate(key, fallback);
    }

    public static String translate(String key, String fallback) {
        String text = translateKey(key);
        return text.length() > 0 ? text : fallback;
    }

    /**
     * The row's name translated through its translate_key, else its "name", else "".
     */
    public static String translateName(JSONObject row) {
        return translate(row.optString("translate_key", ""), row.optString("name", ""));
    }

    /**
     * Drops the loaded translations, so that lookups give the untranslated texts until new ones
     * are loaded.
     */
    public static void refresh() {
        translations = new JSONObject();
    }

    /**
     * Shows the context's resources in the store language, when there is one.
     */
    public static void setup(Context context) {
        String language = getLanguage();
        if (language.length() > 0) {
            Resources resources = context.getResources();
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(Locale.forLanguageTag(language.replace('_', '-')));
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    public static void update(Activity activity) {
        setup(activity);
    }
}
