/*
 * Opens GunViewScreen for a saved gun through the menu and the select screen, then fires by
 * touching a point 200 units into the gun picture. Shots there follow real elapsed time rather
 * than frames, so the tests hold and wait with Thread.sleep, count calls on the mocked sounds, and
 * allow a range where timing varies.
 */
package caltaren.apps.shootingrange;

import static caltaren.apps.shootingrange.GameRig.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;

public class GunViewScreenTest
{
	private Image gun;

	/** Opens the select screen on the saved gun and taps the centred gun's picture. */
	private void tryGun(int category, int position)
	{
		launch(state(0, 0, 0, category, position));
		tap(640, 295);
		frames(9);
		Group item = (Group) ((Table) find(MagneticScrollPane.class).first().getActor()).getChildren().get(position);
		Vector2 picture = item.getChild(1).localToStageCoordinates(new Vector2(220, 75));
		tap(picture.x, picture.y);
		frames(6);
		assertTrue(game.getScreen() instanceof GunViewScreen);
		frames(10);
		gun = imageOf(GunData.getGun(category, position).getImage());
	}

	private void hold() throws InterruptedException
	{
		press(gun.getX() + 200, 270);
		Thread.sleep(300);
		release(gun.getX() + 200, 270);
	}

	private static int plays(Sound sound)
	{
		// Counts every recorded call on the mock, not only play.
		return mockingDetails(sound).getInvocations().size();
	}

	@Test
	public void holdingAnAutomaticGunFiresAtItsRateUntilReleased() throws InterruptedException
	{
		tryGun(0, 5);
		Sound shot = sounds.get("glock.ogg");

		hold();
		Thread.sleep(100);
		int fired = plays(shot);
		// A range rather than one count, since sleeps and thread timing vary; after release the
		// count must not grow.
		assertTrue("fired " + fired, fired >= 3 && fired <= 5);
		Thread.sleep(300);
		assertEquals(fired, plays(shot));
	}

	@Test
	public void aTimeZeroGunFiresOncePerTouchClicksOnceWhenEmptyAndReloadsOnADrag() throws InterruptedException
	{
		tryGun(0, 0);
		Sound shot = sounds.get("glock.ogg");

		hold();
		Thread.sleep(100);
		assertEquals(1, plays(shot));
		// The hold fired once, so these 18 taps give 16 more shots, the click on the 18th pull
		// overall and silence on the last.
		for (int i = 0; i < 18; i++)
		{
			tap(gun.getX() + 200, 270);
			frames(1);
		}
		verify(shot, times(17)).play();
		verify(Assets.emptySound, times(1)).play();

		drag(gun);
		verify(sounds.get("rglock.ogg")).play();
		frames(1);
		tap(gun.getX() + 200, 270);
		Thread.sleep(2300);
		frames(1);
		// The tap during the reload neither fires nor clicks again; after 2.3 s the magazine is
		// full, and 18 taps give 17 shots and a second click.
		verify(Assets.emptySound, times(1)).play();
		for (int i = 0; i < 18; i++)
		{
			tap(gun.getX() + 200, 270);
			frames(1);
		}
		verify(shot, times(34)).play();
		verify(Assets.emptySound, times(2)).play();
	}

	@Test
	public void aPumpShotgunWaitsItsMinShootTimeBetweenShots()
	{
		tryGun(1, 0);
		Sound shot = sounds.get("m3.ogg");

		tap(gun.getX() + 200, 270);
		frames(7);
		tap(gun.getX() + 200, 270);
		verify(shot, times(1)).play();
		frames(2);
		tap(gun.getX() + 200, 270);
		verify(shot, times(2)).play();
	}

	@Test
	public void escapeReturnsToTheSelectScreen()
	{
		tryGun(0, 0);

		key(Input.Keys.ESCAPE);
		frames(6);
		assertTrue(game.getScreen() instanceof SelectGunScreen);
	}
}
