package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

import dravato.amazing.screens.GameOverScreen;
import dravato.amazing.screens.GameScreen;
import dravato.amazing.screens.HomeScreen;
import dravato.amazing.screens.SplashScreen;

public class GameJobsTest {

	@Test
	public void splashGoesHomeAfterTenSeconds() {
		GameHarness h = new GameHarness();
		assertTrue(h.screen() instanceof SplashScreen);
		h.delta = 5f;
		h.frames(1);
		assertTrue(h.screen() instanceof SplashScreen);
		h.frames(2);
		assertTrue(h.screen() instanceof HomeScreen);
	}

	@Test
	public void boardIsPlayedByTiltUntilTheTargetIsHit() {
		GameHarness h = new GameHarness().home();
		h.tap(5, 15);
		assertTrue(h.screen() instanceof GameScreen);
		h.countdown();
		h.tiltRightUntilGameOver();
		assertTrue(h.screen() instanceof GameOverScreen);
		assertEquals("YOU    ARE    FAST  !!!", GameHarness.field(h.screen(), "mMessage"));
		assertEquals(3, AMazingGame.mGameStateInfo.mLevelCoins);
		assertEquals(1, AMazingGame.mBoardsService.getNumberOfFinishedBoards());
	}
}
