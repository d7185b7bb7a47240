/*
 * Runs a libGDX game as its application entry point. create() fills static fields that other code
 * reads through this class: screen size, pixels per world unit, preferences, game state, assets,
 * toolbar, and the boards and shop services. It then opens the splash screen, and screens are
 * chosen by the class-name strings in Screens. Input reaches this object and is forwarded
 * unchanged to whatever InputProcessor sits in mActiveInputProcessor, so swapping that field
 * reroutes all input. The static fields hold usable values only after create() has run, and the
 * music helpers depend on mAssets.
 */
package dravato.amazing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;

import dravato.amazing.screens.Toolbar;
import dravato.gdx.AbstractGame;
import dravato.gdx.AudioPlayer;

public class AMazingGame extends AbstractGame
{
    /**
     * Screen names are fully qualified class names handed to setScreen as plain strings, so moving
     * or renaming a screen class means editing its string here too, since the compiler does not
     * check them.
     */
    public static class Screens
    {
        public static final String Splash = "dravato.amazing.screens.SplashScreen";
        public static final String ByeBye = "dravato.amazing.screens.ByebyeScreen";
        public static final String Home  = "dravato.amazing.screens.HomeScreen";
        public static final String Game  = "dravato.amazing.screens.GameScreen";
        public static final String GameOver  = "dravato.amazing.screens.GameOverScreen";
        public static final String Shop  = "dravato.amazing.screens.ShopScreen";
        public static final String Help  = "dravato.amazing.screens.HelpScreen";
        public static final String GetBoards  = "dravato.amazing.screens.GetBoardsScreen";
        public static final String Builder  = "dravato.amazing.screens.LevelBuilderScreen";

    }
    public  static final String DravaToSite = "http://gamestudio.example";
    public static final String AmazingOnGoogle = "https://play.google.com/store/apps/details?id=dravato.amazing.halloween";

    /**
     * The world is 10 by 16 units on every device; mPpuX and mPpuY convert these units to pixels.
     */
    public static final float CAMERA_WIDTH = 10;
    public static final float CAMERA_HEIGHT = 16;

    private static AMazingGame mMe;



    //Toolbar constants and variables
    public static final float BOARD_CELL_WIDTH = 1;
    public static final float BOARD_CELL_HEIGHT = 1;

    public static final float BOARD_LEFT = 0;
    /**
     * The board is 10 by 14 one-unit cells with its top edge at y = 0 + 1 * 14 = 14, so
     * BOARD_BOTTOM works out to 14 - 14 = 0 and BOARD_RIGHT to 10; it fills the camera width and
     * leaves 2 of the 16 units of height free.
     */
    public static final float BOARD_TOP = BOARD_LEFT + BOARD_CELL_HEIGHT * 14;

    public static final float BOARD_HEIGHT = BOARD_CELL_HEIGHT * 14;
    public static final float BOARD_WIDTH = BOARD_CELL_WIDTH * 10;

    public static final float BOARD_RIGHT = BOARD_LEFT + BOARD_WIDTH;
    public static final float BOARD_BOTTOM = BOARD_TOP - BOARD_HEIGHT;

    /**
     * Pixel size of the screen and pixels per world unit, set in create and again on every resize;
     * as static floats they read zero until create runs.
     */
    public static float mScreenWidth;
    public static float mScreenHeight;
    public static float mPpuX;  //pixel per unit X axe
    public static float mPpuY;  //pixel per unit Y axe

    /**
     * Button identifiers run from 1 to 29 with no gaps, and NO_CLICK_ID is -1, outside that range,
     * so it matches none of them.
     */
    public static final int BT_HOME_ID = 1;
    public static final int BT_CONTINUE_ID = 2;
    public static final int BT_REPLAY_ID = 3;
    public static final int BT_PAUSE_ID = 4;
    public static final int BT_START_ID = 5;
    public static final int BT_BYE_ID = 6;
    public static final int BT_CREATE_ID = 7;
    public static final int BT_SAVE_ID = 8;
    public static final int BT_NEW_ID = 9;
    public static final int BT_AUDIO_ID = 10;
    public static final int BT_HELP_ID = 11;
    public static final int BT_YES_ID = 12;
    public static final int BT_NO_ID = 13;
    public static final int BT_MODE_ID = 14;
    public static final int BT_SHOP_ID = 15;
    public static final int BT_GOTO_STORE_ID = 16;
    public static final int BT_BUY_BOARDS_ID = 17;
    public static final int BT_BUY_COINS_ID = 18;
    public static final int BT_BUY_NO_ADS_ID = 19;
    public static final int BT_BUY_BOARDMAKER_ID = 20;
    public static final int BT_HELP_BUY_BOARDS_ID = 21;
    public static final int BT_HELP_BUY_SOON_ID = 22;
    public static final int BT_BACK_ID = 23;
    public static final int BT_PAY_COINS_ID = 24;
    public static final int BT_RIGHT_ID = 25;
    public static final int BT_LEFT_ID = 26;
    public static final int BT_SHARE_ID = 27;
    public static final int BT_DRAVATO_ID = 28;
    public static final int BT_GET_AMAZING_ID = 29;

