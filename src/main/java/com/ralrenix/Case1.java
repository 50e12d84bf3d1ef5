package com.ralrenix;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Guide page on understanding the piano keys and keyboard. Octaves, Case2 and Lesson show their
 * own text through the same scrolling page.
 */
public class Case1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        ((TextView) findViewById(R.id.guide_text)).setText(pageText());
    }

    /**
     * Override point for each guide page; onCreate puts its result in guide_text, so every
     * subclass shares R.layout.guide.
     */
    CharSequence pageText() {
        return getText(R.string.guide_keys);
    }
}
