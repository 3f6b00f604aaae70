package com.valbeno.mobile.util;

/**
 * Play times for the audio player.
 */
public class TimeFomat {
	/**
	 * "m:ss", or "h:mm:ss" from an hour on.
	 */
	public String milliSecondsToTimer(long milliseconds) {
		// For example, 3725000 ms gives 1:02:05 and 65000 ms gives 1:05.
		long hours = milliseconds / 3600000;
		long minutes = milliseconds % 3600000 / 60000;
		long seconds = milliseconds % 60000 / 1000;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%d:%02d", minutes, seconds);
	}

	/**
	 * How much of the total has played, in whole percent; 0 when the total is unknown.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		if (totalDuration <= 0) {
			return 0;
		}
		// The result truncates: 30000 of 120000 gives 25, and 59999 of 120000 gives 49.
		return (int) (currentDuration * 100 / totalDuration);
	}

	/**
	 * The play position, in milliseconds, of a percentage of the total.
	 */
	public int progressToTimer(int progress, int totalDuration) {
		// The long product avoids int overflow; 50 percent of 7200000 gives 3600000.
		return (int) ((long) progress * totalDuration / 100);
	}
}
