package dravato.amazing.doodles;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import dravato.amazing.AMazingGame;
import dravato.amazing.BoardsService.DoodlesAssets;
import dravato.amazing.DoodleAsset;
import dravato.gdx.AudioPlayer;

/**
 * A sensor clock. Id 13 gives CLOCK_SECONDS more time, up to the board's time; id 14 takes them.
 * Once hit it stops colliding and showing on its next render.
 */
public class DoodleClock extends Doodle {

	static final int CLOCK_SECONDS = 5;

	public DoodleClock(DoodleAsset asset, SpriteBatch spriteBatch, Body me) {
		super(asset, spriteBatch, me);
	}

	public static Doodle create(World world, SpriteBatch sb, DoodleAsset asset, int row, int col, Object... params) {
		Body body = DoodleHole.createSensor(world, asset, row, col);
		Doodle doodle = new DoodleClock(asset, sb, body);
		body.setUserData(doodle);
		return doodle;
	}

	@Override
	public void byebye() {
		super.byebye();
		if (DoodlesAssets.GoodClock == mAsset.mId) {
			AMazingGame.mGameStateInfo.moreTime(CLOCK_SECONDS, AMazingGame.mBoardsService.getCurrentBoardInfo().mTime);
			AudioPlayer.play(AMazingGame.mAssets.mSoundClockGood);
		} else {
			AMazingGame.mGameStateInfo.lessTime(CLOCK_SECONDS);
			AudioPlayer.play(AMazingGame.mAssets.mSoundClockBad);
		}
	}

	@Override
	public void render(float deltaTime, float x, float y, float angle) {
		// Bodies are not changed inside the contact callback, so it is switched off here.
		if (mByeBye && mBody.isActive()) {
			mBody.setActive(false);
		}
		super.render(deltaTime, x, y, angle);
	}
}
