/*
 * Builds the main menu as a scene2d stage: a full-screen background, large play and gun-select
 * buttons, small leaderboard and share buttons pinned near the top right, and a full-screen
 * transition overlay drawn over everything. Each button sits in its own transformed Group, and
 * that button's listener scales the Group down on press and back on release or exit. A release
 * that leaves the button checked triggers its action. Play and gun select fade the overlay in and
 * then switch screens, while leaderboard and share call the platform interface after a 0.1 s
 * timer. show fades the overlay out, render advances and then draws the stage, and resize rebuilds
 * the viewport and re-pins the two small buttons.
 */
package caltaren.apps.shootingrange;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;

public class MainMenuScreen implements Screen
{
	/**
	 * Overwritten by every new instance; inside the listeners below, `game` is the final
	 * constructor parameter, which shadows this field.
	 */
	public static ShootingRange game;
	
	private OrthographicCamera cam;
	private SpriteBatch stageBatch;
	/**
	 * Replaced on every resize; respositionViews reads its X and width to pin the top-right
	 * buttons.
	 */
	private VirtualViewport viewport;
	private Stage stage;
	
	// Play
	private final Group playButtonContainer;
	private Button playButton;
	
	// Gun
	private final Group gunButtonContainer;
	private Button gunButton;
	private Image gunButtonImage;
	
	// Leaderboard
	private final Group gamesButtonContainer;
	private Button gamesButton;
	
	// Share button
	private final Group shareButtonContainer;
	private Button shareButton;
	
	// Transition
	private final Transition transition;
	/**
	 * Its alpha is animated to cover or reveal the screen; it is added to the stage last so it
	 * draws above every other actor.
	 */
	private final Container transitionContainer;
	
	
	
	public MainMenuScreen(final ShootingRange game)
	{
		MainMenuScreen.game = game;
		
		ShootingRange.mInterface.setTrackerScreenName("MainMenuScreen");
		
		// Centring the camera on half the screen size makes world coordinates run from 0 to
		// screenWidth and from 0 to screenHeight.
		cam = new OrthographicCamera(ShootingRange.screenWidth, ShootingRange.screenHeight);
		cam.position.set(ShootingRange.screenWidth / 2, ShootingRange.screenHeight / 2, 0);
		cam.update();
		stageBatch = new SpriteBatch();
		viewport = new VirtualViewport(ShootingRange.screenWidth, ShootingRange.screenHeight, cam);
		stage = new Stage(viewport, stageBatch);
		// Each new menu instance takes over input, so taps reach this stage and not the screen
		// that came before.
		Gdx.input.setInputProcessor(stage);
		
		final Image background = new Image(Assets.backgroundMenu);
		background.setSize(ShootingRange.screenWidth, ShootingRange.screenHeight);
		background.setScaling(Scaling.fill);
		
		
		// Setup buttons
		final Skin playButtonSkin = new Skin();
		// Registers every atlas region under its own name, which is what lets getDrawable resolve
		// names such as "button_games" and "button_share" below.
		playButtonSkin.addRegions(Assets.mTextureAtlas);
		playButtonSkin.add("button_play_normal", TextureRegion.class);
		playButtonSkin.add("button_play_pressed", TextureRegion.class);
		
		final Skin gunButtonSkin = new Skin();
		gunButtonSkin.addRegions(Assets.mTextureAtlas);
		gunButtonSkin.add("button_base_normal", TextureRegion.class);
		gunButtonSkin.add("button_base_pressed", TextureRegion.class);
		
		final Skin gamesButtonSkin = new Skin();
		gamesButtonSkin.addRegions(Assets.mTextureAtlas);
		gamesButtonSkin.add("button_games_normal", TextureRegion.class);
		gamesButtonSkin.add("button_games_pressed", TextureRegion.class);
		
		final Button.ButtonStyle playStyle = new Button.ButtonStyle();
		playStyle.up = playButtonSkin.getDrawable("button_play_normal");
		playStyle.down = playButtonSkin.getDrawable("button_play_pressed");
		
		final Button.ButtonStyle gunStyle = new Button.ButtonStyle();
		gunStyle.up = gunButtonSkin.getDrawable("button_base_normal");
		gunStyle.down = gunButtonSkin.getDrawable("button_base_pressed");
		
		final Button.ButtonStyle gamesStyle = new Button.ButtonStyle();
		// Only an up image is set, so the pressed feedback for this button comes solely from its
		// container's scale.
		gamesStyle.up = gunButtonSkin.getDrawable("button_games");
		
		final Button.ButtonStyle shareStyle = new Button.ButtonStyle();
		shareStyle.up = gunButtonSkin.getDrawable("button_share");
			
		// Play button
		playButtonContainer = new Group();
		// Without transform, a Group ignores its own scale when drawing children, and the scaleTo
		// press effect would not show.
		playButtonContainer.setTransform(true);
		playButtonContainer.setSize(260, 150);
		// Centred on the one-third line; the centre's height is y + h/2 = H/2 - h/3 + h/2 = H/2 +
		// h/6, i.e. 25 units above mid-screen for h = 150.
		playButtonContainer.setPosition(ShootingRange.screenWidth / 3 - playButtonContainer.getWidth() / 2, ShootingRange.screenHeight / 2 - playButtonContainer.getHeight() / 3);
		// Scaling about the centre makes the press effect shrink the button evenly toward its
		// middle.
		playButtonContainer.setOrigin(playButtonContainer.getWidth() / 2, playButtonContainer.getHeight() / 2);
		playButton = new Button(playStyle);
		playButton.setSize(260, 150);
		
		playButton.addListener(new InputListener()
		{

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				// Returning true claims the touch, so this listener also receives touchUp and exit
				// for it.
				playButtonContainer.addAction(scaleTo(0.975f, 0.975f, 0.1f));
				return true;
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor)
			{
				// Restores full size when the pointer slides off the button, even if it is never
				// released over it.
				playButtonContainer.addAction(scaleTo(1f, 1f, 0.1f));
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button)
			{
				playButtonContainer.addAction(scaleTo(1f, 1f, 0.1f));
				
				// Button's own ClickListener is added in its constructor, before this one, and
				// toggles checked on a completed click. So this is true only when the release
				// landed on the button, and clearing it re-arms the next click.
				if (playButton.isChecked())
				{
					playButton.setChecked(false);
					Assets.playSound(Assets.menuSound);
					ShootingRange.mInterface.showAd(false);
					transitionContainer.setVisible(true);
					// fadeOut(0) sets alpha to 0 at once, fadeIn covers the screen over 0.25 s,
					// and after a 0.1 s hold the screen changes, about 0.35 s after release. The
					// runnable fires inside stage.act, driven by render.
					transitionContainer.addAction(sequence(fadeOut(0), fadeIn(0.25f), delay(0.1f), run(new Runnable(){
						@Override
						public void run()
						{
							game.setScreen(new GameScreen(game));
						}
					})));
				}
			}
		});
		
