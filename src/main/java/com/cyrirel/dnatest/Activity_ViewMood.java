/*
 * Shows the result screen for one animal: onCreate reads the "value" and "position" extras, builds
 * the name list with add_mods, then picks either a random index or the given one to set the
 * heading text, the drawable and the sound. The moods list and the animals sound array are
 * parallel, so one index selects a matching name, image and raw clip from both. playName owns the
 * mediaPlayer field, and the try-again, share and back paths stop and release it first. A banner
 * ad loads at once, and an interstitial is requested and then shown through its listener and
 * displayInterstitial.
 */
package com.cyrirel.dnatest;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class Activity_ViewMood extends Activity {


    TextView dna_matched,dna_matcher,mood_text;
    ImageView mood_pic,share_button;
    ImageView try_again_bu;
    public AdView mAdView;
    private InterstitialAd interstitial;
    AdRequest adRequest;

    public DisplayMetrics dm;
    /**
     * Filled by add_mods; entry i here pairs with animals[i].
     */
    public ArrayList<moodlist> moods;
    /**
     * Set at the end of add_mods, so it stays zero until that runs; the random branch uses it as
     * the exclusive upper bound.
     */
    int arraylist_size;
    /**
     * Raw clips in the same order as the names in add_mods, 27 of each; reordering one without the
     * other pairs a name with the wrong sound.
     */
    int[] animals = {R.raw.alligator,R.raw.bullfrog,R.raw.cat,R.raw.dog,R.raw.dolphin,R.raw.donkey,R.raw.eagle,R.raw.elephant,R.raw.goat,R.raw.horse,
            R.raw.owl,R.raw.pig,R.raw.sheep,R.raw.stag,R.raw.tiger,R.raw.wolf,R.raw.zebra, R.raw.dove,R.raw.lamb,R.raw.moose,R.raw.mosquito,R.raw.panther
            ,R.raw.panda,R.raw.peacock,R.raw.robin,R.raw.sparrow,R.raw.squirrel};
    String intent_value;
    int intent_position;

    /**
     * playName, the click handlers and onBackPressed release this player and set it to null, so
     * the next call starts from a fresh instance.
     */
    private MediaPlayer mediaPlayer;
    LinearLayout top_layout;
    public int screen_width,screen_height;
    public ProgressDialog progress;
    private Random randomGenerator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_moods);

        mood_text=findViewById(R.id.mood_text);
        dna_matcher=findViewById(R.id.dna_matcher);
        dna_matched=findViewById(R.id.dna_matched);
        // Each call loads the asset font anew, so the three headings get three separate Typeface
        // instances.
        fontForHeading(mood_text);
        fontForHeading(dna_matcher);
        fontForHeading(dna_matched);
        mood_pic=findViewById(R.id.mood_image);
        share_button=findViewById(R.id.button_share);
        try_again_bu=findViewById(R.id.button_tryagin);

        mAdView = findViewById(R.id.adView);
        AdRequest adr=new AdRequest.Builder().build();
        mAdView.loadAd(adr);

        progress=new ProgressDialog(this);

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Both extras are read as strings; a missing extras bundle throws on getString, and a
        // non-numeric position such as "two" makes parseInt throw NumberFormatException.
        intent_value = b.getString("value");
        intent_position = Integer.parseInt(b.getString("position"));
        // add_mods must run before the branch below because it sets moods and arraylist_size,
        // which both branches read.
        add_mods();

        //For Random DNA Image
        if(intent_value.contains("random")){
            randomGenerator = new Random();
            // nextInt returns 0 to arraylist_size-1, e.g. 0..26 for 27 entries, and the same index
            // selects the name, the drawable and animals[index].
            int index = randomGenerator.nextInt(arraylist_size);
            mood_text.setText("   " + moods.get(index).getMood() + "   ");
            //Setting the mood sound
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playName(animals[index]);

            // getIdentifier turns the stored name, e.g. "tiger", into a drawable id, and returns 0
            // when no drawable has that name.
            int image_id = getResources().getIdentifier(moods.get(index).getImage(), "drawable", getPackageName());
            mood_pic.setBackgroundResource(image_id);
        }else {

            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // The sound is chosen by position while the image below is chosen by name, so they
            // match only when position is the index of intent_value in moods.
            playName(animals[intent_position]);

            mood_text.setText("   "+intent_value+"   ");
            // Matching uses contains, so every name containing intent_value sets the background
            // and the last one in list order wins; with no match the image is left as the layout
            // set it.
            for(int i=0;i<moods.size();i++){
                if(moods.get(i).getMood().contains(intent_value)){
                    int image_id = getResources().getIdentifier(moods.get(i).getImage(), "drawable", getPackageName());
                    mood_pic.setBackgroundResource(image_id);
                }

            }
        }

        interstitial = new InterstitialAd(Activity_ViewMood.this);
        interstitial.setAdUnitId(getString(R.string.ad_interstial));

