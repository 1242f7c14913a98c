package caltaren.apps.shootingrange;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;

/**
 * Shows one gun. While its image is held, a repeating timer fires shots until the touch is
 * released.
 */
public class GunViewScreen implements Screen
{

    private Gun mGun;

    private OrthographicCamera cam;
    private SpriteBatch stageBatch;

    private VirtualViewport viewport;

    Stage stage;
    public static ShootingRange game;
    private Vector3 touchPoint;
    /**
     * This one timer holds the repeating shot task. Starting and stopping it starts and stops
     * automatic fire.
     */
    private Timer cuenta = new Timer();
    private Image gunButtonImage;
    private boolean shouldShoot = true;
    private boolean recargando = false;
    private final Transition transition;
    private final Container transitionContainer;
    private final Sound shootSound, reloadSound;
    private int bullets, currentBullet;
    private float shootDelta, minShootTime;

    public GunViewScreen(final ShootingRange game, int category,
                         int gun)
    {

        // This is a static field, so every new screen overwrites it for all instances.
        GunViewScreen.game = game;

        //get the gun data
        mGun = GunData.getGun(category, gun);

        //set up the GUI
        cam = new OrthographicCamera(ShootingRange.screenWidth, ShootingRange.screenHeight);
        // Centres the camera on the 960x540 virtual area at (480, 270), so (0, 0) is its
        // bottom-left corner.
        cam.position.set(ShootingRange.screenWidth / 2, ShootingRange.screenHeight / 2, 0);
        cam.update();

        stageBatch = new SpriteBatch();

        viewport = new VirtualViewport(ShootingRange.screenWidth, ShootingRange.screenHeight, cam);

        stage = new Stage(viewport, stageBatch);

        Gdx.input.setInputProcessor(stage);


        touchPoint = new Vector3();
        Image background = new Image(Assets.mTextureAtlas.findRegion(
                "menu_background"));
        background.setSize(ShootingRange.screenWidth, ShootingRange.screenHeight);
        background.setScaling(Scaling.fill);

        //actor with frame
        gunButtonImage = new Image(mGun.getImage());
        gunButtonImage.setSize(viewport.getViewportWidth(),
                ShootingRange.screenHeight);
        gunButtonImage.setPosition(viewport.getViewportX(),
                0);
        gunButtonImage.setScaling(Scaling.fit);


        //if the button is touch shots
        gunButtonImage.setOrigin(gunButtonImage.getWidth(),
                gunButtonImage.getHeight() / 4f);
        // touchDown returns true so the listener also receives the matching touchUp. Firing only
        // starts while shouldShoot is true and no reload is under way; a gun without a fire rate
        // fires once per touch.
        gunButtonImage.addListener(new DragListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button)
            {
                super.touchDown(event, x, y, pointer, button);
                if (shouldShoot && !recargando)
                {
                    if (mGun.getTime() > 0)
                        cuenta.start();
                    else
                        disparar();
                }
                return true;
            }

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer)
            {
                recargar();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                // Releasing always stops firing, even if the touch never started it.
                cuenta.stop();
            }
        });


        //creating the transition actor and adding to the scene
        transition = new Transition(ShootingRange.screenWidth, ShootingRange.screenHeight);
        // The overlay must not capture touches, or the gun image beneath it would stop receiving
        // them.
        transition.setTouchable(Touchable.disabled);
        transitionContainer =
                new Container<>(transition);
        transitionContainer.setVisible(true);
        transitionContainer.setTransform(true);

        //adding all elements to the scene
        stage.addActor(background);
        stage.addActor(gunButtonImage);
        // Actors are drawn in the order they are added, so the transition overlay sits above the
        // gun.
        stage.addActor(transitionContainer);

        //load sounds
        shootSound = Gdx.audio.newSound(Gdx.files.internal(
                "guns/sounds/" + mGun.getSound()));
        reloadSound =
                Gdx.audio.newSound(Gdx.files.internal(
                        "guns/sounds/" + mGun.getRSound()));

        //get info for shoot and reload
        bullets = mGun.getBullets();

        //current number of bullets
        currentBullet = bullets;

        //how much time to shoot again
        shootDelta = mGun.getTime();

        //the minimum time between shots
        minShootTime = mGun.getMinShootTime();

        // The timer is stopped before the task is scheduled with no delay, so no shot fires until
        // a touch starts the timer.
        cuenta.stop();
        //fire repeatedly while the image is held
        cuenta.scheduleTask(new Timer.Task()
                            {
                                @Override
                                public void run()
                                {
                                    disparar();
                                }
                            }, 0
                , mGun.getTime());
    }


    /**
     * The count is decremented before it is tested. With 17 bullets, 17 shots play. The 18th
     * trigger takes the count to -1 and plays the empty sound once. Later triggers keep counting
     * down with no sound.
     */
    private void disparar()
    {
        Gdx.app.log("Shooting Range", "Disparar");

        //Play sound and rotate image as recoil
        if ((--currentBullet) >= 0)
        {
            // minShootTime counts from this shot.
            shootDelta = 0;
            shootSound.play();
            // Recoil rotates the image about its origin, the right edge at a quarter of its
            // height. It tilts over a third of the shot interval and returns over two thirds. With
            // an interval of 0.09, that is 0.03 and 0.06, so each recoil ends before the next
            // shot.
            gunButtonImage.addAction(sequence(
                    rotateBy(-3f, mGun.getTime() / 3), rotateBy(3f, mGun.getTime() / 3 * 2)
            ));

            //If it's allowed vibration, vibrate
            boolean prefVibrar = true;
            if (prefVibrar)
                Gdx.input.vibrate(50);

            //if out of bullets, play the empty sound once
        }
        else if (currentBullet == -1)
        {
            Assets.playSound(Assets.emptySound);
        }
    }

    //When you start the clock Reload
    private void recargar()
    {
        //if already have all the bullets, don't reload
        if (currentBullet != bullets)
        {
            cuenta.stop();
            recargando = true;

            // Clears any negative count that empty triggers left behind.
            if (currentBullet < 0)
                currentBullet = 0;

            reloadSound.play();

            //set a Timer to signal that the gun is charged
            new Timer().scheduleTask(new Timer.Task()
            {
                @Override
                public void run()
                {
                    //when the reloading is over refill the gun
                    currentBullet = bullets;
                    // This runs on a separate Timer, so the refill happens even though the firing
                    // timer was stopped.
                    recargando = false;
                }
            }, mGun.getReloadTime());
        }
    }

    private void update(float delta)
    {

        // The touch point is converted into virtual coordinates only on the frame the touch
        // begins.
        if (Gdx.input.justTouched())
        {
            stage.getViewport().unproject(touchPoint.set(Gdx.input.getX(),
                    Gdx.input.getY(),
                    0));
        }

        // update recomputes shouldShoot every frame, so any value set elsewhere lasts at most
        // until the next frame.
        shootDelta += delta;

		/*Check how much time has elapsed since shooting before, if it is more than the
		 * minimum required set the shooting as true, and add the time. Otherwise it
		 * leaves the shoot as false*/
        if (shootDelta >= minShootTime)
        {
            // The value is capped at minShootTime, so it stays at the threshold rather than
            // growing without bound.
            shootDelta = minShootTime;
            shouldShoot = true;
        }
        else
        {
            shouldShoot = false;
        }

        stage.act(Gdx.graphics.getDeltaTime());

    }

    public void draw()
    {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        //DRAW THE STAGE (including the background)
        stage.draw();

    }

    @Override
    public void render(float delta)
    {

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)
                || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE))
        {
            closeScreen();
        }

        update(delta);
        draw();


    }

    @Override
    public void resize(int width, int height)
    {
        // Passing true recentres the camera on the virtual area after each resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show()
    {
        // Lets the Android back key reach render as a key press instead of leaving the app.
        Gdx.input.setCatchBackKey(true);

        transitionContainer.setVisible(true);
        // The overlay becomes opaque instantly, holds for 0.1 s, fades out over 0.25 s, and is
        // then hidden so it is not drawn.
        transitionContainer.addAction(sequence(
                fadeIn(0),
                delay(0.1f),
                fadeOut(0.25f), Actions.run(new Runnable()
        {
            @Override
            public void run()
            {
                transitionContainer.setVisible(false);

            }
        })));
    }

    @Override
    public void hide()
    {
        // A touch still held when the screen goes gets no touchUp here, so firing stops now.
        cuenta.stop();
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


    private void closeScreen()
    {
        transitionContainer.setVisible(true);
        // This reverses the opening fade. The overlay fades in over 0.25 s and holds for 0.1 s, so
        // the screen switch happens about 0.35 s after the key press.
        transitionContainer.addAction(sequence(
                fadeOut(0),
                fadeIn(0.25f),
                delay(0.1f),
                Actions.run(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        game.setScreen(new SelectGunScreen(game));
                    }
                })));
    }
}
