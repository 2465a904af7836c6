package de.talretor.erf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import de.talretor.erf.utils.BitmapLruCache;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Application subclass that keeps the process-wide singleton, the Volley queue and the saved memo
 * and rating lists. mInstance is set only in onCreate, so the static helpers below need onCreate
 * to have run first.
 */
public class AppController extends Application {

	/**
	 * Logcat tag, also the default Volley request tag
	 */
	public static final String TAG = "APPCONTROLLER";
	/**
	 * Queue of Volley. NECESSARY!!!! 			
	 */
	private RequestQueue mRequestQueue;
	/**
	 * The Google Analytics tracker of the application
	 */
	private Tracker mTracker;
	 
	/**
	 * Singleton instance to use in the appication. 
	 * 
	 */
	private static AppController mInstance;
	
	/**
	 * Image loader for the application. Handles caching and memory cell of the application's images.
	 */
	private ImageLoader mImageLoader;
	public static final double VOLUME_INCREMENT  = 0.05;
	
	

	public static final int PRELOAD_TIME_S = 20;
	
	
	/**
	 * Merklist of the User. Those get stored in the app's private files!
	 */
	private static HashMap<String, String> merkList;
	
	/**
	 * Rating list of the User. Those get stored in the app's private files!
	 */
	private static HashMap<String, Integer> ratingList;
	private static boolean trackAccepted;

	
	/**
	 * Returns null until onCreate has run. setTrackAccepted and the list writers use it as their
	 * Context.
	 */
	public static synchronized AppController getInstance() {
		return mInstance;
	}
	/**
	 * Returns the default Google Analytics tracker, creating it on first use
	 * @return
	 */
	public synchronized Tracker getDefaultTracker() {
	        if (mTracker == null) {
	            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
	            mTracker = analytics.newTracker(R.xml.global_tracker);
	        }
	        return mTracker;
	}
	
	/**
	 * Call this Function to set if the User has accepted tracking
	 * @param accept
	 */
	public static void setTrackAccepted(boolean accept) {
		// apply() writes in the background, but the in-memory flag changes right away. So
		// trackAccepted can be ahead of what is stored under "stats_analytics".
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getInstance()).edit();
		editor.putBoolean("stats_analytics", accept);
		editor.apply();
		trackAccepted = accept;
	}
	

	
	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
        // Open a file input stream
        FileInputStream fis;
        // Read failures are only printed and leave the map null. The null checks below must stay
        // after both reads so that a missing or unreadable file starts as an empty list.
        try {
            fis = openFileInput("de.erf.erfmediathek.remList");
            // Read the object from file
            ObjectInputStream ois = new ObjectInputStream(fis);
            // Unchecked cast: the file holds whatever setMerkList last serialized.
            merkList = (HashMap<String, String>) ois.readObject();
            ois.close();
        }  catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
        try {
            fis = openFileInput("de.erf.erfmediathek.rating");
            ObjectInputStream ois = new ObjectInputStream(fis);
            ratingList = (HashMap<String, Integer>) ois.readObject();
            ois.close();
        }  catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// From here on both maps are non-null, so the static accessors need no null checks once
		// onCreate has finished.
		if(merkList == null)
			merkList = new HashMap<String, String>();
		if(ratingList == null)
			ratingList = new HashMap<String, Integer>();
	}
	


	/**
	 * Loads the queue onto the connected cast session's remote player, starting with its first
	 * item, each item preloading preloadTime seconds ahead. Without a session it does nothing.
	 */
	public void loadQueue(MediaQueueItem[] queue, int preloadTime) {
		CastSession castSession = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
		if (castSession == null || !castSession.isConnected()) {
			return;
		}
		MediaQueueItem[] items = new MediaQueueItem[queue.length];
		for (int i = 0; i < queue.length; i++) {
			items[i] = new MediaQueueItem.Builder(queue[i]).setPreloadTime(preloadTime).build();
		}
		castSession.getRemoteMediaClient().queueLoad(items, 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, null);
	}




	public static boolean inRatingList(String clip_id){
		return ratingList.containsKey(clip_id);
	}

	/**
	 * A second rating for the same key replaces the first. The whole map is rewritten to disk on
	 * every call, and the toast needs StartActivity.getInstance() to be non-null.
	 */
	public static void addToRatingList(String item, int rating){
		ratingList.put(item, rating);
		setRatingList(ratingList);
		Toast.makeText(StartActivity.getInstance(), "Ihre Bewertung wurde erfolgreich gesendet." , Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns null for a clip that has not been rated.
	 */
	public static Integer getPersonalRating(String clip_id){
		return ratingList.get(clip_id);
	}


	/**
	 * Sets the ratingList
	 * @param mList
	 */
	private static void setRatingList(HashMap<String, Integer> mList) {
		// Replaces the whole rating file in MODE_PRIVATE. If writing fails, the change still stays
		// in memory for this run.
		ratingList = mList;
		FileOutputStream fos;
		try {
			fos = mInstance.openFileOutput("de.erf.erfmediathek.rating", Context.MODE_PRIVATE);
			// Write the object to file
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(ratingList);
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For Getting merkList
	 * @return
	 */
	public static HashMap<String, String> getMerkList(){
		return merkList;	
	}
	
	/**
	 * Checking if the clip is stored in merkList
	 * @param clipId
	 * @return
	 */
	public static boolean inMerkList(String clipId){
		if (merkList.containsKey(clipId))
			return true;
		return false;
		
	}
	
	public static void removeFromMerkList(String item,String title, String clipId){
		merkList.remove(clipId);
		setMerkList(merkList);
		Toast.makeText(StartActivity.getInstance(),
				"Das Video: " + title + " wurde aus Ihrer Merk-Liste entfernt.", Toast.LENGTH_SHORT).show();

	}
	/**
	 * Setting the merkList. Adding item to it
	 * @param item
	 */
	public static void addToMerkList(String item, String title, String clipId){
		// Keyed by clipId, so adding the same clip again overwrites its stored item.
		merkList.put(clipId, item);
		setMerkList(merkList);
		Toast.makeText(StartActivity.getInstance(),
				"Das Video: " + title + " wurde in Ihrer Merk-Liste gespeichert.", Toast.LENGTH_SHORT).show();

	}
	
	/**
	 * saving list into the app's private file
	 * @param mList
	 */
	public static void setMerkList(HashMap<String, String> mList) {
		// The file name must match the one read in onCreate, or saved entries are not found on the
		// next start.
		merkList = mList;
        FileOutputStream fos;
		try {
			fos = mInstance.openFileOutput("de.erf.erfmediathek.remList", Context.MODE_PRIVATE);
			// Write the object to file
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(merkList);
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		

	}
	
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
 
		return mRequestQueue;
	}
	public ImageLoader getImageLoader() {
		// Creates the queue first, because the loader below reads mRequestQueue directly.
		getRequestQueue();
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(this.mRequestQueue,
					new BitmapLruCache());
		}
		return this.mImageLoader;
	}
 
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}
 
	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}
 
}
