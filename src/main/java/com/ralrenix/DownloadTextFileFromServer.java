/*
 * Fetches offer data as JSON on a background thread through JSONParser. Back on the UI thread, it
 * copies offers.offertitle, offerdetails and offerURL into static MainActivity fields, then
 * broadcasts the "com.ralrenix" action with RESULT set to RESULT_OK. A null response, a missing
 * key or a NullPointerException leaves the fields unchanged and sends no broadcast, so receivers
 * hear only of success.
 */
package com.ralrenix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTextFileFromServer extends AsyncTask<Void, JSONObject, JSONObject> {
	// The offer.url system property points the download at another server, such as one on this machine.
	final String url = System.getProperty("offer.url", "https://www.keyboard-vendor.example/gifts/offer/offer.php");
	Context mContext;
	int mID ;
	AssetManager assetManager;
	ProgressDialog prgDialog;
	static final String NOTIFICATION = "com.ralrenix";

		
	public DownloadTextFileFromServer(Context context,int id) {
		
		this.mContext = context;
		this.mID = id;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Log.d("Download Class", "In onPreExecute");
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		JSONObject json;
		try{
			JSONParser jParser = new JSONParser();
			// A NullPointerException from the parser is caught and turned into null, which
			// onPostExecute treats as having no data.
			json = jParser.getJSONFromUrl(url);
		}catch(NullPointerException e){
			e.printStackTrace();
			json=null;
		}
		return json;
	}
	
	@Override
	protected void onPostExecute(JSONObject json) {
		if(json != null){
			try{
	        	JSONObject c = json.getJSONObject("offers");
	        	 
	        	 // Storing  JSON item in a Variable
	        	 String offertitle = c.getString("offertitle");
	        	 String offerdetails = c.getString("offerdetails");
	        	 String offerURL = c.getString("offerURL");
	        	 
	        	 // updating global offer details variables
	        	 MainActivity.offerTitle = offertitle;
	        	 MainActivity.offerDetail = offerdetails;
	        	 MainActivity.offerUrl = offerURL;
	    				
				 publishResults(Activity.RESULT_OK);
			
	    	}catch (JSONException e) {
				e.printStackTrace();
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	
	// Broadcasting result received from server 
	private void publishResults(int result) {
	    // An implicit broadcast identified only by the action string, so any receiver registered
	    // for that action gets it.
	    Intent intent = new Intent(NOTIFICATION);
	    intent.putExtra("RESULT", result);
	    mContext.sendBroadcast(intent);
	}
}
