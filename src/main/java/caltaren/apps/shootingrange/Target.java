/*
 * A group holding one target image that slides along one of six horizontal lines and is drawn
 * clipped to that line's band. start resets the line index, shuffles the line order and calls
 * show; show and hide then call each other through actions, so the target drops into view, crosses
 * the line, rises out and moves to the next line. Line geometry sits in parallel static arrays
 * read through the shuffled posiciones, and posicion and moveToX are static, so every instance
 * shares them. finish cancels the loop and raises the target.
 */
package caltaren.apps.shootingrange;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

public class Target extends Group {

	private Image targetImage;

	public Target() {

		// Get target drawable
		targetImage = new Image(Assets.mTextureAtlas.findRegion("target"));

		// Show target on stage
		addActor(targetImage);
	}

	// Draw actor inside a clipping region
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Switch context to normal
		batch.end();
		batch.begin();

		// Clip drawing to the band of the current line
		clipBegin(0, linesYCoord[posiciones[posicion]] - linesTargetSize[posiciones[posicion]],
				ShootingRange.screenWidth, linesTargetSize[posiciones[posicion]]);
		super.draw(batch, parentAlpha);
		clipEnd();

		// Restore previous context
		batch.end();
		batch.begin();
	}

	public void start() {
		posicion = -1;
		shuffleArray();
		show();
	}

	private void show() {
		nextPosition();
		// getY() is read when the sequence is built, so the slide keeps the lowered y; after 8.45
		// s hide starts, which takes another 1.5 s.
		addAction(Actions.sequence(Actions.delay(0.25f), Actions.moveBy(0, -getHeight(), 1f), Actions.delay(0.25f),
				Actions.moveTo(moveToX, getY() - getHeight(), 6.95f),
				Actions.run(new Runnable() {
					public void run() {
						hide();
					}
				})));
	}

	private void hide() {
		addAction(Actions.sequence(Actions.delay(0.25f), Actions.moveBy(0, getHeight(), 1f), Actions.delay(0.25f),
				Actions.run(new Runnable() {
					public void run() {
						show();
					}
				})));
	}

	public float getTop() {
		// The top of the current band, read through the shuffled order.
		return linesYCoord[posiciones[posicion]];
	}

	public void finish() {
		clearActions();
		addAction(Actions.sequence(Actions.delay(0.25f), Actions.moveBy(0, getHeight(), 1f)));
	}

	/**
	 * The four arrays share one index per line: x range, band top, and target size, which is also
	 * the band height.
	 */
	private static final float[] linesBegins = { 112, 215, 272, 311, 333, 350 };
	private static final float[] linesEndings = { 796, 697, 646, 614, 592, 579 };
	private static final float[] linesYCoord = { 428, 395, 377, 366.5f, 358, 353 };
	private static final float[] linesTargetSize = { 64, 46, 36, 29, 24, 20 };

	/**
	 * A permutation of 0..5, shuffled in place by each start.
	 */
	private static int[] posiciones = {0,1,2,3,4,5};

	private void nextPosition() {
		//  Pick a random position for the target in the next line
		if (posicion < 5) {
			posicion = posicion + 1;
		}

		float randomX = MathUtils.random(linesBegins[posiciones[posicion]],
				linesEndings[posiciones[posicion]]);

		setSize(linesTargetSize[posiciones[posicion]], linesTargetSize[posiciones[posicion]]);
		setPosition(randomX, linesYCoord[posiciones[posicion]]);

		// clear() also drops the group's actions, which is why show adds its sequence only after
		// this call; the image is then re-added.
		clear();
		addActor(targetImage);
		targetImage.setSize(linesTargetSize[posiciones[posicion]], linesTargetSize[posiciones[posicion]]);
		if (getX() < ((linesEndings[posiciones[posicion]] - linesBegins[posiciones[posicion]]) / 2)+linesBegins[posiciones[posicion]]) {
			moveToX = linesEndings[posiciones[posicion]];
		} else {
			moveToX = linesBegins[posiciones[posicion]];
		}
	}

	/*
	 * Implementing Fisher–Yates shuffle
	 */
	private static void shuffleArray()
	{
		Random rnd = new Random();
		// Swaps each index i, from the top down, with a random index in 0..i.
		for (int i = posiciones.length - 1; i > 0; i--)
		{
			int index = rnd.nextInt(i + 1);
			// Simple swap
			int swap = posiciones[index];
			posiciones[index] = posiciones[i];
			posiciones[i] = swap;
		}
	}

	private static int posicion = 0;
	private static float moveToX = 0;
}
