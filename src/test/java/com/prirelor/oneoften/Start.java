/*
 * Finds the launcher activity through the package manager rather than naming a class, builds it
 * through the full lifecycle with a launcher intent, then writes the total, the timer and the ten
 * button labels to standard output, one line each.
 */
package com.prirelor.oneoften;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would, under Robolectric (its host here), and prints what the main
 * screen shows. Not a test: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own launcher entry.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // resolveActivity returns null when no launcher activity is declared, and this line then
        // throws.
        ActivityInfo launcher = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        // asSubclass fails at once if the resolved class is not an Activity.
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.name).asSubclass(Activity.class), intent).setup().get();

        System.out.println("Total: " + text(screen, R.id.txtTotalCount));
        System.out.println("Timer: " + text(screen, R.id.txtTimer));
        StringBuilder buttons = new StringBuilder("Buttons:");
        for (int id : new int[] {R.id.btnOne, R.id.btnTwo, R.id.btnThree, R.id.btnFour, R.id.btnFive,
                R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine, R.id.btnTen}) {
            buttons.append(' ').append(text(screen, id));
        }
        System.out.println(buttons);
    }

    private static CharSequence text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText();
    }
}
