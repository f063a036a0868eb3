package com.brivira.farmTD3;

/**
 * Starts its own thread from the constructor. On that thread it lowers speedLevel by one for each
 * tower within range * stepY of the monster.
 */
public final class MonsterRangeThread implements Runnable {

	private Monster game;
	private GameEngine wave;
	private int range;

	public MonsterRangeThread(Monster game, GameEngine wave, int range) {
		this.game = game;
		this.wave = wave;
		this.range = range;
		new Thread(this).start();
	}

	@Override
	public final void run() {
		for (int i = 0; i < wave.turretCount; i++) {
			PlantTower obj = wave.turrets[i];
			float f = (float) (range * wave.stepY);
			if (!(PlantTower.distance(obj.x, obj.y, game.posX, game.posY) < f)) {
				obj = null;
			}
			// speedLevel 0 is left alone and the floor is 1. For example, 3 becomes 2, while 1
			// stays 1.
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
