package com.brivira.farmTD3;

import java.io.Serializable;

/**
 * One row of the high-score list. It is saved inside GameData, so it stays Serializable. A new
 * entry is highlighted until update() is called on it before the next entry is added.
 */
public final class ScoreEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String difficulty;
	private String map;
	private String level;
	private String escapes;
	private String cash;
	public String score;
	private boolean highlighted = true;

	public ScoreEntry(String difficulty, String map, String level, String escapes, String cash,
			String score) {
		this.difficulty = difficulty;
		this.map = map;
		this.level = level;
		this.escapes = escapes;
		this.cash = cash;
		this.score = score;
	}

	public final String getDifficulty() {
		return difficulty;
	}

	public final String getMap() {
		return map;
	}

	public final String getLevel() {
		return level;
	}

	public final String getScore() {
		return score;
	}

	public final boolean isHighlighted() {
		return highlighted;
	}

	/**
	 * Marks the entry as an older one, so only the newest entry is highlighted.
	 */
	public final void update() {
		highlighted = false;
	}
}
