/*
 * Keeps a process-wide, lazily created set of observers that are told when a purchase has been
 * applied.
 */
package com.mimetra.iap;

import com.mimetra.util.Logger;

import java.util.HashSet;

public class IapObserverRegistry {
	
	public interface IapObserver {
		public void onUpdated();
	}

	private static IapObserverRegistry instance;
	
	public static IapObserverRegistry getInstance() {
		if(instance == null) {
			instance = new IapObserverRegistry();
		}
		return instance;
	}

	private HashSet<IapObserver> observers;

	private IapObserverRegistry() {
	}

	public synchronized void addObserver(IapObserver observer) {
		if (observers == null) {
			observers = new HashSet<IapObserver>(1);
		}
		// A HashSet stores each observer once, so adding the same observer twice still yields one
		// onUpdated call.
		observers.add(observer);
	}

	
	public void notifyObservers() {
		if(Logger.DEBUG) Logger.i("IapObservers", "Start update IapObserver when applying purchase");
		if (observers != null) {
			for (IapObserver observer : observers) {
				observer.onUpdated();
			}
		}
	}


	public void removeObserver(IapObserver observer) {
		if (observers == null) {
			return;
		}
		observers.remove(observer);
		if (observers.size() == 0) {
			// The set is dropped once empty and rebuilt on the next add.
			observers = null;
		}
	}
}