// Create ad request.
        adRequest = new AdRequest.Builder().build();

        // Each finished load calls displayInterstitial, which shows the loaded ad.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();

            }
        });

        // On a fresh interstitial nothing is loaded yet, so this call only starts the load that
        // the listener later shows.
        displayInterstitial();

        try_again_bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop, reset and release free the player before finish(), so the clip does not
                // keep playing after the screen closes.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                finish();
            }
        });

        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity stays alive behind the chooser, so the sound is stopped here rather
                // than left playing under it.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                String sharingText = "Hi,This App is very helpful to scanning DNA Prank";
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // The link is built from getPackageName(), so it follows whatever package the app
                // is installed under.
                share.putExtra(Intent.EXTRA_TEXT, sharingText+"\n\n Using: " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=eng");
                startActivity(Intent.createChooser(share, "Share link!"));
            }
        });
    }


    /**
     * Rebuilds moods from scratch on each call and records its size; each image name must equal a
     * drawable's name, since onCreate resolves it with getIdentifier.
     */
    public void add_mods(){

        moods=new ArrayList<moodlist>();
        moods.add(new moodlist("Alligator","alligator"));
        moods.add(new moodlist("Bullfrog","bullfrog"));
        moods.add(new moodlist("Cat","cat"));
        moods.add(new moodlist("Dog","dog"));
        moods.add(new moodlist("Dolphin","dolphin"));
        moods.add(new moodlist("Donkey","donkey"));
        moods.add(new moodlist("Eagle","eagle"));
        moods.add(new moodlist("Elephant","elephant"));
        moods.add(new moodlist("Goat","goat"));
        moods.add(new moodlist("Horse","horse"));
        moods.add(new moodlist("Owl","owl"));
        moods.add(new moodlist("Pig","pig"));
        moods.add(new moodlist("Sheep","sheep"));
        moods.add(new moodlist("Stag","stag"));
        moods.add(new moodlist("Tiger","tiger"));
        moods.add(new moodlist("Wolf","wolf"));
        moods.add(new moodlist("Zebra","zebra"));
        moods.add(new moodlist("Dove","dove"));
        moods.add(new moodlist("Lamb","lamb"));
        moods.add(new moodlist("Moose","moose"));
        moods.add(new moodlist("Mosquito","mosquito"));
        moods.add(new moodlist("Panther","panther"));
        moods.add(new moodlist("Panda","panda"));
        moods.add(new moodlist("Peacock","peacock"));
        moods.add(new moodlist("Robin","robin"));
        moods.add(new moodlist("Sparrow","sparrow"));
        moods.add(new moodlist("Squirrel","squirrel"));

        arraylist_size=moods.size();
    }


    @Override
    public void onBackPressed() {
        // Releases the sound before the default back handling closes the activity.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onBackPressed();

        finish();
    }

       /**
        * Returns true when PackageManager finds application info for the hard-coded package name,
        * and false when it throws NameNotFoundException.
        */
       public boolean facebook_install() {
        PackageManager pm = getPackageManager();
        try {
            pm.getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the pause in onPause, so the banner is paused only while the screen is not
        // in the foreground.
        mAdView.resume();

        // Dismisses the progress dialog if one was left showing when the user comes back.
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdView.pause();
    }

    /**
     * Shows the ad if one is loaded; otherwise requests one, and onAdLoaded calls back here.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }

    public void fontForHeading(TextView text){
        Typeface typeface = Typeface.createFromAsset(getAssets(), "SEGOEPR.TTF");
        text.setTypeface(typeface);
    }


    protected void playName(int number) {

        // Raises the music stream to its maximum with flags 0, so no volume UI appears; this
        // changes the device stream volume, not only this player's.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxvol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxvol, 0);

        // Releases any earlier player first, so only one clip plays at a time.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // MediaPlayer.create prepares the raw resource before returning, so start() can follow
        // directly.
        mediaPlayer = MediaPlayer.create(this, number);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the clip ends the player frees itself and clears the field, so later null
                // checks skip it.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });
    }

}
