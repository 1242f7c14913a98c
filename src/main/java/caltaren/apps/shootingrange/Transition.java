package caltaren.apps.shootingrange;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Black sprite actor, with a 64x64 texture stretched to w by h.
 */
public class Transition extends Actor
{
	private Sprite sprite;

	public Transition(int w, int h)
	{
		// Create a black sprite for later transitions
		Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGB565);
		pixmap.setColor(Color.BLACK);
		pixmap.fillRectangle(0, 0, 64, 64);
		sprite = new Sprite(new Texture(pixmap), w, h);
		// The texture holds its own copy of the pixels once it is made.
		pixmap.dispose();
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
		this.setSize(getWidth(), getHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Switch context to normal
		batch.end();
		batch.begin();

		// Just actor's own update
		super.draw(batch, parentAlpha);

		// Then, draw our own stuff (actually, sprite is already of the correct size)
		sprite.draw(batch, parentAlpha);

		// Restore previous context
		batch.end();
		batch.begin();
	}
}
