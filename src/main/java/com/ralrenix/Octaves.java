package com.ralrenix;

/** Guide page on octaves and the keyboard. */
public class Octaves extends Case1 {

    @Override
    CharSequence pageText() {
        // Only the text differs from Case1; the layout and onCreate are inherited.
        return getText(R.string.guide_octaves);
    }
}
