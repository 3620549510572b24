// Stand-in for the Axon3d engine's Application base (the engine can't be had here).
package com.garneto.axonlib.base;

import android.app.Application;

public class AxonApplication extends Application {
    public static Application gApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        gApplication = this;
    }
}
