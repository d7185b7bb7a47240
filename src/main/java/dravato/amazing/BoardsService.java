package dravato.amazing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import dravato.amazing.server.AMazingServerEvents;
import dravato.gdx.AbstractGame;

/**
 * This service also takes care of loading a board according
 * to current level.
 */
public class BoardsService implements AMazingServerEvents {
	/**
	 * Boards are numbered from 1, with BOARDS_PER_LEVEL to a level. The level is (board - 1) / 5 +
	 * 1 and the index within it is (board - 1) % 5, so board 7 is level 2, index 1.
	 */
	static final String INTERNAL_LEVELS_FILES_ROOT = "data/";
	static final int BOARDS_PER_LEVEL = 5;
	static final int NUM_INTERNAL_LEVELS = 10;
	/**
	 * mLayout is indexed [column][row], so a level file with more than 14 rows or 10 values in a
	 * row throws out of bounds.
	 */
	static final int BOARD_ROWS = 14;
	static final int BOARD_COLUMNS = 10;

	private static final String PREF_LAST_LEVEL_ON_DISK = "last_level_on_disk";
	private static final String PREF_NUM_FINISHED_BOARDS = "num_finished_boards";
	private static final String PREF_LAST_AVAILABLE_LEVEL = "last_available_level";

	/**
	 * A convenience class as a structure of public members.
	 */
	public class BoardInfo {
		public int[][] mLayout = new int[BOARD_COLUMNS][BOARD_ROWS];
		public int mTime;
		public BoardType mType;
		public int mCoins;
		public int mCoinsSacks;
		public int mBombs;

		public BoardInfo() {
		}

		public void resetCounters() {
			mCoins = 0;
			mCoinsSacks = 0;
			mBombs = 0;
		}

		/**
		 * A sack counts as five coins, so 3 coins and 2 sacks give 13.
		 */
		public int getTotalCoins() {
			return mCoins + mCoinsSacks * AMazingGame.COINS_IN_SACK;
		}
	}

	/**
	 * Describes all possible level types.
	 */
	public enum BoardType {
		Regular,
		Bonus
	}

	public static class DoodlesAssets {
		public static final int Andy				= 1;
		public static final int Apple				= 2;
		public static final int Block				= 3;
		public static final int EmptyBlock			= 4;
		public static final int Hole				= 5;
		public static final int TriangleTR			= 6;
		public static final int TriangleTL			= 7;
		public static final int TriangleBR			= 8;
		public static final int TriangleBL			= 9;
		public static final int Coin				= 10;
		public static final int CoinsSack			= 11;
		public static final int Bomb				= 12;
		public static final int GoodClock			= 13;
		public static final int BadClock			= 14;
	}

	/**
	 * Cache of one level's boards. The BoardInfo objects are reused for every level loaded, and
	 * mId is 0 until the first load.
	 */
	class LevelBoards {
		int mId;
		BoardInfo[] mBoards = new BoardInfo[BOARDS_PER_LEVEL];
		
		LevelBoards() {
			for(int i = 0; i < mBoards.length; ++i) {
				mBoards[i] = new BoardInfo();
				
			}
		}
	}
	

	GameStateInfo mGameStateInfo;
	LevelBoards mCurrentLevelBoards;
	protected Preferences mSettings;
	protected AbstractGame mGame;
	protected BoardsServiceEvents mBoardsServiceEvents;

	public BoardsService(GameStateInfo gameStateInfo, Preferences settings, AbstractGame game) {
		mGameStateInfo = gameStateInfo;
		mSettings = settings;
		mGame = game;
		mCurrentLevelBoards = new LevelBoards();
		loadLevel();
	}

	/**
	 * Returns null when the board's level lies past the last available level.
	 */
	public BoardInfo getCurrentBoardInfo() {
		BoardInfo boardInfo = null;
		int level = (mGameStateInfo.getCurrentBoard() - 1) / BOARDS_PER_LEVEL + 1;
		int boardInLevel = (mGameStateInfo.getCurrentBoard() - 1) % BOARDS_PER_LEVEL;
		if(level == mCurrentLevelBoards.mId) {
			boardInfo = mCurrentLevelBoards.mBoards[boardInLevel];
		} else if(level <= getLastAvailableLevel()) {
			loadLevel();
			boardInfo = mCurrentLevelBoards.mBoards[boardInLevel];
		}
		return boardInfo;
	}

	public boolean isNextBoardAvailable() {
		// Looks at the board after the current one. From board 10 that is board 11, in level 3.
		int level = (mGameStateInfo.getCurrentBoard() + 1 - 1 ) / BOARDS_PER_LEVEL + 1;
		return (level <= getLastAvailableLevel());
	}

	/**
	 * Stores only the highest finished board number, so replaying an earlier board never lowers
	 * it. It flushes only when the value changes.
	 */
	public void boardDone() {
		int lastFinishedBoard = mGameStateInfo.getCurrentBoard();
		int numFinishedBoards = mSettings.getInteger(PREF_NUM_FINISHED_BOARDS, 0);
		if (lastFinishedBoard > numFinishedBoards) {
			mSettings.putInteger(PREF_NUM_FINISHED_BOARDS, lastFinishedBoard);
			mSettings.flush();
		}
	}

