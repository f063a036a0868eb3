package com.brivira.farmTD3;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The game state written by GameEngine.recordScore and stored by GameSaveStore as a Base64 Java
 * object stream. It holds the high-score list (ScoreEntry items).
 */
public final class GameData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Boolean newGame;
	private String speedMult;
	private String gameTime;
	private String difficulty;
	private String mapId;
	private String level;
	private String escapes;
	private String cash;
	private String score;
	private String deadCount;
	private String slowCount;
	private String turretCount;
	private String trophyTotal;
	private ArrayList highScores;

	public GameData(Boolean newGame, String speedMult, String gameTime, String difficulty,
			String mapId, String level, String escapes, String cash, String score,
			String deadCount, String slowCount, String turretCount, String trophyTotal,
			ArrayList highScores) {
		this.newGame = newGame;
		this.speedMult = speedMult;
		this.gameTime = gameTime;
		this.difficulty = difficulty;
		this.mapId = mapId;
		this.level = level;
		this.escapes = escapes;
		this.cash = cash;
		this.score = score;
		this.deadCount = deadCount;
		this.slowCount = slowCount;
		this.turretCount = turretCount;
		this.trophyTotal = trophyTotal;
		this.highScores = highScores;
	}

	/**
	 * The high-score list, highest score first.
	 */
	public final ArrayList getScores() {
		return highScores;
	}

	/**
	 * The same list as getScores.
	 */
	public final ArrayList getSprites() {
		return highScores;
	}
}
