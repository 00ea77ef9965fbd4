/*
 * Countdown for one level. Each 50 ms tick moves the progress bar and the seconds label, and the
 * bar turns red in the last quarter. On finish the game ends, unmatched cards are shown and the
 * score is saved.
 */
package com.gallanex.matchthem.screen;

import android.os.CountDownTimer;

import com.gallanex.matchthem.R;

class CountdownTimer extends CountDownTimer {
	final CoreActivity activity;
	private final int totalSeconds;
	
	CountdownTimer(final CoreActivity activity, long millisInFuture, long countDownInterval, final int totalSeconds) {
		super(millisInFuture, countDownInterval);
		
		this.activity = activity;
		this.totalSeconds = totalSeconds;		
	}

	@Override
	public void onFinish() {
		// canClick lets CoreClickListener offer a new game, while busy blocks further play.
		activity.canClick = true;
		activity.busy = true;
		activity.progressBar.setProgress(0);
		activity.countdownText.setText(activity.getString(R.string.game_over));
		activity.adapter.revealUnmatched();
		activity.saveScore();
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		final int millisLeft = (int) millisUntilFinished;
		// Integer division truncates, then 1 is added: 12340 ms gives 12 + 1 = 13, and 12000 ms
		// also gives 13. The result is capped at totalSeconds.
		final int secondsLeft = (int) Math.min(totalSeconds, Math.ceil(millisLeft / 1000) + 1);
		
		// With totalSeconds 30, 30 / 4 = 7, so the bar turns red once 7 or fewer seconds remain.
		if (secondsLeft <= totalSeconds / 4) {
			activity.progressBar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_red_time));
		}
		
		activity.progressBar.setProgress(millisLeft);
		activity.countdownText.setText(String.valueOf(secondsLeft));
	}
}
