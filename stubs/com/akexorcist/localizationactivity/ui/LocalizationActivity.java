// Stand-in for com.akexorcist:localization's LocalizationActivity (not served): an activity shown in the language it is given.
package com.akexorcist.localizationactivity.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {

    /** Called before super.onCreate, so the views that follow load their text in this language. */
    public void setLanguage(String language) {
        if (language == null || language.isEmpty()) {
            return;
        }
        Resources resources = getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(Locale.forLanguageTag(language.replace('_', '-')));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
