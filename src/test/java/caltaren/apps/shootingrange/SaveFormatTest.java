/*
 * Saves and loads GameState through SaveManager under each platform type GameRig reports, and
 * checks each format's file on disk.
 */
package caltaren.apps.shootingrange;

import static org.junit.Assert.*;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

import java.util.Base64;

import org.junit.Test;

/**
 * A class of its own: SaveManager keeps the desktop format for the rest of the JVM once it has
 * seen a desktop app, so the phone's format is tried first.
 */
public class SaveFormatTest
{
	@Test
	public void saveAndLoadRoundTripInBothFormatsAndAMissingFileIsANewGame()
	{
		GameRig.type = ApplicationType.Android;
		Gdx.files.local("bin").deleteDirectory();
		assertEquals(0, GameRig.saved().getGamePlays());

		GameRig.save(GameRig.state(3, 120, 400, 2, 4));
		String phone = Gdx.files.local("bin/config.json").readString();
		// On Android the save is bin/config.json, Base64 text that decodes to the JSON, and no
		// bin/save.json is written.
		assertTrue(new String(Base64.getDecoder().decode(phone)).contains("\"gamePlays\": 3"));
		assertFalse(Gdx.files.local("bin/save.json").exists());
		GameState read = GameRig.saved();
		assertEquals(3, read.getGamePlays());
		assertEquals(120, read.getMaxCategoryScore(2));
		assertEquals(400, read.getTotalCategoryScore(2));
		assertEquals(4, read.getSelectedGun());

		GameRig.type = ApplicationType.Desktop;
		// The desktop format reads bin/save.json, which does not exist yet, so it sees a new game
		// although config.json holds 3 plays.
		assertEquals(0, GameRig.saved().getGamePlays());
		GameRig.save(GameRig.state(5, 80, 90, 1, 3));
		assertTrue(Gdx.files.local("bin/save.json").readString().contains("\"totalScoreShotgun\": 90"));
		read = GameRig.saved();
		assertEquals(5, read.getGamePlays());
		assertEquals(80, read.getMaxScore());
		assertEquals(1, read.getSelectedCategory());
	}
}
