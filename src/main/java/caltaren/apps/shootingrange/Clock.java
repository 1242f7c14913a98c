/*
 * Draws a clock face with a hand as one scene2d group, taking both images from the shared atlas,
 * so Assets.load() must have run before construction. setHandRotation turns the hand about its own
 * center.
 */
package caltaren.apps.shootingrange;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Clock extends Group {
	
	
	private Image clockHandSprite;
	
	public Clock() {
		setSize(67.1f, 85f);
		
		Image clockSprite = new Image(Assets.mTextureAtlas.findRegion("reloj"));
		clockSprite.setSize(67.1f, 85f);
		clockHandSprite = new Image(Assets.mTextureAtlas.findRegion("aguja"));
		clockHandSprite.setSize(3f, 50);
		clockHandSprite.setOrigin(clockHandSprite.getWidth()/2, clockHandSprite.getHeight()/2);
		
		addActor(clockSprite);
		addActor(clockHandSprite);
		
		
		// Centers the hand horizontally and lifts it 8.5 units; with its 50-unit height, its pivot
		// sits at y 33.5 within the face.
		clockHandSprite.setPosition(getWidth()/2 - clockHandSprite.getWidth()/2, 8.5f);
		clockHandSprite.setRotation(0);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Ending and restarting the batch flushes the sprites queued before and after the clock,
		// so the clock's images go out in a flush of their own.
		batch.end();
		batch.begin();
		super.draw(batch, parentAlpha);
		batch.end();
		batch.begin();
	}

	public void setHandRotation(float degrees) {
		clockHandSprite.setRotation(degrees);
	}
	
}
