/*
 * Shows the three offer strings held in MainActivity's static fields and refreshes them after a
 * download. onCreate fills the views from the current fields, registers a receiver for
 * DownloadTextFileFromServer.NOTIFICATION and then starts the download task. When the task
 * broadcasts RESULT_OK, the receiver calls showOffer again and rereads the same static fields. The
 * receiver is unregistered in onDestroy.
 */
package com.ralrenix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Gifts & Offers: shows the offer held in MainActivity's offer fields, and shows it again once
 * DownloadTextFileFromServer has fetched a new one and broadcast RESULT_OK.
 */
public class GiftActivity extends AppCompatActivity {
    TextView title, detail, url;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a RESULT extra counts as RESULT_CANCELED, so the offer already
            // shown stays.
            if (intent.getIntExtra("RESULT", Activity.RESULT_CANCELED) == Activity.RESULT_OK) {
                showOffer();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        title = findViewById(R.id.offer_title);
        detail = findViewById(R.id.offer_detail);
        url = findViewById(R.id.offer_url);
        showOffer();
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from this app reach the receiver.
        registerReceiver(receiver, new IntentFilter(DownloadTextFileFromServer.NOTIFICATION), Context.RECEIVER_NOT_EXPORTED);
        new DownloadTextFileFromServer(this, 0).execute();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    void showOffer() {
        title.setText(MainActivity.offerTitle);
        detail.setText(MainActivity.offerDetail);
        url.setText(MainActivity.offerUrl);
    }
}
