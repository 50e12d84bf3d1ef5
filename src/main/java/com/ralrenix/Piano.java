/*
 * Custom view that draws one octave: seven white key bitmaps side by side, with black key bitmaps
 * drawn over them. Both bitmaps are decoded on the first draw and kept in fields for later draws.
 */
package com.ralrenix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

class Piano extends View {

	Bitmap whiteKey;
	Bitmap blackKey;
	Paint paint = new Paint();
	public Piano(Context context) {
		super(context);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		
		if ( whiteKey == null ) {
			whiteKey  = BitmapFactory.decodeResource(getResources(), R.drawable.white_button_3);
		}
		
		if ( blackKey == null ) {
			blackKey  = BitmapFactory.decodeResource(getResources(), R.drawable.black_button);
		}
		
		for ( int i = 0 ; i < 7 ; i++ ) {
			canvas.drawBitmap(whiteKey, i*whiteKey.getWidth(), 0, paint);
		}
		
		// No black key after the 3rd and 7th white keys (E and B)
		for ( int i = 0 ; i < 7 ; i++ ) {
			if ( i!=2 && i!= 6 ) {
				// Black key i is drawn at (i + 0.5) black-key widths; with a 40 px bitmap, i = 1
				// gives x = 60. Spacing follows the black bitmap's width, not the white key's.
				canvas.drawBitmap(blackKey, i*blackKey.getWidth()+(0.5f*blackKey.getWidth()), 0, paint);
			}
		}
	}
}
