/*
 * Robolectric tests that the game activity still starts after AdManagement is rebuilt, either with
 * no stored ad params or with a stored answer cut off mid-JSON.
 */
package com.fenvabex;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.fenvabex.ads.mg.AdManagement;
import com.fenvabex.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    @Test
    public void withNoStoredAdParamsTheSplashGoesStraightOnToTheGame() throws Exception {
        // Clears the AdManagement singleton, so the fresh instance reads only the stored
        // preferences.
        AppRun.newAdManagement();
        assertGameStarts();
    }

    @Test
    public void aMalformedStoredAnswerGivesNullParamsAndTheAppStillStarts() throws Exception {
        // The JSON breaks off inside an array, so it cannot be parsed. Both param getters must
        // then return null instead of the app failing.
        SPUtils.getInstance().put("ad_control_params", "{\"apiManageInfo\": [");
        AppRun.newAdManagement();
        assertNull(AdManagement.getInstance().getAdControlParam());
        assertNull(AdManagement.getInstance().getAdFunctionParam());
        assertGameStarts();
    }

    private static void assertGameStarts() {
        ActivityController<AppActivity> game = AppRun.launch(false);
        // The overlay for banners and the brand splash lies over the game's view.
        RelativeLayout overlay = game.get().getLayout();
        // The overlay's parent must be the activity's content view, and the overlay must be
        // visible on screen.
        assertSame(game.get().findViewById(android.R.id.content), overlay.getParent());
        assertTrue(overlay.isShown());
    }
}
