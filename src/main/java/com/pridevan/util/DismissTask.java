/*
 * Marks one stored notification as read on its own thread and saves the list.
 */
package com.pridevan.util;

final class DismissTask extends Thread {
    
    final PushNotificationStore store;
    
    private final long id;
    private final boolean markRead = true; 

    DismissTask(PushNotificationStore store, long id) {
        this.store = store;
        this.id = id;
    }

    @SuppressWarnings({ "unchecked", "rawtypes", "unused" })
    public void run() {
        // A null or empty list returns without saving.
        if(store.notifications == null || store.notifications.size() == 0) return;
            for(int i=0 ;i<store.notifications.size();i++){
            // Matching compares getLength() with id. Only the first match is marked and saved, and
            // the method then returns, so later duplicates stay unchanged.
            if(store.notifications.get(i).getLength() == id) {
                try{
                    store.notifications.get(i).setSelected(markRead);
                    store.save(store.notifications);
                }catch(Exception e){
                    e.printStackTrace();
                }
                return;
            }
        }        
    }
}
