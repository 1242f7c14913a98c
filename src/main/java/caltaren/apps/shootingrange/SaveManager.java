/*
 * Loads and saves the game's GameState as a JSON file under the local "bin" folder, and announces
 * gun unlocks. The DEBUG flag, set by the constructor on desktop, picks both the file and its
 * format: plain pretty JSON in save.json, or that JSON wrapped in Base64 by libGDX's Base64Coder
 * in config.json. getGameState, saveToJson and printState all go through the file handle chosen in
 * the constructor, so the constructor must run before them. checkUnlocks walks GunData, writes one
 * empty marker file per gun that meets its requirements, and, when signed in, sends a matching
 * achievement id.
 */
package caltaren.apps.shootingrange;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.StreamUtils;

import gpr.apps.utils.Base64;

import java.io.UnsupportedEncodingException;

public class SaveManager
{
	/**
	 * Static, so once any instance is built on desktop the flag stays true for every instance;
	 * nothing here sets it back to false.
	 */
	private static boolean DEBUG = false;
	private FileHandle file;
	private GameState gameState;

	public SaveManager()
	{
		if(Gdx.app.getType()==Application.ApplicationType.Desktop)
		{
			DEBUG = true;
		}

		if(DEBUG)
		{
			file = Gdx.files.local("bin/save.json");
		}
		else
		{
			file = Gdx.files.local("bin/config.json");
		}

		// Must run after file is assigned, because getGameState reads through it.
		gameState = getGameState();

		// Sets up a serializer that writes no class names, writes fields even when they equal
		// their defaults, skips unknown fields and emits strict JSON.
		Json json = new Json();
		json.setTypeName(null);
		json.setUsePrototypes(false);
		json.setIgnoreUnknownFields(true);
		json.setOutputType(JsonWriter.OutputType.json);
		json.toJson(gameState, GameState.class);
	}

	public GameState getGameState()
	{
		GameState state = new GameState();
		// With no file yet, the freshly built default state is returned unchanged.
		if (file.exists())
		{
			Json json = new Json();
			if(DEBUG)
			{
				state = json.fromJson(GameState.class, file.readString());
			}
			else
			{
				// Outside DEBUG the file holds Base64 text, so it is decoded back to JSON before
				// parsing; this only works if saveToJson wrote it under the same DEBUG value.
				state = json.fromJson(GameState.class, Base64Coder.decodeString(file.readString()));
			}
		}

		return state;
	}

	public void saveToJson(GameState state)
	{
		Json json = new Json();
		json.setOutputType(JsonWriter.OutputType.json);
		if(DEBUG)
		{
			// false means overwrite rather than append, so each save replaces the whole previous
			// file.
			file.writeString(json.prettyPrint(state), false);
		}
		else
		{
			file.writeString(Base64Coder.encodeString(json.prettyPrint(state)), false);
		}
	}

	public void printState()
	{
		// Reads the file exactly as getGameState does, then prints the state to standard output,
		// or prints the default state when no file exists.
		GameState state = new GameState();

		Json json = new Json();
		if(file.exists())
		{
			if(DEBUG)
			{
				state = json.fromJson(GameState.class, file.readString());
			}
			else
			{
				state = json.fromJson(GameState.class, Base64Coder.decodeString(file.readString()));
			}
		}

		System.out.println(json.prettyPrint(state));
	}

	public void checkUnlocks()
	{
		for(int i = 0; i< GunData.getLenght(); i++)
		{
			Gun mGun = GunData.getGunAtPosition(i);
			if(mGun.metRequeriments())
			{
				// An empty marker file per gun records that its unlock was already announced
				String fileDir = "bin/tmp/" + encodeString(mGun.getName()) + ".json";
				FileHandle file = Gdx.files.local(fileDir);
				// The marker makes the toast appear once per gun across runs: the first check
				// creates and closes the empty file, and later checks find it and stay silent.
				if(!file.exists())
				{
					StreamUtils.closeQuietly(file.write(false));
					ShootingRange.mInterface.toast(mGun.getName()+" unlocked!");
				}
				// Achievements are sent on every call for each gun that meets its requirements
				// while signed in, not only on first unlock; a name with no matching branch sends
				// nothing.
				if(ShootingRange.mInterface.getSignedInGPGS())
				{
					// Gun names must match these literals exactly, since equals is case sensitive.
					if(mGun.getName().equals("USP"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_USP");
					}
					else if (mGun.getName().equals("P99"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_P99");
					}
					else if (mGun.getName().equals("Five-seveN"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_FIVE_SEVEN");
					}
					else if (mGun.getName().equals("Desert Eagle"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_DESERT_EAGLE");
					}
					else if (mGun.getName().equals("Glock 18"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_GLOCK_18");
					}
					else if (mGun.getName().equals("Benelli M3"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_BENELLI_M3");
					}
					else if (mGun.getName().equals("Benelli M4"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_BENELLI_M4");
					}
					else if (mGun.getName().equals("SPAS-12"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_SPAS_12");
					}
					else if (mGun.getName().equals("KSG-12"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_KSG_12");
					}
					else if (mGun.getName().equals("USAS-12"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_USAS_12");
					}
					else if (mGun.getName().equals("MAC-11"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_MAC_11");
					}
					else if (mGun.getName().equals("TMP"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_TMP");
					}
					else if (mGun.getName().equals("UMP-45"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_UMP_45");
					}
					else if (mGun.getName().equals("MP5"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_MP5");
					}
					else if (mGun.getName().equals("MP7"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_MP7");
					}
					else if (mGun.getName().equals("P90"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_P90");
					}
					else if (mGun.getName().equals("AK-74"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_AK_74");
					}
					else if (mGun.getName().equals("M4A1"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_M4A1");
					}
					else if (mGun.getName().equals("AUG"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_AUG");
					}
					else if (mGun.getName().equals("FAMAS F1"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_FAMAS_F1");
					}
					else if (mGun.getName().equals("G36C"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_G36C");
					}
					else if (mGun.getName().equals("ACR"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_ACR");
					}
					else if (mGun.getName().equals("Remington R5"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_REMINGTON_R5");
					}
					else if (mGun.getName().equals("M60"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_M60");
					}
					else if (mGun.getName().equals("M249 SAW"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_M249_SAW");
					}
					else if (mGun.getName().equals("MG36"))
					{
						ShootingRange.mInterface.unlockAchievement("ACHIEVEMENT_ID_MG36");
					}
				}
			}
		}
	}

	/**
	 * getBytes uses the platform default charset; if UnsupportedEncodingException is thrown, its
	 * stack trace is printed and the initial empty string is returned.
	 */
	public String encodeString(String str)
	{
		String encoded = "";
		try
		{
			encoded = Base64.encode(str.getBytes()).toString();
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return encoded;
	}

	/**
	 * Mirrors encodeString: on UnsupportedEncodingException the stack trace is printed and the
	 * initial empty string is returned.
	 */
	public String decodeString(String str)
	{
		String decoded = "";
		try
		{
			decoded = Base64.decode(str.getBytes());
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return decoded;
	}
}