		// Gun button
		gunButtonContainer = new Group();
		gunButtonContainer.setTransform(true);
		gunButtonContainer.setSize(260, 150);
		gunButtonContainer.setOrigin(gunButtonContainer.getWidth() / 2, gunButtonContainer.getHeight() / 2);
		gunButtonContainer.setPosition(ShootingRange.screenWidth * 2 / 3 - gunButtonContainer.getWidth() / 2, ShootingRange.screenHeight / 2 - gunButtonContainer.getHeight() / 3);
		gunButton = new Button(gunStyle);
		gunButton.setSize(260, 150);
		
		gunButton.addListener(new InputListener()
		{

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				gunButtonContainer.addAction(scaleTo(0.975f, 0.975f, 0.1f));
				return true;
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor)
			{
				gunButtonContainer.addAction(scaleTo(1f, 1f, 0.1f));
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button)
			{
				gunButtonContainer.addAction(scaleTo(1f, 1f, 0.1f));
				
				if (gunButton.isChecked())
				{
					gunButton.setChecked(false);
					Assets.playSound(Assets.menuSound);
					transitionContainer.setVisible(true);
					transitionContainer.addAction(sequence(fadeOut(0), fadeIn(0.25f), delay(0.1f), run(new Runnable(){
						@Override
						public void run()
						{	
							game.setScreen(new SelectGunScreen(game));
							// Unlike the play path, the ad is hidden only after the new screen is
							// set.
							ShootingRange.mInterface.showAd(false);
						}
					})));
				}
			}
		});
		
		// Reads the saved selection so the gun button shows the currently chosen gun.
		GameState gameState = new SaveManager().getGameState();
		gunButtonImage = new Image(GunData.getGun(gameState.getSelectedCategory(), gameState.getSelectedGun()).getImage());
		gunButtonImage.setSize(200, 90);
		gunButtonImage.setScaling(Scaling.fit);
		// Disabled so taps fall through to gunButton; it is added after the button, so it draws on
		// top.
		gunButtonImage.setTouchable(Touchable.disabled);
		// Centres the image in the container: ((260 - 200) / 2, (150 - 90) / 2) = (30, 30).
		gunButtonImage.setPosition((gunButtonContainer.getWidth() - gunButtonImage.getWidth()) / 2, (gunButtonContainer.getHeight() - gunButtonImage.getHeight()) / 2);
		
		
		// Games button
		gamesButtonContainer = new Group();
		gamesButtonContainer.setTransform(true);
		gamesButtonContainer.setSize(98, 76);
		gamesButtonContainer.setOrigin(gamesButtonContainer.getWidth() / 2, gamesButtonContainer.getHeight() / 2);
		gamesButton = new Button(gamesStyle);
		gamesButton.setSize(98, 76);
		
		gamesButton.addListener(new InputListener()
		{

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				gamesButtonContainer.addAction(scaleTo(0.95f, 0.95f, 0.1f));
				return true;
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor)
			{
				gamesButtonContainer.addAction(scaleTo(1, 1, 0.1f));
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button)
			{
				gamesButtonContainer.addAction(scaleTo(1, 1, 0.1f));
				
				if (gamesButton.isChecked())
				{
					gamesButton.setChecked(false);
					Assets.playSound(Assets.menuSound);
					
					new Timer().scheduleTask(new Timer.Task()
					{
						@Override
						public void run()
						{
							// When not signed in, this only starts sign-in, and the user has to
							// tap again to see the leaderboard.
							if (ShootingRange.mInterface.getSignedInGPGS())
							{
								ShootingRange.mInterface.showLeaderboard();
							}
							else
							{
								ShootingRange.mInterface.loginGPGS();
							}
						}
					}, 0.1f);
				}
			}
		});
			
		// Share button
		shareButtonContainer = new Group();
		shareButtonContainer.setTransform(true);
		shareButtonContainer.setSize(98, 76);
		shareButtonContainer.setOrigin(shareButtonContainer.getWidth() / 2, shareButtonContainer.getHeight() / 2);
		
		shareButton = new Button(shareStyle);
		shareButton.setSize(98, 76);
		
		shareButton.addListener(new InputListener()
		{
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{
				shareButtonContainer.addAction(scaleTo(0.95f, 0.95f, 0.1f));
				return true;
			}
			
			@Override
			public void exit(InputEvent event, float x, float y, int pointer,
					Actor toActor)
			{
				shareButtonContainer.addAction(scaleTo(1, 1, 0.1f));
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button)
			{
				shareButtonContainer.addAction(scaleTo(1, 1, 0.1f));
				
				if (shareButton.isChecked())
				{
					shareButton.setChecked(false);
					Assets.playSound(Assets.menuSound);
					new Timer().scheduleTask(new Timer.Task()
					{
						
						@Override
						public void run()
						{
							ShootingRange.mInterface.share();
						}
					}, 0.1f);
				}
			}
		});
		
		

		// The order in which actors are added sets the draw order; later actors draw over earlier
		// ones.
		playButtonContainer.addActor(playButton);
		gunButtonContainer.addActor(gunButton);
		gunButtonContainer.addActor(gunButtonImage);
		gamesButtonContainer.addActor(gamesButton);
		shareButtonContainer.addActor(shareButton);
		
		// Fade out of previous screen
		transition = new Transition(ShootingRange.screenWidth, ShootingRange.screenHeight);
		// Keeps the overlay from taking hits while it is visible over the buttons.
		transition.setTouchable(Touchable.disabled);
		transitionContainer = new Container(transition);
		// Starts covered so that show can fade the menu in.
		transitionContainer.setVisible(true);
		transitionContainer.setTransform(true);
		
		stage.addActor(background);
		stage.addActor(playButtonContainer);
		stage.addActor(gunButtonContainer);
		stage.addActor(gamesButtonContainer);
		stage.addActor(shareButtonContainer);
		stage.addActor(transitionContainer);
	}
	
	
	
	private void update()
	{
		// Advances every queued action, including press scaling, fades and the screen-switch
		// runnables.
		stage.act(Gdx.graphics.getDeltaTime());
	}
	
	
	
	public void draw()
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}
	
	
	
	@Override
	public void render(float delta)
	{		
		update();
		draw();
	}
	
	
	
	@Override
	public void resize(int width, int height)
	{
		// update(width, height, true) re-centres the camera for the new window size.
		viewport = new VirtualViewport(ShootingRange.screenWidth, ShootingRange.screenHeight, cam);
		stage.setViewport(viewport);
		stage.getViewport().update(width, height, true);
		
		respositionViews();
	}
	
	
	
	private void respositionViews()
	{
		// Measured in from the right edge: with viewportX 0 and width 800, games sits at x = 690
		// and share at 590, leaving a 2-unit gap between the 98-wide buttons. y = H - 87 puts
		// their tops at H - 11. Until resize runs, these two containers keep their default
		// position.
		gamesButtonContainer.setPosition(viewport.getViewportX() + viewport.getViewportWidth() - 110, ShootingRange.screenHeight - 87);
		shareButtonContainer.setPosition(viewport.getViewportX() + viewport.getViewportWidth() - 210, ShootingRange.screenHeight - 87);
	}
	
	

	@Override
	public void show()
	{
		// The back key is not caught here, so the system handles it.
		Gdx.input.setCatchBackKey(false);
		
		transitionContainer.setVisible(true);
		// Opaque at once, a 0.1 s hold, then a 0.25 s fade out. Hiding the overlay afterwards
		// stops it being drawn; the play and gun actions make it visible again before fading in.
		transitionContainer.addAction(sequence(fadeIn(0), delay(0.1f), fadeOut(0.25f), run(new Runnable(){
			@Override
			public void run()
			{
				// Hide the fade out container
				transitionContainer.setVisible(false);
				ShootingRange.mInterface.showAd(true);
			}
		})));
	}
	
	
	
	@Override
	public void hide()
	{
		
	}
	
	
	
	@Override
	public void pause()
	{
		
	}
	
	
	
	@Override
	public void resume()
	{
		
	}
	
	
	
	@Override
	public void dispose()
	{
		stage.dispose();
		// The stage frees only a batch that it made itself.
		stageBatch.dispose();
	}

}
