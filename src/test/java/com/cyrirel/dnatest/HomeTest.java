/*
 * Robolectric tests drive Activity_Home as a user would, from the launcher intent through touch
 * holds, back presses and dialog buttons. The static helpers start the screen, send touches to its
 * touch area, run a full 4 s hold and read backgrounds and the vibrator, and SettingTest and
 * ViewMoodTest reuse them. Looper time is moved by hand with idle and idleFor, while the scan
 * counter runs on its own thread and is polled in real time.
 */
package com.cyrirel.dnatest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Starts Home as the launcher does. */
    static ActivityController<Activity_Home> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the package manager's launch intent checks that the manifest makes Activity_Home
        // the entry point, not only that the class can be built.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Activity_Home.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_Home.class, launch).setup();
    }

    static void touch(Activity_Home home, int action) {
        // Each event has down time and event time 0 and lands at (10, 10) inside the area; callers
        // pass DOWN, UP or CANCEL.
        home.findViewById(R.id.button_touch).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /** Holds a thumb for the full 4 s, lifts it, and returns the intent that the hold started. */
    static Intent scan(Activity_Home home) {
        touch(home, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Intent next = shadowOf(home).getNextStartedActivity();
        // The started intent is read before the lift, so it records what the hold itself started.
        touch(home, MotionEvent.ACTION_UP);
        return next;
    }

    /** Waits, in real time and bounded, for the scan thread's counter to reach a value. */
    static void waitForCounter(Activity_Home home, int atLeast) throws InterruptedException {
        // 600 passes of 10 ms cap the wait near 6 s; sleeping is needed because idling the looper
        // does not drive the counter's thread.
        for (int i = 0; i < 600 && home.counter < atLeast; i++) {
            Thread.sleep(10);
        }
        assertTrue(home.counter >= atLeast);
    }

    static int drawableOf(View view) {
        // The resource id the background was created from tells which state image is shown, e.g.
        // thumb_down or tickchecked.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static ShadowVibrator vibrator() {
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Test
    public void startOpensHomeWithNoTitleAndHeadingFont() {
        Activity_Home home = launch().get();
        assertNull(home.getActionBar());
        TextView detail = home.findViewById(R.id.text_detail);
        assertEquals("Place Your Thumb on the screen", detail.getText().toString());
        assertEquals("SEGOEPR.TTF", shadowOf(detail.getTypeface()).getFontDescription().getFamilyName());
        assertNotNull(home.findViewById(R.id.adView));
        assertFalse(Activity_Home.isTablet(home));
        // getTextSize is in pixels; dividing by scaledDensity turns it back into sp, so 16 sp is
        // checked whatever the screen density.
        assertEquals(16f, home.tv_instructions.getTextSize() / home.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    /**
     * The xlarge qualifier gives the test a large screen, which isTablet reports as true.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void tabletGetsLargerInstructions() {
        Activity_Home home = launch().get();
        assertTrue(Activity_Home.isTablet(home));
        assertEquals(25f, home.tv_instructions.getTextSize() / home.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void fullHoldScansVibratesAndOpensResultWithSavedChoice() throws Exception {
        Activity_Home home = launch().get();
        View area = home.findViewById(R.id.button_touch);
        View line = home.findViewById(R.id.line_dropdonw);
        assertNull(line);

        long down = SystemClock.uptimeMillis();
        touch(home, MotionEvent.ACTION_DOWN);
        line = area.findViewById(R.id.line_dropdonw);
        assertSame(area, line.getParent());
        assertNotNull(line.getAnimation());
        assertEquals(R.drawable.thumb_down, drawableOf(area));
        // The pattern waits 0 ms, buzzes 200, pauses 300, buzzes 200, pauses 300; repeat index 0
        // loops it from the start until it is cancelled.
        assertArrayEquals(new long[]{0, 200, 300, 200, 300}, vibrator().getPattern());
        assertEquals(0, vibrator().getRepeat());
        assertTrue(vibrator().isVibrating());

        // Idling after the counter reaches 100 runs the text updates that the counter's thread
        // posted.
        waitForCounter(home, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Scanning \n100%", home.text_details.getText().toString());

        // Robolectric's uptime moves only with the looper, so subtracting the time since the down
        // sets the clock 3900 ms after it, just short of the 4000 ms hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900 - (SystemClock.uptimeMillis() - down)));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(vibrator().isCancelled());
        // 200 ms more reaches 4100 ms, past the end of the hold, when vibration stops and the
        // result screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(vibrator().isCancelled());
        Intent result = shadowOf(home).getNextStartedActivity();
        assertEquals(Activity_ViewMood.class.getName(), result.getComponent().getClassName());
        // With nothing saved in this test, the extras carry the defaults "random" and "1".
        assertEquals("random", result.getStringExtra("value"));
        assertEquals("1", result.getStringExtra("position"));
        // The opening result screen takes the touch, so Home gets a cancel, not a lift.
        touch(home, MotionEvent.ACTION_CANCEL);
        assertNull(area.findViewById(R.id.line_dropdonw));
        assertEquals("Place Your Thumb on the screen", home.text_details.getText().toString());
        touch(home, MotionEvent.ACTION_DOWN);
        touch(home, MotionEvent.ACTION_UP);
    }

    @Test
    public void liftBeforeFourSecondsCancelsAndNextHoldStartsFromZero() throws Exception {
        Activity_Home home = launch().get();
        View area = home.findViewById(R.id.button_touch);
        touch(home, MotionEvent.ACTION_DOWN);
        waitForCounter(home, 6);

        touch(home, MotionEvent.ACTION_UP);
        // The lift resets the counter at once, before any looper step runs.
        assertEquals(0, home.counter);
        // 5000 ms is past a full hold, so a result still pending would have started by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(vibrator().isCancelled());
        assertEquals("Place Your Thumb on the screen", home.text_details.getText().toString());
        assertEquals(R.drawable.thumb_bg, drawableOf(area));
        assertNull(area.findViewById(R.id.line_dropdonw));

        touch(home, MotionEvent.ACTION_DOWN);
        waitForCounter(home, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The second hold is checked while its count is still low and then given the full 4000 ms,
        // so an early lift leaves the next scan working.
        assertTrue(home.counter < 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNotNull(shadowOf(home).getNextStartedActivity());
        touch(home, MotionEvent.ACTION_UP);
    }

    @Test
    @Config(shadows = ShadowInterstitialAd.class)
    public void loadedInterstitialIsShownAndNotReloaded() {
        launch();
        // launch registered the listener and requested an ad; finishLoad reports the load and
        // counts loads requested inside the callback, so 0 loads and 1 show mean the ad is shown
        // once and not reloaded.
        assertEquals(0, ShadowInterstitialAd.finishLoad());
        assertEquals(1, ShadowInterstitialAd.shows);
    }

    @Test
    public void settingsButtonOpensSettings() {
        Activity_Home home = launch().get();
        home.button_setting.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Activity_Setting.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(Activity_Setting.class, next).setup();
    }

    @Test
    public void savedChoiceReachesTheScanAfterResumeAndRestart() {
        ActivityController<Activity_Home> controller = launch();
        new SharedP(controller.get()).save_current_mood("Dog");
        new SharedP(controller.get()).save_current_position("3");
        // Pausing and resuming makes Home pick up the choice saved while it was running.
        controller.pause().resume();
        assertEquals("Dog", scan(controller.get()).getStringExtra("value"));
        controller.pause().stop().destroy();
        // A restarted process begins with the class's initial values.
        constants.current_mood = "current_mood";
        constants.current_position = "current_position";

        // With the static fields reset, this launch can only take the choice from the stored
        // preferences, so Dog and 3 outlive the destroyed screen.
        Intent result = scan(launch().get());
        assertEquals("Dog", result.getStringExtra("value"));
        assertEquals("3", result.getStringExtra("position"));
    }

    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Checks that a started intent is a share chooser whose text holds the app's store link. */
    static void assertSharesStoreLink(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.cyrirel.dnatest"));
    }

    private static AlertDialog backDialog(Activity_Home home) {
        pressBack(home);
        // The latest shown alert dialog is the one the back press opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backOpensDialogWhoseButtonsCloseShareAndShowMore() {
        Activity_Home home = launch().get();
        AlertDialog dialog = backDialog(home);
        assertEquals("DNA Scanner!", shadowOf(dialog).getTitle().toString());
        // Back opens the dialog instead of closing the screen.
        assertFalse(home.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs work the button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertSharesStoreLink(shadowOf(home).getNextStartedActivity());

        // The dialog is reopened for each button because a button click dismisses it.
        backDialog(home).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https", more.getData().getScheme());
        assertFalse(home.isFinishing());

        backDialog(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void personalDataKeepsValuesAndIsEmptyWhenUnset() {
        Activity_Home home = launch().get();
        Activity_Setting setting = Robolectric.buildActivity(Activity_Setting.class).setup().get();
        // An unset key reads as an empty string, not null.
        assertEquals("", setting.retrivePreferencesValues("name"));
        // Home writes and Setting reads the same stored preferences.
        home.setSharedPreferences("name", "Ann");
        assertEquals("Ann", setting.retrivePreferencesValues("name"));
    }
}
