/*
 * Shows the settings screen: the app version, a two-button language choice and a clear-cache
 * button, with the feedback and rate buttons hidden. The language radio starts from the lang value
 * saved under Constants.APP_KEY. Any change flips Constants.lang, saves it and restarts the splash
 * screen in a new task. Clearing the cache goes through a confirmation dialog and sets
 * isCacheCleared. After that, back, from either the key or the toolbar arrow, restarts the app
 * from the splash screen instead of returning.
 */
package com.galnovel.risingbd.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovel.risingbd.Constants;
import com.galnovel.risingbd.R;
import com.galnovel.risingbd.utils.Cache;
import com.galnovel.risingbd.utils.GooglePlayInteractions;

public class SettingsActivity extends AppCompatActivity {

    private Toolbar actionToolbar;
    private boolean isLanguageChanged = false;
    private boolean isCacheCleared = false;

    private RadioGroup radioLanguage;
    private int checkedLanguageId;
    private Button buttonClearCache;
    private Button buttonFeedback;
    private Button buttonRate;
    public TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        versionName = (TextView) findViewById(R.id.versionName);
        try {
            // versionName comes from the installed package; if the lookup fails the error is only
            // logged and the TextView keeps its layout text.
            String appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionName.setText(appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }



        isLanguageChanged = false;
        isCacheCleared = false;
        actionToolbar = (Toolbar) findViewById(R.id.action_toolbar);
        actionToolbar.setTitle("Settings");
        actionToolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(actionToolbar);
        actionToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The arrow goes through onBackPressed so it follows the same cache-cleared check as the
        // back key.
        actionToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        radioLanguage = (RadioGroup) findViewById(R.id.setting_language_radio_group);
        SharedPreferences settings = getSharedPreferences(Constants.APP_KEY, MODE_PRIVATE);
        // Defaults to bn, the same default SplashActivity uses when it loads Constants.lang, so
        // the radio and the toggle in loadNewLanguage start from the same language.
        String language = settings.getString("lang", "bn");
        if (language.contains("en")) {
            radioLanguage.check(R.id.settings_language_radio_english);
        } else {
            radioLanguage.check(R.id.setting_language_radio_bangla);
        }
        // Recorded after the initial check and before the listener is attached, so setting the
        // starting button never triggers a reload.
        checkedLanguageId = radioLanguage.getCheckedRadioButtonId();
        radioLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // With two buttons, any checked id other than the starting one means the other
                // language, which is why loadNewLanguage can simply flip instead of reading the
                // choice.
                if (checkedId != checkedLanguageId) {
                    loadNewLanguage();
                }
            }
        });
        buttonClearCache = (Button) findViewById(R.id.settings_button_clear_cache);
        buttonFeedback = (Button) findViewById(R.id.settings_button_feedback);
        buttonRate = (Button) findViewById(R.id.settings_button_rate);
        // Both buttons are hidden, so the rate listener below has no visible effect while they
        // stay gone.
        buttonFeedback.setVisibility(View.GONE);
        buttonRate.setVisibility(View.GONE);
        buttonClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCache();
            }
        });
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GooglePlayInteractions.AppDetails(SettingsActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {

        // After a cache clear the whole task is replaced by the splash screen, which loads again
        // from the start; otherwise back behaves normally.
        if (isCacheCleared) {
            Intent intent = new Intent(SettingsActivity.this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Same toggle as in HomeActivity: bn becomes en and anything else becomes bn, saved with a
     * synchronous commit before the splash restart.
     */
    private void loadNewLanguage() {
        Intent intent5 = new Intent(this, SplashActivity.class);
        intent5.putExtra("notStarting", true);
        intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (Constants.lang.contains("bn")) {
            Constants.lang = "en";
            SharedPreferences preferences = getSharedPreferences(Constants.APP_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor5 = preferences.edit();
            editor5.putString("lang", "en");
            editor5.commit();
        } else {
            Constants.lang = "bn";
            SharedPreferences preferences = getSharedPreferences(Constants.APP_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor5 = preferences.edit();
            editor5.putString("lang", "bn");
            editor5.commit();
        }
        startActivity(intent5);
        finish();
    }


    private void clearCache() {
        // Created before the dialog and made final so the Clear handler can use it.
        final Cache mCache = new Cache(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Clearing the cache would erase the offline data.");
        builder.setTitle("Clear Cache");
        builder.setPositiveButton("Clear", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                mCache.clearCache();
                // The flag is set only on Clear; Cancel leaves it false, so back still returns
                // normally.
                isCacheCleared = true;
                Toast.makeText(getApplicationContext(), "Clearing Cache", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Otherwise dismiss the dialogue
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
