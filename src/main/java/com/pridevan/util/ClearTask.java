/*
 * Empties the shared notification list in place on its own thread, then saves the now-empty list
 * through the store.
 */
package com.pridevan.util;

final class ClearTask extends Thread {
    
    final PushNotificationStore store;

    ClearTask(PushNotificationStore store) {
        this.store = store;
    }

    @SuppressWarnings({ "unused", "rawtypes", "unchecked" })
    public void run() {
        store.notifications.clear();
        store.save(store.notifications);
    }
}
