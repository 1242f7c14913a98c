/*
 * Checks the progress rules kept in the save: unlock announcements, best and total scores per
 * category and overall, the texts and completion of requisites, and the flat gun index. Tests that
 * judge against saved values launch GameRig with a state first.
 */
package caltaren.apps.shootingrange;

import static caltaren.apps.shootingrange.GameRig.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;

import org.junit.Test;

public class ProgressTest
{
	@Test
	public void checkUnlocksAnnouncesEachUnlockedGunOnceAndItsAchievementOnlyWhileSignedIn()
	{
		launch(state(2, 200, 500, 0, 0));
		SaveManager saveManager = new SaveManager();

		// Two calls announce each gun once, so an unlock is remembered between calls; with the
		// mocked actions not signed in, no achievement is sent.
		saveManager.checkUnlocks();
		saveManager.checkUnlocks();
		verify(actions).toast("Glock 17 unlocked!");
		verify(actions).toast("USP unlocked!");
		verify(actions, times(2)).toast(anyString());
		verify(actions, never()).unlockAchievement(anyString());

		// Once signed in, only USP's achievement is sent, and no toast repeats.
		when(actions.getSignedInGPGS()).thenReturn(true);
		saveManager.checkUnlocks();
		verify(actions).unlockAchievement("ACHIEVEMENT_ID_USP");
		verify(actions, times(1)).unlockAchievement(anyString());
		verify(actions, times(2)).toast(anyString());
	}

	@Test
	public void theOverallBestNeedsAHigherScoreAndACategoryBestAnEqualOne()
	{
		GameState state = new GameState();
		// 30, then 50, then 40: the overall best stays 50 because 40 is not higher, category 1
		// takes 40, and a later 20 leaves it at 40.
		state.setMaxScore(1, 30);
		state.setMaxScore(3, 50);
		state.setMaxScore(1, 40);
		assertEquals(50, state.getMaxScore());
		assertEquals(40, state.getMaxCategoryScore(1));
		state.setMaxScore(1, 20);
		assertEquals(40, state.getMaxCategoryScore(1));
		// Category 7 has no best of its own and reads 0, yet 60 still raises the overall best.
		state.setMaxScore(7, 60);
		assertEquals(60, state.getMaxScore());
		assertEquals(0, state.getMaxCategoryScore(7));
	}

	@Test
	public void totalsAddUpPerCategoryAndOverall()
	{
		GameState state = new GameState();
		state.addTotalScore(4, 100);
		state.addTotalScore(4, 25);
		state.addTotalScore(0, 10);
		// Category 9 still adds to the overall total: 125 + 10 + 5 = 140.
		state.addTotalScore(9, 5);
		assertEquals(125, state.getTotalCategoryScore(4));
		assertEquals(10, state.getTotalCategoryScore(0));
		assertEquals(140, state.getTotalScore());
	}

	@Test
	public void requisitesReadTheirTextsAndAreCompletedFromTheSavedValueOn()
	{
		launch(state(3, 200, 500, 1, 0));

		// The save holds 3 plays, a best of 200 and a total of 500 in category 1; each unmet
		// requisite asks for one more than that, another category, or type 9, which has no text.
		Requisite[] met = {new Requisite(0, 3), new Requisite(1, 200), new Requisite(2, 500),
				new Requisite(3, 200, 0, 1), new Requisite(4, 500, 0, 1)};
		Requisite[] unmet = {new Requisite(0, 4), new Requisite(1, 201), new Requisite(2, 501),
				new Requisite(3, 1, 0, 2), new Requisite(4, 501, 0, 1), new Requisite(9, 0)};
		for (Requisite requisite : met)
			assertTrue(requisite.getText(), requisite.isCompleted());
		for (Requisite requisite : unmet)
			assertFalse(requisite.getText(), requisite.isCompleted());

		assertEquals("Play 3 games", met[0].getText());
		assertEquals("Get 200 points in one round", met[1].getText());
		assertEquals("Accumulate 500 points", met[2].getText());
		assertEquals("Get 200 points with a shotgun", met[3].getText());
		assertEquals("Accumulate 500 points with machine guns", new Requisite(4, 500, 0, 4).getText());
		assertEquals("Get 5 points with a ", new Requisite(3, 5, 0, 8).getText());
		assertNull(unmet[5].getText());
	}

	@Test
	public void aGunIsMetOnlyWhenEveryRequisiteIs()
	{
		launch(state(2, 200, 499, 0, 0));

		assertTrue(GunData.getGun(0, 0).metRequeriments());
		assertFalse(GunData.getGun(0, 1).metRequeriments());
		// A gun with no requisites is always met.
		assertTrue(new Gun(new Requisite[0], "none", null, "", "", 1, 1f).metRequeriments());
		assertTrue(new Gun(new Requisite[] {new Requisite(0, 2), new Requisite(1, 200)}, "two", null, "", "", 1, 1f).metRequeriments());
	}

	@Test
	public void theFlatIndexRunsThroughTheSectionsInOrder()
	{
		launch(null);

		// 27 guns; flat position 8 maps back to category 1, position 2, and positions outside 0 to
		// 26 give null.
		assertEquals(27, GunData.getLenght());
		assertEquals("Glock 17", GunData.getGunAtPosition(0).getName());
		assertEquals("Glock 18", GunData.getGunAtPosition(5).getName());
		assertEquals("Benelli M3", GunData.getGunAtPosition(6).getName());
		assertEquals("SPAS-12", GunData.getGunAtPosition(8).getName());
		assertEquals("MG36", GunData.getGunAtPosition(26).getName());
		assertNull(GunData.getGunAtPosition(27));
		assertNull(GunData.getGunAtPosition(-1));
		Gun spas = GunData.getGunAtPosition(8);
		assertEquals(1, spas.getCategory());
		assertEquals(2, spas.getPosition());
	}
}