	public int getNumberOfFinishedBoards() {
		return mSettings.getInteger(PREF_NUM_FINISHED_BOARDS, 0);
	}

	/**
	 * Returns false and marks the board invalid when the new level is not available. A bonus board
	 * the player already finished is stepped over once more, while an unfinished one is still
	 * played.
	 */
	public boolean nextBoard() {
		boolean ok = true;
		mGameStateInfo.nextBoard();
		int level = (mGameStateInfo.getCurrentBoard() - 1) / BOARDS_PER_LEVEL + 1;
		if(level != mCurrentLevelBoards.mId) {
			if(level <= getLastAvailableLevel()) {
				loadLevel();
			} else {
				mGameStateInfo.invalidBoard();
				ok = false;
			}
		}
		// skip bonus boards when player decides to jump with board level.
		if(ok && mGameStateInfo.getCurrentBoard() <= getNumberOfFinishedBoards() && BoardType.Bonus == getCurrentBoardInfo().mType) {
			mGameStateInfo.nextBoard();
			level = (mGameStateInfo.getCurrentBoard() - 1) / BOARDS_PER_LEVEL + 1;
			if(level != mCurrentLevelBoards.mId) {
				if(level <= getLastAvailableLevel()) {
					loadLevel();
				} else {
					mGameStateInfo.invalidBoard();
					ok = false;
				}
			}
		}
		return ok;
	}

	/**
	 * Steps back one board and also steps over a bonus board. Always returns true.
	 */
	public boolean previousBoard() {
		boolean ok = true;
		mGameStateInfo.setCurrentBoard(mGameStateInfo.getCurrentBoard() - 1);
		int level = (mGameStateInfo.getCurrentBoard() - 1) / BOARDS_PER_LEVEL + 1;
		if(level != mCurrentLevelBoards.mId) {
			loadLevel();
		}
		// skip bonus boards when player decides to jump with board level.
		if(BoardType.Bonus == getCurrentBoardInfo().mType) {
			mGameStateInfo.setCurrentBoard(mGameStateInfo.getCurrentBoard() - 1);
			level = (mGameStateInfo.getCurrentBoard() - 1) / BOARDS_PER_LEVEL + 1;
			if(level != mCurrentLevelBoards.mId) {
				loadLevel();
			}
		}
		return ok;
	}
	
	public int getNumAvailableBoards() {
		// With the default of 2 levels this gives 10 boards.
		return getLastAvailableLevel() * BOARDS_PER_LEVEL;
	}
	
	/**
	 * True once all 50 internal boards (10 levels of 5) are finished.
	 */
	public boolean noMoreBoards() {
		return getNumberOfFinishedBoards() >= NUM_INTERNAL_LEVELS * BOARDS_PER_LEVEL;
	}

	public boolean needMoreBoards() {
		return mGameStateInfo.mCurrentBoard > getNumAvailableBoards();
	}

	/**
	 * Raises the available level count either way. It returns false when the new top level is
	 * beyond the last level recorded on disk, which defaults to NUM_INTERNAL_LEVELS; the missing
	 * levels are then asked for, and boardsServiceEvents is told once they are on disk.
	 */
	public boolean getNewLevelsForPlayer(int numNewLevels, BoardsServiceEvents boardsServiceEvents) {
		boolean done = true;
		int lastAvailableLevel = mSettings.getInteger(BoardsService.PREF_LAST_AVAILABLE_LEVEL, 2);
		int lastLevelOnDisk = mSettings.getInteger(PREF_LAST_LEVEL_ON_DISK, NUM_INTERNAL_LEVELS);
		// check if we already have the levels on disk.
		if (lastAvailableLevel + numNewLevels > lastLevelOnDisk) {
			done = false;
		}
		setLastAvailableLevel(lastAvailableLevel + numNewLevels);
		if (!done) {
			getMissingLevels(boardsServiceEvents);
		}
		return done;
	}

	/**
	 * Asks the server for the levels after the last one on disk.
	 */
	public void getMissingLevels(BoardsServiceEvents boardsServiceEvents) {
		mBoardsServiceEvents = boardsServiceEvents;
		int lastLevelOnDisk = mSettings.getInteger(PREF_LAST_LEVEL_ON_DISK, NUM_INTERNAL_LEVELS);
		mGame.getRequestHandler().getLevelsFromServer(lastLevelOnDisk + 1, this);
	}

	/**
	 * A GetLevels answer that holds levels is saved on disk, and whoever asked is told. Any other
	 * answer, such as a wrapped error, leaves things as they were.
	 */
	@Override
	public void onEvent(AMazingServerEventResponseType type, Object... params) {
		JSONObject response = (JSONObject) params[0];
		if (AMazingServerEventResponseType.GetLevels == type && response != null && response.has("levels")) {
			saveLevelsOnDisk(response.toString());
			if (mBoardsServiceEvents != null) {
				mBoardsServiceEvents.onEvent(BoardsServiceEvents.BoardsServiceEventResponseType.GetNewLevels);
			}
		}
	}

