/*
 * Shows the app's preference screen under a toolbar and keeps each list preference's summary
 * showing the label of its chosen entry. The nested fragment fills in those summaries once, for
 * every stored key, when it is created. It then registers itself as a change listener, so each
 * later change rewrites the summary of the changed key. For the key "resolution", a warning string
 * is added below the label.
 */
package com.bravabex.photo.maskapp.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.misc.Util;

import java.util.Map;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setSupportActionBar(findViewById(R.id.toolbar));

        // Title
        Util.applyFontForToolbarTitle(this, getString(R.string.fontTitle), ResourcesCompat.getColor(getResources(), R.color.colorHeaderTitle, null));


        ((Toolbar)findViewById(R.id.toolbar)).setNavigationIcon(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_action_back, null));
        ((Toolbar)findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.finish();
            }
        });

        // The framework PreferenceFragment is placed in the framecontent container of
        // activity_settings.
        getFragmentManager().beginTransaction().replace(R.id.framecontent, new MyPreferenceFragment()).commit();
    }

    /**
     * The same summary text is built in two places: over all stored values in onCreate, and per
     * changed key in onSharedPreferenceChanged.
     */
    public static class MyPreferenceFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener
    {
        @Override
        public void onCreate(final Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);

            SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();

            // Only keys that already hold a stored value are visited, so a list preference that
            // was never saved keeps the summary from the XML resource.
            Map<String, ?> prefsMap = sharedPreferences.getAll();
            for(Map.Entry<String, ?> entry : prefsMap.entrySet())
            {
                String key = entry.getKey();
                Preference preference = findPreference(key);
                if (preference != null) {
                    SharedPreferences prefs = getPreferenceScreen().getSharedPreferences();

                    String summary = "";

                    // Values are read as strings, matching ListPreference, which stores its entry
                    // values as strings.
                    String nvalue = prefs.getString(key, "");
                    if(preference instanceof android.preference.ListPreference){

                        android.preference.ListPreference listPref = (android.preference.ListPreference) preference;

                        int index = listPref.findIndexOfValue(nvalue);

                        // For "resolution" with a stored value at index 2, the summary becomes
                        // entries[2] + "\n" + warning. A value not in the list gives only the
                        // warning, and for other keys an unmatched value gives an empty summary.
                        if (preference.getKey().equalsIgnoreCase("resolution")) {
                            summary = getResources().getString(R.string.pref_description_warning);
                        }

                        if ( index >= 0 ) {
                            CharSequence[] entries = listPref.getEntries();
                            summary = entries[index] + "\n" + summary;
                        }

                        preference.setSummary(summary);
                    }

                }
            }

            // From here on, each saved change reaches onSharedPreferenceChanged.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // A key without a matching preference gives null, which fails the instanceof check and
            // changes nothing.
            Preference preference = findPreference(key);

            String summary = "";

            String nvalue = sharedPreferences.getString(key, "");
            if(preference instanceof android.preference.ListPreference){

                android.preference.ListPreference listPref = (android.preference.ListPreference) preference;

                int index = listPref.findIndexOfValue(nvalue);

                if (preference.getKey().equalsIgnoreCase("resolution")) {
                    summary = getResources().getString(R.string.pref_description_warning);
                }
                // Same text as in onCreate: the entry label, a newline, then the warning for
                // "resolution" or an empty string.
                preference.setSummary( index >= 0 ? listPref.getEntries()[index] + "\n" + summary : summary );
            }
        }
    }
}
