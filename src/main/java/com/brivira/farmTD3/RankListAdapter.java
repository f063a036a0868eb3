/*
 * Feeds up to ten ScoreEntry rows from GameData to a list view. getView inflates rank_list_item
 * only for a new row and caches its five TextViews in a RankViewHolder stored as the view's tag.
 * Each bind fills rank (position plus one), map, level, a difficulty label and score, then
 * left-pads each column so its text sits roughly centred on a fixed x position scaled by
 * GameConstants.scaleX. Highlighted entries turn yellow and post message 212 with the score to the
 * TNTnew activity.
 */
package com.brivira.farmTD3;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiangshi.nongchan3.R;

public final class RankListAdapter extends BaseAdapter {    
  GameData scoreBoard = null; 
  TNTnew activity = null;  
  int rankCount = 0;
  
  public RankListAdapter(GameData scoreBoard, TNTnew activity) {
		this.scoreBoard = scoreBoard;
		this.activity = activity;
	}

	/**
	 * Counts characters in the range 0 to 127, which the padding formula treats as half-width.
	 */
	private static int countAscii(String text) {
		char[] chars = text.toCharArray();
		int count = 0;

		for(int i = 0; i < chars.length; ++i) {
			if(chars[i] >= '\0' && chars[i] <= '\u007f') {
				++count;
			}
		}

		return count;
	}
  
  @Override
  public final int getCount() {
  	// Shows at most the first ten scores, whatever the list holds.
  	return this.scoreBoard.getScores().size() <= 10 ? this.scoreBoard.getScores().size() : 10;
  }
  
  @Override
  public final Object getItem(int position) {
  	return this.scoreBoard.getScores().get(position);
  }
  
  @Override
  public final long getItemId(int position) {
		return (long)position;
	}
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
  	RankViewHolder holder;
		// Difficulty "2" and "3" get their own labels; any other value, including null, gets the
		// third.
		String difficulty = "2".equals(((ScoreEntry)this.scoreBoard.getScores().get(position)).getDifficulty()) ? "普通" : ("3".equals(((ScoreEntry)this.scoreBoard.getScores().get(position)).getDifficulty()) ? "困难" : "容易");
		// Equals 15 when scaleX and scaleY match.
		float sizePlus= 15.0F * GameConstants.scaleX / GameConstants.scaleY;
		String score = (((ScoreEntry)this.scoreBoard.getScores().get(position)).getScore());
		String level = (((ScoreEntry)this.scoreBoard.getScores().get(position)).getLevel());
		String map = (((ScoreEntry)this.scoreBoard.getScores().get(position)).getMap());
		String rank = String.valueOf(position + 1);
		if(convertView == null) {
			holder = new RankViewHolder(this);
			convertView = (LinearLayout)LayoutInflater.from(this.activity).
			inflate(R.layout.rank_list_item, (ViewGroup)null);

			holder.rankText = (TextView)convertView.findViewById(R.id.randk_num);
			holder.scoreText = (TextView)convertView.findViewById(R.id.score);
			holder.difficultyText = (TextView)convertView.findViewById(R.id.score_difficulty);
			holder.levelText = (TextView)convertView.findViewById(R.id.score_level);
			holder.mapText = (TextView)convertView.findViewById(R.id.score_map);
			
			holder.rankText.setTextSize(sizePlus);
			holder.scoreText.setTextSize(sizePlus);
			holder.difficultyText.setTextSize(sizePlus);
			holder.levelText.setTextSize(sizePlus);
			holder.mapText.setTextSize(sizePlus);
			
			// each column is centered on a fixed position scaled to the screen
			int width=0;
			// Padding equals the column position minus half the estimated text width, with
			// non-ASCII characters counted as one unit and ASCII characters as half, plus 0.5. For
			// rank "1" at scale 1, this gives 23 − 15 × 0.5 = 15.5, truncated to 15.
			width = (int)(23*GameConstants.scaleX - sizePlus*((rank.length()-(countAscii(rank)/2d-0.5))/2d));
			holder.rankText.setPadding(width, 0, 0, 0);
			
			width = (int)(113*GameConstants.scaleX - sizePlus*((map.length()-(countAscii(map)/2d-0.5))/2d));
			holder.mapText.setPadding(width, 0, 0, 0);
			
			width = (int)(209*GameConstants.scaleX - sizePlus*((level.length()-(countAscii(level)/2d-0.5))/2d));
			holder.levelText.setPadding(width, 0, 0, 0);
			
			// Difficulty labels use plain length, with no ASCII adjustment.
			width = (int)(310*GameConstants.scaleX - sizePlus*((double)difficulty.length()/2d));
			holder.difficultyText.setPadding(width, 0, 0, 0);
			
			width = (int)(455*GameConstants.scaleX - sizePlus*((score.length()-(countAscii(score)/2d-0.5))/2d));
			holder.scoreText.setPadding(width, 0, 0, 0);
			
			
			convertView.setTag(holder);
		} else {  
			holder = (RankViewHolder)convertView.getTag();
		}
		// The background is cleared for other rows because recycled views may still be yellow. The
		// message is posted again every time a highlighted row is bound.
		if(convertView != null && ((ScoreEntry)this.scoreBoard.getScores().get(position)).isHighlighted()) {
			convertView.setBackgroundColor(Color.YELLOW);
			if(this.activity != null) {
				this.activity.postMessage(212, score);
			}
		} else if(convertView != null) {
			convertView.setBackgroundDrawable(null);
		}

		if(convertView != null) {
			// Text and padding are recomputed on every bind, since a recycled view may hold a row
			// with different text lengths.
			int width=0;
			
			
			holder.rankText.setText(rank);
			holder.scoreText.setText(score);
			holder.difficultyText.setText(difficulty);
			holder.levelText.setText(level);
			holder.mapText.setText(map);
			
			holder.rankText.setTextSize(sizePlus);
			holder.scoreText.setTextSize(sizePlus);
			holder.difficultyText.setTextSize(sizePlus);
			holder.levelText.setTextSize(sizePlus);
			holder.mapText.setTextSize(sizePlus);
			
			width = (int)(23*GameConstants.scaleX - sizePlus*((rank.length()-(countAscii(rank)/2d-0.5))/2d));
			holder.rankText.setPadding(width, 0, 0, 0);
			
			width = (int)(113*GameConstants.scaleX - sizePlus*((map.length()-(countAscii(map)/2d-0.5))/2d));
			holder.mapText.setPadding(width, 0, 0, 0);
			
			width = (int)(209*GameConstants.scaleX - sizePlus*((level.length()-(countAscii(level)/2d-0.5))/2d));
			holder.levelText.setPadding(width, 0, 0, 0);
			
			width = (int)(310*GameConstants.scaleX - sizePlus*((double)difficulty.length()/2d));
			holder.difficultyText.setPadding(width, 0, 0, 0);
			
			width = (int)(455*GameConstants.scaleX - sizePlus*((((double)score.length())-(countAscii(score)/2d-0.5))/2d));
			holder.scoreText.setPadding(width, 0, 0, 0);
		}

		return convertView;
	}
}
