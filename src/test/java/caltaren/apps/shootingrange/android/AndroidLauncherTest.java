/*
 * Builds AndroidLauncher activities under Robolectric to test the rate prompt and the services the
 * launcher gives the game. Before each test, the app's shared preferences are seeded with
 * Appirater keys for an older version. launchSixTimes then creates five activities that must show
 * no dialog, and a sixth that must show one. Further launches must never add a second dialog once
 * the prompt is answered or when there is no network. The last test checks that the launcher sets
 * itself as ShootingRange.mInterface and backs toast and share with real Android calls.
 */
package caltaren.apps.shootingrange.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import caltaren.apps.shootingrange.ShootingRange;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest
{
	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=caltaren.apps.shootingrange.android";

	/**
	 * The phone last ran an older version, whose prompt was declined: this version counts its
	 * launches from the start.
	 */
	@Before
	public void olderVersionDeclined()
	{
		Context context = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the values are stored before the first activity reads
		// them.
		context.getSharedPreferences(context.getPackageName(), 0).edit()
				.putLong("APPIRATER_FIRST_USE_DATE", 1L)
				.putInt("APPIRATER_USE_COUNT", 9)
				.putInt("APPIRATER_CURRENT_VERSION", 0)
				.putBoolean("APPIRATER_DECLINED_TO_RATE", true)
				.commit();
	}

	private static AndroidLauncher launch()
	{
		// Only create is called, so onCreate runs but the activity is never started or resumed.
		return Robolectric.buildActivity(AndroidLauncher.class).create().get();
	}

	private static AlertDialog launchSixTimes()
	{
		for (int i = 0; i < 5; i++)
			launch();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		// The sixth activity is kept in the static field so the tests can read the intents it
		// started.
		launcher = launch();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static AndroidLauncher launcher;

	@Test
	public void theSixthLaunchOfAVersionAsksToRateAndNoThanksEndsThePrompts()
	{
		AlertDialog dialog = launchSixTimes();

		assertNotNull(dialog);
		assertEquals("Rate Shooting Range", shadowOf(dialog).getTitle().toString());
		assertEquals("If you enjoy playing Shooting Range, please take a moment to rate it. Thanks for your support!",
				shadowOf(dialog).getMessage().toString());
		assertEquals("Rate it now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("No, thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so work posted by the button click runs before the dialog and
		// intents are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		launch();
		launch();
		// The shown-dialog count stays at 1, so the two later launches prompted again nowhere.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void ratingOpensTheStorePageAndEndsThePrompts()
	{
		AlertDialog dialog = launchSixTimes();

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE_PAGE, store.getDataString());
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void thereIsNoPromptWithoutANetwork()
	{
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network info makes the device look offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		launchSixTimes();
		// A seventh launch checks that no prompt is shown late either.
		launch();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void theGameToastsAndSharesThroughThePhone()
	{
		launcher = launch();
		assertSame(launcher, ShootingRange.mInterface);

		ShootingRange.mInterface.toast("USP unlocked!");
		assertEquals("USP unlocked!", ShadowToast.getTextOfLatestToast());

		ShootingRange.mInterface.share();
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
