/*
 * Keeps a mission's number, score and rating, and merges newer results so each of score and rating
 * keeps its best value so far.
 */
package eu.telridor.petjewels.system;

public class MissionData {
    private int nr;
    private int score;
    private int rate;

    public MissionData(int nr, int score, int rate) {
        this.nr = nr;
        this.score = score;
        this.rate = rate;
    }

    /**
     * Merges another result field by field; the argument's nr is ignored.
     */
    public void update(MissionData additionalObj) {
        updateScore(additionalObj.getScore());
        updateRate(additionalObj.getRate());
    }

    /**
     * Only a strictly higher score replaces the stored one; an equal or lower score is ignored.
     */
    public void updateScore(int score) {
        if (score > this.score) {
            setScore(score);
        }
    }

    public void updateRate(int rate) {
        if (rate > this.rate) {
            setRate(rate);
        }
    }

    public int getScore() {
        return score;
    }

    public void setScore(final int score) {
        this.score = score;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getNr() {
        return nr;
    }

    public void setNr(int nr) {
        this.nr = nr;
    }
}
