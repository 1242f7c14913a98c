/*
 * Describes one unlock condition: a type constant chooses which saved statistic to test, value is
 * the threshold, and category picks a gun category for the two per-category types. getText builds
 * the sentence shown to the player. isCompleted compares the current saved state against the
 * threshold.
 */
package caltaren.apps.shootingrange;

public class Requisite
{
	public static final int TYPE_PLAYS = 0;
	public static final int TYPE_SCORE = 1;
	public static final int TYPE_SCORE_TOTAL = 2;
	public static final int TYPE_SCORE_CATEGORY = 3;
	public static final int TYPE_SCORE_CATEGORY_TOTAL = 4;
	
	private int objectiveType, value, category, value2;
	private String text;
	
	
	/**
	 * category stays 0 here, so a per-category type built with this constructor refers to category
	 * 0, "pistol".
	 */
	public Requisite(int requisiteType, int requisiteValue)
	{
		objectiveType = requisiteType;
		value = requisiteValue;
	}
	
	public Requisite(int requisiteType, int requisiteValue, int requisiteValue2, int requisiteCategory)
	{
		objectiveType = requisiteType;
		value = requisiteValue;
		category = requisiteCategory;
		value2 = requisiteValue2;
	}
	
	/**
	 * Example: TYPE_SCORE_CATEGORY_TOTAL with value 5000 and category 3 gives "Accumulate 5000
	 * points with rifles".
	 */
	public String getText()
	{
		switch (objectiveType)
		{
			case TYPE_PLAYS:
				return "Play " + value + " games";
				
			case TYPE_SCORE:
				return "Get " + value + " points in one round";
				
			case TYPE_SCORE_TOTAL:
				return "Accumulate " + value + " points";
				
			case TYPE_SCORE_CATEGORY:
				return "Get " + value + " points with a " + getCategoryText(category);
				
			case TYPE_SCORE_CATEGORY_TOTAL:
				return "Accumulate " + value + " points with " + getCategoryText(category) + "s";
				
			default:
				return text;
		}
	}
	
	// Maps a gun category index to its display name
	private String getCategoryText(int num)
	{
		// An index outside 0 to 4 yields an empty name, leaving text such as "points with a " with
		// nothing after it.
		switch (num)
		{
			case 0:
				return "pistol";
			
			case 1:
				return "shotgun";
				
			case 2:
				return "submachine gun";
				
			case 3:
				return "rifle";
				
			case 4:
				return "machine gun";
				
			default:
				return "";
		}
	}

	public boolean isCompleted()
	{
		// Loads the saved state on every call, so the answer reflects the latest saved progress
		// and not any state cached by the caller.
		GameState gameState = new SaveManager().getGameState();
		
		switch (objectiveType)
		{
			// Each check uses >=, so reaching the threshold exactly counts. For example, a max
			// score of 100 against value 100 is complete. An unknown type falls through to false.
			case TYPE_PLAYS:
				if (gameState.getGamePlays() >= value)
					return true;
				break;
				
			case TYPE_SCORE:
				if (gameState.getMaxScore() >= value)
					return true;
				break;
				
			case TYPE_SCORE_TOTAL:
				if (gameState.getTotalScore() >= value)
					return true;
				break;
				
			case TYPE_SCORE_CATEGORY:
				if (gameState.getMaxCategoryScore(category) >= value)
					return true;
				break;
				
			case TYPE_SCORE_CATEGORY_TOTAL:
				if (gameState.getTotalCategoryScore(category) >= value)
					return true;
				break;
		}
		
		return false;
	}
}
