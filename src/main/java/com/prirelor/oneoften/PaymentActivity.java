/*
 * Shows the stored coin total as a dollar amount and lets the user submit a withdrawal request
 * with a PayPal address once the total reaches 5000 coins. onCreate reads "totalCount" from the
 * "mypref" preferences, sets up a banner ad and an interstitial ad, and wires the send button. The
 * click handler checks the address and starts PostDataTask, which posts URL-encoded form fields to
 * URL on a background thread. On success onPostExecute zeroes the stored total, shows the
 * interstitial if one has loaded, and opens a dialog whose button closes the activity. The
 * activity and the task share totalPoints and sharedpreferences.
 */
package com.prirelor.oneoften;

import static android.content.ContentValues.TAG;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.DecimalFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PaymentActivity extends AppCompatActivity {
    /**
     * Content type for the POST body, which doInBackground builds as key=value pairs joined by
     * "&".
     */
    public static final MediaType FORM_DATA_TYPE
            = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Taken from the "oneoften.form.url" system property when it is set; otherwise the default is
     * used. It is always passed as the first argument to PostDataTask.
     */
    public static final String URL = System.getProperty("oneoften.form.url",
            "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse");

    /**
     * Name of the preferences file that holds the coin total under "totalCount".
     */
    public static final String mypreference = "mypref";

    /**
     * Form field names; each one keys one value in the body that doInBackground builds.
     */
    public static final String USERNAME_KEY = "entry.210561712";
    public static final String PAYPAL_KEY = "entry.1526075087";
    public static final String DATE_KEY = "entry.714464775";
    public static final String COINS_KEY = "entry.816488268";

    SharedPreferences sharedpreferences;
    InterstitialAdListener interstitialAdListener;
    EditText edtPayPal;
    Button btnSendPaymentRequest;
    TextView txtTotalPoints;
    /**
     * Coin count; 1000 coins are shown as $1.00. It stays at its default 0 when no total has been
     * saved.
     */
    int totalPoints;

    /**
     * Sent as the username field with every request.
     */
    String userName = "Scratch and Win";

    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        AudienceNetworkAds.initialize(this);

        interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");

        // The banner is placed in banner_container and loads as soon as the screen is created.
        adView = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        btnSendPaymentRequest = findViewById(R.id.button1);
        edtPayPal = findViewById(R.id.edit_text);
        txtTotalPoints = findViewById(R.id.txtTotalPointsPayment);

        // Example: 2500 coins give 2500 / 1000.0 = 2.5, which is shown as "$2.50".
        if (sharedpreferences.contains("totalCount")) {
            int coins = sharedpreferences.getInt("totalCount", 0);

            totalPoints = coins;

            double money = totalPoints / (double) 1000;
            DecimalFormat df2 = new DecimalFormat("0.00");

            txtTotalPoints.setText("$" + df2.format(money));
        } else {
            // With no saved value, totalPoints is still 0 here, so the text reads "$0.00".
            double money = totalPoints / (double) 1000;
            DecimalFormat df2 = new DecimalFormat("0.00");

            txtTotalPoints.setText("$" + df2.format(money));

        }
        // The listener only logs events. It is attached in loadInterstitial, so it must be
        // assigned before that call.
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

        // Loading starts now so the ad may be ready by the time a request finishes.
        loadInterstitial();

        // The date is taken once, when the screen is created and formatted as year-month-day, so
        // every request sent from this screen carries that day.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);

        btnSendPaymentRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below 5000 coins ($5.00) the click does nothing and shows no message.
                if (totalPoints < 5000) {
                    return;
                } else {
                    PostDataTask postDataTask = new PostDataTask();

                    // An empty address and a malformed one get the same error, and nothing is
                    // sent.
                    if (TextUtils.isEmpty(edtPayPal.getText().toString())) {
                        edtPayPal.setError("Please Enter PayPal Address");
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(edtPayPal.getText().toString()).matches()) {
                        edtPayPal.setError("Please Enter PayPal Address");
                    } else {

                        // Writes the current total back to preferences before the request is sent.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt("totalCount", totalPoints);
                        editor.apply();

                        // The argument order must match the indexes read in doInBackground: url,
                        // username, paypal, coins, date.
                        postDataTask.execute(URL,
                                userName,
                                edtPayPal.getText().toString(),
                                String.valueOf(totalPoints),
                                formattedDate);

                        // The in-memory total is cleared right after the task starts, so a second
                        // click before it finishes fails the 5000 check and returns.
                        totalPoints = 0;

                    }
                }
            }
        });
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread.
     */
    private class PostDataTask extends AsyncTask<String, Void, Boolean> {

        /**
         * The progress dialog is created when the task is constructed, which happens on the UI
         * thread in the click handler.
         */
        private ProgressDialog dialog = new ProgressDialog(PaymentActivity.this);

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Sending Payment Request");
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... contactData) {
            // Starts as true; any encoding, network or HTTP failure sets it to false.
            Boolean result = true;
            String url = contactData[0];
            String username = contactData[1];
            String paypal = contactData[2];
            String coins = contactData[3];
            String date = contactData[4];
            // If encoding fails, postBody stays empty and is still posted, but result is already
            // false.
            String postBody = "";

            try {
                //all values must be URL encoded to make sure that special characters like & | ",etc.

                postBody = USERNAME_KEY + "=" + URLEncoder.encode(username, "UTF-8") +
                        "&" + PAYPAL_KEY + "=" + URLEncoder.encode(paypal, "UTF-8") +
                        "&" + COINS_KEY + "=" + URLEncoder.encode(coins, "UTF-8") +
                        "&" + DATE_KEY + "=" + URLEncoder.encode(date, "UTF-8");
            } catch (UnsupportedEncodingException exception) {
                result = false;
            }

            // execute() is synchronous, which is acceptable here because this method runs off the
            // UI thread. A new client is built for each request.
            try {
                //Create OkHttpClient for sending request
                OkHttpClient client = new OkHttpClient();
                //Create the request body with the help of Media Type
                RequestBody body = RequestBody.create(FORM_DATA_TYPE, postBody);
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                //Send the request; only a 2xx answer counts as sent
                Response response = client.newCall(request).execute();
                // Any non-2xx status counts as a failure, even though the server answered.
                if (!response.isSuccessful()) {
                    result = false;
                }
                // Closing the response releases its connection. Network errors thrown by execute
                // are handled by the catch below.
                response.close();
            } catch (IOException exception) {
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog is dismissed only while it is still showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }


            // On success the stored total is set to 0, so reopening the screen shows "$0.00".
            if (result) {
                totalPoints = 0;
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putInt("totalCount", totalPoints);
                editor.apply();


            }
            // The interstitial is shown after both success and failure, but only if it has
            // finished loading.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }

            if (result) {
                showTheDialog();
            }

            // The toast appears in every case, with text chosen by result.
            Toast.makeText(PaymentActivity.this,
                    result ? "Payment Request successfully sent!" : "There was some error in sending message. Please try again after some time.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shows a confirmation the user cannot dismiss with Back. Its button finishes the activity,
     * which returns the user to the previous screen.
     */
    private void showTheDialog() {

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Payment Request Sent")
                .setMessage(Html.fromHtml("<font color='#E91E63'>Payment Request Received! You will receive your reward within 7 days in PayPal address! Play again and earn more. Thank you!!!</font>"))
                .setPositiveButton("Play Again", null)
                .show();

        dialog.setCancelable(false);

        // AlertDialog creates its buttons only once it is shown, so the listener is replaced after
        // show(); the null listener passed to the builder is overridden here.
        Button OkButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.dismiss();
            }
        });


    }

    /**
     * Requests an interstitial with interstitialAdListener attached, so the listener field must
     * already be set when this is called.
     */
    public void loadInterstitial() {
        // Load an ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
}
