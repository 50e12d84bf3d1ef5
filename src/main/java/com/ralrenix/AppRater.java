/*
 * Shows a rating prompt whose state lives in the private "apprater" preferences file. app_launched
 * returns early once "dontshowagain" is true; otherwise it passes an editor to showRateDialog,
 * which fills the caller's Dialog with a question and three buttons. The rate and feedback buttons
 * set the flag to true, so later launches skip the prompt. The remind button writes false, so the
 * prompt appears again on the next launch. Each button commits the editor itself and then
 * dismisses the dialog.
 */
package com.ralrenix;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
   private static final String APP_PNAME = "com.Piano.Keyboard.Classic_Music";
   private static final String APP_TITLE = "Piano Music Keyboard PRO";

   // Implemented to analysis the app launch and to show the rate app dialog
   public static void app_launched(Context mContext, Dialog dialog) {
       SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
       // The flag defaults to false, so a fresh install, or one with cleared data, always reaches
       // the dialog.
       if (prefs.getBoolean("dontshowagain", false)) { return ; }


       SharedPreferences.Editor editor = prefs.edit();

               
       showRateDialog(mContext, editor, dialog);

       // show() does not wait for a button press, so this commit runs before any choice is made.
       // The choices are saved by each button's own commit.
       editor.commit();
   }
   
   // Show the app rate dialog
   public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor,final Dialog dialog) {
       Window window = dialog.getWindow();
       WindowManager.LayoutParams wlp = window.getAttributes();

       wlp.gravity = Gravity.CENTER;
       // ANDing with the complement clears only the dim flag, so the content behind the dialog
       // stays at full brightness and every other window flag is kept.
       wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
       window.setAttributes(wlp);
       dialog.getWindow().setBackgroundDrawableResource(R.color.dialogBox);
       dialog.getWindow().setTitleColor(Color.parseColor("#B22222"));
       dialog.setTitle("Let\u2019s talk about App Rating");
       
       final LinearLayout ll = new LinearLayout(mContext);
       ll.setOrientation(LinearLayout.VERTICAL);
       ll.setBackgroundResource(R.drawable.alertbtn);
       ll.setGravity(Gravity.CENTER);
   
       // The three buttons share these 10/5 margins. The question text gets its own set below,
       // with wider sides (15) and a bottom margin of 2, so it sits close above the first button.
       LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
   			LinearLayout.LayoutParams.FILL_PARENT,
   					LinearLayout.LayoutParams.WRAP_CONTENT);
   			layoutParams.setMargins(10, 5, 10, 5);
   			LinearLayout.LayoutParams layoutParamstv = new LinearLayout.LayoutParams(
   			LinearLayout.LayoutParams.FILL_PARENT,
   					LinearLayout.LayoutParams.WRAP_CONTENT);
   		
   			layoutParamstv.setMargins(15, 10, 15, 2);

       
       TextView tv = new TextView(mContext);
       tv.setTextColor(Color.parseColor("#ffffff"));
       tv.setPadding(5, 5, 5, 5);
       tv.setTextSize(17);
       tv.setText("How's the App for you?");
       ll.addView(tv, layoutParamstv);

       
       Button b1 = new Button(mContext);
       b1.setBackgroundColor(b1.getResources().getColor(R.color.software_button));
       b1.setTextColor(Color.parseColor("#ffffff"));
       b1.setText("Awesome 5 Star!");
       b1.setAllCaps(false);
       b1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				} catch (ActivityNotFoundException e) {
					// No app handles store links; the choice is still saved below.
				}

		   		   if (editor != null)
		   		   {
		   		    editor.putBoolean("dontshowagain", true);
		   		    editor.commit();
		   		   }
		   		   dialog.dismiss();
		   		  }
		   		 });
       
       ll.addView(b1,layoutParams);

       
       Button b2 = new Button(mContext);
       b2.setBackgroundColor(b2.getResources().getColor(R.color.software_button));
       b2.setTextColor(Color.parseColor("#ffffff"));
       b2.setText("Not Great Yet!");
       b2.setAllCaps(false);
       b2.setOnClickListener(new View.OnClickListener() {
			
		   		  @Override
		   		  public void onClick(View v) {
		   // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The subject and the
		   // body both insert the app_name string resource.
		   Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@keyboard-vendor.example"));
		   emailIntent.putExtra(Intent.EXTRA_SUBJECT, "I did not like your App " + mContext.getResources().getString(R.string.app_name));
		   emailIntent.putExtra(Intent.EXTRA_TEXT,"Hey There!\nI downloaded your App " + mContext.getResources().getString(R.string.app_name) + " and it doesn\u2019t merit a 5 star rating from me due to following reasons:");

		   
		   mContext.startActivity(Intent.createChooser(emailIntent, "Chooser Title"));

		   if (editor != null)
		   {
		    editor.putBoolean("dontshowagain", true);
		    editor.commit();
		   }
		   dialog.dismiss();
		  }
   });
       
       ll.addView(b2, layoutParams);
       

       Button b3 = new Button(mContext);
       b3.setBackgroundColor(b3.getResources().getColor(R.color.software_button));
       b3.setTextColor(Color.parseColor("#ffffff"));
      
       b3.setAllCaps(false);
       b3.setText("Remind Me Later!");
       b3.setOnClickListener(new View.OnClickListener() {
   
	   		  @Override
	   		  public void onClick(View v) {
	   		   if (editor != null)
	   		   {
	   		    // Writing false matches the default read in app_launched, so this choice brings
	   		    // the prompt back on the next launch.
	   		    editor.putBoolean("dontshowagain", false);
	   		    editor.commit();
	   		   }
	   		   dialog.dismiss();
	   		  }
       });

       
       ll.addView(b3, layoutParams);

       // BadTokenException is thrown when the context's window can no longer host a dialog, for
       // example an activity that has finished. That exception, and any other, is logged and the
       // prompt is not shown.
       try {
    	     
		    dialog.setContentView(ll);
	        dialog.show(); 
	        } catch (WindowManager.BadTokenException e) {
	        	e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
	   	   }
   	        
   }
}
