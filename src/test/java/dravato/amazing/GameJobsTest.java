/*
 * Checks each job of the game end to end. Every test builds a fresh GameHarness from preference
 * pairs, usually calls home, then taps world positions and presses keys. Each step renders one
 * frame before the assertions run. The assertions read the shown screen, AMazingGame's static game
 * state and settings, or calls on the mocked handler, all after the newest harness has created the
 * game.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import dravato.amazing.screens.ByebyeScreen;
import dravato.amazing.screens.GameOverScreen;
import dravato.amazing.screens.GameScreen;
import dravato.amazing.screens.GetBoardsScreen;
import dravato.amazing.screens.HelpScreen;
import dravato.amazing.screens.HomeScreen;
import dravato.amazing.screens.LevelBuilderScreen;
import dravato.amazing.screens.ShopScreen;
import dravato.amazing.screens.SplashScreen;
import dravato.amazing.server.AMazingServerEvents;

/**
 * One test a job of the game, through AMazingGame's own input path, then the branches they rest on.
 * Positions are world units (10 by 16, y up) of the buttons the screens place.
 */
public class GameJobsTest {

	@Test
	public void splashGoesHomeAfterTenSecondsOrATapAndBackQuits() {
		GameHarness h = new GameHarness();
		assertTrue(h.screen() instanceof SplashScreen);
		h.delta = 5f;
		h.frames(1);
		assertTrue(h.screen() instanceof SplashScreen);
		h.frames(2);
		assertTrue(h.screen() instanceof HomeScreen);

		h = new GameHarness();
		h.justTouched = true;
		h.frames(1);
		assertTrue(h.screen() instanceof HomeScreen);

		h = new GameHarness();
		h.key(Keys.BACK);
		verify(Gdx.app).exit();
	}

	@Test
	public void homeSelectsBoardsTogglesAudioSharesAndPlays() {
		// With three boards finished, the right arrow at (8.5, 12) moves to board 2 and the left
		// arrow at (1.5, 12) moves back to board 1.
		GameHarness h = new GameHarness("num_finished_boards", "3").home();
		h.tap(8.5f, 12);
		assertEquals(2, AMazingGame.mGameStateInfo.getCurrentBoard());
		h.tap(1.5f, 12);
		assertEquals(1, AMazingGame.mGameStateInfo.getCurrentBoard());

		h.tap(1.5f, 3);
		// Each audio assertion uses the opposite default from the one it expects, so it only
		// passes if a value was actually stored: first false, then true again.
		assertFalse(AMazingGame.mSettings.getBoolean("audio_state", true));
		h.tap(1.5f, 3);
		assertTrue(AMazingGame.mSettings.getBoolean("audio_state", false));

		// (5, 6) is the share button and (5, 15) is play.
		h.tap(5, 6);
		verify(h.handler).share();
		h.tap(5, 15);
		assertTrue(h.screen() instanceof GameScreen);
	}

	@Test
	public void homeLeadsToShopHelpByeAndGetBoards() {
		GameHarness h = new GameHarness().home();
		// Home buttons: (5, 9) opens the shop, (5, 3) help and (8.5, 3) bye; show() returns to
		// home between taps. BACK on home also leads to bye.
		h.tap(5, 9);
		assertTrue(h.screen() instanceof ShopScreen);
		h.show(AMazingGame.Screens.Home);
		h.tap(5, 3);
		assertTrue(h.screen() instanceof HelpScreen);
		h.show(AMazingGame.Screens.Home);
		h.tap(8.5f, 3);
		assertTrue(h.screen() instanceof ByebyeScreen);
		h.show(AMazingGame.Screens.Home);
		h.key(Keys.BACK);
		assertTrue(h.screen() instanceof ByebyeScreen);

		// Board 11 lies past the ten boards that boardsPastTheAvailableLevelsAreRefused shows as
		// available, so play opens GetBoards instead of a game.
		h = new GameHarness("current_board", "11").home();
		h.tap(5, 15);
		assertTrue(h.screen() instanceof GetBoardsScreen);
	}

