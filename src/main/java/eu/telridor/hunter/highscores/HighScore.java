/*
 * Plain value holder for one score-table entry: a name, score, round and collected count, with
 * public fields and matching getters. The no-argument constructor sets the name "AAA" and every
 * number to zero.
 */
package eu.telridor.hunter.highscores;

public class HighScore{

	public String name;
    public int score;
    public int round;
    public int collected;


	public HighScore() {
		name="AAA";
		score = 0;
        round = 0;
        collected = 0;
	}


	public HighScore(String name, int score, int round, int collected){
		this.name=name;
		this.score=score;
        this.round=round;
        this.collected=collected;
	}



	

	public int getScore(){
		return score;
	}
    public int getRound(){
        return round;
    }
    public int getCollected(){
        return collected;
    }

	public String getName(){
		return name;
	}


}
