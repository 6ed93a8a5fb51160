/* Stand-in for the smartads ad plugin's Application base class; it adds nothing to Application. */
package com.smartads.plugin;

import android.app.Application;

public class GameApplication extends Application {
}
