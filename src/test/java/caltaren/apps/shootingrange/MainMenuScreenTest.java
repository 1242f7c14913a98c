/*
 * Checks the main menu's buttons by tapping fixed points of the 960x540 screen and verifying calls
 * on the mocked ActionInterface.
 */
package caltaren.apps.shootingrange;

import static caltaren.apps.shootingrange.GameRig.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import org.junit.Test;

public class MainMenuScreenTest
{
	@Test
	public void theStartOpensTheMenuWithTheSavedGunOnTheGunButton()
	{
		launch(state(0, 0, 0, 3, 2));

		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertNotNull(imageOf(GunData.getGun(3, 2).getImage()));
		assertNull(imageOf(GunData.getGun(0, 0).getImage()));
	}

	@Test
	public void theGamesButtonSignsInFirstAndShowsTheLeaderboardAfter()
	{
		launch(null);

		tap(899, 491);
		// verify with timeout waits up to 2 s for the call, instead of requiring it during the
		// tap.
		verify(actions, timeout(2000)).loginGPGS();
		verify(actions, never()).showLeaderboard();

		when(actions.getSignedInGPGS()).thenReturn(true);
		tap(899, 491);
		verify(actions, timeout(2000)).showLeaderboard();
		verify(actions, times(1)).loginGPGS();
	}

	@Test
	public void theShareButtonShares()
	{
		launch(null);

		tap(799, 491);
		verify(actions, timeout(2000)).share();
	}
}
