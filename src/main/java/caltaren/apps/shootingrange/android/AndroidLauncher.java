/*
 * Starts the libgdx loop from onCreate and passes this activity to ShootingRange, so the game's
 * calls for platform services arrive at the methods below; the launch is then reported to
 * AppRater. toast, share and showRate use Android's own Toast and intents. Every other method
 * passes its arguments straight to the services field and returns its answer unchanged.
 */
package caltaren.apps.shootingrange.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import caltaren.apps.shootingrange.ActionInterface;
import caltaren.apps.shootingrange.ShootingRange;
import caltaren.apps.shootingrange.desktop.DesktopActionInterface;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The phone's start: runs the game with this activity as its ActionInterface. Toast, share and
 * rate are the phone's own; ads, analytics and Play Games hand on to the desktop stand-in.
 */
public class AndroidLauncher extends AndroidApplication implements ActionInterface
{
	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

	private final ActionInterface services = new DesktopActionInterface();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initialize(new ShootingRange(this), new AndroidApplicationConfiguration());
		AppRater.appLaunched(this, false, false);
	}

	@Override
	public void toast(final String msg)
	{
		// Calls can arrive from the game's render thread, so the Toast is built and shown on the
		// activity's UI thread.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(AndroidLauncher.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void share()
	{
		// Sends the store page address for this package name as plain text, through a chooser
		// titled with the app's name, so the user picks the app that shares it.
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + getPackageName());
		startActivity(Intent.createChooser(send, getString(R.string.app_name)));
	}

	@Override
	public void showRate()
	{
		// Opens the same store page address with a view intent and leaves the handling to
		// whichever app takes it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + getPackageName())));
	}

	@Override
	public void showAd(boolean show) { services.showAd(show); }

	@Override
	public void sendEvent(String nombre) { services.sendEvent(nombre); }

	@Override
	public void setTrackerScreenName(String nombre) { services.setTrackerScreenName(nombre); }

	@Override
	public void showInterstitial() { services.showInterstitial(); }

	@Override
	public void loginGPGS() { services.loginGPGS(); }

	@Override
	public void submitScore(int type, int score) { services.submitScore(type, score); }

	@Override
	public void showAchievements() { services.showAchievements(); }

	@Override
	public void unlockAchievement(String id) { services.unlockAchievement(id); }

	@Override
	public boolean getSignedInGPGS() { return services.getSignedInGPGS(); }

	@Override
	public void showLeaderboard() { services.showLeaderboard(); }
}
