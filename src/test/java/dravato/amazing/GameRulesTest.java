/*
 * Tests the rules directly on AMazingGame's static GameStateInfo and BoardsService, each time
 * after a new harness has created the game with the given settings. Doodles are built in a
 * zero-gravity Box2D World with a mocked SpriteBatch, using assets taken from a real GameScreen.
 * Each doodle test then calls byebye and render by hand to see the effect on the world and on the
 * game state.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.Test;

import dravato.amazing.BoardsService.DoodlesAssets;
import dravato.amazing.doodles.Doodle;
import dravato.amazing.doodles.DoodleAndy;
import dravato.amazing.doodles.DoodleBlock;
import dravato.amazing.doodles.DoodleBomb;
import dravato.amazing.doodles.DoodleClock;
import dravato.amazing.doodles.DoodleCoinsSack;
import dravato.amazing.doodles.DoodleHole;
import dravato.amazing.screens.GameScreen;
import dravato.amazing.server.AMazingServerEvents;

/**
 * The rules the jobs rest on: time and coins, board arithmetic and what each doodle does.
 */
public class GameRulesTest {

	@Test
	public void gameTimeDropsASecondAtMostACallAndStaysInItsBounds() {
		new GameHarness();
		GameStateInfo info = AMazingGame.mGameStateInfo;
		info.startingBoard(30);
		info.updateGameTime(0.05f);
		assertEquals(30, info.mLeftSeconds);
		info.updateGameTime(2.5f);
		assertEquals(29, info.mLeftSeconds);
		info.moreTime(10, 35);
		assertEquals(35, info.mLeftSeconds);
		info.lessTime(50);
		assertEquals(0, info.mLeftSeconds);
		info.updateGameTime(1);
		assertEquals("0", info.mLeftTimeAsString);
	}

	@Test
	public void coinsAreKeptInSettings() {
		// hitCoin takes 7 coins to 8 and stores the total in settings as well as in the shown
		// string.
		new GameHarness("total_coins", "7");
		AMazingGame.mGameStateInfo.hitCoin();
		assertEquals(8, AMazingGame.mSettings.getInteger("total_coins"));
		assertEquals("8", AMazingGame.mGameStateInfo.mTotalCoinsAsString);
	}

	@Test
	public void nextAndPreviousBoardsSkipFinishedBonusBoards() {
		// From board 4 with nine boards finished, nextBoard lands on 6 and previousBoard goes back
		// to 4. With only four finished, nextBoard lands on a bonus board instead.
		new GameHarness("current_board", "4", "num_finished_boards", "9");
		BoardsService boards = AMazingGame.mBoardsService;
		assertTrue(boards.nextBoard());
		assertEquals(6, AMazingGame.mGameStateInfo.getCurrentBoard());
		boards.previousBoard();
		assertEquals(4, AMazingGame.mGameStateInfo.getCurrentBoard());

		new GameHarness("current_board", "4", "num_finished_boards", "4");
		assertTrue(AMazingGame.mBoardsService.nextBoard());
		assertEquals(BoardsService.BoardType.Bonus, AMazingGame.mBoardsService.getCurrentBoardInfo().mType);
	}

	@Test
	public void boardsPastTheAvailableLevelsAreRefused() {
		// Board 10 has no next board and stays current. Boards 11 and 51 lie past the available
		// levels, so more boards are needed and no board info exists.
		new GameHarness("current_board", "10");
		assertFalse(AMazingGame.mBoardsService.nextBoard());
		assertEquals(10, AMazingGame.mGameStateInfo.getCurrentBoard());
		AMazingGame.mGameStateInfo.setCurrentBoard(11);
		assertTrue(AMazingGame.mBoardsService.needMoreBoards());
		assertNull(AMazingGame.mBoardsService.getCurrentBoardInfo());

		new GameHarness("last_available_level", "12", "current_board", "51");
		assertTrue(AMazingGame.mBoardsService.needMoreBoards());
		assertNull(AMazingGame.mBoardsService.getCurrentBoardInfo());
	}

	@Test
	public void newLevelsOnDiskAreGivenAtOnceAndOthersAskedFromTheServer() {
		GameHarness h = new GameHarness("last_available_level", "8");
		BoardsServiceEvents events = mock(BoardsServiceEvents.class);
		// With levels up to 8 already given, the first call for two more is met from disk without
		// the server. The second call returns false and asks the handler for levels from 11; 50
		// boards are then reported available.
		assertTrue(AMazingGame.mBoardsService.getNewLevelsForPlayer(2, events));
		verify(h.handler, never()).getLevelsFromServer(anyInt(), any(AMazingServerEvents.class));
		assertFalse(AMazingGame.mBoardsService.getNewLevelsForPlayer(2, events));
		verify(h.handler).getLevelsFromServer(11, AMazingGame.mBoardsService);
		assertEquals(50, AMazingGame.mBoardsService.getNumAvailableBoards());
	}

