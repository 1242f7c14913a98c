/*
 * Keeps counters in memory: games played, the best score overall and per category, running score
 * totals, and the selected gun and category. Categories are numbered 0 to 4. Any other number
 * reads as 0 and leaves per-category values untouched, though it still raises the overall best and
 * adds to the overall total.
 */
package caltaren.apps.shootingrange;

public class GameState{

	private int gamePlays = 0;
	private int maxScore = 0;
	private int maxScoreGun = 0;
	private int maxScoreShotgun = 0;
	private int maxScoreSubmachine = 0;
	private int maxScoreRifle = 0;
	private int maxScoreMachine = 0;

	private int totalScore = 0;
	private int totalScoreGun = 0;
	private int totalScoreShotgun = 0;
	private int totalScoreSubmachine = 0;
	private int totalScoreRifle = 0;
	private int totalScoreMachine = 0;

	private int selectedGun = 0;
	private int selectedCategory = 0;

	/**
	 * Resets the counters explicitly even though the field initializers already set them to 0; the
	 * total scores are left to their initializers.
	 */
	public GameState() {
		gamePlays = 0;
		maxScore = 0;
		maxScoreGun = 0;
		maxScoreShotgun = 0;
		maxScoreSubmachine = 0;
		maxScoreRifle = 0;
		maxScoreMachine = 0;
		selectedGun = 0;
		selectedCategory = 0;
	}

	public int getGamePlays() {
		return this.gamePlays;
	}

	public void increaseGamePlays() {
		this.gamePlays ++;
	}

	public int getMaxScore() {
		return maxScore;
	}

	/**
	 * Overwrites the overall best unconditionally, unlike the two-argument overload, which only
	 * raises it.
	 */
	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}

	public int getTotalScore() {
		return totalScore;
	}

	public int getSelectedCategory() {
		return selectedCategory;
	}

	public void setSelectedCategory(int selectedCategory) {
		this.selectedCategory = selectedCategory;
	}

	public int getSelectedGun() {
		return selectedGun;
	}

	public void setSelectedGun(int selectedGun) {
		this.selectedGun = selectedGun;
	}

	/**
	 * The overall best rises only on a strictly higher score, while a category best is also
	 * rewritten on a tie, which leaves its value unchanged. Example: overall 50 and gun best 40,
	 * then setMaxScore(0, 45) keeps 50 overall and sets the gun best to 45.
	 */
	public void setMaxScore(int category, int score) {
		if(getMaxScore() < score) 
			maxScore = score;
		if(getMaxCategoryScore(category) <= score)
			switch(category) {
			case 0:
				maxScoreGun = score;
				break;
			case 1:
				maxScoreShotgun = score;
				break;
			case 2:
				maxScoreSubmachine = score;
				break;
			case 3:
				maxScoreRifle = score;
				break;
			case 4:
				maxScoreMachine = score;
				break;
			}
	}

	/**
	 * Returns 0 for a category outside 0 to 4, so setMaxScore compares against 0 there and then
	 * its switch changes nothing.
	 */
	public int getMaxCategoryScore(int category) {
		switch(category) {
		case 0:
			return maxScoreGun;
		case 1:
			return maxScoreShotgun;
		case 2:
			return maxScoreSubmachine;
		case 3:
			return maxScoreRifle;
		case 4:
			return maxScoreMachine;
		default:
			return 0;
		}
	}

	/**
	 * Adds a round's score to the running totals: a total of 100 plus 25 gives 125. The overall
	 * total grows even when the category is outside 0 to 4.
	 */
	public void addTotalScore(int category, int score) {
		// Totals are plain int sums with no bound check, so they wrap negative past 2147483647.
		this.totalScore = getTotalScore() + score;
		switch(category) {
		case 0:
			this.totalScoreGun = getTotalCategoryScore(category) + score;
			break;
		case 1:
			this.totalScoreShotgun = getTotalCategoryScore(category) + score;
			break;
		case 2:
			this.totalScoreSubmachine = getTotalCategoryScore(category) + score;
			break;
		case 3:
			this.totalScoreRifle = getTotalCategoryScore(category) + score;
			break;
		case 4:
			this.totalScoreMachine = getTotalCategoryScore(category) + score;
			break;
		}
	}

	public int getTotalCategoryScore(int category) {
		switch(category) {
		case 0:
			return totalScoreGun;
		case 1:
			return totalScoreShotgun;
		case 2:
			return totalScoreSubmachine;
		case 3:
			return totalScoreRifle;
		case 4:
			return totalScoreMachine;
		default:
			return 0;
		}
	}

}
