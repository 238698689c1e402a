/*
 * Robolectric tests of Activity_ViewMood reach it the way a user does: a saved choice, a full hold
 * on Home and the intent that hold starts. They check the shown name, picture and sound for every
 * animal and for the random choice, and what try again, back, share and the interstitial ad do.
 */
package com.cyrirel.dnatest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewMoodTest {

    /**
     * The order matches the settings list, so a name's index is the position saved with it, e.g.
     * Cat at 2 and Dog at 3.
     */
    static final List<String> NAMES = Arrays.asList("Alligator", "Bullfrog", "Cat", "Dog",
            "Dolphin", "Donkey", "Eagle", "Elephant", "Goat", "Horse", "Owl",
            "Pig", "Sheep", "Stag", "Tiger", "Wolf",
            "Zebra", "Dove", "Lamb", "Moose", "Mosquito", "Panther",
            "Panda", "Peacock", "Robin", "Sparrow", "Squirrel");

    ShadowMediaPlayer player;

    /**
     * Every sound is given a 500 ms duration and no preparation delay, so a player can be prepared
     * and started.
     */
    @Before
    public void tellTheHostTheSounds() {
        // The host's part: Robolectric's player needs each sound's media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Each new media player replaces this field, so checks see the player that the latest
        // result screen created.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
    }

    /** Scans on Home with the given saved choice and opens the result that the scan started. */
    static Activity_ViewMood result(String mood, String position) {
        // A null mood leaves the preferences unset, so the scan uses the default random choice.
        if (mood != null) {
            SettingTest.saved(mood, position);
        }
        Intent next = HomeTest.scan(HomeTest.launch().get());
        return Robolectric.buildActivity(Activity_ViewMood.class, next).setup().get();
    }

    static String shownName(Activity_ViewMood view) {
        return ((TextView) view.findViewById(R.id.mood_text)).getText().toString().trim();
    }

    static int raw(String name) throws Exception {
        // The resource is found by the lowercased name, e.g. "Dog" gives R.raw.dog; an unknown
        // name throws NoSuchFieldException.
        return R.raw.class.getField(name.toLowerCase()).getInt(null);
    }

    static int drawable(String name) throws Exception {
        return R.drawable.class.getField(name.toLowerCase()).getInt(null);
    }

    @Test
    public void showsAndPlaysTheSavedAnimal() throws Exception {
        for (int i = 0; i < NAMES.size(); i++) {
            String name = NAMES.get(i);
            Activity_ViewMood view = result(name, String.valueOf(i));
            assertEquals(name, shownName(view));
            assertEquals(drawable(name), HomeTest.drawableOf(view.findViewById(R.id.mood_image)));
            assertEquals(raw(name), player.getSourceResId());
            // The sound has been started, not only set as the source.
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        }
    }

    @Test
    public void randomDrawsOneAnimalWithItsOwnPictureAndSound() throws Exception {
        Activity_ViewMood view = result(null, null);
        String name = shownName(view);
        // Passing the name as the message shows which name was drawn if it is not in the list.
        assertTrue(name, NAMES.contains(name));
        assertEquals(drawable(name), HomeTest.drawableOf(view.findViewById(R.id.mood_image)));
        assertEquals(raw(name), player.getSourceResId());
    }

    @Test
    public void tryAgainStopsTheSoundAndReturnsHome() {
        Activity_ViewMood view = result("Cat", "2");
        view.findViewById(R.id.button_tryagin).performClick();
        // END is the state after release, so try again frees the player rather than only pausing
        // it.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(view.isFinishing());

        Activity_ViewMood back = result("Cat", "2");
        HomeTest.pressBack(back);
        assertTrue(back.isFinishing());
    }

    @Test
    @Config(shadows = ShadowInterstitialAd.class)
    public void loadedInterstitialIsShownAndNotReloaded() {
        result("Cat", "2");
        // As on Home, the ad is shown once and no new load is requested.
        assertEquals(0, ShadowInterstitialAd.finishLoad());
        assertEquals(1, ShadowInterstitialAd.shows);
    }

    @Test
    public void shareStopsTheSoundAndSendsTheStoreLink() {
        Activity_ViewMood view = result("Cat", "2");
        view.findViewById(R.id.button_share).performClick();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        HomeTest.assertSharesStoreLink(shadowOf(view).getNextStartedActivity());
        assertFalse(view.isFinishing());
    }

    @Test
    public void facebookInstallTellsWhetherTheAppIsThere() {
        Activity_ViewMood view = result("Cat", "2");
        // Until the package is installed in the shadow package manager the check reports false.
        assertFalse(view.facebook_install());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(view.getPackageManager()).installPackage(facebook);
        assertTrue(view.facebook_install());
    }
}