	@Test
	public void boardIsPlayedByTiltUntilTheTargetIsHit() {
		// Board 1 is won by tilting alone, and the win pays three level coins, counts one finished
		// board and sets the time bonus.
		GameHarness h = new GameHarness().home();
		h.tap(5, 15);
		h.countdown();
		h.tiltRightUntilGameOver();
		assertTrue(h.screen() instanceof GameOverScreen);
		assertEquals("YOU    ARE    FAST  !!!", GameHarness.field(h.screen(), "mMessage"));
		assertEquals(3, AMazingGame.mGameStateInfo.mLevelCoins);
		assertEquals(1, AMazingGame.mBoardsService.getNumberOfFinishedBoards());
		assertTrue(GameHarness.<Boolean>field(h.screen(), "mTimeBonus"));
	}

	@Test
	public void gamePausesContinuesGoesHomeAndTimesOut() {
		GameHarness h = new GameHarness().home();
		h.tap(5, 15);
		h.countdown();
		assertTrue(AMazingGame.mGameStateInfo.isPlaying());
		// (9, 15) pauses the game, (1.75, 5.5) continues and BACK pauses it again; (8.25, 5.5) on
		// the pause panel goes home.
		h.tap(9, 15);
		assertTrue(AMazingGame.mGameStateInfo.isPaused());
		h.tap(1.75f, 5.5f);
		assertTrue(AMazingGame.mGameStateInfo.isPlaying());
		h.key(Keys.BACK);
		assertTrue(AMazingGame.mGameStateInfo.isPaused());
		h.tap(8.25f, 5.5f);
		assertTrue(h.screen() instanceof HomeScreen);

		h.tap(5, 15);
		h.countdown();
		// Forty-seven one-second frames with no tilt run the board's time out, and the game ends
		// with the try-again message.
		h.delta = 1f;
		h.frames(47);
		assertTrue(h.screen() instanceof GameOverScreen);
		assertEquals("  Opsss... try again...", GameHarness.field(h.screen(), "mMessage"));
	}

	@Test
	public void gameOverReplaysAndContinuesToTheNextBoard() {
		GameHarness h = new GameHarness().home();
		h.tap(5, 15);
		h.countdown();
		h.tiltRightUntilGameOver();
		// On game over, (5, 4) replays the same board 1 and (2, 4) goes on to board 2.
		h.tap(5, 4);
		assertTrue(h.screen() instanceof GameScreen);
		assertEquals(1, AMazingGame.mGameStateInfo.getCurrentBoard());
		h.countdown();
		h.tiltRightUntilGameOver();
		h.tap(2, 4);
		assertTrue(h.screen() instanceof GameScreen);
		assertEquals(2, AMazingGame.mGameStateInfo.getCurrentBoard());
	}

	@Test
	public void gameOverAfterTheLastAvailableBoardLeadsToGetBoardsOrHome() {
		// With board 10 current and finished, next at (2, 4) leads to GetBoards, where (2.5, 5)
		// opens the shop; (5, 3) in the shop goes back to game over.
		GameHarness h = new GameHarness("current_board", "10", "num_finished_boards", "10").home();
		h.show(AMazingGame.Screens.GameOver);
		h.tap(2, 4);
		assertTrue(h.screen() instanceof GetBoardsScreen);
		h.tap(2.5f, 5);
		assertTrue(h.screen() instanceof ShopScreen);
		h.tap(5, 3);
		assertTrue(h.screen() instanceof GameOverScreen);

		h = new GameHarness("current_board", "10", "num_finished_boards", "10").home();
		h.show(AMazingGame.Screens.GameOver);
		// BACK on game over goes home, and the current board has already moved on to 11.
		h.key(Keys.BACK);
		assertTrue(h.screen() instanceof HomeScreen);
		assertEquals(11, AMazingGame.mGameStateInfo.getCurrentBoard());
	}

	@Test
	public void shopSellsBoardsForMoreThan200Coins() {
		// Opens the shop, picks the item at (3.5, 12) and buys it at (2, 6.5). Two hundred coins
		// are taken (250 to 50), 20 boards are then available and the stored deal reaches stage
		// "Done".
		GameHarness h = new GameHarness("total_coins", "250").home();
		h.tap(5, 9);
		h.tap(3.5f, 12);
		h.tap(2, 6.5f);
		assertTrue(h.screen() instanceof HomeScreen);
		assertEquals(50, AMazingGame.mGameStateInfo.mTotalCoins);
		assertEquals(20, AMazingGame.mBoardsService.getNumAvailableBoards());
		assertEquals("Done", new JSONObject(AMazingGame.mSettings.getString("active_deal")).getString("stage"));
	}

