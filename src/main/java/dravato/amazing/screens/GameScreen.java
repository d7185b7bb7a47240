/*
 * Runs one maze board as a libGDX screen, using a Box2D world with no gravity in which the
 * player's ball (Andy) is pushed by the device accelerometer. show() reads the current board
 * layout, builds bodies for each cell through the doodle factories and starts the get-ready panel.
 * render() drives the state machine kept in the shared GameStateInfo (getting ready, playing,
 * paused) while applying force, stepping physics, drawing every body and the countdown.
 * beginContact() reacts to the ball hitting the target, coins, bonus items and hazards. When the
 * board ends it picks a sound and switches to the game-over screen.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import dravato.amazing.AMazingGame;
import dravato.amazing.BoardsService;
import dravato.amazing.BoardsService.BoardType;
import dravato.amazing.BoardsService.DoodlesAssets;
import dravato.amazing.DoodleAsset;
import dravato.amazing.GameStateInfo;
import dravato.amazing.GameStateInfo.GameState;
import dravato.amazing.doodles.Doodle;
import dravato.amazing.doodles.Doodle.DoodleType;
import dravato.amazing.doodles.DoodleAndy;
import dravato.amazing.doodles.DoodleBlock;
import dravato.amazing.doodles.DoodleBomb;
import dravato.amazing.doodles.DoodleClock;
import dravato.amazing.doodles.DoodleCoin;
import dravato.amazing.doodles.DoodleCoinsSack;
import dravato.amazing.doodles.DoodleHole;
import dravato.amazing.doodles.DoodleTarget;
import dravato.amazing.doodles.DoodleTriangleBlock;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.AudioPlayer;

public class GameScreen extends AbstractScreen implements ContactListener {
	Logger mLog = new Logger("aMazing");

    /**
     * Doodle assets keyed by their JSON id, which is the same number stored in board layout cells;
     * null if loading failed.
     */
    public Hashtable<Integer, DoodleAsset> mDoodles;

    private GameStateInfo mGameStateInfo = AMazingGame.mGameStateInfo;
    private BoardsService mBoardsService = AMazingGame.mBoardsService;

	private TextureAtlas mTextures = AMazingGame.mAssets.mTexturesGameScreen;
    private Toolbar mToolbar = AMazingGame.mToolbar;
    private float mWidth = AMazingGame.mScreenWidth;
    private float mHeight = AMazingGame.mScreenHeight;
    private float mPpuX = AMazingGame.mPpuX;
    private float mPpuY = AMazingGame.mPpuY;
    /**
     * Pixel y of the top edge of the 14-row board, compared with the target sprite's y to decide
     * when the end-of-board animation has finished.
     */
    private float mRealBoardTop = 14 * mPpuY;

	private OrthographicCamera mCamera;  
    private SpriteBatch mSpriteBatch;  
    BitmapFont mFontGeneral;
    
	private FPSLogger mLogger;  
	
	private Sprite mBoardImage;

    private BoardsService.BoardInfo mBoardInfo;
    /**
     * Indexed [column][row]; only plain and triangle blocks are recorded here, every other cell
     * stays null.
     */
    private Doodle mBoardMap[][] = new Doodle[10][14];
    /**
     * Set when the target is hit or time runs out; from then on input, the timer and most contacts
     * are ignored.
     */
    private boolean mBoardDone;
    private boolean mTimedout;
    
	private World mWorld;
	private Music mMusic;
	/**
	 * One-shot flag so the pause setup in render() runs only on the first paused frame.
	 */
	private boolean mStartedPauseState;
    private Body mAndyBody;
    private DoodleAndy mAndyDoodle;
    private Sprite mTargetImage;

    /**
     * Previous frame's adjusted readings, used to skip force when the tilt has barely changed.
     */
    private float mLastAccelerometerX;
    private float mLastAccelerometerY;

    private GetReadyPanel mGetReady;
    private PausePanel mPausePanel;

    BitmapFont mTimeFontBlack;
    BitmapFont mTimeFontRed;
    private float mTimeX;
    private float mTimeY;

    /**
     * Multiplies both accelerometer axes; -1 when the device reports a rotation other than 0, so
     * tilt directions stay correct.
     */
    private float mAccelerometerFix;

    public GameScreen(AbstractGame game) {
		super(game);
        
        mCamera = new OrthographicCamera(AMazingGame.CAMERA_WIDTH, AMazingGame.CAMERA_HEIGHT);  
        mCamera.position.set(5, 8, 0);  
        mCamera.update();
        
        //load all doodles json info 
        initDoodles();
        
        mSpriteBatch = new SpriteBatch();  
        
        mFontGeneral = AMazingGame.mAssets.mFontBlack36;
        mTimeFontBlack = AMazingGame.mAssets.mFontBlack72;
        mTimeFontRed = AMazingGame.mAssets.mFontRed72;

        mBoardImage = new Sprite(mTextures.findRegion("board_bg"));
        // The board covers 10 by 14 cells in pixels, e.g. mPpuX 48 and mPpuY 48 give 480 by 672.
        mBoardImage.setSize(10 * mPpuX, 14 * mPpuY); 
        mTimeX = 4.5f * mPpuX;
		// The clock sits above the board, whose top is at row 14.
		mTimeY = 15.75f * mPpuY;

		mGetReady = new GetReadyPanel(mSpriteBatch);
		mPausePanel = new PausePanel(mSpriteBatch);

        // Computed once here, so a rotation change after construction is not picked up.
        mAccelerometerFix = Gdx.input.getRotation() != 0 ? -1 : 1;
    }

	@Override  
	public void show() {  
        mToolbar.reset();
        
        // Scales the 36-px font to three quarters of a row height; with mPpuY 48 the scale is
        // 36/36 = 1.
        float ppu = mPpuY * .75f;
        mFontGeneral.getData().setScale(ppu/36);

        // The 72-px clock fonts get one and a half rows, e.g. mPpuY 48 gives 72/72 = 1.
        ppu = mPpuY * 1.5f;
        mTimeFontBlack.getData().setScale(ppu/72);
        mTimeFontRed.getData().setScale(ppu/72);

		mBoardInfo = mBoardsService.getCurrentBoardInfo();
        // With no current board nothing is set up, and render() then has no world to use.
        if (mBoardInfo != null) {
            mStartedPauseState = false;

            mTimedout = false;
            mBoardDone = false;
			mGameStateInfo.startingBoard(mBoardInfo.mTime);

			mMusic = BoardType.Regular == mBoardInfo.mType ? AMazingGame.mAssets.mMusicGame : AMazingGame.mAssets.mMusicBonusLevel;

            // A fresh world is built on every show because hide() disposes the previous one.
            createWorld();
            // Keeps the ball frozen during the get-ready panel; render() reactivates it once the
            // state becomes Ready.
            mAndyBody.setActive(false);
			mGetReady.start();

            mGame.showAds(false);
        }
    }  
	
	@Override  
	public void hide() {
        // Pairs with show(): stops this board's music and frees the Box2D world.
        mMusic.stop();
        mWorld.dispose();
	}  
	
	@Override  
	public void pause() {
        // Only a running game becomes Paused; render() then performs the pause setup on its next
        // frame.
        if (GameState.Playing == mGameStateInfo.mGameState) {
            mGameStateInfo.mGameState = GameState.Paused;
        }
	}  
	
	@Override  
	public void resume() {  
		// Restarts the get-ready countdown if the app was interrupted before play began; a paused
		// game stays paused.
		if (GameState.GettingReady == mGameStateInfo.mGameState ||
			GameState.Ready == mGameStateInfo.mGameState) {
			mGetReady.start();
		}
    }

    /**
     * Loads the doodle catalogue from the JSON file once per screen instance, sizing every sprite
     * in pixels from its width and height in cells.
     */
    protected void initDoodles() {
        if (null == mDoodles) {
            mDoodles = new Hashtable<Integer, DoodleAsset>();
            try {
				Json json = new Json();
				ArrayList vals = json.fromJson(ArrayList.class, Gdx.files.internal("data/doodles.jsn"));
                for(JsonValue obj : (ArrayList<JsonValue>) vals) {
                    DoodleAsset asset = new DoodleAsset();

					asset.mId = json.readValue("id", int.class, obj);
                    asset.mType = DoodleType.valueOf(json.readValue("type", String.class, obj));
                    asset.mWidth = json.readValue("width", float.class, obj);
					asset.mHeight = json.readValue("height", float.class, obj);
                    asset.mImage = new Sprite(mTextures.findRegion(json.readValue("image", String.class, obj)));
					// Entries without a shape default to "box", which createWorld treats as a
					// plain block.
					asset.mShape = json.readValue("shape", String.class, "box", obj);
                    
                    asset.mImage.setSize(asset.mWidth * mPpuX, asset.mHeight * mPpuY);    
                    asset.mImage.setOrigin(asset.mImage.getWidth() / 2, asset.mImage.getHeight() / 2); 

					// When several atlas regions share the image name, each becomes a frame in
					// mImages with the same size and centre origin; a single region leaves mImages
					// unset.
					com.badlogic.gdx.utils.Array<AtlasRegion> regions = mTextures.findRegions(json.readValue("image",String.class,obj));
					if (regions.size > 1) {
						asset.mImages = new com.badlogic.gdx.utils.Array<Sprite>();
						for (AtlasRegion region : regions) {
							Sprite sprite = new Sprite(region);
							sprite.setSize(asset.mWidth * mPpuX, asset.mHeight * mPpuY);
							sprite.setOrigin(asset.mImage.getWidth() / 2, asset.mImage.getHeight() / 2);
							asset.mImages.add(sprite);
						}
					}
                    
                    mDoodles.put(asset.mId, asset);
                }
            }
            catch (Exception e) {
                mDoodles.clear();
                mDoodles = null;
            }
        }
    }

    protected void createWorld() {
        // Zero gravity: the ball moves only through the accelerometer forces applied in render();
        // this screen handles contacts.
        mWorld = new World(new Vector2(0, 0), true);
        mWorld.setContactListener(this);

        createBoardBoundary();
        
        ArrayList<Vector2> coins = new ArrayList<Vector2>(); 
        
        // Scans the 10 by 14 layout; 0 means an empty cell, any other value is a doodle id looked
        // up in mDoodles.
        for(int col = 0; col < 10; col++) {
            for(int row = 0; row < 14; row++) {
                // Clears the cell first so entries from a previous board never survive.
                mBoardMap[col][row] = null;
                if (0 == mBoardInfo.mLayout[col][row]) {
                    continue;
                }
                
                DoodleAsset asset = mDoodles.get(mBoardInfo.mLayout[col][row]);
                // Single coins are only gathered here and built together after the scan.
                if (DoodlesAssets.Coin == asset.mId) {//single Coin
                    coins.add(new Vector2(col, row));
                }//Andy 
                else if (DoodlesAssets.Andy == asset.mId){
                    // The layout is expected to contain an Andy cell, since show() and render()
                    // use mAndyBody and mAndyDoodle directly.
                    mAndyDoodle = (DoodleAndy)DoodleAndy.create(mWorld, mSpriteBatch, asset, row, col);
                    mAndyBody = mAndyDoodle.mBody;
                }
                else if (DoodlesAssets.Apple == asset.mId){//Target
                    mTargetImage = asset.mImage;
                    DoodleTarget.create(mWorld, mSpriteBatch, asset, row, col);
                }
                else if (DoodleType.YeePee == asset.mType) {
                    if (DoodlesAssets.CoinsSack == asset.mId){//CoinsSack
                        DoodleCoinsSack.create(mWorld, mSpriteBatch, asset, row, col, mDoodles.get(DoodlesAssets.Coin));
                    }
                    else if (DoodlesAssets.Bomb == asset.mId) {//Bomb
                        // Receives the board map array itself, so blocks stored later in this scan
                        // are visible to the bomb too.
                        DoodleBomb.create(mWorld, mSpriteBatch, asset, row, col, new Object[]{mBoardMap});
                    }
                    else if (DoodlesAssets.GoodClock == asset.mId) {//Clock
                        DoodleClock.create(mWorld, mSpriteBatch, asset, row, col);
                    }
                }
                else if (DoodleType.BinLaden == asset.mType) {
                    if (DoodlesAssets.Hole == asset.mId) {//Hole
                        DoodleHole.create(mWorld, mSpriteBatch, asset, row, col);
                    }
                    else if (DoodlesAssets.BadClock == asset.mId) {//Bin Laden
                        // The BadClock asset uses the same clock factory as the good clock; its
                        // BinLaden type is what beginContact reacts to.
                        DoodleClock.create(mWorld, mSpriteBatch, asset, row, col);
                    }
                }
                else if (asset.mShape.equalsIgnoreCase("box")) {//Block Box Shape Norma
                    mBoardMap[col][row] = DoodleBlock.create(mWorld, mSpriteBatch, asset, row, col);
                }
                else if (asset.mShape.equalsIgnoreCase("triangle")) { //Block Triangle Shape
                    mBoardMap[col][row] = DoodleTriangleBlock.create(mWorld, mSpriteBatch, asset, row, col);
                }
            }
        }

        if (!coins.isEmpty()) {
            // All collected coin cells go to one create call; -1, -1 stands in place of a single
            // row and column.
            DoodleCoin.create(mWorld, mSpriteBatch, mDoodles.get(DoodlesAssets.Coin), -1, -1, coins);
        }
    }

    /**
     * Walls the 10 by 14 board with four static edges on one body, so nothing can leave the play
     * area.
     */
    protected void createBoardBoundary() {
        BodyDef myBodyDef = new BodyDef();
        myBodyDef.type = BodyDef.BodyType.StaticBody;   
        myBodyDef.position.set(0, 0);  
        Body wallBody = mWorld.createBody(myBodyDef);

        EdgeShape edgeShape = new EdgeShape();

        FixtureDef myFixtureDef = new FixtureDef();  
        myFixtureDef.shape = edgeShape;

        // Box2D copies the shape into each fixture, so the single EdgeShape can be reset before
        // every createFixture and disposed afterwards.
        edgeShape.set(0, 0, 10, 0);
        wallBody.createFixture(myFixtureDef);
        edgeShape.set(0, 14, 10, 14);
        wallBody.createFixture(myFixtureDef);
        edgeShape.set(0, 0, 0, 14);
        wallBody.createFixture(myFixtureDef);
        edgeShape.set(10, 0, 10, 14);
        wallBody.createFixture(myFixtureDef);
        edgeShape.dispose();
    }

	/**
	 * Each frame: apply tilt and advance the clock, step physics, draw, then handle the
	 * getting-ready or paused overlay, and finally check for game over.
	 */
	@Override  
	public void render(float delta) {

        if (!mBoardDone && mGameStateInfo.isPlaying())
        {
            float accelerometerX = -Gdx.input.getAccelerometerX() * mAccelerometerFix;
            float accelerometerY = -Gdx.input.getAccelerometerY() * mAccelerometerFix;
            // Force is applied only when either axis changed by more than 0.01 since the last
            // frame; a reading of 2 gives a force of 10 on that axis, sign set by mAccelerometerFix.
            if ((mAndyDoodle.mApplyAccelerometer)
                 && (Math.abs(mLastAccelerometerX - accelerometerX) > 0.01
                     || Math.abs(mLastAccelerometerY - accelerometerY) > 0.01))
            {
                // With zero gravity, this force is the only thing that moves the ball.
                mAndyBody.applyForceToCenter(new Vector2(5 * accelerometerX, 5 * accelerometerY), true);
            }

            mLastAccelerometerX = accelerometerX;
            mLastAccelerometerY = accelerometerY;

            mGameStateInfo.updateGameTime(delta);
            // Time running out ends the board like a target hit, but with mTimedout set so game
            // over starts at once.
            if (0 == mGameStateInfo.mLeftSeconds)
            {
                mTimedout = true;
                mBoardDone = true;
            }
        }

        // A fixed 1/60 s step regardless of delta, with 6 velocity and 2 position iterations;
        // contact callbacks run inside this call, so mBoardDone may change here.
        mWorld.step(1/60f, 6, 2);
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);  
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);  
        mSpriteBatch.begin();

        //Render general stuff
		mToolbar.render(delta, mSpriteBatch);  
        mBoardImage.draw(mSpriteBatch); 

        // Body positions are in cells and are multiplied by pixels per unit for drawing; Ball
        // bodies are skipped here so Andy is drawn last, above everything else.
        com.badlogic.gdx.utils.Array<Body> bodies = new com.badlogic.gdx.utils.Array<Body>();
        mWorld.getBodies(bodies);
        Iterator<Body> bi = bodies.iterator();  
        while(bi.hasNext()){  
            Body blockBody = bi.next();
            Doodle doodle = (Doodle)blockBody.getUserData();
            
            if (null == doodle || doodle.mType == DoodleType.Ball)
                continue;
 
            doodle.render(delta, blockBody.getPosition().x * mPpuX, blockBody.getPosition().y * mPpuY, MathUtils.radiansToDegrees * blockBody.getAngle());
        }
        
        mAndyDoodle.render(delta, mAndyBody.getPosition().x * mPpuX, mAndyBody.getPosition().y * mPpuY, MathUtils.radiansToDegrees * mAndyBody.getAngle());

		if (mGameStateInfo.isPlaying() || mGameStateInfo.isPaused())
        {
            // Above 10 seconds the clock is black; at 10 or below it turns red, and below 10 it
            // moves half a cell right.
            if (mGameStateInfo.mLeftSeconds > 10)
                mTimeFontBlack.draw(mSpriteBatch, mGameStateInfo.mLeftTimeAsString, mTimeX, mTimeY);
            else
                mTimeFontRed.draw(mSpriteBatch, mGameStateInfo.mLeftTimeAsString, mTimeX + (mGameStateInfo.mLeftSeconds < 10 ? 1 : 0) * .5f * mPpuX, mTimeY);
        }

        if (mGameStateInfo.isGettingReady())
        {
            // Andy is drawn again after the overlay panels so the ball stays visible above them.
            mAndyDoodle.render(delta, mAndyBody.getPosition().x * mPpuX, mAndyBody.getPosition().y * mPpuY, MathUtils.radiansToDegrees * mAndyBody.getAngle());
            mGetReady.render(delta);
            // Entering Playing happens once the get-ready panel reports Ready: the pause button is
            // shown, the ball is unfrozen and the music starts.
            if (mGameStateInfo.isReady())
            {
                mGameStateInfo.mGameState = GameState.Playing;
                mToolbar.mShowPause = true;
			    mAndyBody.setActive(true);
                AudioPlayer.play(mMusic);
            }
        }
        else if (mGameStateInfo.isPaused())
        {
            // First paused frame only: freeze the ball, reset the panel, stop the music and show
            // ads.
            if (!mStartedPauseState)
            {
                mStartedPauseState = true;
                mAndyBody.setActive(false);
                mPausePanel.reset();
                mMusic.stop();
                mGame.showAds(true);
            }
            mAndyDoodle.render(delta, mAndyBody.getPosition().x * mPpuX, mAndyBody.getPosition().y * mPpuY, MathUtils.radiansToDegrees * mAndyBody.getAngle());
            mPausePanel.render(delta);

            int clickId = mPausePanel.getClickId();
            // Continue undoes the pause setup, including clearing mStartedPauseState so a later
            // pause runs the setup again.
            if (AMazingGame.BT_CONTINUE_ID == clickId) {
                //Niv un-paused
                mGameStateInfo.mGameState = GameState.Playing;
                mToolbar.reset();
                mToolbar.mShowPause = true;

                mStartedPauseState = false;
			    mAndyBody.setActive(true);
                AudioPlayer.play(mMusic);
                mGame.showAds(false);
            }
            else if (AMazingGame.BT_REPLAY_ID == clickId) {
                //Anidar na nove niva
                mGame.setScreen("dravato.amazing.screens.GameScreen");
            }
            else if (AMazingGame.BT_HOME_ID == clickId) {
                //Izleze glavn-ia menish
                mGame.setScreen("dravato.amazing.screens.HomeScreen");
            }
        }

		mSpriteBatch.end();

        // After a target hit, game over waits until the target sprite has risen above the board
        // top; a timeout ends it immediately.
        if (mBoardDone && (mTimedout || mTargetImage.getY() > mRealBoardTop))
        {//Game Over state
            // Reference time is the full board time in beginner mode, half of it otherwise, e.g.
            // mTime 60 gives 30 and the bonus needs more than 15 seconds left.
            int gameTime = mBoardInfo.mTime / (mGameStateInfo.isBeginnerMode() ? 1 : 2);
            if (mGameStateInfo.mLevelCoins == mBoardInfo.getTotalCoins())
            {
                if (mGameStateInfo.mLeftSeconds > gameTime / 2)
                {
                    mGameStateInfo.addBonus(AMazingGame.TIME_BONUS_COINS);
                }
            }

            // Success needs both time left and every coin of the board collected.
            boolean boardSucceeded = mGameStateInfo.mLeftSeconds > 0 && mGameStateInfo.mLevelCoins == mBoardInfo.getTotalCoins();
            if (!boardSucceeded && BoardType.Bonus != mBoardInfo.mType)
            {
                if (mGameStateInfo.getCurrentBoard() > mBoardsService.getNumberOfFinishedBoards())
                    ;
            }

            Sound doneSound = null;
    		if (mBoardDone)
            {
			    if (boardSucceeded)
                    doneSound = AMazingGame.mAssets.mSoundBoardSucceeded;
			    else
			    {
				    // A failed bonus board plays the success sound; only failed regular boards
				    // play the failure sound.
				    if (BoardType.Regular == mBoardInfo.mType)
                        doneSound = AMazingGame.mAssets.mSoundBoardFailed;
				    else
                        // Izgubeno Haki? da ostane isti zvuk kako za GameSucceeded
                		doneSound = AMazingGame.mAssets.mSoundBoardSucceeded;
			    }
            }
            else
		    {
                doneSound = AMazingGame.mAssets.mSoundBoardFailed;
		    }

    		AudioPlayer.play(doneSound);
            mGame.setScreen("dravato.amazing.screens.GameOverScreen");
   		}
	}  

	/**
	 * Box2D may report either fixture first, so every rule below is checked for both orders; walls
	 * have no Doodle and BlockUN bodies are ignored.
	 */
	@Override
	public void beginContact(Contact contact) {
		Body bodyA = contact.getFixtureA().getBody();
		Body bodyB = contact.getFixtureB().getBody();

		Doodle dooA = (Doodle)bodyA.getUserData();
		Doodle dooB = (Doodle)bodyB.getUserData();

        if (null == dooA || null == dooB || DoodleType.BlockUN == dooA.mType || DoodleType.BlockUN == dooB.mType) {
        	return;
        }

		// A target hit counts only when the ball is the other body; both fly off, the ball spins
		// and the board is marked done.
		if (!mBoardDone && (DoodleType.Target == dooA.mType || DoodleType.Target == dooB.mType))
		{//Hit target
            Doodle dooBall = null;

			if (DoodleType.Ball == dooB.mType && DoodleType.Target == dooA.mType)
		    {
                dooA.byebye(0.5f, 14.5f, 3f);
                dooBall = dooB;
		    }
		    else if (DoodleType.Ball == dooA.mType)
		    {
                dooB.byebye(0.5f, 14.5f, 3f);
                dooBall = dooA;
			}
			else
			{
				// The target touched something other than the ball, so nothing else is checked for
				// this contact.
				return;
		    }

            dooBall.byebye(5f, 15.5f, 3f);
		    mAndyBody.setAngularVelocity(10f);

		    mBoardDone = true;
		    return;
	    }

	    // isByebye() stops a coin that is already leaving from triggering again while the ball
	    // keeps touching it.
	    if (DoodleType.Ball == dooB.mType && DoodleType.Coin == dooA.mType && !dooA.isByebye() && !mBoardDone)
	    {
            dooA.byebye(0.5f, 15.5f, 3f);
		    return;
	    }

	    if (DoodleType.Ball == dooA.mType && DoodleType.Coin == dooB.mType && !dooB.isByebye() && !mBoardDone)
	    {
            dooB.byebye(0.5f, 15.5f, 3f);
		    return;
	    }

	    // Bonus items use the no-argument byebye; any contact involving a YeePee body skips the
	    // BinLaden checks below.
	    if ((DoodleType.YeePee == dooA.mType || DoodleType.YeePee == dooB.mType) && !mBoardDone)
	    {
		    if (DoodleType.Ball == dooB.mType && DoodleType.YeePee == dooA.mType && !dooA.isByebye())
	        {
                dooA.byebye();
			}
		    else if (DoodleType.Ball == dooA.mType && DoodleType.YeePee == dooB.mType && !dooB.isByebye())
		    {
                dooB.byebye();
			}
	    }
        else if (DoodleType.Ball == dooA.mType && !dooA.isByebye() && DoodleType.BinLaden == dooB.mType && !mBoardDone)
        {
			// Hazard contact is handled by the Andy doodle, which receives the hazard and its
			// body.
			mAndyDoodle.hitBinladen(dooB, bodyB);
        }
        else if (DoodleType.Ball == dooB.mType && !dooB.isByebye() && DoodleType.BinLaden == dooA.mType && !mBoardDone)
        {
			mAndyDoodle.hitBinladen(dooA, bodyA);
        }
	}
	
	@Override
	public void endContact(Contact contact) {}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {}
}
