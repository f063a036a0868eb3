/*
 * Starts a thread that lowers the speedLevel of every tower within a range of one monster, and
 * each such tower is lowered by one step.
 */
package com.brivira.farmTD3;

public final class MonsterRangeThread implements Runnable {

	private Monster monster;
	private GameEngine engine;
	private int range;

	public MonsterRangeThread(Monster monster, GameEngine engine, int range) {
		this.monster = monster;
		this.engine = engine;
		this.range = range;
		new Thread(this).start();
	}

	@Override
	public final void run() {
		for (int i = 0; i < engine.turretCount; i++) {
			PlantTower obj = engine.turrets[i];
			// The distance limit is range grid steps scaled by engine.stepY. Towers at or beyond
			// this distance are skipped.
			float f = (float) (range * engine.stepY);
			if (!(PlantTower.distance(obj.x, obj.y, monster.posX, monster.posY) < f)) {
				obj = null;
			}
			// Level 0 is left alone, and level 1 stays at 1, so a tower at level 3 drops to 2 and
			// never falls below 1.
			if (obj != null && obj.speedLevel != 0) {
				if (obj.speedLevel != 1) {
					obj.speedLevel--;
				} else {
					obj.speedLevel = 1;
				}
			}
		}
	}
}
