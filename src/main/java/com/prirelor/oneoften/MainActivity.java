/*
 * Runs a pick-one-of-ten game screen. shuffle() deals the values 1 to 10 across ten buttons, and
 * tapping one adds its value, counted in thousandths of a dollar, to a running total kept in
 * SharedPreferences. Each tap reveals all ten values, locks the board and starts a 30-second
 * countdown. The countdown's end time is also stored, so onCreate can resume the lock, and when
 * startTimer finishes it reshuffles and unlocks. After each tap, dialogVideo offers to add the
 * same value again through giveReward, while a banner and one shared interstitial run alongside.
 * Tapping the total opens a withdrawal sheet that leads to PaymentActivity once the total reaches
 * 5000 thousandths.
 */
package com.prirelor.oneoften;

import static android.content.ContentValues.TAG;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.icu.text.DecimalFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * All game state lives in plain fields: the ten dealt values, the running total, the pending
 * reward and the cooldown deadline. Every click handler, dialog button and timer callback below
 * reads and writes these fields directly on the main thread.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Cooldown length in milliseconds, used both for the on-screen countdown and for the stored
     * deadline.
     */
    private static final long START_TIME_IN_MILLIS = 30000;
    /**
     * Name of the private SharedPreferences file. Two keys are kept in it: "totalCount", an int in
     * thousandths of a dollar, and "afterThirtySecs", the cooldown deadline as epoch milliseconds.
     */
    public static final String mypreference = "mypref";


    /**
     * The ten game buttons. btnOne pays whatever is in field one, btnTwo pays field two, and so on
     * down to btnTen and field ten, so a button's label says nothing about its value.
     */
    Button btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnTen;
    /**
     * totalCount is the lifetime balance in thousandths of a dollar, so 5000 means $5.000.
     * currentReward keeps the value of the last tapped button so that dialogVideo can announce it
     * and giveReward can add it again.
     */
    int totalCount= 0, currentReward = 0;
    TextView txtTimer, txtTotalCount;
    /**
     * The dealt values, a permutation of 1 to 10 after shuffle() runs. They stay zero until the
     * first shuffle near the end of onCreate.
     */
    int one, two, three, four, five, six, seven,eight,nine,ten;
    LinearLayout lnrTotal;
    /**
     * Wall-clock millisecond time when the current cooldown ends. Each place that sets it also
     * writes it to the "afterThirtySecs" preference.
     */
    long afterThirtySecs;
    /**
     * Milliseconds still left on a cooldown that was running when onCreate restored it.
     */
    long remainingTime;
    /**
     * Holds the timer most recently started by startTimer; each call replaces the reference with
     * the new timer.
     */
    CountDownTimer mCountDownTimer;
    SharedPreferences sharedpreferences;
    /**
     * One interstitial instance shared by every handler. It is shown only after isAdLoaded()
     * returns true, and it is reloaded from the dismiss callback.
     */
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Built in onCreate before the first loadInterstitial call, because every load passes this
     * listener inside its config.
     */
    InterstitialAdListener interstitialAdListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        
        // The preferences handle is opened once here, and every later read and write in the class
        // goes through it, so the restore logic below depends on this running first.
        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);


        // The ad SDK is initialized before either ad object is created or loaded.
        AudienceNetworkAds.initialize(this);


        // The interstitial is only constructed here; its first load waits until the listener
        // further down exists.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // The banner is placed into the banner_container layout and loaded at once; nothing else
        // in the class touches it afterwards.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();


        // All view lookups must finish before the restore steps below, which write to these
        // buttons and text views.
        btnOne = findViewById(R.id.btnOne);
        btnTwo = findViewById(R.id.btnTwo);
        btnThree = findViewById(R.id.btnThree);
        btnFour = findViewById(R.id.btnFour);
        btnFive = findViewById(R.id.btnFive);
        btnSix = findViewById(R.id.btnSix);
        btnSeven = findViewById(R.id.btnSeven);
        btnEight = findViewById(R.id.btnEight);
        btnNine = findViewById(R.id.btnNine);
        btnTen = findViewById(R.id.btnTen);
        txtTotalCount = findViewById(R.id.txtTotalCount);
        txtTimer = findViewById(R.id.txtTimer);
        lnrTotal = findViewById(R.id.lnrTotalAmount);


        // Restores the balance label. The stored int is thousandths of a dollar, so 1234 becomes
        // 1.234 and is shown as "$1.234" with the three-decimal pattern.
        if (sharedpreferences.contains("totalCount")){

            totalCount = sharedpreferences.getInt("totalCount", 0);

            double a = totalCount / (double)1000;

            DecimalFormat format = new DecimalFormat("0.000");

            txtTotalCount.setText("$" + format.format(a));
        }
        else {
            // With no total stored yet the label uses two decimals; it switches to the
            // three-decimal form once the first win has been saved.
            txtTotalCount.setText("$0.00");
        }

        // Resumes a cooldown from the stored deadline, so closing and reopening the screen
        // mid-cooldown keeps the board locked until the original end time.
        if (sharedpreferences.contains("afterThirtySecs")){
            afterThirtySecs = sharedpreferences.getLong("afterThirtySecs", 0);

            long currentTime = System.currentTimeMillis();

            // Only a current time strictly later than the deadline counts as expired; a time equal
            // to the deadline falls into the resume branch.
            if (currentTime > afterThirtySecs){
                // Expired cooldown: only the prompt is set, and the buttons are left in the state
                // the layout gives them.
                txtTimer.setText("Flip 1 of 10");
            }
            else {
                // The remainder is taken against a fresh clock reading. Example: a deadline of
                // 100000 with the clock at 88000 leaves 12000 ms, so the countdown runs for 12
                // more seconds instead of a fresh 30.
                remainingTime = afterThirtySecs - System.currentTimeMillis();

                startTimer(remainingTime);

                // During a resumed cooldown the board is disabled and coloured red, but the values
                // are not written onto the buttons; only onFinish later restores the numbered
                // labels.
                btnOne.setEnabled(false);
                btnTwo.setEnabled(false);
                btnThree.setEnabled(false);
                btnFour.setEnabled(false);
                btnFive.setEnabled(false);
                btnSix.setEnabled(false);
                btnSeven.setEnabled(false);
                btnEight.setEnabled(false);
                btnNine.setEnabled(false);
                btnTen.setEnabled(false);

                btnOne.setBackgroundColor(getColor(R.color.red));
                btnTwo.setBackgroundColor(getColor(R.color.red));
                btnThree.setBackgroundColor(getColor(R.color.red));
                btnFour.setBackgroundColor(getColor(R.color.red));
                btnFive.setBackgroundColor(getColor(R.color.red));
                btnSix.setBackgroundColor(getColor(R.color.red));
                btnSeven.setBackgroundColor(getColor(R.color.red));
                btnEight.setBackgroundColor(getColor(R.color.red));
                btnNine.setBackgroundColor(getColor(R.color.red));
                btnTen.setBackgroundColor(getColor(R.color.red));
            }

        }

        // A fresh permutation is dealt on every creation, whether or not a cooldown is running. If
        // a cooldown is running, onFinish deals again before unlocking, so this deal is then
        // replaced unused.
        shuffle();

        // Apart from logging, only the dismiss callback acts: it starts the next load, so after
        // each show the interstitial becomes ready again without any caller asking for it.
        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
                // Loading again here keeps the shared interstitial available for the next
                // isAdLoaded() check made by any button or dialog.
                loadInterstitial();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // First load request. It must follow the listener assignment above, or the load config
        // would carry a null listener and dismissals would never trigger a reload.
        loadInterstitial();

        // The balance row opens the withdrawal sheet only when isNetworkAvailable() reports a
        // connection; otherwise a toast is shown and nothing else changes.
        lnrTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    dialogWithdraw();
                }
                else {
                    Toast.makeText(MainActivity.this, "Please connect to the Internet!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Each of the ten button handlers follows this same sequence, differing only in which
        // value field it pays and which button turns green. When offline, a tap shows only a
        // toast: no value is added and no cooldown starts.
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {


                // Set before dialogVideo runs, because both the dialog text and giveReward read
                // currentReward rather than the tapped button.
                currentReward = one;

                // The interstitial is shown only if one has finished loading; otherwise the tap
                // goes on without an ad.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                // The countdown and the saved deadline both use START_TIME_IN_MILLIS, so the timer
                // shown now and the one onCreate would resume describe the same end time.
                startTimer(START_TIME_IN_MILLIS);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                // The deadline is now plus 30000 ms. For example, a tap at clock value 1000000
                // stores 1030000.
                afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
                editor.putLong("afterThirtySecs", afterThirtySecs);
                editor.apply();

                // Example: a total of 1200 and a dealt value of 7 give 1207, which the lines below
                // show as "$1.207".
                totalCount = totalCount + one;

                // The total is written with its own editor and apply() call, separate from the
                // deadline write above it.
                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putInt("totalCount", totalCount);
                editor1.apply();

                double amount = totalCount / (double)1000;

                DecimalFormat format = new DecimalFormat("0.000");

                txtTotalCount.setText("$" + format.format(amount));

                // Every button's dealt value is revealed, not just the chosen one. Dividing by
                // 1000 turns a 3 into "$0.003" and a 10 into "$0.010".
                double x = one / (double)1000;
                btnOne.setText("$" + format.format(x));

                double y = two / (double)1000;
                btnTwo.setText("$" + format.format(y));

                double z = three / (double)1000;
                btnThree.setText("$" + format.format(z));

                double w = four / (double)1000;
                btnFour.setText("$" + format.format(w));

                double v = five / (double)1000;
                btnFive.setText("$" + format.format(v));

                double u = six / (double)1000;
                btnSix.setText("$" + format.format(u));

                double t = seven / (double)1000;
                btnSeven.setText("$" + format.format(t));

                double s = eight / (double)1000;
                btnEight.setText("$" + format.format(s));

                double r = nine / (double)1000;
                btnNine.setText("$" + format.format(r));
                double q = ten / (double)1000;
                btnTen.setText("$" + format.format(q));

                // The chosen button turns green and the other nine red. All ten are then disabled,
                // so no second pick is possible until onFinish re-enables them.
                btnOne.setBackgroundColor(getColor(R.color.green));
                btnTwo.setBackgroundColor(getColor(R.color.red));
                btnThree.setBackgroundColor(getColor(R.color.red));
                btnFour.setBackgroundColor(getColor(R.color.red));
                btnFive.setBackgroundColor(getColor(R.color.red));
                btnSix.setBackgroundColor(getColor(R.color.red));
                btnSeven.setBackgroundColor(getColor(R.color.red));
                btnEight.setBackgroundColor(getColor(R.color.red));
                btnNine.setBackgroundColor(getColor(R.color.red));
                btnTen.setBackgroundColor(getColor(R.color.red));

                btnOne.setEnabled(false);
                btnTwo.setEnabled(false);
                btnThree.setEnabled(false);
                btnFour.setEnabled(false);
                btnFive.setEnabled(false);
                btnSix.setEnabled(false);
                btnSeven.setEnabled(false);
                btnEight.setEnabled(false);
                btnNine.setEnabled(false);
                btnTen.setEnabled(false);

                // The dialog opens last, after the total has already been saved, so the base win
                // stands whichever dialog button is pressed.
                dialogVideo();
                }
                else {
                    Toast.makeText(MainActivity.this, "Please connect to the Internet!", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Same flow as btnOne, paying field two and marking btnTwo green.
        btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The network check comes before anything else, so an offline tap leaves the
                // board, total, timer and stored deadline untouched.
                if (isNetworkAvailable()) {


                currentReward = two;

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                // This call also replaces mCountDownTimer with the newly started timer.
                startTimer(START_TIME_IN_MILLIS);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
                editor.putLong("afterThirtySecs", afterThirtySecs);
                editor.apply();

                // Field two is between 1 and 10, so a single pick adds between $0.001 and $0.010
                // to the balance.
                totalCount = totalCount + two;

                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putInt("totalCount", totalCount);
                editor1.apply();

                double a = totalCount / (double)1000;

                DecimalFormat format = new DecimalFormat("0.000");

                txtTotalCount.setText("$" + format.format(a));

                double x = one / (double)1000;
                btnOne.setText("$" + format.format(x));

                double y = two / (double)1000;
                btnTwo.setText("$" + format.format(y));

                double z = three / (double)1000;
                btnThree.setText("$" + format.format(z));

                double w = four / (double)1000;
                btnFour.setText("$" + format.format(w));

                double v = five / (double)1000;
                btnFive.setText("$" + format.format(v));

                double u = six / (double)1000;
                btnSix.setText("$" + format.format(u));

                double t = seven / (double)1000;
                btnSeven.setText("$" + format.format(t));

                double s = eight / (double)1000;
                btnEight.setText("$" + format.format(s));

                double r = nine / (double)1000;
                btnNine.setText("$" + format.format(r));
                double q = ten / (double)1000;
                btnTen.setText("$" + format.format(q));

                btnOne.setBackgroundColor(getColor(R.color.red));
                btnTwo.setBackgroundColor(getColor(R.color.green));
                btnThree.setBackgroundColor(getColor(R.color.red));
                btnFour.setBackgroundColor(getColor(R.color.red));
                btnFive.setBackgroundColor(getColor(R.color.red));
                btnSix.setBackgroundColor(getColor(R.color.red));
                btnSeven.setBackgroundColor(getColor(R.color.red));
                btnEight.setBackgroundColor(getColor(R.color.red));
                btnNine.setBackgroundColor(getColor(R.color.red));
                btnTen.setBackgroundColor(getColor(R.color.red));

                btnOne.setEnabled(false);
                btnTwo.setEnabled(false);
                btnThree.setEnabled(false);
                btnFour.setEnabled(false);
                btnFive.setEnabled(false);
                btnSix.setEnabled(false);
                btnSeven.setEnabled(false);
                btnEight.setEnabled(false);
                btnNine.setEnabled(false);
                btnTen.setEnabled(false);

                dialogVideo();
                }
                else {
                    Toast.makeText(MainActivity.this, "Please connect to the Internet!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow for field three; btnThree is the one coloured green.
        btnThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {


                currentReward = three;

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                startTimer(START_TIME_IN_MILLIS);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
                editor.putLong("afterThirtySecs", afterThirtySecs);
                editor.apply();

                // Example: with three dealt as 4 and a total of 996, the total becomes 1000 and is
                // displayed as "$1.000".
                totalCount = totalCount + three;

                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putInt("totalCount", totalCount);
                editor1.apply();

                double a = totalCount / (double)1000;
                DecimalFormat format = new DecimalFormat("0.000");
                txtTotalCount.setText("$" + format.format(a));

                double x = one / (double)1000;
                btnOne.setText("$" + format.format(x));

                double y = two / (double)1000;
                btnTwo.setText("$" + format.format(y));

                double z = three / (double)1000;
                btnThree.setText("$" + format.format(z));

                double w = four / (double)1000;
                btnFour.setText("$" + format.format(w));

                double v = five / (double)1000;
                btnFive.setText("$" + format.format(v));

                double u = six / (double)1000;
                btnSix.setText("$" + format.format(u));

                double t = seven / (double)1000;
                btnSeven.setText("$" + format.format(t));

                double s = eight / (double)1000;
                btnEight.setText("$" + format.format(s));

                double r = nine / (double)1000;
                btnNine.setText("$" + format.format(r));
                double q = ten / (double)1000;
                btnTen.setText("$" + format.format(q));

                btnOne.setBackgroundColor(getColor(R.color.red));
                btnTwo.setBackgroundColor(getColor(R.color.red));
                btnThree.setBackgroundColor(getColor(R.color.green));
                btnFour.setBackgroundColor(getColor(R.color.red));
                btnFive.setBackgroundColor(getColor(R.color.red));
                btnSix.setBackgroundColor(getColor(R.color.red));
                btnSeven.setBackgroundColor(getColor(R.color.red));
                btnEight.setBackgroundColor(getColor(R.color.red));
                btnNine.setBackgroundColor(getColor(R.color.red));
                btnTen.setBackgroundColor(getColor(R.color.red));

                btnOne.setEnabled(false);
                btnTwo.setEnabled(false);
                btnThree.setEnabled(false);
                btnFour.setEnabled(false);
                btnFive.setEnabled(false);
                btnSix.setEnabled(false);
                btnSeven.setEnabled(false);
                btnEight.setEnabled(false);
                btnNine.setEnabled(false);
                btnTen.setEnabled(false);

                dialogVideo();
                }
                else {
                    Toast.makeText(MainActivity.this, "Please connect to the Internet!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Mirrors the handlers above for field four and btnFour.
        btnFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {


                currentReward = four;

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                startTimer(START_TIME_IN_MILLIS);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
                editor.putLong("afterThirtySecs", afterThirtySecs);
                editor.apply();

                // The in-memory total is updated before the save below, so the stored value
                // matches what the label shows afterwards.
                totalCount = totalCount + four;

                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putInt("totalCount", totalCount);
                editor1.apply();

                double a = totalCount / (double)1000;

                DecimalFormat format = new DecimalFormat("0.000");

                txtTotalCount.setText("$" + format.format(a));

                double x = one / (double)1000;
                btnOne.setText("$" + format.format(x));

                double y = two / (double)1000;
                btnTwo.setText("$" + format.format(y));

                double z = three / (double)1000;
                btnThree.setText("$" + format.format(z));

                double w = four / (double)1000;
                btnFour.setText("$" + format.format(w));

                double v = five / (double)1000;
                btnFive.setText("$" + format.format(v));

                double u = six / (double)1000;
                btnSix.setText("$" + format.format(u));

                double t = seven / (double)1000;
                btnSeven.setText("$" + format.format(t));

                double s = eight / (double)1000;
                btnEight.setText("$" + format.format(s));

                double r = nine / (double)1000;
                btnNine.setText("$" + format.format(r));
                double q = ten / (double)1000;
                btnTen.setText("$" + format.format(q));

                btnOne.setBackgroundColor(getColor(R.color.red));
                btnTwo.setBackgroundColor(getColor(R.color.red));
                btnThree.setBackgroundColor(getColor(R.color.red));
                btnFour.setBackgroundColor(getColor(R.color.green));
                btnFive.setBackgroundColor(getColor(R.color.red));
                btnSix.setBackgroundColor(getColor(R.color.red));
                btnSeven.setBackgroundColor(getColor(R.color.red));
                btnEight.setBackgroundColor(getColor(R.color.red));
                btnNine.setBackgroundColor(getColor(R.color.red));
                btnTen.setBackgroundColor(getColor(R.color.red));

                btnOne.setEnabled(false);
                btnTwo.setEnabled(false);
                btnThree.setEnabled(false);
                btnFour.setEnabled(false);
                btnFive.setEnabled(false);
                btnSix.setEnabled(false);
                btnSeven.setEnabled(false);
                btnEight.setEnabled(false);
                btnNine.setEnabled(false);
                btnTen.setEnabled(false);

                dialogVideo();
                }
                else {
                    Toast.makeText(MainActivity.this, "Please connect to the Internet!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Handler for field five; btnFive ends up green.
        btnFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {


                currentReward = five;

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                startTimer(START_TIME_IN_MILLIS);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
                editor.putLong("afterThirtySecs", afterThirtySecs);
                editor.apply();

                // Example: if five holds 1, the smallest dealt value, a total of 4999 becomes
                // 5000, and from then on the withdrawal sheet offers PaymentActivity.
                totalCount = totalCount + five;

                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putInt("totalCount", totalCount);
                editor1.apply();

                double a = totalCount / (double)1000;

                DecimalFormat format = new DecimalFormat("0.000");

                txtTotalCount.setText("$" + format.format(a));

                double x = one / (double)1000;
                btnOne.setText("$" + format.format(x));

                double y = two / (double)1000;
                btnTwo.setText("$" + format.format(y));

                double z = three / (double)1000;
                btnThree.setText("$" + format.format(z));

                double w = four / (double)1000;
                btnFour.setText("$" + format.format(w));

                double v = five / (double)1000;
                btnFive.setText("$" + format.format(v));

                double u = six / (double)1000;
                btnSix.setText("$" + format.format(u));

                double t = seven / (double)1000;
                btnSeven.setText("$" + format.format(t));

                double s = eight / (double)1000;
                btnEight.setText("$" + format.format(s));

                double r = nine / (double)1000;
                btnNine.setText("$" + format.format(r));
                double q = ten / (double)1000;
                btnTen.setText("$" + format.format(q));

                btnOne.setBackgroundColor(getColor(R.color.red));
                btnTwo.setBackgroundColor(getColor(R.color.red));
                btnThree.setBackgroundColor(getColor(R.color.red));
                btnFour.setBackgroundColor(getColor(R.color.red));
                btnFive.setBackgroundColor(getColor(R.color.green));
                btnSix.setBackgroundColor(getColor(R.color.red));
                btnSeven.setBackgroundColor(getColor(R.color.red));
                btnEight.setBackgroundColor(getColor(R.color.red));
                btnNine.setBackgroundColor(getColor(R.color.red));
                btnTen.setBackgroundColor(getColor(R.color.red));

                btnOne.setEnabled(false);
                btnTwo.setEnabled(false);
                btnThree.setEnabled(false);
                btnFour.setEnabled(false);
                btnFive.setEnabled(false);
                btnSix.setEnabled(false);
                btnSeven.setEnabled(false);
                btnEight.setEnabled(false);
                btnNine.setEnabled(false);
                btnTen.setEnabled(false);

                dialogVideo();
                }
                else {
                    Toast.makeText(MainActivity.this, "Please connect to the Internet!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Handler for field six; btnSix ends up green.
        btnSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {


                currentReward = six;

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                startTimer(START_TIME_IN_MILLIS);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
                editor.putLong("afterThirtySecs", afterThirtySecs);
                editor.apply();

                // Example: six dealt as 9 on a total of 0 gives 9, shown as "$0.009".
                totalCount = totalCount + six;

                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putInt("totalCount", totalCount);
                editor1.apply();

                double a = totalCount / (double)1000;

                DecimalFormat format = new DecimalFormat("0.000");

                txtTotalCount.setText("$" + format.format(a));

                double x = one / (double)1000;
                btnOne.setText("$" + format.format(x));

                double y = two / (double)1000;
                btnTwo.setText("$" + format.format(y));

                double z = three / (double)1000;
                btnThree.setText("$" + format.format(z));

                double w = four / (double)1000;
                btnFour.setText("$" + format.format(w));

                double v = five / (double)1000;
                btnFive.setText("$" + format.format(v));

                double u = six / (double)1000;
                btnSix.setText("$" + format.format(u));

                double t = seven / (double)1000;
                btnSeven.setText("$" + format.format(t));

                double s = eight / (double)1000;
                btnEight.setText("$" + format.format(s));

                double r = nine / (double)1000;
                btnNine.setText("$" + format.format(r));
                double q = ten / (double)1000;
                btnTen.setText("$" + format.format(q));

                btnOne.setBackgroundColor(getColor(R.color.red));
                btnTwo.setBackgroundColor(getColor(R.color.red));
                btnThree.setBackgroundColor(getColor(R.color.red));
                btnFour.setBackgroundColor(getColor(R.color.red));
                btnFive.setBackgroundColor(getColor(R.color.red));
                btnSix.setBackgroundColor(getColor(R.color.green));
                btnSeven.setBackgroundColor(getColor(R.color.red));
                btnEight.setBackgroundColor(getColor(R.color.red));
                btnNine.setBackgroundColor(getColor(R.color.red));
                btnTen.setBackgroundColor(getColor(R.color.red));

                btnOne.setEnabled(false);
                btnTwo.setEnabled(false);
                btnThree.setEnabled(false);
                btnFour.setEnabled(false);
                btnFive.setEnabled(false);
                btnSix.setEnabled(false);
                btnSeven.setEnabled(false);
                btnEight.setEnabled(false);
                btnNine.setEnabled(false);
                btnTen.setEnabled(false);

                dialogVideo();
                }
                else {
                    Toast.makeText(MainActivity.this, "Please connect to the Internet!", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Handler for field seven; btnSeven ends up green.
        btnSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {


                currentReward = seven;

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                startTimer(START_TIME_IN_MILLIS);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
                editor.putLong("afterThirtySecs", afterThirtySecs);
                editor.apply();

                // Field seven is added once here. If the player accepts in dialogVideo, giveReward
                // adds it a second time.
                totalCount = totalCount + seven;

                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putInt("totalCount", totalCount);
                editor1.apply();

                double a = totalCount / (double)1000;

                DecimalFormat format = new DecimalFormat("0.000");

                txtTotalCount.setText("$" + format.format(a));

                double x = one / (double)1000;
                btnOne.setText("$" + format.format(x));

                double y = two / (double)1000;
                btnTwo.setText("$" + format.format(y));

                double z = three / (double)1000;
                btnThree.setText("$" + format.format(z));

                double w = four / (double)1000;
                btnFour.setText("$" + format.format(w));

                double v = five / (double)1000;
                btnFive.setText("$" + format.format(v));

                double u = six / (double)1000;
                btnSix.setText("$" + format.format(u));

                double t = seven / (double)1000;
                btnSeven.setText("$" + format.format(t));

                double s = eight / (double)1000;
                btnEight.setText("$" + format.format(s));

                double r = nine / (double)1000;
                btnNine.setText("$" + format.format(r));
                double q = ten / (double)1000;
                btnTen.setText("$" + format.format(q));

                btnOne.setBackgroundColor(getColor(R.color.red));
                btnTwo.setBackgroundColor(getColor(R.color.red));
                btnThree.setBackgroundColor(getColor(R.color.red));
                btnFour.setBackgroundColor(getColor(R.color.red));
                btnFive.setBackgroundColor(getColor(R.color.red));
                btnSix.setBackgroundColor(getColor(R.color.red));
                btnSeven.setBackgroundColor(getColor(R.color.green));
                btnEight.setBackgroundColor(getColor(R.color.red));
                btnNine.setBackgroundColor(getColor(R.color.red));
                btnTen.setBackgroundColor(getColor(R.color.red));

                btnOne.setEnabled(false);
                btnTwo.setEnabled(false);
                btnThree.setEnabled(false);
                btnFour.setEnabled(false);
                btnFive.setEnabled(false);
                btnSix.setEnabled(false);
                btnSeven.setEnabled(false);
                btnEight.setEnabled(false);
                btnNine.setEnabled(false);
                btnTen.setEnabled(false);

                dialogVideo();
                }
                else {
                    Toast.makeText(MainActivity.this, "Please connect to the Internet!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Handler for field eight. The steps are identical to the others, only indented one level
        // deeper.
        btnEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isNetworkAvailable()) {

                    currentReward = eight;

                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }

                    startTimer(START_TIME_IN_MILLIS);

                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
                    editor.putLong("afterThirtySecs", afterThirtySecs);
                    editor.apply();

                    // Example: eight dealt as 2 on a total of 4321 gives 4323, shown as "$4.323".
                    totalCount = totalCount + eight;

                    SharedPreferences.Editor editor1 = sharedpreferences.edit();
                    editor1.putInt("totalCount", totalCount);
                    editor1.apply();

                    double a = totalCount / (double) 1000;

                    DecimalFormat format = new DecimalFormat("0.000");

                    txtTotalCount.setText("$" + format.format(a));

                    double x = one / (double) 1000;
                    btnOne.setText("$" + format.format(x));

                    double y = two / (double) 1000;
                    btnTwo.setText("$" + format.format(y));

                    double z = three / (double) 1000;
                    btnThree.setText("$" + format.format(z));

                    double w = four / (double) 1000;
                    btnFour.setText("$" + format.format(w));

                    double v = five / (double) 1000;
                    btnFive.setText("$" + format.format(v));

                    double u = six / (double) 1000;
                    btnSix.setText("$" + format.format(u));

                    double t = seven / (double) 1000;
                    btnSeven.setText("$" + format.format(t));

                    double s = eight / (double) 1000;
                    btnEight.setText("$" + format.format(s));

                    double r = nine / (double) 1000;
                    btnNine.setText("$" + format.format(r));
                    double q = ten / (double) 1000;
                    btnTen.setText("$" + format.format(q));

                    btnOne.setBackgroundColor(getColor(R.color.red));
                    btnTwo.setBackgroundColor(getColor(R.color.red));
                    btnThree.setBackgroundColor(getColor(R.color.red));
                    btnFour.setBackgroundColor(getColor(R.color.red));
                    btnFive.setBackgroundColor(getColor(R.color.red));
                    btnSix.setBackgroundColor(getColor(R.color.red));
                    btnSeven.setBackgroundColor(getColor(R.color.red));
                    btnEight.setBackgroundColor(getColor(R.color.green));
                    btnNine.setBackgroundColor(getColor(R.color.red));
                    btnTen.setBackgroundColor(getColor(R.color.red));

                    btnOne.setEnabled(false);
                    btnTwo.setEnabled(false);
                    btnThree.setEnabled(false);
                    btnFour.setEnabled(false);
                    btnFive.setEnabled(false);
                    btnSix.setEnabled(false);
                    btnSeven.setEnabled(false);
                    btnEight.setEnabled(false);
                    btnNine.setEnabled(false);
                    btnTen.setEnabled(false);

                    dialogVideo();
                }
                else {
                    Toast.makeText(MainActivity.this, "Please connect to the Internet!", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Handler for field nine; btnNine ends up green.
        btnNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (isNetworkAvailable()) {


                currentReward = nine;

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                startTimer(START_TIME_IN_MILLIS);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
                editor.putLong("afterThirtySecs", afterThirtySecs);
                editor.apply();

                // Because shuffle deals each value once, the ten handlers pay ten different
                // amounts within a round, summing to 55 thousandths across all buttons.
                totalCount = totalCount + nine;

                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putInt("totalCount", totalCount);
                editor1.apply();

                double a = totalCount / (double)1000;

                DecimalFormat format = new DecimalFormat("0.000");

                txtTotalCount.setText("$" + format.format(a));

                double x = one / (double)1000;
                btnOne.setText("$" + format.format(x));

                double y = two / (double)1000;
                btnTwo.setText("$" + format.format(y));

                double z = three / (double)1000;
                btnThree.setText("$" + format.format(z));

                double w = four / (double)1000;
                btnFour.setText("$" + format.format(w));

                double v = five / (double)1000;
                btnFive.setText("$" + format.format(v));

                double u = six / (double)1000;
                btnSix.setText("$" + format.format(u));

                double t = seven / (double)1000;
                btnSeven.setText("$" + format.format(t));

                double s = eight / (double)1000;
                btnEight.setText("$" + format.format(s));

                double r = nine / (double)1000;
                btnNine.setText("$" + format.format(r));
                double q = ten / (double)1000;
                btnTen.setText("$" + format.format(q));

                btnOne.setBackgroundColor(getColor(R.color.red));
                btnTwo.setBackgroundColor(getColor(R.color.red));
                btnThree.setBackgroundColor(getColor(R.color.red));
                btnFour.setBackgroundColor(getColor(R.color.red));
                btnFive.setBackgroundColor(getColor(R.color.red));
                btnSix.setBackgroundColor(getColor(R.color.red));
                btnSeven.setBackgroundColor(getColor(R.color.red));
                btnEight.setBackgroundColor(getColor(R.color.red));
                btnNine.setBackgroundColor(getColor(R.color.green));
                btnTen.setBackgroundColor(getColor(R.color.red));

                btnOne.setEnabled(false);
                btnTwo.setEnabled(false);
                btnThree.setEnabled(false);
                btnFour.setEnabled(false);
                btnFive.setEnabled(false);
                btnSix.setEnabled(false);
                btnSeven.setEnabled(false);
                btnEight.setEnabled(false);
                btnNine.setEnabled(false);
                btnTen.setEnabled(false);

                dialogVideo();
                }
                else {
                    Toast.makeText(MainActivity.this, "Please connect to the Internet!", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Handler for field ten; btnTen ends up green.
        btnTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isNetworkAvailable()) {


                currentReward = ten;

                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }

                startTimer(START_TIME_IN_MILLIS);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
                editor.putLong("afterThirtySecs", afterThirtySecs);
                editor.apply();

                // Example: ten dealt as 10 on a total of 4990 gives exactly 5000, which meets the
                // inclusive withdrawal threshold.
                totalCount = totalCount + ten;

                SharedPreferences.Editor editor1 = sharedpreferences.edit();
                editor1.putInt("totalCount", totalCount);
                editor1.apply();

                double a = totalCount / (double)1000;

                DecimalFormat format = new DecimalFormat("0.000");

                txtTotalCount.setText("$" + format.format(a));

                double x = one / (double)1000;
                btnOne.setText("$" + format.format(x));

                double y = two / (double)1000;
                btnTwo.setText("$" + format.format(y));

                double z = three / (double)1000;
                btnThree.setText("$" + format.format(z));

                double w = four / (double)1000;
                btnFour.setText("$" + format.format(w));

                double v = five / (double)1000;
                btnFive.setText("$" + format.format(v));

                double u = six / (double)1000;
                btnSix.setText("$" + format.format(u));

                double t = seven / (double)1000;
                btnSeven.setText("$" + format.format(t));

                double s = eight / (double)1000;
                btnEight.setText("$" + format.format(s));

                double r = nine / (double)1000;
                btnNine.setText("$" + format.format(r));
                double q = ten / (double)1000;
                btnTen.setText("$" + format.format(q));

                btnOne.setBackgroundColor(getColor(R.color.red));
                btnTwo.setBackgroundColor(getColor(R.color.red));
                btnThree.setBackgroundColor(getColor(R.color.red));
                btnFour.setBackgroundColor(getColor(R.color.red));
                btnFive.setBackgroundColor(getColor(R.color.red));
                btnSix.setBackgroundColor(getColor(R.color.red));
                btnSeven.setBackgroundColor(getColor(R.color.red));
                btnEight.setBackgroundColor(getColor(R.color.red));
                btnNine.setBackgroundColor(getColor(R.color.red));
                btnTen.setBackgroundColor(getColor(R.color.green));

                btnOne.setEnabled(false);
                btnTwo.setEnabled(false);
                btnThree.setEnabled(false);
                btnFour.setEnabled(false);
                btnFive.setEnabled(false);
                btnSix.setEnabled(false);
                btnSeven.setEnabled(false);
                btnEight.setEnabled(false);
                btnNine.setEnabled(false);
                btnTen.setEnabled(false);

                dialogVideo();
                }
                else {
                    Toast.makeText(MainActivity.this, "Please connect to the Internet!", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }


    /**
     * Runs a countdown of the given length with one-second ticks, writing mm:ss into txtTimer.
     * When it ends, it deals new values and resets the board to an enabled, purple, numbered
     * state. Fresh 30-second cooldowns and cooldowns resumed in onCreate both go through here.
     */
    public void startTimer(long milliseconds){
         mCountDownTimer = new CountDownTimer(milliseconds, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are truncated, so 29999 ms gives 29 s, which splits into 0 minutes
                // and 29 seconds and shows as "00:29". A 90000 ms input would show "01:30".
                int seconds = (int) (millisUntilFinished/1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;

              // The default locale is passed explicitly, so the digits follow the device's
              // settings.
              String timeLeft = String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds);
             txtTimer.setText(timeLeft);

            }

            @Override
            public void onFinish() {

                // New values are dealt before the buttons are re-enabled, so the next tap pays
                // from the new permutation.
                txtTimer.setText("Flip 1 of 10");

                shuffle();

                btnOne.setEnabled(true);
                btnTwo.setEnabled(true);
                btnThree.setEnabled(true);
                btnFour.setEnabled(true);
                btnFive.setEnabled(true);
                btnSix.setEnabled(true);
                btnSeven.setEnabled(true);
                btnEight.setEnabled(true);
                btnNine.setEnabled(true);
                btnTen.setEnabled(true);

                // Purple marks the ready state, red a locked loser and green the last pick; this
                // is the only place the purple colour is restored.
                btnOne.setBackgroundColor(getColor(R.color.purple_500));
                btnTwo.setBackgroundColor(getColor(R.color.purple_500));
                btnThree.setBackgroundColor(getColor(R.color.purple_500));
                btnFour.setBackgroundColor(getColor(R.color.purple_500));
                btnFive.setBackgroundColor(getColor(R.color.purple_500));
                btnSix.setBackgroundColor(getColor(R.color.purple_500));
                btnSeven.setBackgroundColor(getColor(R.color.purple_500));
                btnEight.setBackgroundColor(getColor(R.color.purple_500));
                btnNine.setBackgroundColor(getColor(R.color.purple_500));
                btnTen.setBackgroundColor(getColor(R.color.purple_500));

                // Labels return to 1 to 10, which hides the values just dealt; the label is not
                // the value a button pays.
                btnOne.setText("1");
                btnTwo.setText("2");
                btnThree.setText("3");
                btnFour.setText("4");
                btnFive.setText("5");
                btnSix.setText("6");
                btnSeven.setText("7");
                btnEight.setText("8");
                btnNine.setText("9");
                btnTen.setText("10");

            }
        }.start();
    }

/**
 * Deals a random permutation of 1 to 10 into fields one through ten. Each value appears exactly
 * once, so the ten buttons together are always worth 55 thousandths.
 */
public void shuffle(){

        ArrayList<Integer> oneToTen = new ArrayList<>();

    // The list is built fresh on each call, so no values carry over from the previous round.
    for (int i=1; i <= 10; i++) {
        oneToTen.add(i);
    }

    // Collections.shuffle uses its default random source. Afterwards, list index 0 goes to field
    // one and so on up to index 9 for field ten.
    Collections.shuffle(oneToTen);

    one = oneToTen.get(0);
    two = oneToTen.get(1);
    three = oneToTen.get(2);
    four = oneToTen.get(3);
    five = oneToTen.get(4);
    six = oneToTen.get(5);
    seven = oneToTen.get(6);
    eight = oneToTen.get(7);
    nine = oneToTen.get(8);
    ten = oneToTen.get(9);

}

/**
 * Builds a non-cancellable dialog that announces currentReward and offers to double it. Both
 * buttons end in a new 30-second cooldown: No restarts it directly and Ok does so through
 * giveReward.
 */
public void dialogVideo(){
    Dialog d1 = new Dialog(this);
    d1.setContentView(getLayoutInflater().inflate(R.layout.dialog_video,null));
    d1.setTitle("Watch Video");
    // Outside taps and the back key are both disabled, so the dialog closes only through btnOk or
    // btnNo.
    d1.setCanceledOnTouchOutside(false);
    d1.setCancelable(false);
    Button btnOk = d1.findViewById(R.id.btnOk);
    Button btnNo = d1.findViewById(R.id.btnNo);
    TextView txtReward = d1.findViewById(R.id.txtVideo);

    // Example: a currentReward of 6 becomes 0.006, and the text reads "Congrats! You've won
    // $0.006".
    double a = currentReward / (double)1000;

    DecimalFormat format = new DecimalFormat("0.000");

    txtReward.setText("Congrats! You've won $" + format.format(a) + ". Watch Video and Double your Winnings");

    // Declining shows an interstitial if one is loaded, restarts the countdown from now and
    // rewrites the deadline. The total stays as the pick already set it.
    btnNo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }

            // startTimer replaces mCountDownTimer with this new timer, and the deadline below
            // moves to 30 s after this tap.
            startTimer(START_TIME_IN_MILLIS);

            SharedPreferences.Editor editor = sharedpreferences.edit();
            afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
            editor.putLong("afterThirtySecs", afterThirtySecs);
            editor.apply();


            d1.dismiss();
        }
    });

    // Accepting shows an interstitial if one is loaded, then doubles the win through giveReward()
    // and closes the dialog.
    btnOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
            // giveReward runs whether or not an ad was actually shown.
            giveReward();
            d1.dismiss();

        }
    });

    // The dialog is created anew on each pick and shown only after both button listeners are
    // attached.
    d1.show();

}

/**
 * Requests a new interstitial with interstitialAdListener attached. It is called once from
 * onCreate and again from each dismiss callback, so the listener field must already be set.
 */
public void loadInterstitial(){
    interstitialAd.loadAd(
        interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build());
}

/**
 * Adds currentReward a second time, doubling the pick. After a pick of 7, the total has already
 * grown by 7 and grows by 7 more here, 14 thousandths in all. It then restarts the cooldown and
 * saves both keys.
 */
public void giveReward(){
    totalCount = totalCount + currentReward;


    // This restarts the countdown from now, moving the end of the cooldown to 30 s after
    // acceptance rather than after the original tap.
    startTimer(START_TIME_IN_MILLIS);

    SharedPreferences.Editor editor = sharedpreferences.edit();
    afterThirtySecs = System.currentTimeMillis() + START_TIME_IN_MILLIS;
    editor.putLong("afterThirtySecs", afterThirtySecs);
    // Both keys go into a single apply() here, whereas the button handlers apply them separately.
    editor.putInt("totalCount", totalCount);
    editor.apply();

    double a = totalCount / (double)1000;

    DecimalFormat format = new DecimalFormat("0.000");

    // The label uses the same thousandths-to-dollars division and pattern as onCreate and the
    // button handlers.
    txtTotalCount.setText("$" + format.format(a));

    Toast.makeText(this, "Rewarded", Toast.LENGTH_SHORT).show();
}



/**
 * Shows a bottom sheet with the balance and one button. The button's label, colour and action
 * depend on whether totalCount has reached 5000, which is $5 at thousandths of a dollar.
 */
private void dialogWithdraw(){
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_withdraw);
    // The window is sized after setContentView: full screen width, with the height wrapping the
    // content.
    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    // Gravity and the animation style are set on the window attributes before show(), so the sheet
    // appears at the bottom with that animation.
    dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

    Button btnWithdraw = dialog.findViewById(R.id.btnWithdraw);
    TextView txt = dialog.findViewById(R.id.txtWithdraw);

    double a = totalCount / (double)1000;

    DecimalFormat format = new DecimalFormat("0.000");

    // Example: a total of 3456 reads "You have $3.456" above the $5 minimum line.
    txt.setText("You have $" + format.format(a) + "  \nMinimum withdrawal is $5");

    // The threshold is inclusive, so a total of exactly 5000 already shows the Withdraw state.
    if (totalCount >= 5000){
        btnWithdraw.setText("Withdraw");
        btnWithdraw.setTextColor(Color.WHITE);
        btnWithdraw.setBackground(AppCompatResources.getDrawable(this,R.color.green));
    }
    else{
        btnWithdraw.setText("Close");
        btnWithdraw.setTextColor(Color.WHITE);
        btnWithdraw.setBackground(AppCompatResources.getDrawable(this,R.color.red));
    }

    btnWithdraw.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The check is repeated at click time against the live totalCount. Both paths show an
            // interstitial if one is loaded; only the Withdraw path starts PaymentActivity, and
            // neither path changes the balance.
            if(totalCount >= 5000){
                if(interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                startActivity(new Intent(MainActivity.this,PaymentActivity.class));
                dialog.dismiss();
            }
           else {
                if(interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                dialog.dismiss();
            }
        }
    });

    dialog.show();

}

    /**
     * Returning from another activity starts a fresh copy of this screen and finishes the old one,
     * cancelling its countdown. onCreate then rebuilds everything from preferences, including
     * resuming the cooldown from the stored deadline.
     */
    @Override
    public void onRestart()
    {
        // Cancelling the timer before finish() keeps its onFinish from reshuffling or writing to
        // this instance's views after the fresh copy has taken over.
        super.onRestart();
        Intent inMain = new Intent(MainActivity.this, MainActivity.class);
        startActivity(inMain);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        finish();
    }

    /**
     * Inflates the menu resource whose info, share and contact items are handled below; returning
     * true makes the menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Matched items return true to mark the selection as consumed; unmatched ids go to the
        // superclass so default handling still applies.
        switch (item.getItemId()) {
            case R.id.info:
                dialogInfo();
                return true;

            case R.id.share:
                sharingIntent();
                return true;

            case R.id.contact:
                dialogContact();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends a fixed plain-text promotion through ACTION_SEND, and the system chooses the receiving
     * app.
     */
    public void sharingIntent(){
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT,"Download Scratch and Earn at: https://play.google.com/store/apps/details?id=com.prirelor.oneoften");
        sharingIntent.setType("text/plain");
        startActivity(sharingIntent);
    }
    /**
     * Non-cancellable info dialog that closes only through btnInfo, which shows an interstitial
     * first if one is loaded.
     */
    public void dialogInfo(){
        Dialog d1 = new Dialog(this);
        d1.setContentView(getLayoutInflater().inflate(R.layout.dialog_info,null));
        d1.setTitle("Info");
        d1.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        d1.setCanceledOnTouchOutside(false);
        d1.setCancelable(false);
        Button btnInfo = d1.findViewById(R.id.btnInfo);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                d1.dismiss();
            }
        });
        d1.show();
    }
    /**
     * Same pattern as dialogInfo, using the contact layout and btnContact.
     */
    public void dialogContact(){
        Dialog d1= new Dialog(this);
        d1.setContentView(getLayoutInflater().inflate(R.layout.dialog_contact,null));
        d1.setTitle("Contact Us");
        d1.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        d1.setCanceledOnTouchOutside(false);
        d1.setCancelable(false);
        Button btnContact= d1.findViewById(R.id.btnContact);
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                d1.dismiss();
            }
        });
        d1.show();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null
     * NetworkInfo means no active network and yields false, and this result gates every pick and
     * the withdrawal sheet.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
