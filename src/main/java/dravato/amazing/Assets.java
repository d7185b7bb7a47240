/*
 * Creates and releases the game's libGDX media: four texture atlases, three bitmap fonts, the
 * short sounds and three looping music tracks. Most of these load as soon as an instance is built,
 * because field initializers run before the constructor body, and the constructor then adds the go
 * sounds, the target sound and the music. The help and shop atlases load only on demand through
 * loadHelp and loadShop, and can be freed early with disposeHelp and disposeShop. dispose releases
 * every resource, including whichever on-demand atlas is still loaded. Since the initializers call
 * Gdx.files and Gdx.audio, an instance can only be built once the libGDX application has set those
 * up.
 */
package dravato.amazing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import dravato.gdx.AbstractGame;
import dravato.gdx.SoundFX;

public class Assets {
	/**
	 * Sizes mSoundGo, but the constructor fills indices 0 to 4 by hand and dispose calls dispose
	 * on every entry, so this count and those assignments have to change together.
	 */
	public static final int NUM_GO_SOUNDS = 5;


	/**
	 * String keys grouped so callers share one spelling; the match is exact, so editing a value
	 * means it must still equal the name of the image it stands for.
	 */
	public static class Textures {
		public static final String Andy 		= "andy";
		public static final String SplashBg 	= "splash_bg";
		public static final String EmptyBg 	= "empty_bg";
		/**
		 * The constant name and its string differ here; the string is what gets matched.
		 */
		public static final String LevelDoneBg 	= "game_over_bg";
		public static final String HomeBg 	    = "home_bg";
		public static final String BoardBg 	    = "board_bg";
		public static final String GetBoardsBg 	= "get_boards";
		public static final String BonusCoins   = "bonus_coins";
		public static final String ShopIcon   	= "shop_icon";
		public static final String ShopBanner  	= "shop_banner";
		public static final String CleanBoardBonus  = "clean_board_bonus";
		public static final String CleanBoardBonusIcon  = "clean_board_bonus_icon";
		public static final String SuperAndy   	= "andy_superman";
		public static final String SuperAndyIcon= "andy_superman_icon";
		public static final String HappyAndy   	= "andy_happy";
		public static final String SadAndy 	 	= "andy_sad";
		public static final String TiltAnimation= "help_phone";
		public static final String GetReady_1	= "get_ready1";
		public static final String GetReady_2	= "get_ready2";
		public static final String GetReady_3	= "get_ready3";
		public static final String GetReady_4	= "get_ready4";
		public static final String ScreenTransparentBg = "screen_transparent_bg";
		public static final String BuyNoAdsBtEnabled = "buy_no_ads_enabled";
		public static final String BuyNoAdsBtPressed = "buy_no_ads_pressed";
		public static final String BuyNoAdsBtDisabled = "buy_no_ads_disabled";
		public static final String BuyBoardMakerBtEnabled = "buy_boardmaker_enabled";
		public static final String BuyBoardMakerBtPressed = "buy_boardmaker_pressed";
		public static final String BuyBoardMakerBtDisabled = "buy_boardmaker_disabled";
		public static final String BuyCoinsBtEnabled = "buy_coins_enabled";
		public static final String BuyCoinsBtPressed = "buy_coins_pressed";
		public static final String BuyCoinsBtDisabled = "buy_coins_disabled";
		public static final String NotEnoughCoins = "not_enough_coins";
		public static final String RightBtDisabled	= "right_disabled";
		public static final String RightBtEnabled	= "right_enabled";
		public static final String RightBtPressed	= "right_pressed";
		public static final String LeftBtDisabled	= "left_disabled";
		public static final String LeftBtEnabled	= "left_enabled";
		public static final String LeftBtPressed	= "left_pressed";
		public static final String YesBtEnabled 	= "yes_enabled";
		public static final String YesBtPressed	= "yes_pressed";
		public static final String NoBtEnabled 	= "no_enabled";
		public static final String NoBtPressed = "no_pressed";
		public static final String StartBtEnabled		= "start_enabled";
		public static final String StartBtPressed		= "start_pressed";
		public static final String BackBtEnabled		= "back_enabled";
		public static final String BackBtPressed		= "back_pressed";
		public static final String BackBtDisabled		= "back_disabled";
		public static final String BeginnerBtEnabled	= "beginner_enabled";
		public static final String BeginnerBtPressed	= "beginner_pressed";
		public static final String MasterBtEnabled 	= "master_enabled";
		public static final String MasterBtPressed	= "master_pressed";
		public static final String PauseBtEnabled	= "pause_enabled";
		public static final String PauseBtPressed	= "pause_pressed";
		public static final String PauseBtDisabled	= "pause_disabled";
		public static final String NewBtEnabled	= "new_enabled";
		public static final String NewBtPressed	= "new_pressed";
		public static final String NewBtDisabled	= "new_disabled";
		public static final String HelpBtEnabled	= "help_enabled";
		public static final String HelpBtPressed	= "help_pressed";
		public static final String HelpBtDisabled	= "help_disabled";
		public static final String ReplayBtEnabled	= "replay_enabled";
		public static final String ReplayBtPressed  = "replay_pressed";
		public static final String ContinueBtEnabled= "continue_enabled";
		public static final String ContinueBtPressed= "continue_pressed";
		public static final String AudioOnBtEnabled = "audio_on_enabled";
		public static final String AudioOnBtPressed = "audio_on_pressed";
		public static final String AudioOffBtEnabled= "audio_off_enabled";
		public static final String AudioOffBtPressed= "audio_off_pressed";
	    public static final String ByeBtEnabled    = "bye_enabled";
	    public static final String ByeBtPressed    = "bye_pressed";
	    public static final String ShareBtEnabled    = "share_enabled";
	    public static final String ShareBtPressed    = "share_pressed";
	    public static final String PayCoinsBtEnabled    = "pay_coins_enabled";
	    public static final String PayCoinsBtPressed    = "pay_coins_pressed";
		public static final String DravatoBtEnabled	= "dravato_enabled";
		public static final String DravatoBtPressed	= "dravato_pressed";
		public static final String GetAmazingBtEnabled	= "get_amazing_enabled";
		public static final String GetAmazingBtPressed	= "get_amazing_pressed";
		public static final String HomeBtEnabled	= "home_enabled";
		public static final String HomeBtPressed	= "home_pressed";
		public static final String HomeBtDisabled	= "home_disabled";
		public static final String NewGamePanelBg = "new_game_panel_bg";
		public static final String PausePanelBg = "pause_panel_bg";
		public static final String BuyBoardsBtEnabled = "buy_boards_enabled";
		public static final String BuyBoardsBtPressed = "buy_boards_pressed";
		public static final String BuyBoardsPanel = "buy_boards_panel";
		public static final String BuyHelpSoon	  = "buy_help_soon";
		public static final String NoMoreBoards	  = "buy_next_version";
		public static final String GotoShopBtEnabled	= "goto_shop_enabled";
		public static final String GotoShopBtPressed	= "goto_shop_pressed";
		public static final String ShopBtEnabled	= "shop_enabled";
		public static final String ShopBtPressed	= "shop_pressed";
		public static final String CreateBtEnabled	= "create_enabled";
		public static final String CreateBtPressed	= "create_pressed";
		public static final String SaveBtEnabled	= "save_enabled";
		public static final String SaveBtPressed	= "save_pressed";
	}
	/**
	 * These four atlases are read from their .pack files at construction, eagerly, and dispose
	 * frees each of them unconditionally.
	 */
	public TextureAtlas mTexturesGameScreen = new TextureAtlas(Gdx.files.internal("images/game_screen.pack"));
	public TextureAtlas mTexturesHomeScreen = new TextureAtlas(Gdx.files.internal("images/home_screen.pack"));
	public TextureAtlas mTexturesBuildScreen= new TextureAtlas(Gdx.files.internal("images/build_screen.pack"));
	public TextureAtlas mTexturesButtons = new TextureAtlas(Gdx.files.internal("images/buttons.pack"));
	/**
	 * Stays null until loadHelp is called, and returns to null after disposeHelp or dispose, so
	 * any read of the field needs a null check.
	 */
	public TextureAtlas mTexturesHelpScreen;
	/**
	 * Same lifecycle as mTexturesHelpScreen, driven by loadShop, disposeShop and dispose.
	 */
	public TextureAtlas mTexturesShop;

