/*
 * Runs one timed round on a scene2d Stage whose listeners pass touches to the firing code. The
 * constructor reads the saved category and gun and builds every actor. show fades the transition
 * out, and only then sets playing and starts the target. Each render checks the back keys, then
 * update advances shot spacing, reload, automatic repeat and the round clock before the stage acts
 * and draws. disparar spends a bullet and adds puntos for the aim point; endRound and closeScreen
 * both clear playing first, and only endRound writes the save.
 */
package caltaren.apps.shootingrange;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Scaling;

/**
 * One 60 second round with the saved gun: touches fire at the target as it crosses the six lines,
 * a drag on the gun picture reloads, and the end saves the plays and scores.
 */
public class GameScreen implements Screen
{
	public static ShootingRange game;

	private static final float ROUND_TIME = 60f;

	private OrthographicCamera cam;
	private SpriteBatch stageBatch;
	private VirtualViewport viewport;
	private Stage stage;

	private final Gun mGun;
	private final int category;
	private final Sound shootSound, reloadSound;
	private final Target target;
	private final Clock clock;
	private final Image gunImage;
	private final Label scoreLabel;
	private final Label bulletsLabel;
	private final Transition transition;
	private final Container transitionContainer;

	/**
	 * Last touch point in stage coordinates; touchDragged keeps it current, so held automatic fire
	 * follows the finger.
	 */
	private final Vector2 aim = new Vector2();
	/**
	 * False until show's fade ends, and again after endRound or closeScreen; while it is false,
	 * touches are refused and update leaves every timer and the round clock alone.
	 */
	private boolean playing = false;
	private boolean triggerHeld = false;
	private boolean reloading = false;
	private float roundTime = 0;
	private float shootDelta, repeatDelta, reloadDelta;
	/**
	 * currentBullet keeps falling below zero on each pull with an empty magazine; -1 marks the
	 * first such pull, the only one that clicks.
	 */
	private int bullets, currentBullet, score = 0;

	public GameScreen(final ShootingRange game)
	{
		GameScreen.game = game;

		ShootingRange.mInterface.setTrackerScreenName("GameScreen");

		GameState gameState = new SaveManager().getGameState();
		category = gameState.getSelectedCategory();
		mGun = GunData.getGun(category, gameState.getSelectedGun());

		cam = new OrthographicCamera(ShootingRange.screenWidth, ShootingRange.screenHeight);
		cam.position.set(ShootingRange.screenWidth / 2, ShootingRange.screenHeight / 2, 0);
		cam.update();
		stageBatch = new SpriteBatch();
		viewport = new VirtualViewport(ShootingRange.screenWidth, ShootingRange.screenHeight, cam);
		stage = new Stage(viewport, stageBatch);
		Gdx.input.setInputProcessor(stage);

		final Image background = new Image(Assets.backgroundGame);
		background.setSize(ShootingRange.screenWidth, ShootingRange.screenHeight);
		background.setScaling(Scaling.fill);

		target = new Target();
		clock = new Clock();
		clock.setPosition(ShootingRange.screenWidth / 2 - clock.getWidth() / 2, ShootingRange.screenHeight - clock.getHeight() - 10);

		gunImage = new Image(mGun.getImage());
		gunImage.setSize(300, 150);
		gunImage.setScaling(Scaling.fit);
		// The same recoil pivot as GunViewScreen: the right edge at a quarter of the height.
		gunImage.setOrigin(gunImage.getWidth(), gunImage.getHeight() / 4f);
		// dragStart fires only once the touch moves past the DragListener's tap square, so a plain
		// touch on the picture neither fires nor reloads.
		gunImage.addListener(new DragListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// The gun picture is the reload handle: a touch on it fires no shot.
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void dragStart(InputEvent event, float x, float y, int pointer)
			{
				recargar();
			}
		});

		scoreLabel = new Label("0", new Label.LabelStyle(Assets.fontBig, Color.WHITE));
		bulletsLabel = new Label("", new Label.LabelStyle(Assets.font, Color.WHITE));

