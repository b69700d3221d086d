/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not served): a plain content view
 * takes the place of the game's GL view.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView gameView = new TextView(this);
        gameView.setText("Cocos2d-x game view (stand-in)");
        gameView.setGravity(Gravity.CENTER);
        gameView.setTextColor(Color.WHITE);
        gameView.setBackgroundColor(Color.rgb(30, 60, 120));
        setContentView(gameView);
    }
}
