/*
 * On each launch, decides whether to ask the user to rate the app and shows that dialog.
 * appLaunched stores the context and flags, loads counters from SharedPreferences, counts the
 * launch and saves it. It then shows the dialog only when the thresholds are met and a network is
 * connected. All state is static and mirrors the stored values. The dialog buttons set the
 * declined or rated flag and save it, which stops further prompts until the version code changes.
 */
package caltaren.apps.shootingrange.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;

import java.util.Date;

public class AppRater {
	/**
	 * Keys in the preferences file named after the package.
	 */
	private final static String APPIRATER_FIRST_USE_DATE = "APPIRATER_FIRST_USE_DATE";
	private final static String APPIRATER_USE_COUNT = "APPIRATER_USE_COUNT";
	private final static String APPIRATER_CURRENT_VERSION = "APPIRATER_CURRENT_VERSION";
	private final static String APPIRATER_RATED_CURRENT_VERSION = "APPIRATER_RATED_CURRENT_VERSION";
	private final static String APPIRATER_DECLINED_TO_RATE = "APPIRATER_DECLINED_TO_RATE";

	//this is the number of days the user must have been using the app before the alert will pop up (1 = 24 hours)
	private final static int DAYS_UNTIL_PROMPT = 0; 
	//this is the number of times the user has to use the current version of the app before the alert will pop up
	private final static int USES_UNTIL_PROMPT = 6;

	private static Date mFirstUseDate;
	private static int mUseCount;
	private static int mCurrentVersion;
	private static boolean mRatedCurrentVersion;
	private static boolean mDeclinedToRate;
	private static Context mContext;

	/**
	 * When true, ratingConditionsHaveBeenMet skips every check, so the dialog shows on each launch
	 * that has a network.
	 */
	private static boolean DEBUG = false;
	private static boolean EXPORT_TO_AMAZON = false;

	private static SharedPreferences prefs;

	public static void appLaunched(Context context, boolean exportToAmazon, boolean debug) {
		mContext = context;
		DEBUG = debug;
		EXPORT_TO_AMAZON = exportToAmazon;

		// prefs must be set before loadSettings and saveSettings run.
		prefs = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);

		loadSettings();
		incrementUseCount();

		Log.d("Shooting Range","app launched");

		if (ratingConditionsHaveBeenMet() && connectedToNetwork()) {
			Log.d("Shooting Range","Show alert");
			showRatingAlert(mContext);
		}
	}

	private static void incrementUseCount() {
		// Stays -1 if the package lookup fails.
		int currentVersion = -1;
		try {
			currentVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// The stored version is replaced by the installed one only when it is -1.
		if (mCurrentVersion == -1) {
			mCurrentVersion = currentVersion;
		}

		// On a first install nothing is loaded, so mCurrentVersion is 0. With version code 7 the
		// else branch sets the count to 1, and the sixth launch reaches 6.
		if (mCurrentVersion == currentVersion) {
			if (mFirstUseDate == null) {
				mFirstUseDate = new Date();
			}
			mUseCount++;

		} else {
			// A new version resets the counters and both flags, so the user can be asked again.
			mCurrentVersion = currentVersion;
			mFirstUseDate = new Date();
			mUseCount = 1;
			mRatedCurrentVersion = false;
			mDeclinedToRate = false;
		}

		saveSettings();
	}

	private static boolean connectedToNetwork() {
		ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conMgr.getActiveNetworkInfo();
		if (info != null && info.isAvailable() && info.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean ratingConditionsHaveBeenMet() {
		boolean passRequirements = true;
		if (!DEBUG) {
			Date now = new Date();
			// mFirstUseDate is set by incrementUseCount, which appLaunched runs before this check.
			long timeSinceFirstLaunch = now.getTime() - mFirstUseDate.getTime();
			long timeUntilRate = DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000;
			// With DAYS_UNTIL_PROMPT at 0, this fails only when the clock reads earlier than the
			// stored first-use date.
			if (timeSinceFirstLaunch < timeUntilRate) {
				passRequirements = false;
			} else if (mUseCount < USES_UNTIL_PROMPT) {
				passRequirements = false;
			} else if (mDeclinedToRate) {
				passRequirements = false;
			} else if (mRatedCurrentVersion) {
				passRequirements = false;
			}
		}

		return passRequirements;
	}

	@SuppressWarnings("deprecation")
	private static void showRatingAlert(Context mContext) {
		String appName = "this app"; //default value
		try {
			PackageManager packageManager = mContext.getApplicationContext().getPackageManager();
			appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(mContext.getPackageName(), 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Use the Holo dialog theme on API levels above 10
		final AlertDialog alert;

		// API levels 11 and up get the Holo dialog theme through a wrapped context.
		if (Build.VERSION.SDK_INT > 10) {
			alert = new AlertDialog.Builder(new ContextThemeWrapper(mContext,
					android.R.style.Theme_Holo_Dialog)).create();
		} else {
			alert = new AlertDialog.Builder(mContext).create();
		}
		alert.setTitle(mContext.getString(R.string.ratetitle) + " " + appName);
		alert.setMessage(mContext.getString(R.string.iflike) + " " + appName + mContext.getString(R.string.takemoment));
		alert.setIcon(mContext.getPackageManager().getApplicationIcon(mContext.getApplicationInfo()));

		alert.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Saved at once, so later launches of this version skip the prompt.
				mDeclinedToRate = true;
				saveSettings();
				alert.dismiss();
			}
		});

		alert.setButton(DialogInterface.BUTTON_POSITIVE, mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The flag from appLaunched picks which store page opens.
				if (EXPORT_TO_AMAZON) {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android?p=" + mContext.getPackageName())));
				} else {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
				}
				mRatedCurrentVersion = true;
				saveSettings();
				alert.dismiss();
			}
		});

		alert.show();
	}

	private static void loadSettings() {
		// With no stored first-use date, the static defaults are kept.
		if (prefs.contains(APPIRATER_FIRST_USE_DATE)) {
			long firstLaunch = prefs.getLong(APPIRATER_FIRST_USE_DATE, -1);
			// -1 is the marker saveSettings writes when no date is set.
			if (firstLaunch != -1) {
				mFirstUseDate = new Date(firstLaunch);
			}
			mUseCount = prefs.getInt(APPIRATER_USE_COUNT, 0);
			mCurrentVersion = prefs.getInt(APPIRATER_CURRENT_VERSION, 0);
			mRatedCurrentVersion = prefs.getBoolean(APPIRATER_RATED_CURRENT_VERSION, false);
			mDeclinedToRate = prefs.getBoolean(APPIRATER_DECLINED_TO_RATE, false);
		}

	}

	private static void saveSettings() {
		long firstLaunch = -1;
		if (mFirstUseDate != null) {
			firstLaunch = mFirstUseDate.getTime();
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(APPIRATER_FIRST_USE_DATE, firstLaunch);
		editor.putInt(APPIRATER_USE_COUNT, mUseCount);
		editor.putInt(APPIRATER_CURRENT_VERSION, mCurrentVersion);
		editor.putBoolean(APPIRATER_RATED_CURRENT_VERSION, mRatedCurrentVersion);
		editor.putBoolean(APPIRATER_DECLINED_TO_RATE, mDeclinedToRate);
		// commit writes synchronously before returning.
		editor.commit();

	}
}