		shootSound = Gdx.audio.newSound(Gdx.files.internal("guns/sounds/" + mGun.getSound()));
		reloadSound = Gdx.audio.newSound(Gdx.files.internal("guns/sounds/" + mGun.getRSound()));
		bullets = mGun.getBullets();
		currentBullet = bullets;
		// Starting at the minimum spacing lets the round's first touch fire at once.
		shootDelta = mGun.getMinShootTime();
		updateLabels();

		// Touches anywhere but on the gun picture fire at their point, in stage coordinates.
		stage.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Returning false gives this listener no touch focus, so no later drag or up event
				// reaches it and triggerHeld stays false; returning true below keeps that touch's
				// drag and up events coming here.
				if (!playing)
					return false;
				aim.set(x, y);
				triggerHeld = true;
				repeatDelta = 0;
				disparar();
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer)
			{
				aim.set(x, y);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				triggerHeld = false;
			}
		});

		transition = new Transition(ShootingRange.screenWidth, ShootingRange.screenHeight);
		transition.setTouchable(Touchable.disabled);
		transitionContainer = new Container(transition);
		transitionContainer.setVisible(true);
		transitionContainer.setTransform(true);

		stage.addActor(background);
		stage.addActor(target);
		stage.addActor(clock);
		stage.addActor(gunImage);
		stage.addActor(scoreLabel);
		stage.addActor(bulletsLabel);
		stage.addActor(transitionContainer);
	}

	/**
	 * Like GunViewScreen's: the first trigger on an empty magazine clicks, later ones are silent.
	 */
	private void disparar()
	{
		// A shot needs a running round, no reload in progress and at least min shoot time since
		// the last shot; a refused pull spends no bullet and updates no label.
		if (!playing || reloading || shootDelta < mGun.getMinShootTime())
			return;

		// With 17 bullets, pulls 1 to 17 leave 16 down to 0 and fire, pull 18 leaves -1 and
		// clicks, and pull 19 leaves -2 and does nothing until a reload refills.
		if ((--currentBullet) >= 0)
		{
			shootDelta = 0;
			shootSound.play();
			// The gun tilts over a third of its time and returns over the other two thirds, for
			// example 0.1 s up and 0.2 s back for a time of 0.3; a time of 0 snaps both at once.
			gunImage.addAction(sequence(
					rotateBy(-3f, mGun.getTime() / 3), rotateBy(3f, mGun.getTime() / 3 * 2)
			));
			score += puntos(aim.x, aim.y);
		}
		else if (currentBullet == -1)
		{
			Assets.playSound(Assets.emptySound);
		}
		updateLabels();
	}

	/**
	 * Ten rings of equal width on the target's face, 10 at the centre down to 1 at the rim, and
	 * only inside the line's visible band, below target.getTop().
	 */
	private int puntos(float x, float y)
	{
		// The centre is the middle of the target's bounds and the radius is half its width. For a
		// width of 100, distances 0, 12 and 49 give 10 - 0, 10 - 2 and 10 - 9, that is 10, 8 and
		// 1, and 50 or more gives 0.
		float radius = target.getWidth() / 2;
		float distance = Vector2.dst(x, y, target.getX() + radius, target.getY() + target.getHeight() / 2);
		if (distance >= radius || y >= target.getTop())
			return 0;
		return 10 - (int) (10 * distance / radius);
	}

	private void recargar()
	{
		// No reload starts while one is running or while the magazine is full; update refills it
		// only after the gun's reload time, so shots stay blocked until then.
		if (!playing || reloading || currentBullet == bullets)
			return;
		reloading = true;
		reloadDelta = 0;
		reloadSound.play();
	}

	private void updateLabels()
	{
		scoreLabel.setText(String.valueOf(score));
		// Clamped because currentBullet goes negative after empty pulls.
		bulletsLabel.setText(Math.max(currentBullet, 0) + " / " + bullets);
	}

	private void update(float delta)
	{
		if (playing)
		{
			shootDelta += delta;

			if (reloading)
			{
				reloadDelta += delta;
				if (reloadDelta >= mGun.getReloadTime())
				{
					reloading = false;
					currentBullet = bullets;
					updateLabels();
				}
			}

			// Automatic guns fire again every time seconds while the touch is held.
			if (triggerHeld && mGun.getTime() > 0)
			{
				repeatDelta += delta;
				// Fires once per whole time step gathered and keeps the remainder: from 0, a 0.25
				// s frame with a time of 0.1 calls disparar twice and keeps 0.05. The second call
				// in that frame still meets disparar's min shoot time check, which the first shot
				// has just reset to 0.
				while (repeatDelta >= mGun.getTime())
				{
					repeatDelta -= mGun.getTime();
					disparar();
				}
			}

			// The clamp stops the hand at exactly one turn; endRound runs on the frame that
			// reaches 60 s, and only once, because it clears playing.
			roundTime = Math.min(roundTime + delta, ROUND_TIME);
			// One full clockwise turn over the round.
			clock.setHandRotation(-360f * roundTime / ROUND_TIME);
			if (roundTime >= ROUND_TIME)
				endRound();
		}

		// The stage acts even after the round, so endRound's delay and the fades keep running.
		stage.act(delta);
	}

	private void endRound()
	{
		playing = false;
		triggerHeld = false;
		target.finish();

		// A fresh SaveManager reads the stored state, so this round's plays and scores are added
		// to what is on disk, and the state is written before checkUnlocks runs.
		SaveManager saveManager = new SaveManager();
		GameState gameState = saveManager.getGameState();
		gameState.increaseGamePlays();
		gameState.setMaxScore(category, score);
		gameState.addTotalScore(category, score);
		saveManager.saveToJson(gameState);
		saveManager.checkUnlocks();

		if (ShootingRange.mInterface.getSignedInGPGS())
			ShootingRange.mInterface.submitScore(category, score);

		// The final score stays in view for a moment before the menu comes back.
		stage.addAction(sequence(delay(3f), run(new Runnable()
		{
			@Override
			public void run()
			{
				closeScreen();
			}
		})));
	}

	public void draw()
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.draw();
	}

	@Override
	public void render(float delta)
	{
		if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE))
		{
			closeScreen();
		}

		update(delta);
		draw();
	}

	@Override
	public void resize(int width, int height)
	{
		// The viewport is rebuilt for the new window, and update's true recentres the camera; the
		// widgets are placed again afterwards because their positions come from the viewport's
		// edges.
		viewport = new VirtualViewport(ShootingRange.screenWidth, ShootingRange.screenHeight, cam);
		stage.setViewport(viewport);
		stage.getViewport().update(width, height, true);

		respositionViews();
	}

	private void respositionViews()
	{
		// The gun sits in the bottom right corner of the visible area, with the bullet count just
		// above it, so both follow the visible right edge.
		gunImage.setPosition(viewport.getViewportRight() - gunImage.getWidth(), 0);
		scoreLabel.setPosition(viewport.getViewportX() + 20, ShootingRange.screenHeight - 60);
		bulletsLabel.setPosition(viewport.getViewportRight() - gunImage.getWidth(), gunImage.getHeight() + 10);
	}

	@Override
	public void show()
	{
		Gdx.input.setCatchBackKey(true);

		transitionContainer.setVisible(true);
		// The round starts once the fade-in is over.
		transitionContainer.addAction(sequence(fadeIn(0), delay(0.1f), fadeOut(0.25f), run(new Runnable()
		{
			@Override
			public void run()
			{
				transitionContainer.setVisible(false);
				playing = true;
				target.start();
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
		shootSound.dispose();
		reloadSound.dispose();
	}

	/**
	 * Leaving stops the round first, so a round left early saves nothing.
	 */
	private void closeScreen()
	{
		playing = false;
		triggerHeld = false;
		transitionContainer.setVisible(true);
		// The container starts fully transparent and fades in over 0.25 s; after 0.1 s more the
		// menu screen replaces this one, 0.35 s in all.
		transitionContainer.addAction(sequence(fadeOut(0), fadeIn(0.25f), delay(0.1f), run(new Runnable()
		{
			@Override
			public void run()
			{
				game.setScreen(new MainMenuScreen(game));
			}
		})));
	}
}
