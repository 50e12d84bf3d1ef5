/*
 * Robolectric tests for MainActivity: the keyboard view it adds, the rating prompt shown at launch
 * and what each of its buttons does, and the About dialog. content and tap reach into a dialog's
 * own layout and press a button by its label, and tap fails if no label matches. The tests depend
 * on the prompt choice carrying over between launches within a test. A launch after Remind Me
 * Later shows a fresh dialog, while a launch after a rating or Not Great leaves the latest dialog
 * unchanged.
 */
package com.ralrenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The layout that AppRater and AboutDialog put in their dialog. */
    static ViewGroup content(Dialog dialog) {
        // android.R.id.content is the dialog's content frame; its first child is the layout the
        // dialog set as its content.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void tap(Dialog dialog, String text) {
        ViewGroup content = content(dialog);
        // Only the layout's direct children are searched, so a button nested inside another group
        // would not be found.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                child.performClick();
                return;
            }
        }
        // A missing label fails the test and names the label that was looked for.
        throw new AssertionError("no button " + text);
    }

    @Test
    public void launchShowsKeyboardButtonsAndRatingPrompt() {
        MainActivity activity = launch();

        assertTrue(((FrameLayout) activity.findViewById(R.id.keyboard)).getChildAt(0) instanceof Piano);
        // getLatestDialog returns the most recently created dialog, which right after launch is
        // the rating prompt.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        ViewGroup choices = content(prompt);
        // The three choices are children 1 to 3 of the prompt's layout, in this order.
        assertEquals("Awesome 5 Star!", ((Button) choices.getChildAt(1)).getText().toString());
        assertEquals("Not Great Yet!", ((Button) choices.getChildAt(2)).getText().toString());
        assertEquals("Remind Me Later!", ((Button) choices.getChildAt(3)).getText().toString());

        activity.findViewById(R.id.voices).performClick();
        assertEquals(PianoCategoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.recordings).performClick();
        assertEquals(RecordedFile.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pianoDrawsSevenWhiteKeysAndFiveBlackKeysBetweenThem() {
        final List<Float> white = new ArrayList<>();
        final List<Float> blackCentres = new ArrayList<>();
        // The canvas only records drawBitmap calls. It classes each key by the pixel at its
        // horizontal centre one row from the top: opaque white is a white key, and anything else
        // is black, recorded by its centre.
        Canvas canvas = new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                if (bitmap.getPixel(bitmap.getWidth() / 2, 1) == 0xffffffff) {
                    white.add(left);
                } else {
                    blackCentres.add(left + bitmap.getWidth() / 2f);
                }
            }
        };
        MainActivity activity = launch();
        ((FrameLayout) activity.findViewById(R.id.keyboard)).getChildAt(0).draw(canvas);

        List<Float> expectedWhite = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // White keys are drawn left to right from 0 in steps of 45, so the seventh starts at
            // 270.
            expectedWhite.add(i * 45f);
        }
        assertEquals(expectedWhite, white);
        // Black keys sit on the edges C|D, D|E, F|G, G|A and A|B: none after E and B
        assertEquals(List.of(45f, 90f, 180f, 225f, 270f), blackCentres);
    }

    @Test
    public void ratingChoices() {
        launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        tap(prompt, "Remind Me Later!");
        assertFalse(prompt.isShowing());

        MainActivity second = launch();
        Dialog again = ShadowDialog.getLatestDialog();
        // After Remind Me Later, the next launch creates a new prompt instead of reusing the old
        // one.
        assertNotSame(prompt, again);
        assertTrue(again.isShowing());
        tap(again, "Awesome 5 Star!");
        // Awesome 5 Star starts an ACTION_VIEW intent for the app's store page and closes the
        // prompt.
        Intent store = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.Piano.Keyboard.Classic_Music", store.getDataString());
        assertFalse(again.isShowing());

        launch();
        // After a rating, a third launch creates no dialog, so the latest one is still the closed
        // prompt.
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void notGreatOpensMailChooserAndStopsPrompt() {
        MainActivity activity = launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        tap(prompt, "Not Great Yet!");

        // The mail intent is wrapped in a chooser, and the inner intent travels in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:help@keyboard-vendor.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("Piano Music Keyboard PRO"));
        assertFalse(prompt.isShowing());

        launch();
        // Not Great also stops later prompts: the next launch adds no dialog.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aboutShowsVersionAndLinksUntilClosed() {
        MainActivity activity = launch();
        // The prompt is dismissed first, so the About dialog becomes the latest dialog.
        tap(ShadowDialog.getLatestDialog(), "Remind Me Later!");
        activity.findViewById(R.id.about).performClick();

        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals("About Us", shadowOf(about).getTitle().toString());
        // The first child of the About layout is the text view that holds the name, version and
        // contact lines.
        String text = ((TextView) content(about).getChildAt(0)).getText().toString();
        assertTrue(text, text.startsWith("Piano Music Keyboard PRO\nversion: 1.3"));
        assertTrue(text, text.contains("http://www.keyboard-vendor.example") && text.contains("help@keyboard-vendor.example"));
        tap(about, "CLOSE");
        assertFalse(about.isShowing());
    }
}