	/**
	 * Each font pairs a .fnt description with its .png page; the false argument means the glyphs
	 * are not flipped.
	 */
	public BitmapFont mFontBlack36 = new BitmapFont(Gdx.files.internal("data/comics_36_black.fnt"),Gdx.files.internal("data/comics_36_black.png"), false);
	public BitmapFont mFontBlack72 = new BitmapFont(Gdx.files.internal("data/comics_72_black.fnt"),Gdx.files.internal("data/comics_72_black.png"), false);
	public BitmapFont mFontRed72 = new BitmapFont(Gdx.files.internal("data/comics_72_red.fnt"),Gdx.files.internal("data/comics_72_red.png"), false);
	
	/**
	 * Sound holds the whole clip in memory for short effects, while the Music fields below are
	 * streamed, which suits the long looping tracks.
	 */
	public Sound 	  mSoundBoardSucceeded = Gdx.audio.newSound(Gdx.files.internal("sound/board_succeeded.ogg"));
	public Sound 	  mSoundBoardFailed = Gdx.audio.newSound(Gdx.files.internal("sound/board_failed.ogg"));
	public Sound 	  mSoundSplash = Gdx.audio.newSound(Gdx.files.internal("sound/splash.ogg"));
	public Sound 	  mSoundHelp = Gdx.audio.newSound(Gdx.files.internal("sound/help.ogg"));
	public Sound 	  mSoundClockGood = Gdx.audio.newSound(Gdx.files.internal("sound/clock_good.ogg"));
	public Sound 	  mSoundClockBad = Gdx.audio.newSound(Gdx.files.internal("sound/clock_bad.ogg"));
	public Sound 	  mSoundClick = Gdx.audio.newSound(Gdx.files.internal("sound/click.ogg"));
	public Sound 	  mSoundHole = Gdx.audio.newSound(Gdx.files.internal("sound/hole.ogg"));
	public Sound 	  mSoundByebye = Gdx.audio.newSound(Gdx.files.internal("sound/byebye.ogg"));
	public Sound 	  mSoundCoin = Gdx.audio.newSound(Gdx.files.internal("sound/coin.ogg"));
	public Sound 	  mSoundBomb = Gdx.audio.newSound(Gdx.files.internal("sound/bomb.ogg"));
	public SoundFX 	  mSoundGetReady = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/get_ready.ogg")),1.0f);
	/**
	 * Allocated with NUM_GO_SOUNDS null slots; the constructor fills every slot.
	 */
	public SoundFX 	[] mSoundGo = new SoundFX[NUM_GO_SOUNDS];
	/**
	 * These four fields are assigned in the constructor rather than at their declarations.
	 */
	public Sound 	  mSoundTarget;
	public Music 	  mMusicGame;
	public Music 	  mMusicBonusLevel;
	public Music 	  mMusicHome;

