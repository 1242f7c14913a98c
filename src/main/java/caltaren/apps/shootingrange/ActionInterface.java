/*
 * Declares the platform callbacks the game code can call for ads, event tracking, sign-in, scores,
 * achievements, leaderboards, toasts, sharing and rating.
 */
package caltaren.apps.shootingrange;

public interface ActionInterface {
	void showAd(boolean show);
	void sendEvent(String nombre);
	void setTrackerScreenName(String nombre);
	void showInterstitial();
	void loginGPGS();
	void submitScore(int type, int score);
	void showAchievements();
	void unlockAchievement(String id);
	void toast(String msg);
	void share();
	void showRate();
	boolean getSignedInGPGS();
	void showLeaderboard();
}
