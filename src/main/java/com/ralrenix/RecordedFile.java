/*
 * Finds the files in a Piano folder on external storage, lists them, and plays them one at a time
 * through one shared MediaPlayer. onCreate fills two parallel lists with the file names and paths,
 * then autoplays the entry at songpos. The player, the current index and the views are static so
 * that static playmusic and seekUpdation, and the completion listener, can reach them. playmusic
 * replaces the player with a new started one and refreshes the highlight, title and seek bar.
 * seekUpdation then keeps the seek bar in step, and onStop releases everything and clears the
 * lists.
 */
package com.ralrenix;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralrenix.equalize.EqualizerView;

import java.io.File;
import java.util.ArrayList;

public class RecordedFile extends AppCompatActivity {
    public static ListView list;
    /**
     * item and path1 stay aligned by index: item holds a file's name and path1 holds that file's
     * full path at the same position. Being static, they outlive the activity until onStop clears
     * them.
     */
    static ArrayList<String> item = new ArrayList<String>();
    public static ArrayList<String> path1 = new ArrayList<String>();
    private AdView mAdView;
    /**
     * Index into both lists and the highlighted row. After the last entry completes it can go one
     * past the end, which playmusic wraps back to 0.
     */
    public static int songpos = 0;
    public static SeekBar seek_bar;
    static TextView message, songname;
    public static ImageView play, next, prev;
    public static MediaPlayer mp;
    public static CustomAdapter adapter1;
    ImageView gopiano, learn_piano;
    public static EqualizerView mEqualizerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorded_file);

        list = findViewById(R.id.list);
        gopiano = findViewById(R.id.gopiano);
        learn_piano = findViewById(R.id.learn_piano);
        play = findViewById(R.id.play);
        prev = findViewById(R.id.prev);
        next = findViewById(R.id.next);
        seek_bar = findViewById(R.id.seek_bar);
        seek_bar.setEnabled(false);
        message = findViewById(R.id.message);
        songname = findViewById(R.id.songname);

        mEqualizerView = findViewById(R.id.equalizer);

        mEqualizerView.setBarCount(82);
        mEqualizerView.setBarWidth(16);
        mEqualizerView.setAnimationDuration(20000);
        mEqualizerView.setVisibility(View.VISIBLE);

        mAdView = findViewById(R.id.adView);

        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        gopiano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        learn_piano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in=new Intent(RecordedFile.this,Documentation.class);
                startActivity(in);

            }
        });

        String path = Environment.getExternalStorageDirectory().toString() + "/Piano";
        Log.d("Files", "Path: " + path);
        File directory = new File(path);
        // listFiles returns null when the folder is missing, so files.length below throws and the
        // catch shows the toast instead.
        File[] files = directory.listFiles();
        try {
            Log.d("Files", "Size: " + files.length);
            // Walks from the last index down to 0, so the list shows files in the reverse of
            // listFiles order. Each name and path is added in the same step to keep the two lists
            // aligned.
            for (int i=files.length-1; i>-1;i--)
            {
                Log.d("RecordingList", "FileName:" + files[i].getPath());
                item.add(files[i].getName());
                path1.add(files[i].getPath());
            }
        } catch (Exception e) {
            Toast.makeText(this, "Recording files are not saved yet.", Toast.LENGTH_SHORT).show();
        }
        adapter1 = new CustomAdapter(RecordedFile.this, R.layout.customrecord, item);
        list.setAdapter(adapter1);

        // With nothing to play, the controls are disabled and the empty-state message is shown.
        if (item.size() == 0) {
            play.setEnabled(false);
            prev.setEnabled(false);
            next.setEnabled(false);
            message.setVisibility(View.VISIBLE);
        }
        // Autoplays the entry at songpos straight away. On an empty list, path1.get throws inside
        // playmusic and is handled by its own catch.
        try {
            playmusic();


        } catch (Exception e) {

        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row makes it current, and playmusic discards whatever was playing.
                songpos = position;
                playmusic();
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There are three states. With no player, one is built. A playing player is
                // paused. A paused player resumes from where it stopped.
                if (mp == null) {
                    play.setImageResource(R.drawable.pause_a);
                    playmusic();
                    mEqualizerView.animateBars();
                    seek_bar.setMax(mp.getDuration());
                } else if (mp.isPlaying()) {
                    mp.pause();
                    mEqualizerView.stopBars();
                    play.setImageResource(R.drawable.play_a);
                } else {
                    mp.start();
                    mEqualizerView.animateBars();
                    play.setImageResource(R.drawable.pause_a);

                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next and previous stay within 0 and item.size() - 1 and do not wrap.
                if (songpos < item.size() - 1) {
                    songpos++;
                    playmusic();
                    seek_bar.setMax(mp.getDuration());
                }
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (songpos > 0) {
                    songpos--;
                    playmusic();
                    seek_bar.setMax(mp.getDuration());
                }
            }
        });

        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is applied only when the finger lifts. Progress is in milliseconds
                // because the max is set from getDuration.
                mp.seekTo(seekBar.getProgress());
            }
        });

        // Starts the once-a-second seek bar refresh.
        seekUpdation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A playing player is paused and stopped before it is reset and released.
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
                mp.stop();
                mp.reset();
                mp.release();

            } else {
                mp.reset();
                mp.release();

            }
        }
        // Clearing the player, index and lists lets the next onCreate start fresh. Without the
        // clears, the static lists would gain duplicate entries on every visit.
        mp = null;
        songpos = 0;
        item.clear();
        path1.clear();
        finish();
    }

    /**
     * getView inflates a new row for each position without reusing convertView. The row at songpos
     * gets pressed_color and all others get default_color, so notifyDataSetChanged in playmusic
     * moves the highlight.
     */
    private class CustomAdapter extends ArrayAdapter<String> {

        public CustomAdapter(RecordedFile context, int resource, ArrayList<String> array1) {
            super(context, resource, array1);
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view1 = getLayoutInflater().inflate(R.layout.customrecord, null);
            TextView tv = view1.findViewById(R.id.tv);
            final LinearLayout linearlayout = view1.findViewById(R.id.linearlayout);
            tv.setText(item.get(position));
            if (position == songpos)
                linearlayout.setBackgroundColor(getResources().getColor(R.color.pressed_color));
            else
                linearlayout.setBackgroundColor(getResources().getColor(R.color.default_color));
            return view1;
        }
    }

    /**
     * Posted by seekUpdation to call itself again, forming the refresh loop.
     */
    public static Runnable run = new Runnable() {
        @Override
        public void run() {
            seekUpdation();
        }
    };

    // Moves the seek bar to the current position and reschedules itself every second
    public static void seekUpdation() {
        // If mp is null or unusable, the exception skips postDelayed, so the loop ends until
        // seekUpdation is called again.
        try {
            seek_bar.setProgress(mp.getCurrentPosition());
            seek_bar.postDelayed(run, 1000);

        } catch (Exception e) {
        }
    }

    /**
     * Each branch ends with a new MediaPlayer for path1.get(songpos) that is prepared
     * synchronously and started. The seek bar max is then set to its length.
     */
    public static void playmusic() {
        try {
            seek_bar.setEnabled(true);

            if (mp == null) {
                mp = new MediaPlayer();
                mp.setDataSource(path1.get(songpos));
                mp.prepare();
                mp.start();
                seek_bar.setMax(mp.getDuration());
            } else if (mp.isPlaying()) {
                mp.pause();
                mp.stop();
                mp.reset();
                mp.release();
                mp = new MediaPlayer();
                mp.setDataSource(path1.get(songpos));
                mp.prepare();
                mp.start();
                seek_bar.setMax(mp.getDuration());
            } else if (item.size() - 1 < songpos) {
                songpos = 0;
                mp.reset();
                mp.release();
                mp = new MediaPlayer();
                mp.setDataSource(path1.get(songpos));
                mp.prepare();
                mp.start();
                seek_bar.setMax(mp.getDuration());
            } else {
                mp.reset();
                mp.release();
                mp = new MediaPlayer();
                mp.setDataSource(path1.get(songpos));
                mp.prepare();
                mp.start();
                seek_bar.setMax(mp.getDuration());
            }

            // Redraws the rows so the highlight follows songpos, then shows the current name.
            adapter1.notifyDataSetChanged();
            songname.setText(item.get(songpos));
            mEqualizerView.animateBars();
            seekUpdation();
            play.setImageResource(R.drawable.pause_a);

            // A listener is set on each new player. When playback finishes it advances songpos and
            // recurses into playmusic, which handles the wrap.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    play.setImageResource(R.drawable.play_a);
                    songpos++;
                    playmusic();
                    // The listener's parameter mp hides the static field, so RecordedFile.mp is
                    // used to read the player that playmusic just created.
                    seek_bar.setMax(RecordedFile.mp.getDuration());
                }
            });
        } catch (Exception e) {
            // On any failure, such as an empty list, a bad index or an unreadable file, the bars
            // stop and the method returns without updating the list, title or play icon.
            mEqualizerView.stopBars();
        }
    }
}
