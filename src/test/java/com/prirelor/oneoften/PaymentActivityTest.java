/*
 * Drives PaymentActivity against a local MockWebServer that receives its form post. One server
 * serves the whole class: class setup starts it and puts its URL in the system property
 * oneoften.form.url, and class teardown shuts it down. Each test seeds totalCount, builds the
 * activity, types an address and clicks send, then waits for the toast that the background post
 * produces before checking the recorded request, the stored total and any dialog.
 */
package com.prirelor.oneoften;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    /** The form receiver, on this machine; with no response queued it drops the connection. */
    private static final MockWebServer receiver = new MockWebServer();

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(PaymentActivity.mypreference, Context.MODE_PRIVATE);

    @BeforeClass
    public static void pointTheFormAtTheReceiver() throws Exception {
        QueueDispatcher dispatcher = new QueueDispatcher();
        // Without fail-fast a QueueDispatcher blocks until a response is queued; with it, a send
        // that finds the queue empty fails at once instead of hanging the test.
        dispatcher.setFailFast(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        receiver.setDispatcher(dispatcher);
        receiver.start();
        // Set once before any test builds an activity, so the address is in place from the first
        // send.
        System.setProperty("oneoften.form.url", receiver.url("/formResponse").toString());
    }

    @AfterClass
    public static void stopTheReceiver() throws Exception {
        receiver.shutdown();
    }

    private PaymentActivity start(int totalCount) {
        // commit() writes synchronously, so the total is stored before setup() builds the activity
        // that reads it.
        prefs.edit().putInt("totalCount", totalCount).commit();
        return Robolectric.buildActivity(PaymentActivity.class).setup().get();
    }

    private static void send(PaymentActivity activity, String payPal) {
        ((EditText) activity.findViewById(R.id.edit_text)).setText(payPal);
        activity.findViewById(R.id.button1).performClick();
    }

    /** The post runs on a background thread; its result reaches the screen through the main looper. */
    private static void awaitResult() throws InterruptedException {
        // Polls at most 500 times 20 ms, about ten seconds, idling the main looper each round; it
        // returns as soon as any toast exists, so an older toast would end the wait early.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendPostsTheRequestFormAndZeroesTheTotal() throws Exception {
        receiver.enqueue(new MockResponse());
        PaymentActivity activity = start(5000);
        // Here 5000 thousandths shows as $5.00 with two decimals, unlike the three used on the
        // main screen.
        assertEquals("$5.00", ((TextView) activity.findViewById(R.id.txtTotalPointsPayment)).getText().toString());

        send(activity, "player@example.com");
        awaitResult();

        // takeRequest waits up to five seconds and returns null if nothing arrived, which would
        // make the next line throw.
        RecordedRequest request = receiver.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The body is form-encoded: the @ of the address becomes %40, the amount goes in raw
        // thousandths, and the last field is today's date as yyyy-MM-dd.
        assertEquals("entry.210561712=Scratch+and+Win&entry.1526075087=player%40example.com"
                        + "&entry.816488268=5000&entry.714464775="
                        + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                request.getBody().readUtf8());
        // Success zeroes the stored total; the positive button of the Payment Request Sent dialog
        // then finishes the activity.
        assertEquals(0, prefs.getInt("totalCount", -1));
        assertEquals("Payment Request successfully sent!", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Payment Request Sent",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendPostsNothingUnderFiveDollarsOrWithoutAValidAddress() {
        // Counting first lets the final check prove that none of the three sends below reached the
        // server.
        int posted = receiver.getRequestCount();
        send(start(4999), "player@example.com");

        PaymentActivity activity = start(5000);
        EditText payPal = activity.findViewById(R.id.edit_text);
        // An empty address and one with no @ sign must each set the field error; clearing the
        // error first proves each send sets it anew.
        for (String address : new String[] {"", "player.example.com"}) {
            payPal.setError(null);
            send(activity, address);
            assertEquals("Please Enter PayPal Address", payPal.getError().toString());
        }

        assertEquals(posted, receiver.getRequestCount());
        // No dialog of any kind may appear in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedPostShowsTheErrorAndKeepsTheStoredTotal() throws Exception {
        // First an HTTP 500 answer, then, with nothing queued, a dropped connection.
        receiver.enqueue(new MockResponse().setResponseCode(500));
        for (int attempt = 0; attempt < 2; attempt++) {
            // Resetting each round makes awaitResult wait for this attempt's toast instead of
            // returning on the previous one.
            ShadowToast.reset();
            send(start(5000), "player@example.com");
            awaitResult();

            assertEquals("There was some error in sending message. Please try again after some time.",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(5000, prefs.getInt("totalCount", -1));
            // The latest dialog must not be an AlertDialog, so no success dialog appeared; a null
            // passes too.
            assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
    }
}
