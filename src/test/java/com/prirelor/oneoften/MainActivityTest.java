/*
 * Drives MainActivity under Robolectric and checks what its main screen shows and saves: the
 * total, the ten flip buttons, the countdown, the double-or-keep dialog, the withdraw sheet, the
 * options menu and the restart. Each test builds the activity through start() and reads views by
 * id, while helpers advance the main looper's clock, drop the active network and read button
 * colours. The preferences file is the one the activity uses, so values written before start() set
 * its starting state and values read after a click show what it stored under totalCount and
 * afterThirtySecs.
 */
package com.prirelor.oneoften;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Ids of the ten flip buttons in screen order; index i holds the button whose resting label is
     * i + 1, which the label checks rely on.
     */
    private static final int[] BUTTONS = {R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour,
            R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine, R.id.btnTen};

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opened by the same name as MainActivity.mypreference, so the test both seeds and inspects
     * what the activity persists.
     */
    private final SharedPreferences prefs =
            context.getSharedPreferences(MainActivity.mypreference, Context.MODE_PRIVATE);

    /**
     * setup() runs create, start, resume and visible, so views and any stored deadline are in
     * effect before the test reads them.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Casting to TextView also covers Button labels, since Button extends TextView.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Advances the main looper's clock by the given seconds and runs each task due by then;
     * idle(0) runs only tasks already due, such as the countdown's first tick.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Clearing the shadow's active network info is how these tests put the activity offline for
     * its connection check.
     */
    private static void offline(Context context) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Assumes the background is a ColorDrawable; a drawable of any other kind makes the cast
     * throw.
     */
    private static int color(MainActivity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /**
     * Every flip button must share one enabled state and the resolved colour of the given
     * resource.
     */
    private static void assertButtons(MainActivity activity, boolean enabled, int colour) {
        for (int id : BUTTONS) {
            assertEquals(enabled, activity.findViewById(id).isEnabled());
            assertEquals(activity.getColor(colour), color(activity, id));
        }
    }

    /**
     * Empty preferences give a zero total, the first-flip prompt, buttons labelled 1 to 10 in
     * purple, and one view in the banner container.
     */
    @Test
    public void startShowsEmptyTotalTimerTenButtonsAndBanner() {
        MainActivity activity = start();

        assertEquals("$0.00", text(activity.findViewById(R.id.txtTotalCount)));
        assertEquals("Flip 1 of 10", text(activity.findViewById(R.id.txtTimer)));
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals(String.valueOf(i + 1), text(activity.findViewById(BUTTONS[i])));
        }
        assertButtons(activity, true, R.color.purple_500);
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void startShowsStoredTotalInThousandths() {
        // The stored total is in thousandths of a dollar: 1234 shows as $1.234 with three
        // decimals, while a zero total shows as $0.00.
        prefs.edit().putInt("totalCount", 1234).commit();

        assertEquals("$1.234", text(start().findViewById(R.id.txtTotalCount)));
    }

    @Test
    public void flipAddsHiddenValueRevealsAllLocksAndCountsDown() {
        MainActivity activity = start();

        activity.findViewById(R.id.btnThree).performClick();

        // After one click all ten labels turn over; since the set must hold all ten strings $0.001
        // to $0.010 and there are ten buttons, each value appears exactly once.
        Set<String> revealed = new HashSet<>();
        for (int id : BUTTONS) {
            revealed.add(text(activity.findViewById(id)));
        }
        for (int value = 1; value <= 10; value++) {
            assertTrue(revealed.contains(String.format("$0.%03d", value)));
        }
        // The clicked button's label is the win: for $0.007, substring(3) gives 007, which parses
        // to 7, the thousandths saved as totalCount.
        String picked = text(activity.findViewById(R.id.btnThree));
        assertEquals(picked, text(activity.findViewById(R.id.txtTotalCount)));
        assertEquals(Integer.parseInt(picked.substring(3)), prefs.getInt("totalCount", -1));
        // The deadline is saved as epoch milliseconds in the future, which lets a later start find
        // the lock.
        assertTrue(prefs.getLong("afterThirtySecs", 0) > System.currentTimeMillis());
        // All buttons are disabled; the clicked one turns green and the other nine red.
        for (int id : BUTTONS) {
            assertFalse(activity.findViewById(id).isEnabled());
            int expected = id == R.id.btnThree ? R.color.green : R.color.red;
            assertEquals(activity.getColor(expected), color(activity, id));
        }
        // idle(0) runs the first tick, showing 29 seconds left; one more second of looper time
        // moves it to 28.
        idle(0);
        assertEquals("00:29", text(activity.findViewById(R.id.txtTimer)));
        idle(1);
        assertEquals("00:28", text(activity.findViewById(R.id.txtTimer)));
    }

    @Test
    public void flipWithoutNetworkOnlyToasts() {
        MainActivity activity = start();
        // Offline is set after start(), so only the click meets the missing network; it must toast
        // and change neither screen nor preferences.
        offline(activity);

        activity.findViewById(R.id.btnOne).performClick();

        assertEquals("Please connect to the Internet!", ShadowToast.getTextOfLatestToast());
        assertEquals("$0.00", text(activity.findViewById(R.id.txtTotalCount)));
        assertEquals("1", text(activity.findViewById(R.id.btnOne)));
        assertButtons(activity, true, R.color.purple_500);
        assertFalse(prefs.contains("totalCount") || prefs.contains("afterThirtySecs"));
    }

    @Test
    public void countdownEndFreesTheButtonsAgain() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnFive).performClick();

        // Thirty seconds of looper time runs the countdown out, after which timer text, colours,
        // enabled state and labels are back to their start values.
        idle(30);

        assertEquals("Flip 1 of 10", text(activity.findViewById(R.id.txtTimer)));
        assertButtons(activity, true, R.color.purple_500);
        for (int i = 0; i < BUTTONS.length; i++) {
            assertEquals(String.valueOf(i + 1), text(activity.findViewById(BUTTONS[i])));
        }
    }

    @Test
    public void storedDeadlineLocksTheButtonsUntilItPasses() {
        // A deadline ten seconds ahead, saved before start, makes the new activity begin locked in
        // red and unlock after ten seconds of looper time.
        prefs.edit().putLong("afterThirtySecs", System.currentTimeMillis() + 10000).commit();
        MainActivity activity = start();
        assertButtons(activity, false, R.color.red);
        idle(10);
        assertButtons(activity, true, R.color.purple_500);

        // A deadline already one millisecond past must not lock at all: the fresh activity shows
        // the first-flip prompt with free buttons.
        prefs.edit().putLong("afterThirtySecs", System.currentTimeMillis() - 1).commit();
        activity = start();
        assertEquals("Flip 1 of 10", text(activity.findViewById(R.id.txtTimer)));
        assertButtons(activity, true, R.color.purple_500);
    }

    @Test
    public void flipOffersToDoubleTheWinAndOkDoublesIt() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnTwo).performClick();
        String win = text(activity.findViewById(R.id.btnTwo));
        int value = Integer.parseInt(win.substring(3));

        // The offer quotes the exact win label; Ok must close it, double the win (7 becomes 14
        // stored and $0.014 shown) and leave a Rewarded toast.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Congrats! You've won " + win + ". Watch Video and Double your Winnings",
                text(offer.findViewById(R.id.txtVideo)));
        offer.findViewById(R.id.btnOk).performClick();

        assertFalse(offer.isShowing());
        assertEquals(String.format("$0.%03d", 2 * value), text(activity.findViewById(R.id.txtTotalCount)));
        assertEquals(2 * value, prefs.getInt("totalCount", -1));
        assertEquals("Rewarded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerNamesButtonEightsOwnWinAndNoKeepsTheTotalWithAFreshDeadline() {
        MainActivity activity = start();
        activity.findViewById(R.id.btnEight).performClick();
        String win = text(activity.findViewById(R.id.btnEight));
        // Kept so the final check can prove that choosing No writes a newer deadline.
        long deadline = prefs.getLong("afterThirtySecs", 0);

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(text(offer.findViewById(R.id.txtVideo)).startsWith("Congrats! You've won " + win + ". "));
        // Five seconds pass before No, so a deadline counted from that moment lands later than the
        // one saved at the flip.
        idle(5);
        offer.findViewById(R.id.btnNo).performClick();

        assertFalse(offer.isShowing());
        assertEquals(win, text(activity.findViewById(R.id.txtTotalCount)));
        assertEquals(Integer.parseInt(win.substring(3)), prefs.getInt("totalCount", -1));
        assertTrue(prefs.getLong("afterThirtySecs", 0) > deadline);
    }

    @Test
    public void withdrawSheetOpensPaymentFromFiveDollars() {
        // 5000 thousandths is exactly $5, the smallest total for which the sheet's button reads
        // Withdraw, starts PaymentActivity and closes the sheet.
        prefs.edit().putInt("totalCount", 5000).commit();
        MainActivity activity = start();

        activity.findViewById(R.id.lnrTotalAmount).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The message has two spaces before the line break and shows the total in the
        // three-decimal form.
        assertEquals("You have $5.000  \nMinimum withdrawal is $5", text(sheet.findViewById(R.id.txtWithdraw)));
        Button withdraw = sheet.findViewById(R.id.btnWithdraw);
        assertEquals("Withdraw", text(withdraw));
        withdraw.performClick();

        assertEquals(PaymentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void withdrawSheetUnderFiveDollarsOnlyClosesAndNeedsNetwork() {
        // 4999 is one thousandth under the minimum: the same button reads Close, dismisses the
        // sheet and starts nothing.
        prefs.edit().putInt("totalCount", 4999).commit();
        MainActivity activity = start();

        activity.findViewById(R.id.lnrTotalAmount).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        Button close = sheet.findViewById(R.id.btnWithdraw);
        assertEquals("Close", text(close));
        close.performClick();
        assertFalse(sheet.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Offline, tapping the total gives the connection toast and opens no new sheet, so the
        // latest dialog is still the closed one.
        offline(activity);
        activity.findViewById(R.id.lnrTotalAmount).performClick();
        assertEquals("Please connect to the Internet!", ShadowToast.getTextOfLatestToast());
        assertEquals(sheet, ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuOpensInfoAndContactAndSharesTheDownloadLine() {
        MainActivity activity = start();
        // The PopupMenu's Menu serves as an empty menu for onCreateOptionsMenu to fill, so items
        // can then be looked up by id.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.txtTimer)).getMenu();
        activity.onCreateOptionsMenu(menu);

        // Each pair is a menu item id and the button inside the dialog it opens; clicking that
        // button must dismiss the dialog.
        int[][] dialogs = {{R.id.info, R.id.btnInfo}, {R.id.contact, R.id.btnContact}};
        for (int[] item : dialogs) {
            activity.onOptionsItemSelected(menu.findItem(item[0]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(item[1]).performClick();
            assertFalse(dialog.isShowing());
        }

        activity.onOptionsItemSelected(menu.findItem(R.id.share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download "));
    }

    @Test
    public void comingBackStartsAFreshMainScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // Pausing, stopping and restarting drives onRestart; the activity is expected to start a
        // new MainActivity and finish itself instead of showing the old screen again.
        controller.pause().stop().restart();

        MainActivity activity = controller.get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
