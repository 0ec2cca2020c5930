package eu.telridor.achievements;

/**
 * Passed to createAchievement to choose how an achievement may be unlocked.
 */
public enum AchievementType {
	
	/**
	 * Achievement that use case to unlock is done only one time.
	 */
	ONE_TIME,
	
	/**
	 * Achievement that use case to unlock is repeatable many times.
	 */
	REPEATABLE,
	
	/**
	 * Achievement that use case to unlock is revivable with promo. 
	 */
	PROMO,
}
