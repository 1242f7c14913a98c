/*
 * Draws one row of a requirement list: a 24×24 checkbox at the left and the requirement text
 * starting at x = 35. Completion is read once, in the constructor, so the checkbox image does not
 * change if progress is made while the row exists.
 */
package caltaren.apps.shootingrange;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class RequisiteActor extends Group
{
	private Image checkbox;
	private Label label;
	
	
	
	public RequisiteActor(Requisite req)
	{
		setSize(300, 24);
		
		// Add the checkbox
		if (req.isCompleted())
			checkbox = new Image(Assets.mTextureAtlas.findRegion("checkbox_checked"));
		else
			checkbox = new Image(Assets.mTextureAtlas.findRegion("checkbox_unchecked"));
		
		// Add the label
		Label.LabelStyle fontStyle = new Label.LabelStyle(Assets.fontSmall, Color.WHITE);
		label = new Label(req.getText(), fontStyle);
		
		checkbox.setSize(24, 24);
		label.setSize(200, 24);
		label.setPosition(35, 2);
		
		addActor(checkbox);
		addActor(label);
	}
	
	
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Ending and restarting the batch before and after the children draw flushes whatever is
		// queued, so this row's sprites go out as a separate submission from their neighbours.
		batch.end();
        batch.begin();
		super.draw(batch, parentAlpha);
		batch.end();
		batch.begin();
	}
}
