/*
 * Orders HighScore objects by score, highest first. Equal scores compare as 0, so the stable
 * Collections.sort keeps their previous order.
 */
package eu.telridor.hunter.highscores;

import java.util.Comparator;

public class HighScoreComparator implements Comparator<HighScore>{
	
	public int compare(HighScore o1, HighScore o2) {
		int result=0;
		if (o1.getScore()<o2.getScore()) {
			result=1;
		}else if (o1.getScore()>o2.getScore()) {
			result=-1;
		}
		return result;
	}

}
