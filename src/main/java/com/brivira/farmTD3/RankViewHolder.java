/*
 * Caches the five TextViews of one rank row so the adapter avoids repeated findViewById lookups.
 */
package com.brivira.farmTD3;

import android.widget.TextView;

final class RankViewHolder {

	public TextView difficultyText;
	final RankListAdapter adapter;
	public TextView levelText;
	public TextView mapText;
	public TextView rankText;
	public TextView scoreText;

	RankViewHolder(RankListAdapter adapter) {
		this.adapter = adapter;
	}
}
