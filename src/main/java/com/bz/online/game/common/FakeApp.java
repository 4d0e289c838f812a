package com.bz.online.game.common;

import android.app.Application;

/**
 * The app's Application. AgreementActivity hands baseApplication to FloatManager.init.
 */
public class FakeApp extends Application {

    public static Application baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }
}
