/*
 * A viewport that scales the world to fill the window height and centres it. It also records how
 * much of the world is visible across at the current window aspect.
 */
package caltaren.apps.shootingrange;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class VirtualViewport extends ScalingViewport
{
	private final int worldWidth = ShootingRange.screenWidth;
	private final int viewportHeight = ShootingRange.screenHeight;
	private final int viewportWidth;
	private final int viewportX;


	public VirtualViewport(float worldWidth, float worldHeight, Camera camera) {
		super(Scaling.fillY, worldWidth, worldHeight, camera);
		// With a 480 world height in a 1280x720 window this gives 853; the getters clamp it to the
		// world width.
		viewportWidth = Math.round(viewportHeight * (Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight()));
		viewportX = (int) (worldWidth - viewportWidth) / 2;
	}

	public int getViewportWidth()
	{
		return viewportWidth <= worldWidth ? viewportWidth : worldWidth;
	}
	public int getViewportX()
	{
		return viewportWidth <= worldWidth ? viewportX : 0;
	}
	public int getViewportRight()
	{
		return getViewportX()+getViewportWidth();
	}

	// Scale the world to fill the screen height and center it
	@Override
	public void update (int screenWidth, int screenHeight, boolean centerCamera) {
		Vector2 scaled = Scaling.fillY.apply(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);
		int viewportWidth = Math.round(scaled.x);
		int viewportHeight = Math.round(scaled.y);

		// The width can exceed the screen, which gives a negative x and crops both sides equally.
		setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);
		apply(centerCamera);
	}
}
