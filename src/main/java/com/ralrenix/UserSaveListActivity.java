package com.ralrenix;

import android.app.ListActivity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the audio files saved under the Piano folder on external storage. Each row has a play/stop
 * toggle and a delete button, and a long press opens a context menu. Only one MediaPlayer exists
 * at a time, held in a static field and shared by all rows.
 */
public class UserSaveListActivity extends ListActivity {
	
    int[] play ={
    		android.R.drawable.ic_media_pause,
    		android.R.drawable.ic_media_pause,
    		android.R.drawable.ic_media_pause,
    		android.R.drawable.ic_media_pause,
    		android.R.drawable.ic_media_pause,
    		android.R.drawable.ic_media_pause,
    		android.R.drawable.ic_media_pause,
    		android.R.drawable.ic_media_pause,
    		android.R.drawable.ic_media_pause
    };
    
    int[] pause ={
    		android.R.drawable.ic_media_play,
    		android.R.drawable.ic_media_play,
    		android.R.drawable.ic_media_play,
    		android.R.drawable.ic_media_play,
    		android.R.drawable.ic_media_play,
    		android.R.drawable.ic_media_play
    		
    };
	
	// Indicate if audio is currently playing
	boolean playing = false;
    
	// The shared media player
    public static MediaPlayer mMediaPlayer;     
    
	private String outputFile;
	/**
	 * Resolved once, when the activity object is built. Every path the list builds is this folder,
	 * a slash, and a name from mList.
	 */
	private String mDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Piano";
	private final String name = UserSaveListActivity.class.getSimpleName();
	
	ArrayList<String> mList = new ArrayList<String>();
	
