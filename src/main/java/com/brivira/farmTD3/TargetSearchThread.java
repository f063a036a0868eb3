package com.brivira.farmTD3;

import java.util.ArrayList;

/**
 * Must be started by the caller. It enables every tower within 100 * stepY of the monster.
 */
public final class TargetSearchThread implements Runnable {

	private Monster game;
	private GameEngine wave;
	private int range;
	private boolean running;
	private ArrayList hits;
	private long startTime, timeout;

	public TargetSearchThread(Monster game, GameEngine wave) {
		running = true;
		hits = new ArrayList();
		timeout = 0xb2d05e00L;
		this.game = game;
		this.wave = wave;
		range = 100;
	}

	@Override
	public final void run() {

		for (int i = 0; i < wave.turretCount; i++) {
			PlantTower obj = wave.turrets[i];
			float f = (float) (range * wave.stepY);
			if (!(PlantTower.distance(obj.x, obj.y, game.posX, game.posY) < f)) {
				obj = null;
			}
			if (obj != null) {
				obj.enabled = true;
				// startTime is reset for each hit, so the timeout counts from the last tower that
				// was added.
				startTime = System.nanoTime();
				hits.add(obj);
			}
		}

		while (running && hits.size() > 0) {
			// timeout is compared with a System.nanoTime difference, so it is in nanoseconds. When
			// it runs out, all hit towers are disabled again.
			if (System.nanoTime() - startTime > timeout) {
				for (int k = 0; k < hits.size(); k++) {
					((PlantTower) hits.get(k)).enabled = false;
				}
				running = false;
				hits.clear();
			}
		}
	}
}
