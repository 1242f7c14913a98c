/*
 * Builds and runs the gun picker: a horizontally paging list of the guns in one category, above a
 * five-slot category bar, with a full-screen fade layer on top. The saved GameState supplies the
 * selected category and gun, while viewCategory tracks which category the list shows and can
 * differ from the saved one. Category taps call changeCategory, which fades the list out, rebuilds
 * it with configurarTabla and scrolls it. Item and button taps either page the list, open a gun
 * view or save a new selection. Every screen change goes through fadeTo so the swap happens under
 * an opaque layer, and respositionViews lays out the bar again on each resize.
 */
package caltaren.apps.shootingrange;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class SelectGunScreen implements Screen {

    // region Variables
    public static ShootingRange game;

    /**
     * Size of one gun item; every table cell is held to this width and the side padding of the
     * list is derived from it.
     */
    private int itemWidth = 620;
    private int itemHeight = 410;
    
    /**
     * Loaded once in the constructor; the select button writes a new choice into it and saves it.
     */
    private GameState gameState;
    /**
     * Saved category and gun position as read at construction; they decide which item gets the
     * selected-style button and where the list scrolls when that category is shown.
     */
    private int selectedCategory;
    private int selectedGun;
    /**
     * Category the list currently shows; it starts equal to selectedCategory and changes on every
     * category tap.
     */
    private int viewCategory;

    private OrthographicCamera cam;
    private SpriteBatch stageBatch;
    /**
     * Replaced by resize on desktop; the layout code reads its width and x from this field.
     */
    private VirtualViewport viewport;
    private Stage stage;
    
    private final Transition transition;
    /**
     * Wraps the transition so fade actions run on it; it is added to the stage last, so it draws
     * over everything.
     */
    private final Container transitionContainer;
    private final Table table;
    /**
     * Holds the table of gun items; a page index here equals the gun's position in its category,
     * as the scrollToPage calls rely on.
     */
    private final MagneticScrollPane scroller;

    private final Image categoryGun;
    private final Label categoryGunLabel;
    private final Group categoryGunContainer;
    private final Image categoryShotgun;
    private final Label categoryShotgunLabel;
    private final Group categoryShotgunContainer;
    private final Image categorySubmachine;
    private final Label categorySubmachineLabel;
    private final Group categorySubmachineContainer;
    private final Image categoryRifle;
    private final Label categoryRifleLabel;
    private final Group categoryRifleContainer;
    private final Image categoryMachine;
    private final Label categoryMachineLabel;
    private final Group categoryMachineContainer;
    /**
     * Highlight over the active category slot, slid by changeCategory and placed by
     * respositionViews.
     */
    private final Image categorySelect;
    private final Group categoriesContainer;

    // endregion
    
    public SelectGunScreen(final ShootingRange g) {
        // Stored in a static field, so the newest SelectGunScreen built overwrites it.
        game = g;
        ShootingRange.mInterface.setTrackerScreenName("SelectGunScreen");
        
        // The saved state decides both the highlighted category and which item starts centred.
        gameState = new SaveManager().getGameState();
        selectedCategory = gameState.getSelectedCategory();
        selectedGun = gameState.getSelectedGun();
        viewCategory = selectedCategory;

        cam = new OrthographicCamera(ShootingRange.screenWidth, ShootingRange.screenHeight);
        // Centre of a 960 by 540 screen, which puts the world origin at the bottom-left corner.
        cam.position.set(480, 270, 0);
        cam.update();

        stageBatch = new SpriteBatch();

        viewport = new VirtualViewport(ShootingRange.screenWidth, ShootingRange.screenHeight, cam);
        stage = new Stage(viewport, stageBatch);
        // From here on, all touch input goes to the stage's actors.
        Gdx.input.setInputProcessor(stage);

        // region Background
        Image background = new Image(Assets.backgroundSelect);
        background.setSize(ShootingRange.screenWidth, ShootingRange.screenHeight);
        // Fill keeps the picture's aspect ratio and crops the overflow rather than leaving bars.
        background.setScaling(Scaling.fill);
        // endregion

        // region Transition
        transition = new Transition(ShootingRange.screenWidth, ShootingRange.screenHeight);
        // The fade layer must not swallow taps meant for the items beneath it.
        transition.setTouchable(Touchable.disabled);
        transitionContainer = new Container<Transition>(transition);
        transitionContainer.setVisible(true);
        transitionContainer.setTransform(true);
        // endregion

        // region Gun scroller
            
        int space = 40;
        int padTopBottom = 20;
        
        // Padding each side by half the leftover width lets the first and last item sit centred;
        // with a 960-wide viewport it is (960 - 620) / 2 = 170.
        int paddLeftRight = (viewport.getViewportWidth() - itemWidth) / 2;
        table = new Table();
        // Cells in this row are fixed at itemWidth, neither wider nor narrower.
        table.row()
                .maxWidth(itemWidth)
                .minWidth(itemWidth);
        table.pad(padTopBottom, paddLeftRight, padTopBottom, paddLeftRight);
        // 40 units between neighbouring items.
        table.defaults().space(space);

        scroller = new MagneticScrollPane(table);
        // Fills the table with the category chosen at load time, since viewCategory equals
        // selectedCategory here.
        configurarTabla();
        // Only horizontal scrolling is allowed.
        scroller.setScrollingDisabled(false, true);
        scroller.setFillParent(false);
        scroller.setFadeScrollBars(false);
        scroller.setScrollBarPositions(true, false);
        scroller.setCancelTouchFocus(true);
        scroller.setFlingTime(0.75f);
        // 440 high starting at y 100, so the list sits directly above the 100-high category bar.
        scroller.setSize(viewport.getViewportWidth(), 440);
        scroller.setPosition(viewport.getViewportX(), 100);
        // endregion

        // region Categories
        Label.LabelStyle fontStyle = new Label.LabelStyle(Assets.fontSmall, Color.WHITE);
        
        // Each category icon is one gun of that category drawn in solid black as a silhouette; the
        // pair passed is (category, position).
        categoryGun = new Image(GunData.getGun(0, 4).getImage());
        categoryGun.setScaling(Scaling.fit);
        categoryGun.setColor(Color.BLACK);
        categoryGunLabel = new Label("Pistols", fontStyle);
        categoryGunLabel.setAlignment(Align.center);
        categoryGunContainer = new Group();
        categoryGunContainer.addActor(categoryGun);
        categoryGunContainer.addActor(categoryGunLabel);
        categoryGunContainer.setTransform(true);
        // A touch anywhere on the slot, icon or label, switches the list; it acts on touchDown,
        // not on release.
        categoryGunContainer.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Category indices 0 to 4 match the slot order set in respositionViews and the x
                // computed in changeCategory.
                changeCategory(0);
                return true;
            }
        });
        
        categoryShotgun = new Image(GunData.getGun(1, 1).getImage());
        categoryShotgun.setScaling(Scaling.fit);
        categoryShotgun.setColor(Color.BLACK);
        categoryShotgunLabel = new Label("Shotguns", fontStyle);
        categoryShotgunLabel.setAlignment(Align.center);
        categoryShotgunContainer = new Group();
        categoryShotgunContainer.addActor(categoryShotgun);
        categoryShotgunContainer.addActor(categoryShotgunLabel);
        categoryShotgunContainer.setTransform(true);
        categoryShotgunContainer.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                changeCategory(1);
                return true;
            }
        });
        
        categorySubmachine = new Image(GunData.getGun(2, 4).getImage());
        categorySubmachine.setScaling(Scaling.fit);
        categorySubmachine.setColor(Color.BLACK);
        categorySubmachineLabel = new Label("Submachine Guns", fontStyle);
        categorySubmachineLabel.setAlignment(Align.center);
        categorySubmachineContainer = new Group();
        categorySubmachineContainer.addActor(categorySubmachine);
        categorySubmachineContainer.addActor(categorySubmachineLabel);
        categorySubmachineContainer.setTransform(true);
        categorySubmachineContainer.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                changeCategory(2);
                return true;
            }
        });
        
        categoryRifle = new Image(GunData.getGun(3, 3).getImage());
        categoryRifle.setScaling(Scaling.fit);
        categoryRifle.setColor(Color.BLACK);
        categoryRifleLabel = new Label("Rifles", fontStyle);
        categoryRifleLabel.setAlignment(Align.center);
        categoryRifleContainer = new Group();
        categoryRifleContainer.addActor(categoryRifle);
        categoryRifleContainer.addActor(categoryRifleLabel);
        categoryRifleContainer.setTransform(true);
        categoryRifleContainer.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                changeCategory(3);
                return true;
            }
        });
        
        categoryMachine = new Image(GunData.getGun(4, 1).getImage());
        categoryMachine.setScaling(Scaling.fit);
        categoryMachine.setColor(Color.BLACK);
        categoryMachineLabel = new Label("Machine Guns", fontStyle);
        categoryMachineLabel.setAlignment(Align.center);
        categoryMachineContainer = new Group();
        categoryMachineContainer.addActor(categoryMachine);
        categoryMachineContainer.addActor(categoryMachineLabel);
        categoryMachineContainer.setTransform(true);
        categoryMachineContainer.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                changeCategory(4);
                return true;
            }
        });
        
        categorySelect = new Image(Assets.mTextureAtlas.findRegion("category_select"));
        categorySelect.setScaling(Scaling.stretch);
                
        categoriesContainer = new Group();
        categoriesContainer.addActor(categoryGunContainer);
        categoriesContainer.addActor(categoryShotgunContainer);
        categoriesContainer.addActor(categorySubmachineContainer);
        categoriesContainer.addActor(categoryRifleContainer);
        categoriesContainer.addActor(categoryMachineContainer);
        // Added after the five slots so the highlight draws over them.
        categoriesContainer.addActor(categorySelect);
        
        // Blinks forever between 10% and full alpha, one full cycle per second.
        categorySelect.addAction(Actions.forever(
                Actions.sequence(
                        Actions.alpha(0.1f, 0.5f),
                        Actions.alpha(1f, 0.5f)
                )
        ));
        // endregion
        
        respositionViews();

        // Draw order follows add order: background, bar, list, then the fade layer on top of all.
        stage.addActor(background);
        stage.addActor(categoriesContainer);
        stage.addActor(scroller);
        stage.addActor(transitionContainer);

        // The first scroll is queued 0.1 s into stage time instead of being done here, so it runs
        // after the stage has acted on the new actors.
        stage.addAction(Actions.sequence(Actions.delay(0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        scroller.scrollToPage(selectedGun);
                        // Jumps the shown scroll straight to the target instead of easing toward
                        // it, so the screen opens on the saved gun.
                        scroller.updateVisualScroll();
                    }
                })
        ));
    }

    // region Methods
    private void configurarTabla() {
        // Each call starts from an empty table, so calling it again replaces every item.
        table.clearChildren();
        // One item per gun in viewCategory; the loop index is the gun's position and also the page
        // of its item.
        for(byte i = 0; i < GunData.getCategoryLenght(viewCategory); i++){
            final byte gunPosition = i;
            
            Gun currentGun = GunData.getGun(viewCategory, gunPosition);
                        
            final Group gunContainer = new Group();
            gunContainer.setSize(itemWidth, itemHeight);
            gunContainer.setOrigin(gunContainer.getWidth() / 2, gunContainer.getHeight() / 2);
            
            Image baseImage = new Image(Assets.mTextureAtlas.findRegion("gun_item_base"));
            // Base image is 600 by 410, centred in the 620-wide item, so x = (620 - 600) / 2 = 10.
            baseImage.setSize(itemWidth - 20, itemHeight);
            baseImage.setScaling(Scaling.fit);
            baseImage.setX((gunContainer.getWidth() - baseImage.getWidth()) / 2);
            
            Image gunImage = new Image(GunData.getGun(viewCategory, gunPosition).getImage());
            gunImage.setSize(itemWidth - 180, itemHeight - 260);
            gunImage.setScaling(Scaling.fit);
            // The picture box is 440 by 150, centred across and 35 below the item's top: x = (620
            // - 440) / 2 = 90, y = 410 - 150 - 35 = 225.
            gunImage.setPosition((gunContainer.getWidth() - gunImage.getWidth()) / 2, gunContainer.getHeight() - gunImage.getHeight() - 35);
            
            final Image unlockSelectButton = new Image(Assets.mTextureAtlas.findRegion("select_gun"));
            unlockSelectButton.setSize(180, 90);
            unlockSelectButton.setScaling(Scaling.stretch);
            
            final Group unlockSelectContainer = new Group();
            unlockSelectContainer.setSize(180, 90);
            // Button centred across the item, 60 up from its bottom: x = 620 / 2 - 90 = 220.
            unlockSelectContainer.setPosition((gunContainer.getWidth() / 2) - 90, 60);
            // Centre origin so the press-scale shrinks the button about its middle.
            unlockSelectContainer.setOrigin(unlockSelectContainer.getWidth() / 2, unlockSelectContainer.getHeight() / 2);
            unlockSelectContainer.addActor(unlockSelectButton);
            
            gunContainer.addListener(new DragListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Claiming the touch here is what makes touchUp reach this listener.
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                
                    // A release that ends a pan, drag or fling is not treated as a tap.
                    if (scroller.isPanning() || scroller.isFlinging() || scroller.isDragging()){
                        return;
                    }
                    
                    // Tapping the centred item's picture opens it to try; tapping an item that is
                    // off-centre pages it into the centre.
                    if (event.getTarget() == gunImage && scroller.getCurrentPage() == gunPosition) {
                        openGunView(currentGun);
                        return;
                    }
                    // Any other tap on this item pages it to the centre; on the centred item this
                    // re-targets the page it is already on.
                    scroller.scrollToPage(gunPosition);
                    
                }
            });
            
            unlockSelectButton.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Transform must be on for the group's scale to affect drawing; the button
                    // shrinks to 96.5% over 0.1 s while held.
                    unlockSelectContainer.setTransform(true);
                    unlockSelectContainer.addAction(Actions.scaleTo(0.965f, 0.965f, 0.1f));
                    return true;
                }
                
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Scale is restored before the scroll check, so the button springs back even
                    // when the release is ignored.
                    unlockSelectContainer.addAction(Actions.scaleTo(1, 1, 0.1f));
                    if (scroller.isPanning() || scroller.isFlinging() || scroller.isDragging()) {
                        return;
                    }
                    
                    // The item's own gun: during a tab's fade viewCategory already names the next one.
                    // A locked gun only plays the menu sound.
                    if (!currentGun.metRequeriments()){
                        Assets.playSound(Assets.menuSound);
                        return;
                    }
                    // Choosing the gun that is already selected does nothing more.
                    if(selectedCategory == currentGun.getCategory() && selectedGun == currentGun.getPosition()) {
                        return;
                    }
                    
                    // The new choice is written to the state and saved to storage at once, before
                    // the sound plays and the fade out starts.
                    gameState.setSelectedCategory(currentGun.getCategory());
                    gameState.setSelectedGun(gunPosition);
                    new SaveManager().saveToJson(gameState);
                    
                    Assets.playSound(Assets.menuSound);
                    
                    configurarTabla();
                    // Returns to the main menu through the fade.
                    closeScreen();
                }
            });
            
            gunContainer.addActor(baseImage);
            gunContainer.addActor(gunImage);
            
            // Locked guns get a black silhouette, no select button, and one RequisiteActor per
            // requirement stacked 40 apart downward from y 140 (140, 100, 60, ...).
            if(!currentGun.metRequeriments()){
                gunImage.setColor(Color.BLACK);
                for(int j = 0; j < currentGun.getRequisitos().length; j++){
                    RequisiteActor req = new RequisiteActor(currentGun.getRequisitos()[j]);
                    req.setPosition(60, 140 - j * 40);
                    gunContainer.addActor(req);
                }
            } else {
                // Only the saved gun, and only while its own category is on show, gets the
                // selected-style button.
                if (selectedCategory == viewCategory && selectedGun == gunPosition) {
                    unlockSelectButton.setDrawable(new SpriteDrawable(new Sprite(Assets.mTextureAtlas.findRegion("selected_gun"))));
                    Gdx.app.log("Shooting Range", "Current gun: " + currentGun.getPosition());
                    Gdx.app.log("Shooting Range", "Current category: " + currentGun.getCategory());
                }
                gunContainer.addActor(unlockSelectContainer);
            }

            // Cells are added in gun order, which keeps page index equal to position.
            table.add(gunContainer).center();
        }
    }
    
    private void changeCategory(int category){
        // Set at once, before the fade, so anything that reads it mid-fade already sees the new
        // category.
        viewCategory = category;

        // With the bar as wide as a 960 viewport each slot is 192, so category 2 slides the
        // highlight to x = 2 * 192 + 5 = 389 over 0.5 s; y 5 matches the margin used in
        // respositionViews.
        float categoryWidth = categoriesContainer.getWidth() / 5;        
        categorySelect.addAction(Actions.moveTo(viewCategory * categoryWidth + 5, 5, 0.5f, Interpolation.exp5));
        
        // Fade out, rebuild while invisible, wait 0.1 s, scroll, then fade back in; the rebuild
        // follows fadeOut so the old items disappear before they are replaced.
        scroller.addAction(Actions.sequence(
                Actions.fadeOut(0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        configurarTabla();
                    }
                }),
                Actions.delay(0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Returning to the saved category shows the saved gun; any other category
                        // opens on its first item.
                        if (selectedCategory == viewCategory) {
                            scroller.scrollToPage(selectedGun);
                        } else {
                            scroller.setScrollPercentX(0.0f);
                        }
                        scroller.updateVisualScroll();
                    }
                }),
                Actions.fadeIn(0.5f)
        ));
    }
    
    /**
     * Lays out the bar from the current viewport; called from the constructor and after every
     * resize.
     */
    private void respositionViews(){
        
        byte totalCat = 5;
        // currCat is the slot index for the containers placed below; Pistols stays at the group's
        // default x of 0, and Shotguns is placed at categoryWidth directly.
        byte currCat = 2;
        
        // The slots follow the viewport's current width, which the bar is given below.
        float categoryWidth = (float) viewport.getViewportWidth() / totalCat;
        byte categoryHeight = 100;
        byte margin = 5;
        
        // The icon gets whatever height the label leaves: for a label 20 high, labelHeight is 30
        // and imageHeight is 70.
        float labelHeight = categoryGunLabel.getHeight() + 10;
        float imageHeight = categoryHeight - labelHeight;

        categoriesContainer.setSize(viewport.getViewportWidth(), categoryHeight);
        // The bar spans the full viewport width at the bottom edge.
        categoriesContainer.setPosition(viewport.getViewportX(), 0);
        
        categorySelect.setSize(categoryWidth - 10, categoryHeight - margin);
        // The highlight is placed from the saved category, inset 5 from the left and bottom; its
        // width of categoryWidth - 10 leaves 5 on each side.
        categorySelect.setPosition(selectedCategory * categoryWidth + margin, margin);
        
        // Each icon keeps 10 clear on each side, and its bottom sits margin * 0.75 above the label
        // area: with a 70-high image it is at y 100 - 70 + 3.75 = 33.75.
        categoryGun.setSize(categoryWidth - 20, imageHeight - 10);
        categoryGun.setPosition(10, categoryHeight - imageHeight + margin * 0.75f);
        categoryGunLabel.setPosition(0, margin * 1.5f);
        categoryGunContainer.setSize(categoryWidth, categoryHeight);
        
        categoryShotgun.setSize(categoryWidth - 20, imageHeight - 10);
        categoryShotgun.setPosition(10, categoryHeight - imageHeight + margin * 0.75f);
        categoryShotgunLabel.setPosition(0, margin * 1.5f);
        categoryShotgunContainer.setSize(categoryWidth, categoryHeight);
        categoryShotgunContainer.setPosition(categoryWidth, 0);
        
        categorySubmachine.setSize(categoryWidth - 20, imageHeight - 10);
        categorySubmachine.setPosition(10, categoryHeight - imageHeight + margin * 0.75f);
        categorySubmachineLabel.setPosition(0, margin * 1.5f);
        categorySubmachineContainer.setSize(categoryWidth, categoryHeight);
        categorySubmachineContainer.setPosition(currCat * categoryWidth, 0);
        
        currCat = 3;
        categoryRifle.setSize(categoryWidth - 20, imageHeight - 10);
        categoryRifle.setPosition(10, categoryHeight - imageHeight + margin * 0.75f);
        categoryRifleLabel.setPosition(0, margin * 1.5f);
        categoryRifleContainer.setSize(categoryWidth, categoryHeight);
        categoryRifleContainer.setPosition(currCat * categoryWidth, 0);
        
        currCat = 4;
        categoryMachine.setSize(categoryWidth - 20, imageHeight - 10);
        categoryMachine.setPosition(10, categoryHeight - imageHeight + margin * 0.75f);
        categoryMachineLabel.setPosition(0, margin * 1.5f);
        categoryMachineContainer.setSize(categoryWidth, categoryHeight);
        categoryMachineContainer.setPosition(currCat * categoryWidth, 0);
        
        // Labels span the whole slot, so centre alignment puts the text under each icon.
        categoryGunLabel.setWidth(categoryWidth);
        categoryShotgunLabel.setWidth(categoryWidth);
        categorySubmachineLabel.setWidth(categoryWidth);
        categoryRifleLabel.setWidth(categoryWidth);
        categoryMachineLabel.setWidth(categoryWidth);
        
    }
        
    /**
     * Advances every actor and running action by the frame time.
     */
    private void update() {

        stage.act(Gdx.graphics.getDeltaTime());

    }
    
    public void draw() {
        // Only the colour buffer is cleared before the stage draws its layers.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                
        stage.draw();
        
    }
    // endregion

    // region Lifecycle
    @Override
    public void render(float delta) {
        
        // Back on Android and Escape on desktop both leave for the main menu, with the transition
        // covering the switch.
        if (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
            closeScreen();
        }
        
        // finalmente actualiza y dibuja
        update();
        draw();

    }

    @Override
    public void resize(int width, int height) {

        // On desktop, a new VirtualViewport on the same camera replaces the old one before the
        // update; other platforms update the existing viewport.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            viewport = new VirtualViewport(ShootingRange.screenWidth, ShootingRange.screenHeight, cam);
            stage.setViewport(viewport);
        }
        // The true flag recentres the camera on the viewport's world.
        stage.getViewport().update(width, height, true);
        
        // The bar depends on the viewport width, so it is laid out again.
        respositionViews();
    }

    @Override
    public void show() {
        // Keeps Android's back key inside the app so render can handle it.
        Gdx.input.setCatchBackKey(true);
        
        transitionContainer.setVisible(true);
        // Starts opaque, holds for 0.1 s, fades out over 0.25 s, then hides the layer so it no
        // longer draws.
        transitionContainer.addAction(Actions.sequence(        
                Actions.fadeIn(0f),
                
                Actions.delay(0.1f),
                Actions.fadeOut(0.25f),
                Actions.run(new Runnable(){
                    @Override
                    public void run() {
                    transitionContainer.setVisible(false);
                    }
                })));
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
        // The stage frees only a batch that it made itself.
        stageBatch.dispose();
    }
    // endregion

    private void openGunView(final Gun gun) {
        // Fades to opaque, then replaces this screen with a GunViewScreen for the gun's category
        // and position.
        fadeTo(new Runnable() {
            @Override
            public void run() {
                game.setScreen(new GunViewScreen(game, gun.getCategory(), gun.getPosition()));
            }
        });
    }

    private void closeScreen() {
        fadeTo(new Runnable() {
            @Override
            public void run() {
                game.setScreen(new MainMenuScreen(game));
                ShootingRange.mInterface.showAd(true);
            }
        });
    }

    /**
     * Shared exit path: the layer snaps to transparent, fades to opaque over 0.25 s, holds for 0.1
     * s, then runs change, so the screen swap happens behind a fully covered view.
     */
    private void fadeTo(Runnable change) {
        transitionContainer.setVisible(true);
        transitionContainer.addAction(Actions.sequence(Actions.fadeOut(0f),
                Actions.fadeIn(0.25f),
                Actions.delay(0.1f),
                Actions.run(change)));
    }
}
