/*
 * Stand-in for the publisher SDK's game rating screen. It shows nothing: it logs each call (tag
 * GameGradePlugin).
 */
package sdk.panggame.ui.android.gamegrade;

import android.util.Log;

public class GameGradePlugin {
    private static final GameGradePlugin instance = new GameGradePlugin();

    public static GameGradePlugin getInstance() {
        return instance;
    }

    public void openGameGradeActivity(String gameVersion, String logLevel) {
        Log.d("GameGradePlugin", "openGameGradeActivity(" + gameVersion + ", " + logLevel + ")");
    }
}
