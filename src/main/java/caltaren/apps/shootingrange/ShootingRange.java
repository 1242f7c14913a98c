/*
 * Game entry point: it keeps the platform interface in a static field for the screens, fixes the
 * 960 by 540 world size, loads assets and opens the main menu on create.
 */
package caltaren.apps.shootingrange;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.FPSLogger;

public class ShootingRange extends Game {

    public static ActionInterface mInterface;

    public static final int screenHeight = 540;
    public static final int screenWidth = 960;

    FPSLogger fps;

    public ShootingRange(ActionInterface mInter) {
        mInterface = mInter;
    }

    @Override
    public void create() {
        Assets.load();
        
        new SaveManager().printState();

        this.setScreen(new MainMenuScreen(this));
        fps = new FPSLogger();
        
        mInterface.showAd(false);
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Game.dispose only hides the active screen, so it is disposed here.
        getScreen().dispose();
    }
}