	/**
	 * Shows a new game screen on every call and takes the asset with the given id from its doodle
	 * map.
	 */
	private static DoodleAsset asset(GameHarness h, int id) {
		h.show(AMazingGame.Screens.Game);
		return ((GameScreen) h.screen()).mDoodles.get(id);
	}

	@Test
	public void clocksGiveTimeUpToTheBoardTimeOrTakeItAndThenVanish() {
		GameHarness h = new GameHarness();
		// Good and bad clock assets are taken from the same screen so both come from one load.
		DoodleAsset good = asset(h, DoodlesAssets.GoodClock), bad = asset(h, DoodlesAssets.BadClock);
		World world = new World(new Vector2(), true);
		GameStateInfo info = AMazingGame.mGameStateInfo;
		info.startingBoard(20);
		Doodle clock = DoodleClock.create(world, mock(SpriteBatch.class), good, 0, 0);
		// On a 20-second board, the good clock adds 6 seconds (to 26), and its body is inactive
		// after the next render. The bad clock then takes 5 seconds (to 21).
		clock.byebye();
		assertEquals(26, info.mLeftSeconds);
		clock.render(0, 24, 24, 0);
		assertFalse(clock.mBody.isActive());
		DoodleClock.create(world, mock(SpriteBatch.class), bad, 0, 1).byebye();
		assertEquals(21, info.mLeftSeconds);
		// On a 44-second board, the good clock only reaches 45.
		info.startingBoard(44);
		DoodleClock.create(world, mock(SpriteBatch.class), good, 0, 2).byebye();
		assertEquals(45, info.mLeftSeconds);
	}

	@Test
	public void aSackCountsFiveCoins() {
		GameHarness h = new GameHarness();
		World world = new World(new Vector2(), true);
		AMazingGame.mGameStateInfo.startingBoard(45);
		Doodle sack = DoodleCoinsSack.create(world, mock(SpriteBatch.class), asset(h, DoodlesAssets.CoinsSack), 3, 3, asset(h, DoodlesAssets.Coin));
		// After byebye and two renders, the sack counts once and adds COINS_IN_SACK level coins.
		// The world then holds one body more than there are coins in a sack.
		sack.byebye();
		sack.render(0, 168, 168, 0);
		sack.render(0, 168, 168, 0);
		assertEquals(1, AMazingGame.mGameStateInfo.mLevelCoinsSacks);
		assertEquals(AMazingGame.COINS_IN_SACK, AMazingGame.mGameStateInfo.mLevelCoins);
		assertEquals(1 + AMazingGame.COINS_IN_SACK, world.getBodyCount());
	}

	@Test
	public void aBombBlastsItsNeighboursOnly() {
		GameHarness h = new GameHarness();
		World world = new World(new Vector2(), true);
		// The map is indexed by row then column, while create takes the column first: the block at
		// row 3, column 4 is created with (4, 3).
		Doodle[][] map = new Doodle[10][14];
		SpriteBatch sb = mock(SpriteBatch.class);
		map[3][4] = DoodleBlock.create(world, sb, asset(h, DoodlesAssets.Block), 4, 3);
		map[6][4] = DoodleBlock.create(world, sb, asset(h, DoodlesAssets.Block), 4, 6);
		Doodle bomb = DoodleBomb.create(world, sb, asset(h, DoodlesAssets.Bomb), 4, 4, new Object[] {map});
		// The bomb at row 4 turns the block one row below into a falling dynamic body; the block
		// two rows above stays. The bomb's own body goes inactive and one bomb is counted.
		bomb.byebye();
		bomb.render(0, 4.5f * 48, 4.5f * 48, 0);
		assertTrue(map[3][4].isByebye());
		assertEquals(BodyDef.BodyType.DynamicBody, map[3][4].mBody.getType());
		assertFalse(map[6][4].isByebye());
		assertFalse(bomb.mBody.isActive());
		assertEquals(1, AMazingGame.mGameStateInfo.mLevelBombs);
	}

	@Test
	public void aHoleSendsAndyBackToHisStart() {
		GameHarness h = new GameHarness();
		World world = new World(new Vector2(), true);
		SpriteBatch sb = mock(SpriteBatch.class);
		DoodleAndy andy = (DoodleAndy) DoodleAndy.create(world, sb, asset(h, DoodlesAssets.Andy), 0, 0);
		Doodle hole = DoodleHole.create(world, sb, asset(h, DoodlesAssets.Hole), 0, 3);
		// Andy is placed on the hole's cell before the hit, and the hit turns off accelerometer
		// control.
		andy.mBody.setTransform(3.2f, 0.5f, 0);
		andy.hitBinladen(hole, hole.mBody);
		assertFalse(andy.mApplyAccelerometer);
		// Steps the world in 0.1 s ticks, at most ten, until control returns, by which time Andy
		// is back at his start x of 0.5.
		for (int i = 0; i < 10 && !andy.mApplyAccelerometer; i++) {
			world.step(0.1f, 6, 2);
			andy.render(0.1f, 0, 0, 0);
		}
		assertTrue(andy.mApplyAccelerometer);
		assertEquals(0.5f, andy.mBody.getPosition().x, 0.001f);
	}
}
