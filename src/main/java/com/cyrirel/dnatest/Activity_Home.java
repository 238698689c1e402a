/*
 * Runs the home screen of a simulated thumb scan. Pressing the touch area shows a sweeping line,
 * starts a looping vibration and a background thread that counts a percentage up in the text, and
 * schedules a jump to Activity_ViewMood after 4 seconds. Lifting or cancelling the touch undoes
 * all of that, and if it comes before 4 seconds the jump never fires. The touch handler keeps its
 * state between events in fields (thread, anim, mHandler, counter, stop_scan), so ACTION_UP
 * depends on an earlier ACTION_DOWN having set them. Banner and interstitial ads load in onCreate,
 * the settings icon opens Activity_Setting, and the back key opens a share, browse or quit dialog.
 */
package com.cyrirel.dnatest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Activity_Home extends Activity {

    /**
     * Static, so every instance of this activity shares it. It is assigned in onCreate and used by
     * the touch handler and by the delayed navigation runnable.
     */
    public static Vibrator vibrator;
    public Intent intent;
    public Context c;
    Random rand;
    public TextView tv_instructions;
    public Animation animation;
    public TranslateAnimation anim;
    int ran_number;
    int Low;
    int High;
    public ImageView button_setting;
    public constants constant;
    private InterstitialAd interstitial;
    //pattern
    int dot = 200;      // Length of a Morse Code "dot" in milliseconds
    int dash = 300;     // Length of a Morse Code "dash" in milliseconds
    int short_gap = 200;    // Length of Gap Between dots/dashes
    int medium_gap = 500;    // Length of Gap Between Letters
    int long_gap = 1000;    // Length of Gap Between Words
    /**
     * Field initializers run in declaration order, so dot and dash already hold 200 and 300 here.
     * As a vibrator pattern the entries alternate off and on: wait 0, vibrate 200, pause 300,
     * vibrate 200, pause 300, all in milliseconds.
     */
    public long[] pattern = {0, dot, dash, dot, dash};
    public TextView text_details;
    public TextView dna_matcher;
    RelativeLayout button_touch;
    LinearLayout line_horizontal;
    AdRequest adRequest;
    public SharedP sharedpref;
    SharedPreferences sharedPreferences;


    int[] imageArray = new int[]{R.drawable.alligator, R.drawable.bullfrog, R.drawable.cat, R.drawable.dog,
            R.drawable.dolphin, R.drawable.donkey, R.drawable.eagle, R.drawable.elephant, R.drawable.goat, R.drawable.horse, R.drawable.owl,
            R.drawable.pig, R.drawable.sheep, R.drawable.stag, R.drawable.tiger, R.drawable.wolf,
            R.drawable.zebra, R.drawable.chick, R.drawable.dove, R.drawable.lamb, R.drawable.moose, R.drawable.mosquito, R.drawable.panther,
            R.drawable.panda, R.drawable.peacock, R.drawable.robin, R.drawable.sparrow, R.drawable.squirrel};
    int[] animals = new int[]{R.raw.alligator, R.raw.bullfrog, R.raw.cat, R.raw.dog,
            R.raw.dolphin, R.raw.donkey, R.raw.eagle, R.raw.elephant, R.raw.goat, R.raw.horse, R.raw.owl,
            R.raw.pig, R.raw.sheep, R.raw.stag, R.raw.tiger, R.raw.wolf,
            R.raw.zebra, R.raw.dove, R.raw.lamb, R.raw.moose, R.raw.mosquito, R.raw.panther,
            R.raw.panda, R.raw.peacock, R.raw.robin, R.raw.sparrow, R.raw.squirrel};
    /**
     * Same order and length (27) as animals, so one index picks both a sound and its name.
     */
    String[] animalNames = new String[]{"Alligator", "Bullfrog", "Cat", "Dog",
            "Dolphin", "Donkey", "Eagle", "Elephant", "Goat", "Horse", "Owl",
            "Pig", "Sheep", "Stag", "Tiger", "Wolf",
            "Zebra", "Dove", "Lamb", "Moose", "Mosquito", "Panther",
            "Panda", "Peacock", "Robin", "Sparrow", "Squirrel"};

    AdView mAdView;

    /**
     * Created anew on each ACTION_DOWN. ACTION_UP clears its pending navigation runnable, so
     * lifting the thumb before 4 s cancels the jump.
     */
    public Handler mHandler;
    private Handler mHandlerr = new Handler();


    private Handler progressBarHandler = new Handler();
    /**
     * Created on the main thread with the activity, so runnables that the counting thread posts
     * here run on the UI thread, where TextView changes are allowed.
     */
    private Handler handler = new Handler();
    private Thread thread;
    /**
     * Volatile, so the counting thread sees the value the UI thread writes in ACTION_DOWN and
     * ACTION_UP without any other synchronization.
     */
    volatile boolean stop_scan = false;
    /**
     * Written by the counting thread and read inside the posted runnables. ACTION_UP resets it to
     * 0 only after join, so each new scan starts counting from 0.
     */
    public int counter = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        // Built with the application context and queried before the touch handler's delayed
        // runnable reads constant.current_mood and constant.current_position.
        sharedpref = new SharedP(getApplicationContext());
        sharedpref.get_current_mood();
        sharedpref.get_current_postion();

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        button_touch = findViewById(R.id.button_touch);
        line_horizontal = findViewById(R.id.line_dropdonw);
        button_setting = findViewById(R.id.button_setting);
        text_details = findViewById(R.id.text_detail);
        dna_matcher = findViewById(R.id.dna_matchern);
        tv_instructions = findViewById(R.id.tv_instructions);

        //setting text size of ins for tablet
        if (this.isTablet(Activity_Home.this)) {
            // The value is in scaled pixels, the default unit of setTextSize(float).
            tv_instructions.setTextSize(25);
        }

        fontForHeading(text_details);
        fontForHeading(dna_matcher);
        fontForHeading(tv_instructions);


        //setting adds
        mAdView = findViewById(R.id.adView);
        AdRequest adr = new AdRequest.Builder().build();
        mAdView.loadAd(adr);

        // Prepare an Interstitial Ad Listener
        adRequest = new AdRequest.Builder().build();
        // The listener below shows the ad as soon as loading completes, so an interstitial can
        // appear on launch without any user action.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.ad_interstial));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                //Called when an ad is loaded.
                displayInterstitial();
            }
        });

        // If the ad has not finished loading yet, this call starts another loadAd instead of
        // showing anything.
        displayInterstitial();

        // Fades from opaque to transparent and back, each half taking 500 ms, and repeats without
        // end once started.
        animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        // line_horizontal stays detached until a touch begins. ACTION_DOWN adds it and ACTION_UP or
        // ACTION_CANCEL removes it, so every down needs its up or cancel first, because addView
        // throws if the view already has a parent.
        button_touch.removeView(line_horizontal);
        button_touch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getAction is not masked, so pointer events from a second finger do not match
                // these cases. They fall through, and true is still returned.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        button_touch.addView(line_horizontal);
                        button_touch.setBackgroundResource(R.drawable.thumb_down);

                        // Sizes are read at touch time, after layout has run, so they hold the
                        // real dimensions rather than the 0 a view can report before layout.
                        int height = button_touch.getHeight();
                        int width = button_touch.getWidth();

                        // Moves the line from the top to 50 px above the bottom of the touch area.
                        // With 2000 ms, infinite repeat and reverse mode, it goes down and back
                        // every 4 s.
                        anim = new TranslateAnimation(
                                0, 0,
                                0, height - 50
                        );

                        anim.setDuration(2000);
                        anim.setRepeatCount(Animation.INFINITE);
                        anim.setRepeatMode(Animation.REVERSE);
                        line_horizontal.startAnimation(anim);
                        // Repeat index 0 loops the whole pattern until vibrator.cancel() runs,
                        // either in ACTION_UP or in the navigation runnable.
                        vibrator.vibrate(pattern, 0);

                        //random number between
                        rand = new Random();
                        Low = 50;
                        High = 80;
                        // nextInt(30) yields 0 to 29, so ran_number lands in 50 to 79. High itself
                        // is excluded.
                        ran_number = rand.nextInt(High - Low) + Low;

                        // Start lengthy operation in a background thread

                        stop_scan = false;

                        thread = new Thread(new Runnable() {
                            public void run() {
                                // Adds 2 every 60 ms, so 0 reaches 100 in 50 steps, about 3 s,
                                // before the 4 s navigation. The loop ends once counter passes 98
                                // or stop_scan is set.
                                while (counter <= 98 && stop_scan != true) {
                                    counter = counter + 2;
                                    // Update the progress text
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            // counter is read when the runnable runs, not when it
                                            // was posted, so the text shows the latest value even
                                            // if several posts queue up.
                                            text_details.setText("Scanning \n" + counter + "%");
                                        }
                                    });

                                    // An interrupt during sleep is caught and the loop re-checks
                                    // stop_scan. ACTION_UP sets that flag before interrupting,
                                    // so the loop then exits.
                                    try {
                                        //Just to display the progress slowly

                                        Thread.sleep(60);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        thread.start();

                        // After 4000 ms the scan counts as complete. Vibration stops and
                        // Activity_ViewMood opens with the mood and position under "value" and
                        // "position".
                        mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(Activity_Home.this, Activity_ViewMood.class);
                                Bundle extras = new Bundle();
                                // Concatenating with "" turns the value into a String, so a null
                                // would arrive as the text "null".
                                extras.putString("value", "" + constant.current_mood);

                                extras.putString("position", "" + constant.current_position);
                                intent.putExtras(extras);

                                vibrator.cancel();
                                startActivity(intent);
                            }
                        }, 4000);
                        break;
                    }

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // Removing the pending runnable first stops the navigation when the thumb
                        // is lifted before 4 s.
                        mHandler.removeCallbacksAndMessages(null);

                        button_touch.setBackgroundResource(R.drawable.thumb_bg);
                        // The order matters: set the flag, interrupt the sleep, then join. That
                        // way the thread has exited before counter is reset and cannot add 2 after
                        // the reset.
                        stop_scan = true;
                        thread.interrupt();
                        try {
                            thread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        counter = 0;

                        // Drops progress posts still queued from the thread, so a stale percentage
                        // cannot overwrite the prompt text set next.
                        handler.removeCallbacksAndMessages(null);

                        text_details.setText("Place Your Thumb on the screen");
                        vibrator.cancel();
                        line_horizontal.clearAnimation();
                        anim.reset();
                        // Detaching restores the state the next ACTION_DOWN expects before it
                        // calls addView.
                        button_touch.removeView(line_horizontal);
                        break;
                    }
                }
                return true;
            }
        });

        button_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(Activity_Home.this, Activity_Setting.class);
                startActivity(intent);
                // Runs right after startActivity. It shows a loaded interstitial if there is one,
                // or else starts a new load.
                displayInterstitial();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the banner in step with the activity lifecycle: resumed here and paused in
        // onPause.
        mAdView.resume();
        // Called again on return, for example from Activity_Setting, before the next scan reads
        // constant.current_mood.
        sharedpref.get_current_mood();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdView.pause();
    }


    private synchronized void stopThread(Thread theThread) {
    }

    /**
     * Writes one string into the private "personaldata" preferences. commit writes synchronously
     * and blocks the calling thread until the write is done.
     */
    public void setSharedPreferences(String key, String value) {
        sharedPreferences = getSharedPreferences("personaldata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void fontForHeading(TextView text) {
        // The font is loaded from assets on every call, so the three headings in onCreate mean
        // three separate loads.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "SEGOEPR.TTF");
        text.setTypeface(typeface);
    }

    public static boolean isTablet(Context context) {
        // Masks out the screen-size bits of screenLayout. Both LARGE and XLARGE compare at or
        // above SCREENLAYOUT_SIZE_LARGE, so both count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with a dialog. The activity closes only through "Not
        // Now", the positive button, which calls finish().
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        String share_message = "Hi, I would like to share you an useful app: DNA Scanner .\n";

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        share.putExtra(Intent.EXTRA_TEXT, share_message + "https://play.google.com/store/apps/details?id=com.cyrirel.dnatest" + "&hl=eng");
                        // createChooser shows the app picker every time instead of reusing a
                        // default share target.
                        startActivity(Intent.createChooser(share, "Share link!"));

                        break;

                    case DialogInterface.BUTTON_POSITIVE:
                        finish();
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example_developer&hl=en")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example_developer&hl=en")));
                        }

                        break;


                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Home.this);
        builder.setTitle("DNA Scanner!");
        builder.setIcon(R.drawable.ic_menu_share);
        builder.setMessage("Please install our more interesting games and share this app. Thanks")
                .setPositiveButton("Not Now", dialogClickListener)
                .setNeutralButton("More", dialogClickListener)
                .setNegativeButton("Share", dialogClickListener)
                .show();
    }


    // Invoke displayInterstitial() when you are ready to display an interstitial.
    public void displayInterstitial() {
        // Shows the ad only if it is already loaded. Otherwise it starts a new load, and the
        // listener's onAdLoaded calls back here to show it.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }

}
