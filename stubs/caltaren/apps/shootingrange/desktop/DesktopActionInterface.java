// Stand-in for the phone's services on the desktop: banner and interstitial ads, analytics,
// Play Games sign-in, leaderboard, scores and achievements, share, rate and toast. Each call
// prints what it was asked; loginGPGS signs in at once.
package caltaren.apps.shootingrange.desktop;

import caltaren.apps.shootingrange.ActionInterface;

public class DesktopActionInterface implements ActionInterface
{
	private boolean signedIn = false;

	private void print(String call)
	{
		System.out.println("[ActionInterface] " + call);
	}

	@Override
	public void showAd(boolean show) { print("showAd " + show); }

	@Override
	public void sendEvent(String nombre) { print("sendEvent " + nombre); }

	@Override
	public void setTrackerScreenName(String nombre) { print("setTrackerScreenName " + nombre); }

	@Override
	public void showInterstitial() { print("showInterstitial"); }

	@Override
	public void loginGPGS()
	{
		print("loginGPGS");
		signedIn = true;
	}

	@Override
	public void submitScore(int type, int score) { print("submitScore " + type + " " + score); }

	@Override
	public void showAchievements() { print("showAchievements"); }

	@Override
	public void unlockAchievement(String id) { print("unlockAchievement " + id); }

	@Override
	public void toast(String msg) { print("toast " + msg); }

	@Override
	public void share() { print("share"); }

	@Override
	public void showRate() { print("showRate"); }

	@Override
	public boolean getSignedInGPGS() { return signedIn; }

	@Override
	public void showLeaderboard() { print("showLeaderboard"); }
}
