package com.ralrenix;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The keyboard screen: one Piano octave under the buttons for the voices list, the recordings and
 * About. Each voice screen is this screen under its own title. The rating prompt runs at launch.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	// The current offer, stored by DownloadTextFileFromServer
	public static String offerTitle, offerDetail, offerUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		((FrameLayout) findViewById(R.id.keyboard)).addView(new Piano(this));
		findViewById(R.id.voices).setOnClickListener(this);
		findViewById(R.id.recordings).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		// Runs on every launch of this screen and of each voice subclass; the answer chosen
		// decides whether later launches ask again.
		new AppRatingAsynkTask(this, new Dialog(this)).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.voices:
				startActivity(new Intent(this, PianoCategoryActivity.class));
				break;
			case R.id.recordings:
				startActivity(new Intent(this, RecordedFile.class));
				break;
			case R.id.about:
				// A fresh Dialog on each tap; constructing AboutDialog is enough to show it.
				new AboutDialog(this, new Dialog(this));
				break;
		}
	}
}
