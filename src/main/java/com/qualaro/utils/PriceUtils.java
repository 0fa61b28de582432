package com.qualaro.utils;

import app.core.model.AppConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Price text from the store as a number, and prices as text in the store's currency format.
 */
public class PriceUtils {

    /**
     * Throws NumberFormatException on text that is not a number, and NullPointerException on null.
     */
    public static float parsePrice(String price) {
        return Float.parseFloat(price.trim());
    }

    /**
     * The store's currency prefix and suffix around the price, with its decimal places (2 when
     * the store gives none) and, when the store has them on, thousands separators.
     */
    public static String formatPrice(Float price) {
        int places = AppConfig.currencyDecimalPlaces >= 0 ? AppConfig.currencyDecimalPlaces : 2;
        StringBuilder pattern = new StringBuilder(AppConfig.currencyCommaEnabled ? "#,##0" : "0");
        if (places > 0) {
            pattern.append('.');
            for (int i = 0; i < places; i++) pattern.append('0');
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        return AppConfig.getPricePrefix() + format.format(price) + AppConfig.getPriceSuffix();
    }
}