	@Test
	public void shopRefusesTooFewCoinsAndHasNoMoreBoardsOnceAllAreFinished() {
		// Exactly 200 coins buy nothing, since a purchase needs more than that.
		GameHarness h = new GameHarness("total_coins", "200").home();
		h.tap(5, 9);
		h.tap(3.5f, 12);
		h.tap(2, 6.5f);
		assertEquals(200, AMazingGame.mGameStateInfo.mTotalCoins);
		h.tap(5, 6.5f);
		// The third item at (8.5, 12) shows the "buy_help_soon" region, which is checked by
		// comparing the panel sprite's texture coordinates with that region.
		h.tap(8.5f, 12);
		TextureRegion help = GameHarness.<TextureAtlas>field(h.screen(), "mShopTextures").findRegion("buy_help_soon");
		Sprite panel = GameHarness.field(GameHarness.field(h.screen(), "mBuyItemPanel"), "mPanelBg");
		assertEquals(help.getU(), panel.getU(), 0);
		assertEquals(help.getV(), panel.getV(), 0);
		// (5, 7.5) on that panel opens a store page through the handler, and (5, 3) leaves the
		// shop for home.
		h.tap(5, 6.5f);
		h.tap(5, 7.5f);
		verify(h.handler).openBrowser("https://play.google.com/store/apps/details?id=com.example.halloween");
		h.tap(5, 3);
		assertTrue(h.screen() instanceof HomeScreen);

		// With 50 boards finished, even 900 coins buy nothing.
		h = new GameHarness("total_coins", "900", "num_finished_boards", "50").home();
		h.tap(5, 9);
		h.tap(3.5f, 12);
		h.tap(2, 6.5f);
		assertEquals(900, AMazingGame.mGameStateInfo.mTotalCoins);
	}

	@Test
	public void boardsBoughtPastTheLevelsOnDiskComeFromTheServer() {
		// The on-disk levels end at 10, so the purchase charges the coins and asks the handler for
		// levels from 11, passing BoardsService as the listener. The deal stays at stage
		// "BeginRecievingGood".
		GameHarness h = new GameHarness("total_coins", "250", "last_available_level", "10", "current_board", "51").home();
		h.tap(5, 9);
		h.tap(3.5f, 12);
		h.tap(2, 6.5f);
		assertEquals(50, AMazingGame.mGameStateInfo.mTotalCoins);
		verify(h.handler).getLevelsFromServer(11, AMazingGame.mBoardsService);
		String deal = AMazingGame.mSettings.getString("active_deal");
		assertEquals("BeginRecievingGood", new JSONObject(deal).getString("stage"));

		// A new harness with the saved deal repeats the request from 11 at create time, without
		// any tap.
		h = new GameHarness("active_deal", deal, "last_available_level", "12", "current_board", "51");
		verify(h.handler).getLevelsFromServer(11, AMazingGame.mBoardsService);
		// A server reply is built from board 1's file with every entry relabelled as level 11 and
		// fed straight to onEvent. The service then saves level_011.jsn locally, closes the deal,
		// flags new levels, and the current board's first cell reads 1. The test deletes the file
		// afterwards.
		JSONArray level = new JSONArray(Gdx.files.internal("data/level_001.jsn").readString());
		for (int i = 0; i < level.length(); i++)
			level.getJSONObject(i).put("level", 11);
		AMazingGame.mBoardsService.onEvent(AMazingServerEvents.AMazingServerEventResponseType.GetLevels,
				new JSONObject().put("first", 11).put("last", 11).put("levels", new JSONArray().put(level)));
		FileHandle saved = Gdx.files.local("level_011.jsn");
		assertEquals("Done", new JSONObject(AMazingGame.mSettings.getString("active_deal")).getString("stage"));
		assertTrue(AMazingGame.mGameStateInfo.doesPlayerHaveNewLevels());
		assertEquals(1, AMazingGame.mBoardsService.getCurrentBoardInfo().mLayout[0][0]);
		saved.delete();
	}