    public static final int NO_CLICK_ID = -1;

    public static final int TIME_BONUS_COINS = 5;
    public static final int CLEAN_BOARD_BONUS_COINS = 5;
    public static final int COINS_IN_SACK = 5;

    public static final String DoodlesFile = "data/doodles.jsn";

    /**
     * Shared services built in create; they stay null until then, so static access before create
     * fails when dereferenced.
     */
    public static Preferences mSettings;
    private static final String PREF_APP_VERSION = "app_version";

    public static GameStateInfo mGameStateInfo;
    public static Assets mAssets;
    public static Toolbar mToolbar;

    public static ShopService mShopService;
    public static BoardsService mBoardsService;

    /**
     * Target of every input callback below; replacing it reroutes all key and touch input, and it
     * must not be null once input starts arriving.
     */
    public static InputProcessor mActiveInputProcessor;
    


    public AMazingGame(ActivityRequestHandler aHandler)
    {
        super(aHandler);
    }

    /**
     * Plays the home music at half volume; the overload below takes the volume as an argument.
     */
    public static void playMainMusic ()
    {
        AudioPlayer.play(mAssets.mMusicHome, 0.5f);
    }

    public static void playMainMusic (float aVolume)
    {
        AudioPlayer.play(mAssets.mMusicHome, aVolume);
    }

    /**
     * pause keeps the playback position, while stopMainMusic's stop resets it, following libGDX
     * Music behaviour.
     */
    public static void pauseMainMusic ()
    {
        mAssets.mMusicHome.pause();
    }

    public static void stopMainMusic ()
    {
        mAssets.mMusicHome.stop();
    }

    @Override
    public void create()
    {
        mMe = this;
        // Example: a 720 by 1280 pixel screen gives mPpuX = 720 / 10 = 72 and mPpuY = 1280 / 16 =
        // 80 pixels per unit.
        mScreenWidth = Gdx.graphics.getWidth();
        mScreenHeight = Gdx.graphics.getHeight();
        mPpuX = mScreenWidth / CAMERA_WIDTH;
        mPpuY = mScreenHeight / CAMERA_HEIGHT;

        mSettings = Gdx.app.getPreferences("settings");

        // Game state and assets both take the settings preferences, so mSettings has to be
        // obtained first.
        mGameStateInfo = new GameStateInfo(mSettings);
        mAssets =  new Assets(mSettings);
        mToolbar = new Toolbar();
        // The toolbar is the input target from the start, before any screen is shown.
        mActiveInputProcessor = mToolbar;

        // The boards service is built first because the shop service takes it as an argument;
        // finishUnclosedDeal runs only once both exist.
        mBoardsService = new BoardsService(mGameStateInfo, mSettings, this);
        mShopService = new ShopService(mGameStateInfo, mSettings, mBoardsService);
        mShopService.finishUnclosedDeal();

        // This game object is what libGDX calls, and it forwards every event to
        // mActiveInputProcessor, which is already set above. Catching the back key delivers it to
        // keyDown rather than leaving it to the platform.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);

        // The analytics label carries the current board number held by GameStateInfo, which was
        // built from the preferences above.
        mRequestHandler.analyticsFlow("app_flow", "starting...", "current board - " + mGameStateInfo.mCurrentBoard, 0);

        setScreen(Screens.Splash);
    }

    @Override
    public void resize(int width, int height)
    {
        // The scale is recomputed before super.resize, so anything it triggers reads the new
        // pixel-per-unit values.
        mScreenWidth = width;
        mScreenHeight = height;
        mPpuX = mScreenWidth / CAMERA_WIDTH;
        mPpuY = mScreenHeight / CAMERA_HEIGHT;

        super.resize(width, height);
    }

    @Override
    public void dispose()
    {
        // mGameStateInfo must still be usable for the analytics label after base-class disposal,
        // and assets are released last.
        super.dispose();

        mRequestHandler.analyticsFlow("app_flow", "finished...", "current board - " + mGameStateInfo.mCurrentBoard, 0);

        mAssets.dispose();
    }


    //INPUT EVENTS PROCESSORS PASS ---------------------------------------------------------------------------------------------------------------------------
    @Override
    public boolean keyDown(int keycode)
    {
        // Every callback returns the active processor's result unchanged, so whether an event
        // counts as handled is decided entirely by that processor.
        return mActiveInputProcessor.keyDown(keycode);
    }

    @Override
    public boolean keyUp(int keycode)
    {
        return mActiveInputProcessor.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character)
    {
        return mActiveInputProcessor.keyTyped(character);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
        return mActiveInputProcessor.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
        return mActiveInputProcessor.touchUp(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
        return mActiveInputProcessor.touchDragged(x, y, pointer);
    }

    @Override
    public boolean mouseMoved(int x, int y)
    {
        return mActiveInputProcessor.mouseMoved(x, y);
    }

    @Override
    public boolean scrolled(float amountX, float amountY)
    {
        return mActiveInputProcessor.scrolled(amountX, amountY);
    }
}
