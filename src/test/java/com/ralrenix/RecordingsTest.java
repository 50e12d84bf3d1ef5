/*
 * Robolectric tests for the recordings player RecordedFile and the saved-recordings list
 * UserSaveListActivity. recordings writes three empty files into the Piano folder on external
 * storage and registers fake durations of 1, 2 and 3 seconds with ShadowMediaPlayer, so the
 * players can prepare them. Both screens keep their playback in static fields (RecordedFile.mp,
 * UserSaveListActivity.mMediaPlayer and mCurrentMusicPath), so close destroys the player screen
 * and clears mMediaPlayer after each test. row idles the main looper so the list has laid out its
 * children before one is read.
 */
package com.ralrenix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    /**
     * This is the folder that both screens list; tests that never call recordings or mkdirs leave
     * it absent.
     */
    final File dir = new File(Environment.getExternalStorageDirectory(), "Piano");
    ActivityController<RecordedFile> player;

    @After
    public void close() {
        if (player != null) {
            player.pause().stop().destroy();
        }
        // The saved list's player is static and would otherwise carry into the next test.
        UserSaveListActivity.mMediaPlayer = null;
    }

    /** Three recordings of 1, 2 and 3 seconds in the Piano folder; their names in listFiles order. */
    List<String> recordings() throws IOException {
        dir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            File file = new File(dir, "song" + i + ".3gp");
            file.createNewFile();
            // Each file gets a duration of 1000 * i milliseconds and no preparation delay, so
            // song2.3gp runs for 2000 ms.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000 * i, 0));
        }
        List<String> names = new ArrayList<>();
        // listFiles gives no sorted order, so the names are recorded as listed, and expectations
        // below index into that same order.
        for (File file : dir.listFiles()) {
            names.add(file.getName());
        }
        return names;
    }

    RecordedFile openPlayer() {
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.recordings).performClick();
        player = Robolectric.buildActivity(RecordedFile.class, shadowOf(main).getNextStartedActivity()).setup();
        return player.get();
    }

    static int duration(String name) {
        // Reads the digit after "song", so song3.3gp gives 3000.
        return 1000 * (name.charAt(4) - '0');
    }

    static String playing(RecordedFile player) {
        return ((TextView) player.findViewById(R.id.songname)).getText().toString();
    }

    static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The top of each bar that the equalizer draws. */
    static List<Float> barTops(View equalizer) {
        final List<Float> tops = new ArrayList<>();
        equalizer.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                tops.add(top);
            }
        });
        return tops;
    }

    @Test
    public void playerPlaysSkipsSeeksAndPauses() throws IOException {
        List<String> names = recordings();
        RecordedFile player = openPlayer();
        ListAdapter rows = ((ListView) player.findViewById(R.id.list)).getAdapter();
        assertEquals(3, rows.getCount());
        for (int i = 0; i < 3; i++) {
            // The player lists the files in reverse listFiles order, so row i holds names[2 - i],
            // and row 0 is names[2].
            assertEquals(names.get(2 - i), rows.getItem(i));
        }
        String first = names.get(2);
        // The player starts playing its first row at once, without a tap.
        assertEquals(first, playing(player));
        assertTrue(RecordedFile.mp.isPlaying());
        SeekBar seek = player.findViewById(R.id.seek_bar);
        // The seek bar's maximum is the playing file's duration in milliseconds.
        assertEquals(duration(first), seek.getMax());
        int pressed = player.getResources().getColor(R.color.pressed_color);
        // Only the playing row gets the pressed_color background.
        assertEquals(pressed, ((ColorDrawable) rows.getView(0, null, null).getBackground()).getColor());
        assertNotEquals(pressed, ((ColorDrawable) rows.getView(1, null, null).getBackground()).getColor());
        assertEquals("Ad", ((TextView) player.findViewById(R.id.adView)).getText().toString());

        View equalizer = player.findViewById(R.id.equalizer);
        List<Float> before = barTops(equalizer);
        // One draw paints 82 bars, one drawRect each.
        assertEquals(82, before.size());
        // Advancing the clock 100 ms, more than two 40 ms frames, must change the bar heights
        // while playing.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotEquals(before, barTops(equalizer));

        View play = player.findViewById(R.id.play);
        assertEquals(R.drawable.pause_a, image(play));
        // Pausing swaps the icon to play_a and stops the equalizer.
        play.performClick();
        assertFalse(RecordedFile.mp.isPlaying());
        assertEquals(R.drawable.play_a, image(play));
        List<Float> rest = barTops(equalizer);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Once stopped, every bar sits at the same rest level, so later time does not change the
        // drawing.
        assertEquals(rest, barTops(equalizer));
        play.performClick();
        assertTrue(RecordedFile.mp.isPlaying());
        assertEquals(R.drawable.pause_a, image(play));

        View next = player.findViewById(R.id.next);
        View prev = player.findViewById(R.id.prev);
        // prev on the first row stays on that row and does not wrap.
        prev.performClick();
        assertEquals(first, playing(player));
        next.performClick();
        next.performClick();
        next.performClick();
        // next stops at the last row, so the third press leaves row 2, names[0], playing, and the
        // seek bar takes its duration.
        assertEquals(names.get(0), playing(player));
        assertEquals(duration(names.get(0)), seek.getMax());
        // prev from row 2 moves to row 1, which is names[1].
        prev.performClick();
        assertEquals(names.get(1), playing(player));

        seek.setProgress(700);
        // The seek is applied only when tracking stops, so the listener is called by hand after
        // setProgress.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // Idling lets the seek complete before the position is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(700, RecordedFile.mp.getCurrentPosition());

        player.findViewById(R.id.learn_piano).performClick();
        assertEquals(Documentation.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        player.findViewById(R.id.gopiano).performClick();
        // gopiano returns to the keyboard by finishing the player.
        assertTrue(player.isFinishing());
    }

    @Test
    public void completionPlaysTheNextAndWrapsAfterTheLast() throws IOException {
        List<String> names = recordings();
        RecordedFile player = openPlayer();
        // Idling for the first file's duration lets it complete, and playback moves on to row 1.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(duration(names.get(2))));
        assertEquals(names.get(1), playing(player));

        player.findViewById(R.id.next).performClick();
        // Completion on the last row, names[0], wraps to row 0, names[2], unlike the next button.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(duration(names.get(0))));
        assertEquals(names.get(2), playing(player));
        assertTrue(RecordedFile.mp.isPlaying());
    }

    @Test
    public void noFolderDisablesTheControls() {
        // The Piano folder is never created in this test, so the player shows a toast, disables
        // play, prev and next, and shows the message view.
        RecordedFile player = openPlayer();
        assertEquals("Recording files are not saved yet.", ShadowToast.getTextOfLatestToast());
        assertFalse(player.findViewById(R.id.play).isEnabled());
        assertFalse(player.findViewById(R.id.prev).isEnabled());
        assertFalse(player.findViewById(R.id.next).isEnabled());
        assertEquals(View.VISIBLE, player.findViewById(R.id.message).getVisibility());
    }

    UserSaveListActivity openSavedList() {
        // The list is started with an explicit component and ACTION_MAIN rather than through
        // another screen.
        return Robolectric.buildActivity(UserSaveListActivity.class,
                new Intent(Intent.ACTION_MAIN).setClassName("com.ralrenix", UserSaveListActivity.class.getName())).setup().get();
    }

    static View row(ListView list, int position) {
        shadowOf(getMainLooper()).idle();
        return list.getChildAt(position);
    }

    @Test
    public void savedListRowsPlayAndDeleteTheirOwnFilesAfterADelete() throws IOException {
        List<String> names = recordings();
        UserSaveListActivity saved = openSavedList();
        ListView list = saved.getListView();
        assertEquals(3, list.getAdapter().getCount());
        // Unlike the player, the saved list keeps listFiles order, so row 1 shows names[1].
        assertEquals(names.get(1), ((TextView) row(list, 1).findViewById(R.id.list_item_string)).getText().toString());

        // stop_btn toggles. The first press plays that row's file and records its path.
        row(list, 1).findViewById(R.id.stop_btn).performClick();
        assertTrue(UserSaveListActivity.mMediaPlayer.isPlaying());
        assertEquals(new File(dir, names.get(1)).getPath(), UserSaveListActivity.mCurrentMusicPath);
        // A second press on the same row stops playback and clears the static player.
        row(list, 1).findViewById(R.id.stop_btn).performClick();
        assertNull(UserSaveListActivity.mMediaPlayer);

        // Deleting row 0 removes its file from the folder and shrinks the adapter to two rows.
        row(list, 0).findViewById(R.id.delete_btn).performClick();
        assertFalse(new File(dir, names.get(0)).exists());
        assertEquals(2, list.getAdapter().getCount());

        // After the delete the rows shift up, so row 0 now plays names[1] and row 1 deletes
        // names[2]. Each button acts on the file its row shows now.
        row(list, 0).findViewById(R.id.stop_btn).performClick();
        assertEquals(new File(dir, names.get(1)).getPath(), UserSaveListActivity.mCurrentMusicPath);
        row(list, 1).findViewById(R.id.delete_btn).performClick();
        assertFalse(new File(dir, names.get(2)).exists());
        assertTrue(new File(dir, names.get(1)).exists());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void savedListLongPressMenuDeletesThatFileAndStops() throws IOException {
        List<String> names = recordings();
        UserSaveListActivity saved = openSavedList();
        ListView list = saved.getListView();
        row(list, 0).findViewById(R.id.stop_btn).performClick();

        // Row 2 is long-pressed while row 0's file plays.
        list.showContextMenuForChild(row(list, 2));
        saved.onContextItemSelected(new RoboMenuItem(R.id.delete));
        // The menu's delete removes the long-pressed file, yet playback of the other file goes on
        // until the stop item is chosen.
        assertFalse(new File(dir, names.get(2)).exists());
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(UserSaveListActivity.mMediaPlayer.isPlaying());
        saved.onContextItemSelected(new RoboMenuItem(R.id.stop));
        assertNull(UserSaveListActivity.mMediaPlayer);

        // A row can start playback again after the menu has stopped it.
        row(list, 1).findViewById(R.id.stop_btn).performClick();
        assertTrue(UserSaveListActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void savedListPlaysAfterAnUnreadableFileAndReleasesTheOldPlayer() throws IOException {
        List<String> names = recordings();
        // Setting this file as a data source now throws IOException, as an unreadable file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(dir, names.get(0)).getPath()), new IOException("unreadable"));
        ListView list = openSavedList().getListView();
        row(list, 0).findViewById(R.id.stop_btn).performClick();
        // The failed file leaves no player behind.
        assertNull(UserSaveListActivity.mMediaPlayer);

        row(list, 1).findViewById(R.id.stop_btn).performClick();
        MediaPlayer first = UserSaveListActivity.mMediaPlayer;
        // A second list instance still sees the first one's static player.
        ListView recreated = openSavedList().getListView();
        row(recreated, 2).findViewById(R.id.stop_btn).performClick();
        // Starting another file from the new list releases the earlier player, which ends in state
        // END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(UserSaveListActivity.mMediaPlayer.isPlaying());
    }

    @Test
    public void savedListWithNoFilesSaysSo() {
        // The folder exists but holds no files, which gives its own toast.
        dir.mkdirs();
        openSavedList();
        assertEquals("No Sound File Saved Yet", ShadowToast.getTextOfLatestToast());
    }
}
