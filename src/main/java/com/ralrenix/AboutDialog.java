/*
 * Builds an About screen inside a Dialog that the caller passes in. It styles the dialog window,
 * stacks a centered text block and a close button in a vertical LinearLayout, then sets that
 * layout as the dialog's content and shows it. The constructor only forwards to the static method,
 * so creating an instance has the same effect as calling showAboutDialog directly.
 */
package com.ralrenix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutDialog {

	 private static final String APP_PNAME = "com.Piano.Music_Keyboard_PRO";	
	 private static final String APP_TITLE = "Piano Music Keyboard PRO";

	 // Showing About Us Dialog
	public AboutDialog(Context mContext, Dialog dialog) {
		showAboutDialog(mContext, dialog);
	}

	/**
	 * Each call builds a new layout and replaces the dialog's content view, so the same Dialog can
	 * be shown again. The close button's listener holds that dialog and dismisses it.
	 */
	public static void showAboutDialog(final Context mContext, final Dialog dialog) {
    	dialog.getWindow().setBackgroundDrawableResource(R.drawable.item_layout_backrepeat);
		dialog.getWindow().setTitleColor(Color.parseColor("#f9e2a4"));
		dialog.setTitle("About Us");
		
		final LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		
		String contact_us ="<a href='help@keyboard-vendor.example'> help@keyboard-vendor.example </a>";
		String website ="<a href='http://www.keyboard-vendor.example'> http://www.keyboard-vendor.example </a>";
		
		TextView tv = new TextView(mContext);
		// Concatenating the Spanned results of Html.fromHtml keeps only their text, so the anchor
		// markup becomes plain address text. Linkify then makes the web and email addresses in
		// that text clickable.
		tv.setText(APP_TITLE + "\nversion: 1.3\n\n©"+ " Copyright 2016," + " Acme Music Labs.\n\n"+ "website:\n"+ Html.fromHtml(website)+ "\n\ncontact us:\n"+ Html.fromHtml(contact_us)+ "\n" );
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setAutoLinkMask(Linkify.ALL);
		Linkify.addLinks(tv, Linkify.ALL);
		tv.setLinksClickable(true);
		tv.setTextColor(Color.parseColor("#ededed"));		
		// setWidth takes pixels, so the text block is 500 px wide whatever the screen density.
		tv.setWidth(500);			
		tv.setPadding(5, 5, 5, 5);
		ll.addView(tv);
		
		Button b1 = new Button(mContext);
		b1.setBackgroundColor(b1.getResources().getColor(R.color.software_button));
		b1.setTextColor(Color.parseColor("#ededed"));
		b1.setText("CLOSE");		
		b1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(b1);
		dialog.setContentView(ll);
		dialog.show();
	}
}
