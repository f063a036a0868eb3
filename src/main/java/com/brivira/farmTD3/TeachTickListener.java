/*
 * Runs a boss monster's kind-specific action when a timer finishes. It does nothing for non-boss
 * monsters or for kinds other than 1, 3, 4, 6, 7 and 9.
 */
package com.brivira.farmTD3;

import com.brivira.farmTD3.jallatro.OnFinishListener;

final class TeachTickListener implements OnFinishListener {

	final Monster monster;

	TeachTickListener(Monster monster) {
		this.monster = monster;
	}

	@Override
	public final void onFinished() {
		if (monster.boss) {
			switch (monster.kind) {
			case 1:
				monster.spawnDeathEffect();
				break;

			case 3:
				// The monster passes itself as the argument, here and in the cases below.
				monster.applyAreaEffect(monster);
				break;

			case 4:
				monster.spawnSplits(monster);
				break;

			case 6:
				monster.fireProjectile(monster);
				break;

			case 7:
				monster.spawnSplits2(monster);
				break;

			case 9: // '\t'
				monster.spawnSplits3(monster);
				break;

			default:
				break;
			}
		}
	}
}
