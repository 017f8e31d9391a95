package com.pridevan.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Process-wide store of at most ten push notifications, kept newest first and persisted as one
 * serialized list in the app's private directory.
 */
public final class PushNotificationStore {
	
	@SuppressWarnings("rawtypes")
	SerializableList<TrackInfo> notifications;
	
	private Context context;
	private static PushNotificationStore instance;
	
	private PushNotificationStore(Context context) {
		this.context = context;
		this.notifications = load();
		// load returns null when the file is missing or unreadable, so the store always starts
		// with a non-null list.
		if(notifications == null) notifications = new SerializableList<TrackInfo>();
	}
	
	/**
	 * Only the first caller's context is kept; later contexts are ignored.
	 */
	public static PushNotificationStore getInstance(Context context) {	    
	    if(instance == null) {
	        instance = new PushNotificationStore(context);
	    }	    
	    return instance;
	}
	
	@SuppressWarnings("unchecked")
	private SerializableList<TrackInfo> load() {
	    
		// Any failure, including a missing file, yields null instead of an exception.
		SerializableList<TrackInfo> list = null;
		FileInputStream fis = null;
		ObjectInputStream is = null;
		try {
			File directory = context.getDir("push_notifications_dir", Context.MODE_PRIVATE);
			File file = new File(directory, "push_notifications.ser");
			fis = new FileInputStream(file);
			is = new ObjectInputStream(fis);
			list = (SerializableList<TrackInfo>) is.readObject();
		} catch (FileNotFoundException e) {
		    list = null;
		} catch (Exception e) {
			list = null;
		} finally {
			if (fis != null) {
				try { fis.close(); } catch(Exception e) { e.printStackTrace(); }
			}
			if(is != null) {
				try { is.close(); } catch(Exception ex) { ex.printStackTrace(); }
			}
		}
		return list;
	}
	
	@SuppressWarnings("rawtypes")
	public void save(SerializableList<TrackInfo> trackList) {
	    FileOutputStream fos = null;
	    ObjectOutputStream os = null;
		try {
			File directory = context.getDir("push_notifications_dir", Context.MODE_PRIVATE);
			File file = new File(directory, "push_notifications.ser");
			fos = new FileOutputStream(file);
			os = new ObjectOutputStream(fos);
			os.writeObject(trackList);
		} catch (FileNotFoundException e) {
		    
		} catch (Exception e) {
			
		} finally {
		    if (fos != null) {
                try { fos.close(); } catch(Exception e) { e.printStackTrace(); }
			}
			if(os != null) {
				try { os.close(); } catch(Exception ex) { ex.printStackTrace(); }
			}
		}
	}
	
	@SuppressWarnings("rawtypes")
	public SerializableList<TrackInfo> getAll() {
		return notifications;
	}
	
	public int getCount(){
		if(notifications != null) return notifications.size();
		else return 0;
	}
	
	public boolean hasUnread() {
	
	    for(TrackInfo trackInfo : notifications) {
	        // An entry counts as unread while its selected flag is false; DismissTask sets it to
	        // true.
	        if(!trackInfo.isSelected()) return true;
	    }
	    
	    return false;
	}
	
	public void saveInBackground() {
	    new PersistTaskAsync(this).start();
	}
	
	public void add(TrackInfo trackInfo) {
	           
	    notifications.add(0, trackInfo);
	    
	    // The newest entry goes to index 0, so an eleventh entry pushes the oldest out, e.g. size
	    // 11 becomes 10 by removing index 10.
	    if(notifications.size() > 10) notifications.remove(10);
            
        // The write runs on its own thread, so add returns before the file is updated.
        new PersistTask(this).start();

	}
	
	public void clearAll(){
		ClearTask  clear = new ClearTask(this);
		clear.start();
	}
	
	public void dismiss(long id) {         
        new DismissTask(this, id).start();        
    }
}
