package com.gardenix.developer.srilankadrivingexam;

import android.app.Application;

import com.gardenix.developer.srilankadrivingexam.extra.SharedPreferencesManager;

/**
 * Constructs the shared SharedPreferencesManager before any activity reads getInstance() in its
 * field initialisers.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new SharedPreferencesManager(this);
    }
}
