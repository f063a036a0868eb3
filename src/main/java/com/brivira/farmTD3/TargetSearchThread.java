/*
 * Enables every tower within 100 scaled steps of a monster for a limited time and then disables
 * those towers again. The constructor does not start a thread, so the caller has to run it.
 */
package com.brivira.farmTD3;

import java.util.ArrayList;

public final class TargetSearchThread implements Runnable {

	private Monster monster;
	private GameEngine engine;
	private int range;
	private boolean running;
	private ArrayList hits;
	private long startTime, timeout;

	public TargetSearchThread(Monster monster, GameEngine engine) {
		running = true;
		hits = new ArrayList();
		// Limit in System.nanoTime units, checked against the time the last tower was enabled.
		timeout = 0xb2d05e00L;
		this.monster = monster;
		this.engine = engine;
		range = 100;
	}

	@Override
	public final void run() {

		for (int i = 0; i < engine.turretCount; i++) {
			PlantTower obj = engine.turrets[i];
			float f = (float) (range * engine.stepY);
			if (!(PlantTower.distance(obj.x, obj.y, monster.posX, monster.posY) < f)) {
				obj = null;
			}
			if (obj != null) {
				obj.enabled = true;
				// startTime is reset for each tower enabled, so the limit is counted from the last
				// tower found.
				startTime = System.nanoTime();
				hits.add(obj);
			}
		}

		// When no tower is in range, hits is empty and run returns at once without changing
		// anything.
		while (running && hits.size() > 0) {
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
