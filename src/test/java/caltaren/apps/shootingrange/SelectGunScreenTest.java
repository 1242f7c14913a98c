/*
 * Drives the whole game through GameRig's static helpers to test the gun-selection screen, always
 * entering it from the main menu through openSelect. That helper taps the menu, runs nine frames
 * and asserts the screen switched. The other helpers then reach into the scroll pane's Table,
 * where each item is a Group: child 1 is the gun image and child 2 holds the select button. The
 * tests check the tabs, paging, saving a choice, locked guns, leaving with Escape and disposal.
 */
package caltaren.apps.shootingrange;

import static caltaren.apps.shootingrange.GameRig.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class SelectGunScreenTest
{
	private static void openSelect(GameState saved)
	{
		launch(saved);
		tap(640, 295);
		frames(9);
		assertTrue(game.getScreen() instanceof SelectGunScreen);
	}

	private static Array<Actor> items()
	{
		// Only the first MagneticScrollPane found on the stage is read, and its actor must be the
		// Table of gun items.
		return ((Table) find(MagneticScrollPane.class).first().getActor()).getChildren();
	}

	private static Texture shown(Actor image)
	{
		return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion().getTexture();
	}

	private static void tapOn(Actor actor, float x, float y)
	{
		Vector2 point = actor.localToStageCoordinates(new Vector2(x, y));
		// Converts the item-local point to stage coordinates and fails if it falls outside the 0
		// to 960 width, so a tap can never silently miss the screen.
		assertTrue(point.x > 0 && point.x < 960);
		tap(point.x, point.y);
	}

	/** A tap on an off-centre item pages it in. */
	private static Group pageIn(int position)
	{
		Group item = (Group) items().get(position);
		// x 20 lies near the item's left edge, and the ten frames let the paging animation settle
		// before the item is used.
		tapOn(item, 20, 200);
		frames(10);
		return item;
	}

	@Test
	public void eachTabShowsItsOwnCategory()
	{
		openSelect(null);

		// Tab centres are category * 192 + 96: for example, category 4 gives 864, the last of five
		// 192-wide tabs across 960.
		for (int category = 4; category >= 0; category--)
		{
			tap(category * 192 + 96, 50);
			frames(14);
			assertEquals(GunData.getCategoryLenght(category), items().size);
			for (int i = 0; i < items().size; i++)
				assertSame(GunData.getGun(category, i).getImage(), shown(((Group) items().get(i)).getChild(1)));
		}
	}

	@Test
	public void choosingAnUnlockedGunSavesItAndReturnsToTheMenu()
	{
		openSelect(state(2, 200, 500, 0, 0));

		Group usp = pageIn(1);
		Actor selectButton = ((Group) usp.getChild(2)).getChild(0);
		tapOn(selectButton, 90, 45);

		// Both values are checked before any frame runs, so the choice must be saved by the tap
		// itself and not by the screen change.
		assertEquals(0, saved().getSelectedCategory());
		assertEquals(1, saved().getSelectedGun());
		frames(6);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
		assertNotNull(imageOf(GunData.getGun(0, 1).getImage()));
	}

	@Test
	public void aResizedWindowLaysTheTabsOutAcrossItsNewWidth()
	{
		openSelect(null);
		// Gdx.graphics is a shared mock, so the finally block puts the width back to 960 for the
		// tests that follow.
		when(Gdx.graphics.getWidth()).thenReturn(720);
		try
		{
			game.resize(720, 540);
			// The window shows x 120 to 840 of the world: five tabs 144 wide, the last centred
			// at 768, which is 648 on the screen.
			tap(648, 50);
			frames(14);
			assertSame(GunData.getGun(4, 0).getImage(), shown(((Group) items().get(0)).getChild(1)));
		}
		finally
		{
			when(Gdx.graphics.getWidth()).thenReturn(960);
		}
	}

	@Test
	public void aSelectButtonTappedWhileAnotherTabFadesInChoosesItsOwnGun()
	{
		openSelect(state(2, 200, 500, 0, 0));

		Actor selectButton = ((Group) pageIn(1).getChild(2)).getChild(0);
		// Taps tab 1, centred at 288, and runs one frame so the new tab is still fading in while
		// the earlier item's button is tapped.
		tap(192 + 96, 50);
		frames(1);
		tapOn(selectButton, 90, 45);

		assertEquals(0, saved().getSelectedCategory());
		assertEquals(1, saved().getSelectedGun());
	}

	@Test
	public void aLockedGunShowsBlackWithItsRequisitesTickedWhenMetAndCannotBeChosen()
	{
		openSelect(state(2, 150, 150, 0, 0));

		Group usp = pageIn(1);
		assertEquals(Color.BLACK, usp.getChild(1).getColor());
		Array<RequisiteActor> rows = new Array<>();
		for (Actor child : usp.getChildren())
			if (child instanceof RequisiteActor)
				rows.add((RequisiteActor) child);
		assertEquals(3, rows.size);
		String[] ticks = {"checkbox_checked", "checkbox_unchecked", "checkbox_unchecked"};
		for (int i = 0; i < 3; i++)
			assertSame(Assets.mTextureAtlas.findRegion(ticks[i]),
					((TextureRegionDrawable) ((Image) rows.get(i).getChild(0)).getDrawable()).getRegion());

		// Taps where the select button would sit; the screen must stay and the saved gun must stay
		// at 0.
		tapOn(usp, 310, 105);
		frames(6);
		assertTrue(game.getScreen() instanceof SelectGunScreen);
		assertEquals(0, saved().getSelectedGun());
	}

	@Test
	public void escapeReturnsToTheMenu()
	{
		openSelect(null);

		key(Input.Keys.ESCAPE);
		frames(6);
		assertTrue(game.getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void closingTheGameOnTheSelectScreenFreesItsBatch()
	{
		openSelect(null);

		// Clears earlier GL calls so the verify counts only what dispose does.
		clearInvocations(Gdx.gl);
		game.dispose();
		verify(Gdx.gl).glDeleteProgram(anyInt());
	}
}
