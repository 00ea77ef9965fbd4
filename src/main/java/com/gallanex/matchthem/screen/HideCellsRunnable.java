/*
 * Runs the activity's pending-flip reset when the mismatch delay posted by CoreGridAdapter ends.
 */
package com.gallanex.matchthem.screen;

class HideCellsRunnable implements Runnable {
	final CoreGridAdapter adapter;

	HideCellsRunnable(CoreGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.activity.resetPendingFlip();
	}
}
