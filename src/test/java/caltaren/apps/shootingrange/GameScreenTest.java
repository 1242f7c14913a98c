/*
 * Drives whole rounds through GameRig. startRound taps the menu's play button and runs frames
 * until GameScreen is playing; the tests then tap points relative to the Target found on the
 * stage, read the score from the first Label found, and count plays on the mocked sounds.
 * resetDelta restores the frame length after tests that change it.
 */
package caltaren.apps.shootingrange;

import static caltaren.apps.shootingrange.GameRig.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

public class GameScreenTest
{
	private Target target;

	/** Plays from the menu's play button with the saved gun until the round has started. */
	private void startRound(GameState saved)
	{
		launch(saved);
		tap(320, 295);
		// Six 0.1 s frames bring GameScreen up, and seven more outlast show's 0.35 s fade, so the
		// round is playing.
		frames(6);
		assertTrue(game.getScreen() instanceof GameScreen);
		frames(7);
		target = find(Target.class).first();
	}

	private String score()
	{
		return find(Label.class).first().getText().toString();
	}

	private void shootAt(float dx, float dy)
	{
		tap(Math.round(target.getX() + target.getWidth() / 2 + dx), Math.round(target.getY() + target.getHeight() / 2 + dy));
	}

	/** Taps a whole-pixel point in the outer ring of the target's face. */
	private void shootNearTheRim()
	{
		float radius = target.getWidth() / 2, x = target.getX() + radius, y = target.getY() + radius;
		// Scans whole-pixel points in the upper right quarter of the face for one at 0.9 to 1
		// radius, which puntos scores 1.
		for (int py = (int) y; py < target.getTop(); py++)
			for (int px = (int) x; px < x + radius; px++)
			{
				float distance = Vector2.dst(px, py, x, y);
				if (distance >= 0.9f * radius && distance < radius)
				{
					tap(px, py);
					return;
				}
			}
		fail("no pixel in the outer ring");
	}

	@After
	public void resetDelta()
	{
		delta = 0.1f;
	}

	@Test
	public void aRoundScoresShotsOnTheTargetAndSavesAndAnnouncesAtTheEnd()
	{
		GameState saved = state(1, 200, 490, 1, 0);
		saved.setSelectedCategory(0);
		startRound(saved);

		// Right after the start, a centre shot scores 0 but still plays the sound; it is one of
		// the four shots verified below.
		shootAt(0, 0);
		assertEquals("0", score());

		// Once the target's top sits a full face height above its y, a centre shot scores 10, a
		// point 1.5 radii off scores 0, and the rim point adds 1, 11 in all.
		frames(15);
		float radius = target.getWidth() / 2;
		assertEquals(target.getTop(), target.getY() + 2 * radius, 0.01f);
		shootAt(0, 0);
		assertEquals("10", score());
		shootAt(1.5f * radius, 0);
		assertEquals("10", score());
		shootNearTheRim();
		assertEquals("11", score());
		verify(sounds.get("glock.ogg"), times(4)).play();

		Set<Float> lines = new HashSet<>();
		// 600 frames of 0.1 s pass the 60 s end; on the way the target's top takes six distinct
		// values, and the hand stops at one turn.
		for (int i = 0; i < 600; i++)
		{
			frames(1);
			lines.add(target.getTop());
		}
		assertEquals(6, lines.size());
		assertEquals(-360, find(Clock.class).first().getChild(1).getRotation(), 0.01f);
		saved = saved();
		// Plays go from 1 to 2. 11 does not beat the overall best of 200 but becomes category 0's
		// best, and the overall total becomes 490 + 11 = 501.
		assertEquals(2, saved.getGamePlays());
		assertEquals(200, saved.getMaxScore());
		assertEquals(11, saved.getMaxCategoryScore(0));
		assertEquals(200, saved.getMaxCategoryScore(1));
		assertEquals(501, saved.getTotalScore());
		assertEquals(11, saved.getTotalCategoryScore(0));
		verify(actions).toast("USP unlocked!");
		// The mocked actions report not signed in, so no score is submitted.
		verify(actions, never()).submitScore(anyInt(), anyInt());
		// Four more seconds cover endRound's 3 s delay and closeScreen's fade.
		frames(40);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void aRoundLeftEarlySavesNothing()
	{
		startRound(null);

		key(Input.Keys.ESCAPE);
		frames(6);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertFalse(new SaveManager().getGameState().getGamePlays() > 0);
		verify(actions, never()).toast(anyString());
	}

	@Test
	public void anAutomaticGunFiresAgainEveryTimeSecondsWhileHeld()
	{
		startRound(state(0, 0, 0, 0, 5));
		delta = 0.04f;

		press(100, 100);
		frames(10);
		release(100, 100);
		frames(10);
		verify(sounds.get("glock.ogg"), times(6)).play();
	}

	@Test
	public void aTimeZeroGunFiresOncePerTouchClicksOnceWhenEmptyAndReloadsOnADragOfTheGun()
	{
		startRound(null);
		Sound shot = sounds.get("glock.ogg");

		for (int i = 0; i < 19; i++)
		{
			press(100, 100);
			frames(2);
			release(100, 100);
		}
		// With a 17 round magazine, the 19 pulls give 17 shots, a click on the 18th and silence on
		// the 19th.
		verify(shot, times(17)).play();
		verify(Assets.emptySound, times(1)).play();

		Image gun = imageOf(GunData.getGun(0, 0).getImage());
		drag(gun);
		verify(sounds.get("rglock.ogg")).play();
		tap(100, 100);
		frames(20);
		tap(100, 100);
		// A tap during the reload is refused, so neither sound plays; the reload is still running
		// after 2 s of frames and is over after 2.2 s.
		verify(shot, times(17)).play();
		verify(Assets.emptySound, times(1)).play();
		frames(2);
		tap(100, 100);
		verify(shot, times(18)).play();
		assertEquals("16 / 17", find(Label.class).get(1).getText().toString());
	}

	@Test
	public void noShotComesSoonerThanMinShootTimeAfterTheOneBefore()
	{
		startRound(state(0, 0, 0, 1, 0));
		Sound shot = sounds.get("m3.ogg");

		tap(100, 100);
		frames(7);
		tap(100, 100);
		// A tap 0.7 s after the first shot is refused and one 0.9 s after it fires, so the
		// shotgun's min shoot time lies between the two.
		verify(shot, times(1)).play();
		frames(2);
		tap(100, 100);
		verify(shot, times(2)).play();
	}
}
