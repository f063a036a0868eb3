package com.brivira.farmTD3;

import com.brivira.farmTD3.jallatro.OnFinishListener;

/**
 * When the finish callback fires, only boss monsters react. Kinds 1, 3, 4, 6, 7 and 9 each trigger
 * their own effect, and every other kind does nothing.
 */
final class TeachTickListener implements OnFinishListener {

	final /* synthetic */ Monster game;

	TeachTickListener(Monster game) {
		this.game = game;
	}

	@Override
	public final void onFinished() {
		if (game.boss) {
			switch (game.kind) {
			case 1: // '\001'
				game.spawnDeathEffect();
				break;

			case 3: // '\003'
				game.applyAreaEffect(game);
				break;

			case 4: // '\004'
				game.spawnSplits(game);
				break;

			case 6: // '\006'
				game.fireProjectile(game);
				break;

			case 7: // '\007'
				game.spawnSplits2(game);
				break;

			case 9: // '\t'
				game.spawnSplits3(game);
				break;

			default:
				break;
			}
		}
	}
}
