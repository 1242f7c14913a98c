/*
 * Opens a window titled Shooting Range at the game's screen width and height, and runs
 * ShootingRange with a DesktopActionInterface answering its platform service calls.
 */
package caltaren.apps.shootingrange.desktop;

import caltaren.apps.shootingrange.ShootingRange;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Shooting Range");
		config.setWindowedMode(ShootingRange.screenWidth, ShootingRange.screenHeight);
		new Lwjgl3Application(new ShootingRange(new DesktopActionInterface()), config);
	}
}