	/**
	 * By the time this body runs, the atlases, fonts, plain sounds and mSoundGetReady already
	 * exist from the field initializers.
	 */
	public Assets(Preferences settings) {

		// Each go clip is wrapped in SoundFX with its own float argument: 3.0 for index 0, 2.0 for
		// indices 1 to 3, and 5.0 for index 4.
		mSoundGo[0] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/go_0.ogg")),3.0f);
		mSoundGo[1] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/go_1.ogg")),2.0f);
		mSoundGo[2] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/go_2.ogg")),2.0f);
		mSoundGo[3] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/go_3.ogg")),2.0f);
		mSoundGo[4] = new SoundFX(Gdx.audio.newSound(Gdx.files.internal("sound/go_4.ogg")),5.0f);



		mSoundTarget = Gdx.audio.newSound(Gdx.files.internal("sound/target.ogg"));
		mMusicGame = Gdx.audio.newMusic(Gdx.files.internal("sound/game_loop_2.ogg"));
		// Looping makes the track repeat until it is stopped; the bonus level and home tracks
		// below are set up the same way.
		mMusicGame.setLooping(true);
		mMusicBonusLevel = Gdx.audio.newMusic(Gdx.files.internal("sound/game_loop_3.ogg"));
		mMusicBonusLevel.setLooping(true);
		mMusicHome = Gdx.audio.newMusic(Gdx.files.internal("sound/home.ogg"));
		mMusicHome.setLooping(true);
		// libGDX volume runs from 0 to 1, so the home track plays at half volume, while the other
		// tracks keep the default.
		mMusicHome.setVolume(0.5f);
	}
	
