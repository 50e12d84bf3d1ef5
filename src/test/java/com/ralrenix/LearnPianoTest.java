/*
 * Robolectric tests for the guide reached from the recordings screen, its pages and lessons, and
 * the gift page's offer download. openGuide follows the real navigation from RecordedFile's
 * learn_piano button. pageText starts a page with a "value" extra and reads its guide_text view.
 * serve starts a local HttpServer and points the system property offer.url at it, so giftPage's
 * download reaches that server. The offer fields are static on MainActivity, so every test clears
 * them first, and stopServer clears the property afterwards.
 */
package com.ralrenix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class LearnPianoTest {
    HttpServer server;

    @Before
    public void noOfferYet() {
        // These static fields outlive a test, so they are reset here to stop an earlier test's
        // offer from leaking into the next one.
        MainActivity.offerTitle = MainActivity.offerDetail = MainActivity.offerUrl = null;
    }

    @After
    public void stopServer() {
        // server stays null in tests that never call serve.
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("offer.url");
    }

    /** The guide as RecordedFile's learn_piano opens it. */
    Documentation openGuide() {
        ActivityController<RecordedFile> player = Robolectric.buildActivity(RecordedFile.class).setup();
        player.get().findViewById(R.id.learn_piano).performClick();
        Intent intent = shadowOf(player.get()).getNextStartedActivity();
        // The player is torn down before the guide is built, so only one activity stays alive
        // while the guide is tested.
        player.pause().stop().destroy();
        return Robolectric.buildActivity(Documentation.class, intent).setup().get();
    }

    /** The text of a guide page or lesson, started with the extra "value". */
    static String pageText(Class<? extends Activity> page, int value) {
        Activity shown = Robolectric.buildActivity(page, intent(page).putExtra("value", value)).setup().get();
        return ((TextView) shown.findViewById(R.id.guide_text)).getText().toString();
    }

    static Intent intent(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page);
    }

    @Test
    public void guideRowsOpenTheirPagesAndLessons() {
        Documentation guide = openGuide();
        ListView rows = guide.findViewById(R.id.ll1);
        // There are 19 rows: three guide pages at 0 to 2, fifteen lessons at 3 to 17, and the gift
        // row at 18.
        assertEquals(19, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(18, null, rows);
        assertEquals("Gift & Offers", ((TextView) row.findViewById(R.id.customtext)).getText().toString());
        assertEquals(R.drawable.off, shadowOf(((ImageView) row.findViewById(R.id.customimg)).getBackground()).getCreatedFromResId());

        for (int i = 0; i < 19; i++) {
            // Passing a null view still reaches the list's item click listener, with both position
            // and id set to i.
            rows.performItemClick(null, i, i);
            Intent page = shadowOf(guide).getNextStartedActivity();
            Class<?> expected = i == 0 ? Case1.class : i == 1 ? Octaves.class : i == 2 ? Case2.class
                    : i == 18 ? GiftActivity.class : Lesson.class;
            assertEquals(expected.getName(), page.getComponent().getClassName());
            if (expected == Lesson.class) {
                // Lesson rows pass i - 2, so row 3 opens lesson 1 and row 17 opens lesson 15. That
                // is the 1-to-15 range Lesson indexes with.
                assertEquals(i - 2, page.getIntExtra("value", 0));
            }
        }
        guide.findViewById(R.id.back).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guidePagesShowTheirOwnSubject() {
        // These three pages ignore the extra, so 0 is fine here; only Lesson reads it.
        assertTrue(pageText(Case1.class, 0).startsWith("Understanding Piano Keys and Keyboard\n"));
        assertTrue(pageText(Octaves.class, 0).startsWith("Octaves and Keyboard\n"));
        assertTrue(pageText(Case2.class, 0).startsWith("Controls and Labels in Piano App\n"));
    }

    @Test
    public void lessonShowsItsTitleAndMelody() {
        // Lesson subtracts one from value, so value 1 picks index 0 of both arrays. The title and
        // the notes are joined by a blank line.
        assertEquals("Lesson 1: Twinkle Twinkle Little Star\n\nC C G G A A G - F F E E D D C",
                pageText(Lesson.class, 1));
        assertTrue(pageText(Lesson.class, 15).startsWith("Lesson 15: Rockabye Baby\n\nE G E D C"));
    }

    /** Serves body as the offer on this machine and points offer.url at it. */
    void serve(final byte[] body) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gifts/offer/offer.php", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The gift page's download is pointed at this server through the offer.url property.
        System.setProperty("offer.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/gifts/offer/offer.php");
    }

    /** The gift page once its download has run. */
    static String[] giftPage() {
        PausedExecutorService download = new PausedExecutorService();
        // The AsyncTask is queued on a paused executor, so its background work runs only at
        // runAll.
        ShadowPausedAsyncTask.overrideExecutor(download);
        GiftActivity gift = Robolectric.buildActivity(GiftActivity.class, intent(GiftActivity.class)).setup().get();
        download.runAll();
        // Idling the main looper delivers the task's main-thread work and the broadcast to
        // GiftActivity's receiver before the views are read.
        shadowOf(getMainLooper()).idle();
        return new String[] {gift.title.getText().toString(), gift.detail.getText().toString(), gift.url.getText().toString()};
    }

    @Test
    public void giftPageShowsTheServedOffer() throws Exception {
        // The stub body is read relative to the working directory, and its "offers" object
        // supplies the expected strings.
        byte[] data = Files.readAllBytes(Paths.get("stubs/gifts/offer/offer.php"));
        serve(data);
        JSONObject offer = new JSONObject(new String(data, StandardCharsets.UTF_8)).getJSONObject("offers");

        String[] page = giftPage();
        assertEquals(offer.getString("offertitle"), page[0]);
        assertEquals(offer.getString("offerdetails"), page[1]);
        assertEquals(offer.getString("offerURL"), page[2]);
    }

    @Test
    public void giftPageKeepsTheOldOfferWhenTheDownloadFails() throws Exception {
        MainActivity.offerTitle = "Old title";
        MainActivity.offerDetail = "Old details";
        MainActivity.offerUrl = "http://old.example";
        String[] old = {"Old title", "Old details", "http://old.example"};

        // This offer has no offerURL, and the page must keep all three old values rather than part
        // of the new offer.
        serve("{\"offers\":{\"offertitle\":\"New\",\"offerdetails\":\"New details\"}}".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.join("|", old), String.join("|", giftPage()));
        server.stop(0);
        // A body that is not JSON also leaves the old offer in place.
        serve("<html>not JSON</html>".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.join("|", old), String.join("|", giftPage()));
        server.stop(0);
        // With the server stopped the connection fails, and the old offer still stays, including
        // the static field itself.
        assertEquals(String.join("|", old), String.join("|", giftPage()));
        assertEquals("Old title", MainActivity.offerTitle);
    }
}
