/*
 * Temporarily raises six global GameConstants values and restores them after a time limit, on its
 * own thread. The constructor takes a snapshot of the six values and then starts the thread, so it
 * must be built while the constants still hold their base values. run adds 2 to each value once.
 * It keeps checking the elapsed time, and once more nanoseconds than GameConstants.waveCount have
 * passed, it writes the snapshot back and ends the loop.
 */
package com.brivira.farmTD3;

public final class GameSpeedThread implements Runnable {

	private boolean running, boosted;
	private long startTime;
	/**
	 * Values taken at construction and used by applySpeedBoost(false) to put the constants back
	 * exactly as they were.
	 */
	private int savedStartLives, savedStartGold, savedDifficultyLevel, savedPlayerSpeed, savedMaxUpgradeLevel, savedMaxSellLevel;

	public GameSpeedThread() {
		running = true;
		startTime = System.nanoTime();
		savedStartLives = GameConstants.startLives;
		savedStartGold = GameConstants.startGold;
		savedDifficultyLevel = GameConstants.difficultyLevel;
		savedPlayerSpeed = GameConstants.playerSpeed;
		savedMaxUpgradeLevel = GameConstants.maxUpgradeLevel;
		savedMaxSellLevel = GameConstants.maxSellLevel;
		new Thread(this).start();
	}

	/**
	 * Adds 2 to each of the six constants when on is true, so startLives 10 becomes 12. When on is
	 * false, it copies back the values saved at construction.
	 */
	private void applySpeedBoost(boolean on) {
		if (on) {
			GameConstants.startLives += 2;
			GameConstants.startGold += 2;
			GameConstants.difficultyLevel += 2;
			GameConstants.playerSpeed += 2;
			GameConstants.maxUpgradeLevel += 2;
			GameConstants.maxSellLevel += 2;
		} else {
			GameConstants.startLives = savedStartLives;
			GameConstants.startGold = savedStartGold;
			GameConstants.difficultyLevel = savedDifficultyLevel;
			GameConstants.playerSpeed = savedPlayerSpeed;
			GameConstants.maxUpgradeLevel = savedMaxUpgradeLevel;
			GameConstants.maxSellLevel = savedMaxSellLevel;
		}
	}

	@Override
	public final void run() {
		while (running) {
			// Elapsed time is measured in System.nanoTime units and compared with
			// GameConstants.waveCount. The boosted flag makes sure the boost is applied only once
			// before the limit is reached.
			if (System.nanoTime() - startTime > GameConstants.waveCount) {
				running = false;
				applySpeedBoost(false);
			} else if (!boosted) {
				boosted = true;
				applySpeedBoost(true);
			}
		}
	}
}