	/**
	 * The atlas loads only on the first call, or on the first call after it has been disposed;
	 * later calls return the same instance without touching the progress display. If the
	 * TextureAtlas constructor throws, the exception propagates and showProgress(false) is never
	 * reached.
	 */
	public TextureAtlas loadHelp(AbstractGame game) {
		if (null == mTexturesHelpScreen) {
			game.showProgress(true);
			mTexturesHelpScreen = new TextureAtlas(Gdx.files.internal("images/help_screen.pack"));
			game.showProgress(false);
		}
		return mTexturesHelpScreen;
	}

	/**
	 * Does nothing when the atlas is not loaded. Resetting the field to null makes the next
	 * loadHelp read the pack file again instead of returning a disposed atlas.
	 */
	public void disposeHelp() {
		if (null != mTexturesHelpScreen) {
			mTexturesHelpScreen.dispose();
			mTexturesHelpScreen = null;
		}
	}

	/**
	 * Works like loadHelp, with the shop pack file and the mTexturesShop field.
	 */
	public TextureAtlas loadShop(AbstractGame game) {
		if (null == mTexturesShop) {
			game.showProgress(true);
			mTexturesShop = new TextureAtlas(Gdx.files.internal("images/shop.pack"));
			game.showProgress(false);
		}
		return mTexturesShop;
	}

	/**
	 * Works like disposeHelp: a no-op when nothing is loaded, and it clears the field so loadShop
	 * will reload.
	 */
	public void disposeShop() {
		if (null != mTexturesShop) {
			mTexturesShop.dispose();
			mTexturesShop = null;
		}
	}

	/**
	 * The eager atlases, fonts, sounds and music are always present, so they are disposed
	 * directly; only the two on-demand atlases need null guards. Any of these objects used after
	 * this call is already released.
	 */
	public void dispose () {
		mTexturesGameScreen.dispose();
		mTexturesHomeScreen.dispose();
		mTexturesBuildScreen.dispose();
		mTexturesButtons.dispose();
		if (null != mTexturesHelpScreen) {
			mTexturesHelpScreen.dispose();
			mTexturesHelpScreen = null;
		}
		if (null != mTexturesShop) {
			mTexturesShop.dispose();
			mTexturesShop = null;
		}
		mFontBlack36.dispose();
		mFontBlack72.dispose();
		mFontRed72.dispose();

		mSoundBoardSucceeded.dispose();
		mSoundBoardFailed.dispose();
		mSoundHelp.dispose();
		mSoundClockGood.dispose();
		mSoundClockBad.dispose();
		mSoundSplash.dispose();
		mSoundHole.dispose();
		mSoundClick.dispose();
		mSoundByebye.dispose();
		mSoundCoin.dispose();
		mSoundBomb.dispose();
		mSoundGetReady.dispose();
		// Relies on the constructor having filled every slot; an empty slot would throw here.
		for(SoundFX go:mSoundGo) {
			 go.dispose();
		}
		mSoundGetReady.dispose();
		mSoundTarget.dispose();
		mMusicGame.dispose();
		mMusicBonusLevel.dispose();
		mMusicHome.dispose();
	}
	


}
