package com.qualaro.utils;

/** The translations under the name the splash screen uses; see LanguageUtil. */
public class TranslationHelper extends LanguageUtil {
}
