/*
 * Robolectric tests for the voices list: locking and unlocking through the purchase flow, the rows
 * that open each voice, and the cancel row. IabHelper.answerPaid sets whether the purchase flow
 * reports payment, and the After method puts it back to unpaid. locked reads the flag b0 from the
 * "piano" preferences and treats a missing flag as locked. VOICES is indexed by row number, with
 * null at row 6, the row that closes the list instead.
 */
package com.ralrenix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrenix.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PianoCategoryActivityTest {
    /**
     * Entry i is the activity that row lli opens once unlocked.
     */
    static final Class<?>[] VOICES = {SixtyElectricPiano.class, ClassicRockOrganPianoActivity.class,
            ClavisPianoActivity.class, CoupledHarpsichordPianoActivity.class, ElectricPianoActivity.class,
            FMElectricPiano.class, null, HarpsichordPianoActivity.class, HarpsichordStringPianoActivity.class,
            HeavyMetalPianoActivity.class, HonkyTonkpianoActivity.class, SmoothClevPianoActivity.class,
            SoulOrganPianoActivity.class, WhirlyPianoActivity.class};

    ActivityController<PianoCategoryActivity> controller;

    @After
    public void storeAnswersUnpaid() {
        // The paid answer is shared state that outlives a test, so it is returned to unpaid here.
        IabHelper.answerPaid(false);
    }

    /** The voices list as MainActivity's voices button opens it. */
    PianoCategoryActivity open() {
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.voices).performClick();
        controller = Robolectric.buildActivity(PianoCategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return controller.get();
    }

    static View view(Activity activity, String name) {
        // Ids are looked up by their built name, such as ll3 or purchase13, so the rows can be
        // walked in a loop.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", "com.ralrenix"));
    }

    static boolean locked(Activity activity) {
        // The default of true means that no stored flag counts as locked.
        return activity.getSharedPreferences("piano", 0).getBoolean("b0", true);
    }

    @Test
    public void unpaidPurchaseKeepsVoicesLocked() {
        PianoCategoryActivity list = open();
        list.findViewById(R.id.ll0).performClick();
        list.findViewById(R.id.purchase9).performClick();
        // Idling the main looper lets the purchase flow's callbacks run before the state is
        // checked.
        shadowOf(getMainLooper()).idle();

        assertNull(shadowOf(list).getNextStartedActivity());
        // No toast shows that the purchase flow actually ran rather than stopping early with its
        // not-set-up error.
        assertNull("the purchase flow ran, not its not-set-up error", ShadowToast.getLatestToast());
        assertTrue(locked(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.purchase0).getVisibility());
    }

    @Test
    public void paidPurchaseUnlocksEveryVoiceUnderItsOwnTitle() {
        PianoCategoryActivity list = open();
        IabHelper.answerPaid(true);
        // One purchase, through any row's button, unlocks every row and hides purchase0.
        list.findViewById(R.id.purchase0).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(locked(list));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.purchase0).getVisibility());

        for (int row = 0; row < 14; row++) {
            if (row == 6) {
                continue;
            }
            View item = view(list, "ll" + row);
            item.performClick();
            Intent intent = shadowOf(list).getNextStartedActivity();
            assertEquals(VOICES[row].getName(), intent.getComponent().getClassName());
            Activity voice = Robolectric.buildActivity(VOICES[row].asSubclass(Activity.class), intent).setup().get();
            // Each voice screen takes its row's first child text as its title and still shows the
            // Piano keyboard.
            assertEquals(((TextView) ((ViewGroup) item).getChildAt(0)).getText(), voice.getTitle());
            assertTrue(((FrameLayout) voice.findViewById(R.id.keyboard)).getChildAt(0) instanceof Piano);
        }
        view(list, "ll13").performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        controller.pause().stop();
        // Pausing and stopping the list dismisses the loading dialog that the last voice row
        // showed.
        assertFalse(loading.isShowing());

        PianoCategoryActivity again = open();
        // The unlock is kept in preferences, so a freshly opened list also hides purchase13.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.purchase13).getVisibility());
    }

    @Test
    public void consumingAnItemNotOwnedKeepsVoicesLocked() {
        PianoCategoryActivity list = open();
        // Consuming an item that was never bought must not clear the lock.
        list.consumeItem();
        shadowOf(getMainLooper()).idle();
        assertTrue(locked(list));
    }

    @Test
    public void cancelRowClosesTheList() {
        PianoCategoryActivity list = open();
        list.findViewById(R.id.ll6).performClick();
        assertTrue(list.isFinishing());
    }
}
