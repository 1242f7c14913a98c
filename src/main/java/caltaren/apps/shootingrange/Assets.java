/*
 * Holds the game's shared fonts, sounds, atlas and textures in static fields that other classes
 * read directly, such as Clock taking its regions from the atlas. load() must run once before any
 * of these fields is used, since each stays null until then. Everything is read from internal
 * files, so a missing file makes load() throw partway through and leaves later fields null. Every
 * standalone texture and the main font's page get linear filtering, while fontBig and fontSmall
 * keep their default filter.
 */
package caltaren.apps.shootingrange;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets{

	/**
	 * Three bitmap fonts, each built from a .fnt description and its .png page under gfx.
	 */
	public static BitmapFont font,
							fontBig,
							fontSmall;
	
	public static Sound 	menuSound,
							emptySound;
	
	/**
	 * Single atlas whose regions are looked up by name, for example "reloj" and "aguja" in Clock.
	 */
	public static TextureAtlas mTextureAtlas;
	
	/**
	 * Background textures, each loaded from its own PNG under gfx and given linear filtering in
	 * load().
	 */
	public static Texture 	backgroundMenu,
							backgroundGame,
							backgroundSelect;

	/**
	 * One texture per gun picture under guns/images; a Gun keeps the Texture reference it is given
	 * and hands it back from getImage.
	 */
	public static Texture 	imageGlock, 
							imageUSP,
							imageP99,
							imageFive,
							imageDesert,
							imageG18,
							imageM3,
							imageM4,
							imageSPAS,
							imageUSAS,
							imageKSG,
							imageMAC,
							imageUMP,
							imageTMP,
							imageMP5,
							imageMP7,
							imageP90,
							imageFAMAS,
							imageAUG,
							imageAK74,
							imageM4A1,
							imageG36C,
							imageACR,
							imageRemington,
							imageM249,
							imageM60,
							imageMG36;
	
	/**
	 * Resolves the path against the internal files and creates a Texture from it; the texture
	 * keeps libGDX's default filter, so load() sets linear filtering after each call.
	 */
	public static Texture loadTexture (String file) {
		return new Texture(Gdx.files.internal(file));
	}
	
	public static void load () {

		// The atlas description file gfx/textures.txt names the page images and regions the atlas
		// reads.
		mTextureAtlas = new TextureAtlas("gfx/textures.txt");

		font = new BitmapFont (Gdx.files.internal("gfx/font.fnt"),Gdx.files.internal("gfx/font.png"),false);
		// Linear filtering on the font's page texture keeps glyphs smooth when they are scaled
		// instead of blocky.
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		fontBig = new BitmapFont(Gdx.files.internal("gfx/fontBig.fnt"),Gdx.files.internal("gfx/fontBig.png"),false);
		fontSmall = new BitmapFont(Gdx.files.internal("gfx/font_small.fnt"),Gdx.files.internal("gfx/font_small.png"),false);
		
		
		
		backgroundMenu = loadTexture("gfx/menu_background.png");
		backgroundMenu.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		backgroundGame = loadTexture("gfx/indoor.png");
		backgroundGame.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		backgroundSelect = loadTexture("gfx/select_background.png");
		backgroundSelect.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		imageGlock = loadTexture("guns/images/glock.png");
		imageGlock.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageUSP = loadTexture("guns/images/usp.png");
		imageUSP.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageP99 = loadTexture("guns/images/p99.png");
		imageP99.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageFive = loadTexture("guns/images/fiveseven.png");
		imageFive.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageDesert = loadTexture("guns/images/desert.png");
		imageDesert.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		
		imageG18 = loadTexture("guns/images/g18.png");
		imageG18.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageM3 = loadTexture("guns/images/m3.png");
		imageM3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageM4 = loadTexture("guns/images/m4.png");
		imageM4.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageSPAS = loadTexture("guns/images/spas12.png");
		imageSPAS.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageUSAS = loadTexture("guns/images/usas12.png");
		imageUSAS.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageKSG = loadTexture("guns/images/ksg12.png");
		imageKSG.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		imageMAC = loadTexture("guns/images/mac.png");
		imageMAC.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageUMP = loadTexture("guns/images/ump.png");
		imageUMP.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageTMP = loadTexture("guns/images/tmp.png");
		imageTMP.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageMP5 = loadTexture("guns/images/mp5.png");
		imageMP5.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageMP7 = loadTexture("guns/images/mp7.png");
		imageMP7.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageP90 = loadTexture("guns/images/p90.png");
		imageP90.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		imageFAMAS = loadTexture("guns/images/famas.png");
		imageFAMAS.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageAUG = loadTexture("guns/images/aug.png");
		imageAUG.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageAK74 = loadTexture("guns/images/ak47.png");
		imageAK74.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageM4A1 = loadTexture("guns/images/m4a1.png");
		imageM4A1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageG36C = loadTexture("guns/images/g36c.png");
		imageG36C.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageACR = loadTexture("guns/images/acr.png");
		imageACR.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageRemington = loadTexture("guns/images/remingtonr5.png");
		imageRemington.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		imageM249 = loadTexture("guns/images/m249.png");
		imageM249.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageM60 = loadTexture("guns/images/m60.png");
		imageM60.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		imageMG36 = loadTexture("guns/images/mg36.png");
		imageMG36.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// libGDX Sound loads the whole clip into memory, which suits short effects such as a
		// click.
		menuSound = Gdx.audio.newSound(Gdx.files.internal("sound/click.wav"));
		emptySound = Gdx.audio.newSound(Gdx.files.internal("sound/empty.ogg"));
	

	}

	/**
	 * Cuts a sprite sheet into nColumns by nRows equal frames, each shown for animTime seconds.
	 * Frame size uses integer division, so a 100 px wide sheet with 3 columns gives 33 px frames
	 * and drops the last pixel column. Frames are taken row by row, left to right: with 2 columns
	 * and 2 rows the order is [0][0], [0][1], [1][0], [1][1].
	 */
	private static Animation createAnimation(Texture SpriteTexture,
			int nColumns, int nRows, float animTime) {
		// Dividimos la textura en frames
		TextureRegion[][] temp = TextureRegion.split(SpriteTexture,
				SpriteTexture.getWidth() / nColumns, SpriteTexture.getHeight()
						/ nRows);
		TextureRegion[] tempFrames = new TextureRegion[nColumns * nRows];
		int index = 0;
		// Pasamos ese frame a un array i lo devolvemos
		for (int i = 0; i < nRows; i++) {
			for (int j = 0; j < nColumns; j++) {
				tempFrames[index++] = temp[i][j];
			}
		}
		return new Animation(animTime, tempFrames);
	}
	
	/**
	 * Plays the sound once and returns the id libGDX assigns to that playback, or -1 if it could
	 * not play; the id can be used to stop or adjust that one instance.
	 */
	public static long playSound(final Sound sound) {
		return sound.play();		
	}
	
}
