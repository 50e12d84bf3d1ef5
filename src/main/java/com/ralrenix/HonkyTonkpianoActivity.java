package com.ralrenix;

/** A piano voice: the keyboard screen under the title its manifest entry gives. */
public class HonkyTonkpianoActivity extends MainActivity {
}
