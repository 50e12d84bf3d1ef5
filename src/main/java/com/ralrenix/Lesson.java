package com.ralrenix;

import android.content.res.Resources;

/**
 * Lesson N, from the extra "value" (1 to 15): the song's title and the first phrase of its melody
 * as note letters.
 */
public class Lesson extends Case1 {

    @Override
    CharSequence pageText() {
        // The extra counts from 1 and defaults to lesson 1; values outside 1 to 15 make the array
        // lookup throw.
        int lesson = getIntent().getIntExtra("value", 1) - 1;
        Resources res = getResources();
        return res.getStringArray(R.array.lesson_titles)[lesson] + "\n\n" + res.getStringArray(R.array.lesson_notes)[lesson];
    }
}
