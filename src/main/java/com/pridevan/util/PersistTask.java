/*
 * Writes the store's current notification list through save on its own thread.
 */
package com.pridevan.util;

final class PersistTask extends Thread {
    
    final PushNotificationStore store;

    PersistTask(PushNotificationStore store) {
        this.store = store;
    }

    @SuppressWarnings({ "unused", "rawtypes", "unchecked" })
    public void run() {
        store.save(store.notifications);
    }
}
