/*
 * Runs the rating prompt from onPreExecute, which AsyncTask calls on the UI thread. The dialog is
 * first made non-cancelable, so only its buttons close it. The background step and the result
 * callback do nothing.
 */
package com.ralrenix;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

public class AppRatingAsynkTask extends AsyncTask<Void, String, String>{
	Context mContext;
	Dialog mDialog;
	
	public AppRatingAsynkTask(Context mContext, Dialog dialog) {
		super();
		this.mContext = mContext;
		this.mDialog= dialog;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mDialog.setCancelable(false);
		AppRater.app_launched(mContext,mDialog);
	}
	@Override
	protected String doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(String str) {
		
	}
}
