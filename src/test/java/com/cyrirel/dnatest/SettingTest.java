/*
 * Robolectric tests of Activity_Setting, opened from Home's settings button, check the list of 27
 * animals, its tick marks and the yes, no and cross buttons of the dialog that a tap opens. The
 * tests write and read the "MyPrefs" preferences directly, to set a saved choice before the screen
 * opens and to check what a dialog saved.
 */
package com.cyrirel.dnatest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** Opens the settings screen the way a user does: from Home's settings button. */
    static Activity_Setting open() {
        Activity_Home home = HomeTest.launch().get();
        home.button_setting.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Activity_Setting.class, next).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    static View row(Activity_Setting setting, int position) {
        ListView list = setting.findViewById(R.id.listivew);
        // Passing no view to reuse makes the adapter build the row anew from its current data, so
        // each call shows the tick state as it is now.
        return list.getAdapter().getView(position, null, list);
    }

    static boolean ticked(View view) {
        // A row or button counts as ticked only when its background is tickchecked.
        return HomeTest.drawableOf(view) == R.drawable.tickchecked;
    }

    static boolean rowTicked(Activity_Setting setting, int position) {
        return ticked(row(setting, position).findViewById(R.id.tick_box));
    }

    static Dialog tapRow(Activity_Setting setting, int position) {
        ListView list = setting.findViewById(R.id.listivew);
        // performItemClick runs the list's item click listener for that position, which opens the
        // dialog.
        shadowOf(list).performItemClick(position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void saved(String mood, String position) {
        // commit writes synchronously, so the values are stored before the screen reads them on
        // open.
        prefs().edit().putString("mood", mood).putString("position", position).commit();
    }

    @Test
    public void listsTheAnimalsAndTicksTheSavedOne() {
        saved("Cat", "2");
        Activity_Setting setting = open();
        ListView list = setting.findViewById(R.id.listivew);
        assertEquals(27, list.getAdapter().getCount());
        assertEquals("Alligator", ((TextView) row(setting, 0).findViewById(R.id.text_mood)).getText().toString());
        assertEquals("Squirrel", ((TextView) row(setting, 26).findViewById(R.id.text_mood)).getText().toString());
        for (int i = 0; i < 27; i++) {
            // Row 2 matches the saved position "2" and is the only ticked row.
            assertEquals(i == 2, rowTicked(setting, i));
        }
        // A saved animal leaves the random button unticked.
        assertFalse(ticked(setting.always_check));
    }

    @Test
    public void randomByDefaultTicksAlwaysButtonAndNoRow() {
        // Nothing is saved here, so the screen falls back to random.
        Activity_Setting setting = open();
        assertTrue(ticked(setting.always_check));
        for (int i = 0; i < 27; i++) {
            assertFalse(rowTicked(setting, i));
        }
    }

    @Test
    public void yesSavesTheTappedAnimalAndRemarksTheList() {
        Activity_Setting setting = open();
        Dialog dialog = tapRow(setting, 3);
        dialog.findViewById(R.id.yess_img_button).performClick();
        assertFalse(dialog.isShowing());
        // Row 3 is Dog, and its position is saved as the string "3".
        assertEquals("Dog", prefs().getString("mood", null));
        assertEquals("3", prefs().getString("position", null));
        assertFalse(ticked(setting.always_check));
        // The list is re-marked at once: row 3 now carries the tick and row 2 does not.
        assertTrue(rowTicked(setting, 3));
        assertFalse(rowTicked(setting, 2));
    }

    @Test
    public void noAndCrossCloseWithoutSaving() {
        Activity_Setting setting = open();
        for (int button : new int[]{R.id.noo_img_button, R.id.cross_img_button}) {
            Dialog dialog = tapRow(setting, 5);
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        // The random button opens a dialog too, whose no button also closes it without saving.
        setting.always_check.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.noo_img_button).performClick();
        assertFalse(dialog.isShowing());
        // Neither key was ever written, so both read null.
        assertNull(prefs().getString("mood", null));
        assertNull(prefs().getString("position", null));
        assertTrue(ticked(setting.always_check));
    }

    @Test
    public void randomYesSavesRandomAndClearsEveryRowTick() {
        saved("Dog", "3");
        Activity_Setting setting = open();
        assertTrue(rowTicked(setting, 3));
        setting.always_check.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yess_img_button).performClick();
        assertFalse(dialog.isShowing());
        // Yes on the random dialog stores "random" as the mood.
        assertEquals("random", prefs().getString("mood", null));
        assertTrue(ticked(setting.always_check));
        for (int i = 0; i < 27; i++) {
            assertFalse(rowTicked(setting, i));
        }
    }
}
