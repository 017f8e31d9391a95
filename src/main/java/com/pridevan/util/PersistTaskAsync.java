/*
 * Saves the store's current notification list on its own thread, doing the same work as
 * PersistTask.
 */
package com.pridevan.util;

final class PersistTaskAsync extends Thread {
final PushNotificationStore store;
    
    PersistTaskAsync(PushNotificationStore store) {
        this.store = store;
    }
    
    @SuppressWarnings({ "unchecked", "unused", "rawtypes" })
    public void run() {
        store.save(store.notifications);
    }
    
}