	@Test
	public void aWrappedServerErrorLeavesTheDealOpen() {
		GameHarness h = new GameHarness("total_coins", "250", "last_available_level", "10").home();
		h.tap(5, 9);
		h.tap(3.5f, 12);
		h.tap(2, 6.5f);
		// A reply that carries only "otherError" leaves the deal at its receiving stage.
		AMazingGame.mBoardsService.onEvent(AMazingServerEvents.AMazingServerEventResponseType.GetLevels,
				new JSONObject().put("otherError", "no levels from 11"));
		assertEquals("BeginRecievingGood", new JSONObject(AMazingGame.mSettings.getString("active_deal")).getString("stage"));
	}

	@Test
	public void helpShowsTheVersionAndOpensTheMakersSite() {
		GameHarness h = new GameHarness().home();
		// The help screen shows the version from the mocked handler. After five seconds of frames,
		// (1.5, 3) opens the maker's site and BACK returns home.
		h.tap(5, 3);
		assertEquals("Version 7.5", GameHarness.field(h.screen(), "mVersion"));
		h.delta = 0.5f;
		h.frames(10);
		h.tap(1.5f, 3);
		verify(h.handler).openBrowser("http://maker-site.example");
		h.key(Keys.BACK);
		assertTrue(h.screen() instanceof HomeScreen);
	}

	@Test
	public void getBoardsGoesBackToTheLastScreen() {
		GameHarness h = new GameHarness("current_board", "11").home();
		h.tap(5, 15);
		// (7.5, 5) on GetBoards returns to the screen shown before it, here home.
		h.tap(7.5f, 5);
		assertTrue(h.screen() instanceof HomeScreen);
	}

	@Test
	public void levelBuilderCyclesCellsAndSavesTheBoard() {
		// Built with the Desktop type, under which (7, 1) on home opens the level builder.
		GameHarness h = new GameHarness(Application.ApplicationType.Desktop).home();
		h.tap(7, 1);
		assertTrue(h.screen() instanceof LevelBuilderScreen);
		// Each tap adds one to a cell: two taps on the first cell give 02 and one tap on the next
		// gives 01, which is what the saved first row shows.
		h.tap(0.5f, 0.5f);
		h.tap(0.5f, 0.5f);
		h.tap(1.5f, 0.5f);
		h.tap(5, 15);
		// The save at (5, 15) writes one file named level_ plus four digits in the local
		// directory; the test reads it and then deletes it.
		FileHandle[] saved = Gdx.files.local("").list((dir, name) -> name.matches("level_\\d{4}_.*\\.jsn"));
		assertEquals(1, saved.length);
		String board = saved[0].readString();
		saved[0].delete();
		assertTrue(board, board.contains("\"row\":\"02,01,00,00,00,00,00,00,00,00\""));
	}

	@Test
	public void byeFadesOutAndQuits() {
		GameHarness h = new GameHarness().home();
		h.tap(8.5f, 3);
		// Bye has not quit after two one-second frames, but it has after four.
		h.delta = 1f;
		h.frames(2);
		verify(Gdx.app, never()).exit();
		h.frames(2);
		verify(Gdx.app).exit();
	}

	@Test
	public void newGameAsksAndStartsOverFromBoardOne() {
		GameHarness h = new GameHarness("current_board", "3", "num_finished_boards", "4").home();
		// (1.5, 1) asks about a new game. Declining at (7.5, 8.5) or pressing BACK keeps board 3,
		// while confirming at (2.5, 8.5) restarts from board 1.
		h.tap(1.5f, 1);
		h.tap(7.5f, 8.5f);
		assertEquals(3, AMazingGame.mGameStateInfo.getCurrentBoard());
		h.tap(1.5f, 1);
		h.key(Keys.BACK);
		assertEquals(3, AMazingGame.mGameStateInfo.getCurrentBoard());
		h.tap(1.5f, 1);
		h.tap(2.5f, 8.5f);
		assertEquals(1, AMazingGame.mGameStateInfo.getCurrentBoard());
		h.tap(5, 15);
		assertTrue(h.screen() instanceof GameScreen);

		// With no progress stored, the same two taps still end in the game screen.
		h = new GameHarness().home();
		h.tap(1.5f, 1);
		h.tap(5, 15);
		assertTrue(h.screen() instanceof GameScreen);
	}
}