	/**
	 * Loads only an available level, internal or already saved on disk. Otherwise the cached level is left
	 * as it was.
	 */
	protected void loadLevel() {
		int level = (mGameStateInfo.getCurrentBoard() - 1) / BOARDS_PER_LEVEL + 1;

		// use internal levels if next level matches them
        if(level <= getLastAvailableLevel() && level <= NUM_INTERNAL_LEVELS) {
			mCurrentLevelBoards.mId = level;
			// The level number is zero padded to three digits, so level 3 reads
			// "data/level_003.jsn".
			String fileName = BoardsService.INTERNAL_LEVELS_FILES_ROOT + String.format("level_%03d.jsn", level);
        	loadLevel(Gdx.files.internal(fileName));
        } else if (level <= getLastAvailableLevel() && levelFileOnDisk(level).exists()) {
			// bought levels are played once they are saved on disk
			mCurrentLevelBoards.mId = level;
			loadLevel(levelFileOnDisk(level));
        }
	}

	// Fills the boards of the current level from a level file and
	// counts coins, coin sacks and bombs on each board.
	private void loadLevel(FileHandle levelFile) {
		Json json = new Json();
		ArrayList remoteBoards = json.fromJson(ArrayList.class, levelFile);
		for(JsonValue jsonBoard : (ArrayList<JsonValue>) remoteBoards) {
			ArrayList boardLayout = json.readValue("layout", ArrayList.class, jsonBoard);
			int boardId = json.readValue("board", Integer.class, jsonBoard);
			// The "board" value 1 to 5 picks the slot. Board 5 is the bonus board, with time 30
			// instead of 45.
			BoardInfo boardInfo = mCurrentLevelBoards.mBoards[boardId - 1];
			// Counters are reset because the slot still holds the counts from the previously
			// loaded level.
			boardInfo.resetCounters();
			boardInfo.mTime = (5 != boardId) ? 45 : 30;
			boardInfo.mType = (5 != boardId) ? BoardType.Regular : BoardType.Bonus;
			for(int row = 0, numRows = boardLayout.size(); row < numRows; row++) {
				String rowDescriptor = json.readValue("row", String.class, (JsonValue) boardLayout.get(row));
				// Each row is a comma separated list of doodle ids. Any non-numeric entry makes
				// parseInt throw.
				String[] doodlesRawData = rowDescriptor.split(",");
				for(int column = 0, numColumns = doodlesRawData.length; column < numColumns; column++) {
					int doodleId = Integer.parseInt(doodlesRawData[column]);
					switch (doodleId) {
						case DoodlesAssets.Coin:
							boardInfo.mCoins++;
							break;
						case DoodlesAssets.CoinsSack:
							boardInfo.mCoinsSacks++;
							break;
						case DoodlesAssets.Bomb:
							boardInfo.mBombs++;
							break;
					}
					boardInfo.mLayout[column][row] = doodleId;
				}
			}
		}
	}

	private void saveLevelsOnDisk(String rawLevels) {
		JSONObject jLevelsInfo = new JSONObject(rawLevels);
		JSONArray jLevels = jLevelsInfo.getJSONArray("levels");
		jLevelsInfo.getInt("first");
		int lastLevelNum = jLevelsInfo.getInt("last");
		FileHandle levelFile = null;
		for(int levelIndex = 0, numLevels = jLevels.length(); levelIndex < numLevels; levelIndex++) {
			JSONArray jLevel = jLevels.getJSONArray(levelIndex);
			int levelNum = jLevel.getJSONObject(0).optInt("level", -1);
			if (-1 == levelNum) {
				continue;
			}
			levelFile = levelFileOnDisk(levelNum);
			levelFile.writeString(jLevel.toString(), true);
			if (levelNum > lastLevelNum) {
				lastLevelNum = levelNum;
			}
		}
		mSettings.putInteger(BoardsService.PREF_LAST_LEVEL_ON_DISK, lastLevelNum);
	}

	private FileHandle levelFileOnDisk(int levelNum) {
		FileHandle levelFile = null;
		if (Gdx.files.isLocalStorageAvailable()) {
			levelFile = Gdx.files.local(String.format("level_%03d.jsn", levelNum));
		} else if(Gdx.files.isExternalStorageAvailable()) {
			levelFile = Gdx.files.external(String.format("amazing/level_%03d.jsn", levelNum));
		}
		return levelFile;
	}

	private int getLastAvailableLevel() {
		// Two levels are available until a value has been stored, and bought levels count once
		// they are on disk.
		return Math.min(mSettings.getInteger(BoardsService.PREF_LAST_AVAILABLE_LEVEL, 2),
				mSettings.getInteger(PREF_LAST_LEVEL_ON_DISK, NUM_INTERNAL_LEVELS));
	}

	private void setLastAvailableLevel(int num) {
		mSettings.putInteger(BoardsService.PREF_LAST_AVAILABLE_LEVEL, num);
		// Flushed at once so the new level count persists.
		mSettings.flush();
	}
}
