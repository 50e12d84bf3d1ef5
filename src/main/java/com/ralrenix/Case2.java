package com.ralrenix;

/** Guide page on the controls and labels of the app's screens. */
public class Case2 extends Case1 {

    @Override
    CharSequence pageText() {
        // Only the text differs from Case1; the layout and onCreate are inherited.
        return getText(R.string.guide_controls);
    }
}