	// Store the current music path and title
	public static String mCurrentMusicPath;
	public static String mCurrentMusic;	 
	File[] filelist;
	/**
	 * Overwritten by getView with the position of whichever row was bound last, so it does not
	 * track a click.
	 */
	int posi;
	String[] theNamesOfFiles;
	ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_save_list);
		mListView = findViewById(android.R.id.list);
		mListView.setLongClickable(true);
		registerForContextMenu(mListView); // For Context Menu
		
        // Try to create a array list of sound file
        try {
	   		File dir = new File(mDirPath);
	   		// Store the file name to the array
	   		filelist = dir.listFiles();
	   		// listFiles() returns null when the folder is missing or cannot be read. In that case
	   		// theNamesOfFiles stays null and no listeners are attached.
	   		if(filelist == null)
	   			Toast.makeText(getApplicationContext(), "No Sound File Saved Yet", Toast.LENGTH_LONG).show();
	   		else{
	   		//Read the name of the files and store it
	   		
	   		theNamesOfFiles = new String[filelist.length];
	   		//If there is no Sound file, tell the user
	   		if(theNamesOfFiles==null || theNamesOfFiles.length==0){
	   			Toast.makeText(getApplicationContext(), "No Sound File Saved Yet", Toast.LENGTH_LONG).show();
	   		}
	   		else{
		        for (int i = 0; i < theNamesOfFiles.length; i++)
		        {
	        		// put the name one by one to the string array
	        	    theNamesOfFiles[i] = filelist[i].getName();
	        	    // mList is the adapter's list, so a list position names the file of the row
	        	    // shown there, also after rows are deleted.
	        	    mList.add(theNamesOfFiles[i]);
		        }
		        MyCustomAdapter adapter = new MyCustomAdapter(mList, this);
		    	// assign the list adapter
			    mListView.setAdapter(adapter);
	   		}
	   		}}
        	catch (NullPointerException e){
        		//Output message if error occurs
        		e.printStackTrace();
        	}
        //Attach the listener to every item,if listview is not empty
        try{
		// Clicks look names up in mList by position, the list the rows are drawn from.
		if(theNamesOfFiles!=null){
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id){
				//Item at particular position has been clicked here
				outputFile = mDirPath + "/" + mList.get(position);
			}

		});
		
		//If any item in the list is long clicked
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {
		    @Override
		    public boolean onItemLongClick(AdapterView<?> parent, View v,
		            int index, long id) {
		        Log.d(name, "in onLongClick");
		        // The context menu is opened after this listener returns. The Delete menu item
		        // acts on the path stored here, so it must be set before the menu appears.
		        mCurrentMusicPath = mDirPath + "/" + mList.get(index);
		        mCurrentMusic = mList.get(index);	
		        return false; // Not consumed, so the context menu is shown
		    }
		});	
		}
		else{
			Toast.makeText(getApplicationContext(), "No Sound File Saved Yet", Toast.LENGTH_LONG).show();
		}
		}catch (NullPointerException e){
    		//Output message if error occurs
    		e.printStackTrace();
    	}	        
	}
	
	@Override
	public void onBackPressed() {
		// Playback is stopped and released only while it is playing. A player that was prepared
		// but never started is left as it is.
		if (mMediaPlayer != null){
			if(mMediaPlayer.isPlaying()){
				playing = false;
	 		   // Stop the mediaplayer here
	 		   mMediaPlayer.stop();
	 		   // After release() the player cannot be used again, so the field is cleared to null.
	 		   // Code elsewhere tests for null to mean "nothing is playing".
	 		   mMediaPlayer.release();
	 		   mMediaPlayer = null;
			}
		}
		super.onBackPressed();
	}
	
	/***************************************************************
	 * Context menu for the list view, registered in onCreate()
	 ***************************************************************/	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Check if the context menu was attached to the ListView
		if (v.getId() == android.R.id.list) {
			// Obtain the default menu inflater object
			MenuInflater inflater = getMenuInflater();
			// Inflate the ListView context menu XML resource
			inflater.inflate(R.menu.menu_list, menu);
		}
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		// Get the context menu info from the selected menu item
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.delete: {
			// Delete the selected music file
			File file = new File(mCurrentMusicPath);
			// delete() reports failure by returning false rather than throwing. The exists() check
			// afterwards decides whether the toast is shown and the row is removed.
			file.delete();
			if(!file.exists()){
				Toast.makeText(getApplicationContext(), "File Deleted", Toast.LENGTH_LONG).show();
				mList.remove(mCurrentMusic);
				((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
			}
			result = true;
			break;
		}	
		case R.id.stop: {
			// Stop Music
			if (mMediaPlayer != null){
				// A player that exists but is not playing is not released here.
				if(mMediaPlayer.isPlaying()){
				playing = false;
				// Stop the mediaplayer here
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
				Toast.makeText(getApplicationContext(), "Audio Stop", Toast.LENGTH_LONG).show();
				}
			}
			result = true;
			break;
		}
		default: {
			// Call super method to handle any unselected menu items
			result = super.onContextItemSelected(item);
			break;
		}
		}
		return result;
	}
	
	/***********************************************************
	 * Custom list adapter class (Map listview items to array) *
	 *                 							              *
	 ***********************************************************/

	public class MyCustomAdapter extends BaseAdapter implements ListAdapter {
		/**
		 * Set to the caller's list in the constructor. A removal here therefore changes that same
		 * list object.
		 */
		private ArrayList<String> list = new ArrayList<String>();
	    private Context context;
	    View view;
	    Button shareBtn;
	    Button deleteBtn;	// Delete the music
	    Button stopBtn;		// Play/stop toggle
	    
	    public MyCustomAdapter(ArrayList<String> list, Context context) {
	        this.list = list;
	        this.context = context;
	    }
	
	    @Override
	    public int getCount() {
	    	return list.size(); // Return track count
	    }
	
	    @Override
	    public Object getItem(int pos) {
	        return list.get(pos);
	    }
	
	    @Override
	    public long getItemId(int pos) {
	        return pos;
	    }
	
	    /********************************************************
	     * Function to play the current audio file
	     * 
	     ********************************************************/
	    public void onPlay() throws IllegalArgumentException, SecurityException, IllegalStateException {
			// Any earlier player still held in the static field, for example by a recreated
			// activity, is released before it is replaced.
			if (mMediaPlayer != null) mMediaPlayer.release();
			mMediaPlayer = new MediaPlayer();
			// Set the file path as data source
			try {
				mMediaPlayer.setDataSource(mCurrentMusicPath);
			} catch (IOException e) {
				e.printStackTrace();
				mMediaPlayer.release();
				mMediaPlayer = null;
				return;
			} 
			try{
				// If prepare fails, the player is released and nothing plays.
				mMediaPlayer.prepare();
			}
			catch(Exception e){
				e.printStackTrace();
				mMediaPlayer.release();
				mMediaPlayer = null;
				return;
			}
			// Done all config, go for playing!
			mMediaPlayer.start();
			playing = true;
			// Notify user
			Toast.makeText(getApplicationContext(), mCurrentMusic+" Playing", Toast.LENGTH_LONG).show();
			// The click sets stopBtn to the button that was pressed; it is kept here for the icon
			// reset on completion, as getView later moves stopBtn to the last row it binds.
			final Button playedBtn = stopBtn;
			mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Song finish means we need to press the button again to play again
					playedBtn.setBackgroundResource(android.R.drawable.ic_media_play);
					// Stop the mediaplayer here
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
					Toast.makeText(getApplicationContext(), mCurrentMusic+" Complete", Toast.LENGTH_LONG).show();
					// Complete then set the flag to false 
					playing = false;
				}
			});
	    	
	    }

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			 view = convertView;
			 // Views are recycled, so this method can run again for any row at any time. Fields
			 // like view, posi and the buttons always end up describing the last row bound.
			 posi = pos;
		        if (view == null) {
		            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            view = layoutInflater.inflate(R.layout.my_custom_list_layout, null);
		        }
	
		        try{
		        TextView listItemText = view.findViewById(R.id.list_item_string);
		        listItemText.setText(list.get(pos));
		        }
		        catch(NullPointerException e){
		        	e.printStackTrace();
		        }
		        
			    deleteBtn = view.findViewById(R.id.delete_btn);
			    stopBtn = view.findViewById(R.id.stop_btn);
			    
			    stopBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v){
						stopBtn = (Button) v;
						// When stop button is click for the first time		
						if(!playing){
							// The first click on any row starts playback of that row's file.
							mCurrentMusicPath = mDirPath + "/" + mList.get(pos);
							mCurrentMusic = mList.get(pos);
							// Stop button will work as a play/stop button
							// Play an audio here
							onPlay();	
						}
						// when stop button is click for the second time immediately after the init
						else{
							// when there is mediarplayer is playing, then stop it.
							if (mMediaPlayer != null){
						        // The equality test below uses ==, which compares string
						        // references, not their contents. The strings come from the same
						        // mList entry, so pressing the same row again stops playback
						        // instead of restarting it.
						        if(mMediaPlayer.isPlaying()){
						        	// There is an audio track being currently played
						        	// then change the flag to false
						        	playing = false;
					        		// Stop the mediaplayer here
					        		mMediaPlayer.stop();
					        		mMediaPlayer.release();
					        		mMediaPlayer = null;
					        		// Check current music name, it can't be the same as the person want to play
					        		// So it will be ignored
					        		if(mCurrentMusic == mList.get(pos)){
					        			
					        		}
					        		// If it is not the same then it will play
					        		else{
					        			mCurrentMusicPath = mDirPath + "/" + mList.get(pos);
					        			mCurrentMusic = mList.get(pos);
							        	// Play an audio here
							        	onPlay();
					        		}
						        }
							}
						}
						
						// Rebinds every visible row. This reattaches the listeners and refreshes
						// the button fields.
						notifyDataSetChanged();
					}
			    });
			     
			    
			    
			    deleteBtn.setOnClickListener(new OnClickListener(){
			    	@Override
					public void onClick(View v){
			    		try{
	        				// Stop the mediaplayer here
				       	   	if(mMediaPlayer != null){
					       	   	if(mMediaPlayer.isPlaying()){
					       	   	// There is an audio track being currently played
					       	   	playing = false;
					       	   	mMediaPlayer.stop();
					       	   	mMediaPlayer.release();
					       	   	// Any playback is stopped before deleting, even if it is a
					       	   	// different file from the one being deleted.
					       	   	mMediaPlayer = null;
					       	   	}
				       	   	}	
	        				// Delete the music
				    		mCurrentMusicPath = mDirPath + "/" + mList.get(pos);
				    		mCurrentMusic = mList.get(pos);	
							File file = new File(mCurrentMusicPath);
							// Delete at given path
							file.delete();
							if(!file.exists()){
								Toast.makeText(getApplicationContext(), "File Deleted", Toast.LENGTH_LONG).show();
							}
							//Remove from the list
							list.remove(pos);
        				}catch (NullPointerException e){
        					e.printStackTrace();
        				}
			    		// Called after the removal so the row disappears. Positions of the later
			    		// rows now shift down by one.
			    		notifyDataSetChanged();
			    	}
			    });
			return view;
		}
	}		  
}
