/*
 * Lists 27 animal moods and lets the user pick one, or pick random, each through a yes/no
 * confirmation dialog. A yes saves the choice through SharedP and rebuilds the list adapter with
 * constant.current_mood so the selection shows. The always_check image is ticked when the current
 * mood contains "random" and is set unticked when a specific animal is chosen. Both dialogs use
 * the custom_settmood layout, sized from the screen metrics read in onCreate.
 */
package com.cyrirel.dnatest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Activity_Setting extends Activity {

    public int screen_height;
    public int screen_width;

    public DisplayMetrics dm;
    public ImageView always_check;
    public ListView list_view;
    /**
     * Filled by add_mods in display order. A click's position indexes this list, so its order must
     * match the adapter's rows.
     */
    public ArrayList<moodlist> moods;
    public Adapter_Setting adapter;
    public String intent_value;
    public constants constant;
    public SharedP sharedpref;
    /**
     * Stored on each item click and read later by the yes handler of the dialog that click opened.
     */
    public int pos;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        always_check = findViewById(R.id.always_button);
        list_view = findViewById(R.id.listivew);

        sharedpref = new SharedP(Activity_Setting.this);

        // Called before constant.current_mood is read below, both for the tick state and for the
        // adapter.
        sharedpref.get_current_mood();
        dm = new DisplayMetrics();
        // Screen size in pixels, read once here and reused to size both dialogs.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;

        add_mods();
        Intent intent = getIntent();

        intent_value = intent.getStringExtra("value");

        //check the mood if is random or not.
        if (constant.current_mood.contains("random")) {
            // Uses contains rather than equals, so any stored mood with "random" in it counts as
            // random. Otherwise the tick keeps the layout's default background.
            always_check.setBackgroundResource(R.drawable.tickchecked);
        }

        // The adapter gets the current mood through its constructor, so a change of mood needs a
        // new adapter.
        adapter = new Adapter_Setting(Activity_Setting.this, moods, constant.current_mood);
        list_view.setAdapter(adapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                pos = position;
                // Inflated with no parent, so the root's layout params are not applied. The window
                // size is set explicitly after show().
                View dialog_view = LayoutInflater.from(Activity_Setting.this).inflate(R.layout.custom_settmood, null);
                final ImageView yes_button = dialog_view.findViewById(R.id.yess_img_button);
                final ImageView no_button = dialog_view.findViewById(R.id.noo_img_button);
                final ImageView cross_button = dialog_view.findViewById(R.id.cross_img_button);

                //defining object and settin it in tyo not show title bar
                final Dialog dialog = new Dialog(Activity_Setting.this, android.R.style.Theme_Translucent_NoTitleBar);

                dialog.setContentView(dialog_view);

                dialog.show();
                Window window = dialog.getWindow();
                // The width is half the screen plus 300 px and the height is half the screen. For
                // example, a 1080 x 1920 screen gives 840 x 960.
                window.setLayout(screen_width / 2 + 300, screen_height / 2);

                //cancel dialog click
                no_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                yes_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Choosing a specific animal clears the random tick.
                        always_check.setBackgroundResource(R.drawable.tickuncheck);
                        String pos_string = String.valueOf(pos);

                        // The position is saved as a string and the mood as that row's getMood
                        // value. Both are read back before the adapter is rebuilt from
                        // constant.current_mood.
                        sharedpref.save_current_position(pos_string);
                        sharedpref.save_current_mood("" + moods.get(pos).getMood());
                        sharedpref.get_current_postion();
                        sharedpref.get_current_mood();
                        // A new adapter is built instead of calling notifyDataSetChanged, because
                        // the current mood only enters through the constructor.
                        adapter = new Adapter_Setting(Activity_Setting.this, moods, constant.current_mood);
                        list_view.setAdapter(adapter);
                        dialog.dismiss();
                    }
                });
                cross_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        always_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                View dialog_view = LayoutInflater.from(Activity_Setting.this).inflate(R.layout.custom_settmood, null);
                final ImageView yes_button = dialog_view.findViewById(R.id.yess_img_button);
                final ImageView no_button = dialog_view.findViewById(R.id.noo_img_button);
                final ImageView cross_button = dialog_view.findViewById(R.id.cross_img_button);

                //defining object and settin it in tyo not show title bar
                final Dialog dialog = new Dialog(Activity_Setting.this, android.R.style.Theme_Translucent_NoTitleBar);

                dialog.setContentView(dialog_view);

                dialog.show();
                Window window = dialog.getWindow();
                window.setLayout(screen_width / 2 + 300, screen_height / 2);

                //cancel dialog click
                no_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });


                yes_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        always_check.setBackgroundResource(R.drawable.tickchecked);
                        // Saves the literal "random", which the contains check in onCreate
                        // recognises the next time the screen opens.
                        sharedpref.save_current_mood("random");

                        sharedpref.get_current_mood();

                        adapter = new Adapter_Setting(Activity_Setting.this, moods, constant.current_mood);
                        list_view.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                cross_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });


    }


    //add all moods in listview
    public void add_mods() {
        int[] animals = new int[]{R.raw.alligator, R.raw.bullfrog, R.raw.cat, R.raw.dog,
                R.raw.dolphin, R.raw.donkey, R.raw.eagle, R.raw.elephant, R.raw.goat, R.raw.horse, R.raw.owl,
                R.raw.pig, R.raw.sheep, R.raw.stag, R.raw.tiger, R.raw.wolf,
                R.raw.zebra, R.raw.dove, R.raw.lamb, R.raw.moose, R.raw.mosquito, R.raw.panther,
                R.raw.panda, R.raw.peacock, R.raw.robin, R.raw.sparrow, R.raw.squirrel};

        // Rebuilt on each call, so calling add_mods again replaces the list instead of appending
        // to it.
        moods = new ArrayList<>();

        // This order fixes the row positions, and a row's position is what gets saved as the
        // current position.
        moods.add(new moodlist("Alligator", "alligator"));
        moods.add(new moodlist("Bullfrog", "bullfrog"));
        moods.add(new moodlist("Cat", "cat"));
        moods.add(new moodlist("Dog", "dog"));
        moods.add(new moodlist("Dolphin", "dolphin"));
        moods.add(new moodlist("Donkey", "donkey"));
        moods.add(new moodlist("Eagle", "eagle"));
        moods.add(new moodlist("Elephant", "elephant"));
        moods.add(new moodlist("Goat", "goat"));
        moods.add(new moodlist("Horse", "horse"));
        moods.add(new moodlist("Owl", "owl"));
        moods.add(new moodlist("Pig", "pig"));
        moods.add(new moodlist("Sheep", "sheep"));
        moods.add(new moodlist("Stag", "stag"));
        moods.add(new moodlist("Tiger", "tiger"));
        moods.add(new moodlist("Wolf", "wolf"));
        moods.add(new moodlist("Zebra", "zebra"));
        moods.add(new moodlist("Dove", "dove"));
        moods.add(new moodlist("Lamb", "lamb"));
        moods.add(new moodlist("Moose", "moose"));
        moods.add(new moodlist("Mosquito", "mosquito"));
        moods.add(new moodlist("Panther", "panther"));
        moods.add(new moodlist("Panda", "panda"));
        moods.add(new moodlist("Peacock", "peacock"));
        moods.add(new moodlist("Robin", "robin"));
        moods.add(new moodlist("Sparrow", "sparrow"));
        moods.add(new moodlist("Squirrel", "squirrel"));


    }

    /**
     * Writes one string into the private "personaldata" preferences. commit is synchronous and
     * blocks until the write finishes.
     */
    public void setSharedPreferences(String key, String value) {
        sharedPreferences = getSharedPreferences("personaldata",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String retrivePreferencesValues(String s) {
        sharedPreferences = getSharedPreferences("personaldata",
                Context.MODE_PRIVATE);
        // Returns an empty string when the key has never been stored.
        return sharedPreferences.getString(s, "");
    }

    public static boolean isTablet(Context context) {
        // Masks out the screen-size bits of screenLayout. Both LARGE and XLARGE compare at or
        // above SCREENLAYOUT_SIZE_LARGE, so both count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void fontForHeading(TextView text) {
        // The typeface is loaded from assets again on every call.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "SEGOEPR.TTF");
        text.setTypeface(typeface);
    }

}
