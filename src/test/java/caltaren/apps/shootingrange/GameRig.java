/*
 * Every static member is shared by all test classes in the JVM: the static block installs the
 * application and the Gdx mocks once, launch restarts the game and its save folder, and the
 * helpers reach the current screen's Stage through the captured input processor. Touch helpers
 * take y pointing up, as the stage does, and flip it to screen coordinates. frames and key advance
 * time only through ShootingRange.render, with delta as each frame's length.
 */
package caltaren.apps.shootingrange;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * The game run headless as the desktop start runs it: a real HeadlessApplication for files and
 * the loop that Timer tasks run on, a mocked GL, a 960x540 window, input that keeps the screen's
 * Stage, and sounds that can be verified by file name. Tests drive frames and touches themselves.
 */
public class GameRig
{
	/**
	 * Keyed by file name, so every load of the same file returns the same mock and a test can
	 * verify plays by name; the map outlives launches, which is why launch clears recorded calls.
	 */
	public static final Map<String, Sound> sounds = new HashMap<>();
	/**
	 * Read on every getType call, so a test can switch the platform the game sees between saves.
	 */
	public static com.badlogic.gdx.Application.ApplicationType type = com.badlogic.gdx.Application.ApplicationType.Desktop;
	public static float delta = 0.1f;
	public static ActionInterface actions;
	public static ShootingRange game;
	private static InputProcessor processor;

	static
	{
		new HeadlessApplication(new ApplicationAdapter() {})
		{
			@Override
			public ApplicationType getType()
			{
				return type;
			}
		};

		GL20 gl = mock(GL20.class);
		// Nonzero shader and program handles and a success status let SpriteBatch's ShaderProgram
		// compile against the mocked GL.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
		// Program queries answer 1 only for the link status and 0 for everything else, such as
		// attribute and uniform counts.
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(960);
		when(graphics.getHeight()).thenReturn(540);
		when(graphics.getDeltaTime()).thenAnswer(i -> delta);
		Gdx.graphics = graphics;

		Gdx.input = mock(Input.class);
		// Each screen's setInputProcessor call is captured, so stage() returns the Stage of
		// whichever screen set it last.
		doAnswer(i -> processor = i.getArgument(0)).when(Gdx.input).setInputProcessor(any());

		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any())).thenAnswer(i -> sounds.computeIfAbsent(((FileHandle) i.getArgument(0)).name(), n -> mock(Sound.class)));
	}

	/**
	 * Starts the game on a clean working folder, after saving the given state if any.
	 */
	public static ShootingRange launch(GameState saved)
	{
		// Clears the local bin folder that holds the save files, so a launch starts without a save
		// unless one is given.
		Gdx.files.local("bin").deleteDirectory();
		if (saved != null)
			save(saved);
		actions = mock(ActionInterface.class);
		game = new ShootingRange(actions);
		game.create();
		// Sounds played during startup would otherwise count toward the tests' verify calls.
		clearInvocations(sounds.values().toArray());
		return game;
	}

	public static void save(GameState state)
	{
		new SaveManager().saveToJson(state);
	}

	public static GameState saved()
	{
		return new SaveManager().getGameState();
	}

	public static GameState state(int plays, int maxScore, int totalScore, int category, int gun)
	{
		GameState state = new GameState();
		for (int i = 0; i < plays; i++)
			state.increaseGamePlays();
		state.setMaxScore(category, maxScore);
		state.addTotalScore(category, totalScore);
		state.setSelectedCategory(category);
		state.setSelectedGun(gun);
		return state;
	}

	public static Stage stage()
	{
		return (Stage) processor;
	}

	public static void frames(int count)
	{
		for (int i = 0; i < count; i++)
			game.render();
	}

	public static void press(float x, float y)
	{
		// The mocked window is 540 high and Stage.touchDown takes y pointing down, so press(100,
		// 100) touches screen point (100, 440).
		stage().touchDown((int) x, 540 - (int) y, 0, 0);
	}

	public static void release(float x, float y)
	{
		stage().touchUp((int) x, 540 - (int) y, 0, 0);
	}

	public static void tap(float x, float y)
	{
		press(x, y);
		release(x, y);
	}

	/**
	 * Touches the actor's centre and drags 60 units to the left before letting go.
	 */
	public static void drag(Actor actor)
	{
		float x = actor.getX() + actor.getWidth() / 2, y = actor.getY() + actor.getHeight() / 2;
		press(x, y);
		stage().touchDragged((int) x - 60, 540 - (int) y, 0);
		release(x - 60, y);
	}

	public static void key(int keycode)
	{
		// isKeyJustPressed answers true for exactly one frame.
		when(Gdx.input.isKeyJustPressed(keycode)).thenReturn(true);
		frames(1);
		when(Gdx.input.isKeyJustPressed(keycode)).thenReturn(false);
	}

	public static <T extends Actor> Array<T> find(Class<T> kind)
	{
		Array<T> found = new Array<>();
		collect(stage().getRoot(), kind, found);
		return found;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Actor> void collect(Group group, Class<T> kind, Array<T> found)
	{
		// Depth first, each parent before its children and in child order, so find lists actors in
		// drawing order.
		for (Actor actor : group.getChildren())
		{
			if (kind.isInstance(actor))
				found.add((T) actor);
			if (actor instanceof Group)
				collect((Group) actor, kind, found);
		}
	}

	public static Image imageOf(Texture texture)
	{
		for (Image image : find(Image.class))
			if (image.getDrawable() instanceof TextureRegionDrawable
					&& ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture() == texture)
				return image;
		return null;
	}
}
