/*
 * Keeps registered callbacks in a list and, for each callback, an entry that ties a lifecycle
 * observer to its Lifecycle. Removing a callback drops it from both and then notifies the owner
 * through the supplied Runnable.
 */
package com.alrino.blinklibrary.api;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manages callback registrations and the lifecycle observers attached to them.
 */
public class CallbackDispatcher {
  public final CopyOnWriteArrayList<ARCallback> observers = new CopyOnWriteArrayList<>();
  public final Map<ARCallback, ObserverEntry> observerMap = new HashMap<>();
  public final Runnable onRemoveCallback;

  public CallbackDispatcher(Runnable onRemoveCallback) {
    this.onRemoveCallback = onRemoveCallback;
  }

  /**
   * Remove observer callback
   *
   * @param observer callback to remove
   */
  public void removeObserver(ARCallback observer) {
    observers.remove(observer);
    ObserverEntry entry = observerMap.remove(observer);
    if (entry != null) {
      entry.detach();
    }
    // This runs on every removal, even when the observer was never registered.
    onRemoveCallback.run();
  }

  public static class ObserverEntry {
    public final androidx.lifecycle.Lifecycle lifecycle;
    public androidx.lifecycle.LifecycleEventObserver observer;

    public ObserverEntry(androidx.lifecycle.Lifecycle lifecycle, androidx.lifecycle.LifecycleEventObserver observer) {
      this.lifecycle = lifecycle;
      this.observer = observer;
      // Registration happens in the constructor, so an entry is live as soon as it exists.
      lifecycle.addObserver(observer);
    }

    // Remove the lifecycle observer
    public void detach() {
      lifecycle.removeObserver(observer);
      observer = null;
    }
  }

}
