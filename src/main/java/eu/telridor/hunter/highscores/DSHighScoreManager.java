/*
 * Holds the top scores in memory and syncs them with the HDatabase table. The constructor opens
 * the database, and loadScores fills the list from all rows, sorted highest first. addHighScore
 * appends new scores, and saveScores sorts again and writes the first SCORE_MAX_SIZE entries back
 * over rows 1 to 10. isHighScore and isGoodScore read the loaded list, so loadScores must run
 * before them; closeDatabase ends use.
 */
package eu.telridor.hunter.highscores;

import android.app.Activity;
import android.database.Cursor;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.hunter.HDatabase;

import java.util.ArrayList;
import java.util.Collections;

public class DSHighScoreManager {
	
	private ArrayList<HighScore> scoreList=new ArrayList<HighScore>();
	
	private HDatabase dbAdapter;
	private final Activity activity;
	public static final int SCORE_MAX_SIZE=10;

	/**
	 * Any failure while opening is only printed, which can leave the adapter unopened.
	 */
	public DSHighScoreManager(final Activity act){
		this.activity=act;
		try {
			dbAdapter = new HDatabase(
					activity.getApplicationContext());
			if (dbAdapter!=null) {
				
				dbAdapter.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	
	
	public void closeDatabase() {
		try {
			if (dbAdapter!=null) {
				dbAdapter.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	
	/**
	 * The list is cleared first, so an exception part way through leaves only the rows read so
	 * far, unsorted.
	 */
	public void loadScores() {
		scoreList.clear();
		try {
			Cursor c=dbAdapter.fetchAllHighscores();
			// The activity manages the cursor's lifecycle, so it is not closed here.
			activity.startManagingCursor(c);
			
			HighScore hs=getHighScore(c);
			scoreList.add(hs);
			while (c.moveToNext()) {
				hs=getHighScore(c);
				scoreList.add(hs);
			}
			
			HighScoreComparator comparator=new HighScoreComparator();
			Collections.sort(scoreList, comparator);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	


	/**
	 * Columns 1 to 4 are read as name, score, round and collected; column 0, the row id, is
	 * skipped. A null cursor yields null.
	 */
	private HighScore getHighScore(final Cursor c){
		HighScore score=null;
		if (c!=null) {
			score=new HighScore(c.getString(1), c.getInt(2),c.getInt(3),c.getInt(4));
		}
		return score;
	}
	
	
	/**
	 * The list is not resorted or trimmed here; saveScores does the sorting and writes only the
	 * top entries.
	 */
	public void addHighScore(HighScore score){
		scoreList.add(score);
	}
	
	
	/**
	 * The list must hold at least SCORE_MAX_SIZE entries, because get sits outside the try and
	 * throws for a shorter list. Entries past the tenth stay in memory but are not written.
	 */
	public void saveScores(){
		HighScoreComparator comparator=new HighScoreComparator();
		Collections.sort(scoreList, comparator);
		
		HighScore hs;
		int id;
		final int offset=1;
		for(int i=0;i<SCORE_MAX_SIZE;i++){
			id=i+offset;//row id have to be added;not start from 0
			
			hs=scoreList.get(i);
			try {
				dbAdapter.updateHighscore(id,hs.getName(), hs.getScore(), hs.getRound(), hs.getCollected());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Compares with the first, highest, entry of the sorted list. A tie does not count, and an
	 * empty list throws.
	 */
	public boolean isHighScore(int score){
		boolean isHigh=false;
		HighScore hs=scoreList.get(0);
		int maxScore=hs.getScore();
		if (score>maxScore) {
			isHigh=true;
		}
		return isHigh;
	}

	
	/**
	 * Compares with the entry at index 9, the lowest of the top ten once sorted. The score must
	 * beat it strictly, and a list shorter than ten throws.
	 */
	public boolean isGoodScore(int score){
		boolean isGood=false;
		HighScore hs=scoreList.get(SCORE_MAX_SIZE-1);
		int maxScore=hs.getScore();
		if (score>maxScore) {
			isGood=true;
		}
		return isGood;
	}
	
	
	public ArrayList<HighScore> getScoresList(){
		return scoreList;
	}
	
	

	/**
	 * Logs every row through printCursor, reading the cursor the same way loadScores does.
	 */
	public void showHighscores(){
		try {
			Cursor c=dbAdapter.fetchAllHighscores();
			activity.startManagingCursor(c);
			
			printCursor(c);
			
			while (c.moveToNext()) {
				printCursor(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void printCursor(final Cursor c){
		
		
		String rowIdText=" RowId="+c.getInt(0);
		String nameText=" name="+c.getString(1);
		String scoreText=" score="+c.getLong(2);
		String roundText=" round="+c.getInt(3);
		String collectedText=" collected="+c.getInt(4);
		DpDebug.print(rowIdText+nameText+scoreText+roundText+collectedText);
	}

}
