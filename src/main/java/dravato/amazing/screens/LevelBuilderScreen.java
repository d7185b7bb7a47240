/*
 * Lets a user lay out a 10-by-14 board by tapping cells, then saves the layout as a JSON level
 * file. The constructor loads doodle definitions from data/doodles.jsn into mDoodlesList.
 * mBoardMap stores an index into that list for each column and row. Each tap on the board in
 * touchUp steps that cell to the next doodle, and render draws the board every frame. Releasing
 * the save button sets mSaveBoard, so the next render writes the file and clears the board.
 */
package dravato.amazing.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import dravato.amazing.AMazingGame;
import dravato.amazing.DoodleAsset;
import dravato.amazing.doodles.Doodle;
import dravato.gdx.AbstractGame;
import dravato.gdx.AbstractScreen;
import dravato.gdx.SpriteButton;

public class LevelBuilderScreen extends AbstractScreen{

	private TextureAtlas mTextures;
	private int 		mScreenHeight;
	private float 	mPpuX;
	private float 	mPpuY;
	private SpriteBatch mSpriteBatch;
	private Sprite 	mBoardImage;
	private float 	mBoardHeight;
	private Sound 	mClickSound;
	private boolean mSaveBoard;
	private SpriteButton mSaveBt;
	private DoodleAsset mDoodleToDraw;
	
	private ArrayList<DoodleAsset> mDoodlesList = new ArrayList<DoodleAsset>();
	
	// hold indices into mDoodlesList for the doodles that populate the board. -1 means empty place
	private int[][] mBoardMap;


	
	public LevelBuilderScreen(AbstractGame game) {
		super(game);
		mBoardMap = new int[10][14];

		mTextures = AMazingGame.mAssets.mTexturesGameScreen;
		mClickSound = AMazingGame.mAssets.mSoundClick;
		mScreenHeight = (int)AMazingGame.mScreenHeight;
		mPpuX = AMazingGame.mPpuX;
		mPpuY = AMazingGame.mPpuY;

		mSpriteBatch = new SpriteBatch();	

		mBoardImage = new Sprite(mTextures.findRegion("board_bg"));
		// The board covers 10 by 14 world units from the origin, so its pixel height is also the
		// y-up limit of the tappable area tested in touchUp.
		mBoardImage.setSize(
				mPpuX * 10f,
				mPpuY * 14f);
		mBoardHeight = mBoardImage.getHeight();
		
		//save button
		mSaveBt = new SpriteButton(
				AMazingGame.BT_SAVE_ID, 
				AMazingGame.mAssets.mTexturesBuildScreen.findRegion("save_enabled"), 
				AMazingGame.mAssets.mTexturesBuildScreen.findRegion("save_pressed"),
				null,
				mClickSound);
		mSaveBt.setSize(7.5f*mPpuX, 2.5f*mPpuY);
		// The button spans x 1.25 to 8.75 and y 13.5 to 16 units, across the top of the screen.
		mSaveBt.setPosition(1.25f*mPpuX, 13.5f*mPpuY);
		
		// Must run after mTextures and the ppu values are set, because it looks up regions and
		// sizes sprites with them.
		initDoodles();
		
		// init the board
		for (int i=0;i<10;i++) { 
			for (int j=0;j<14;j++) 
				mBoardMap[i][j] = -1;  
		}	
	}
	
	@Override
	public void show() {
		AMazingGame.mActiveInputProcessor = this;
		// Clearing here means a save requested before the screen was hidden does not fire when it
		// is shown again.
		mSaveBoard = false;
	}
	@Override
	public void hide() {}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		mSpriteBatch.begin();
		mBoardImage.draw(mSpriteBatch);
		mSaveBt.render(delta, mSpriteBatch);
		// render board doodles
		for (int i=0;i<10;i++) {
			for (int j=0;j<14;j++) {
				int index = mBoardMap[i][j];
				if (-1 != index) {
					mDoodleToDraw = mDoodlesList.get(index);
					Sprite image = mDoodleToDraw.mImage;
					// move doodle to the middle of the block
					image.setPosition(
							(float)(i * mPpuX + 
									mPpuX * (Math.ceil(mDoodleToDraw.mWidth) - mDoodleToDraw.mWidth)/2) ,
									(float)(j * mPpuY + 
											mPpuY * (Math.ceil(mDoodleToDraw.mHeight) - mDoodleToDraw.mHeight)/2));
					image.draw(mSpriteBatch);
				}
			}
		}
		mSpriteBatch.end();	
		
		// The save runs after end(), so this frame still shows the board being saved; clearing it
		// afterwards starts a fresh layout.
		if (mSaveBoard) {
			mSaveBoard = false;
			saveBoard();
			// init the board
			for (int i=0;i<10;i++) { 
				for (int j=0;j<14;j++) 
					mBoardMap[i][j] = -1;  
			}	
			return;
		}
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Input y grows downward, so subtracting it from the screen height gives the y-up
		// coordinates the button tests against.
		mSaveBt.touchDown(x, mScreenHeight-y);
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// In y-down terms this is the same as a y-up coordinate below the board height, meaning
		// the touch landed on the board.
		if (screenY > mScreenHeight-mBoardHeight) {
			// transform to game coordinates
			int row = (int)((mScreenHeight-screenY)/mPpuY);
			int col = (int)(screenX/mPpuX);
			int doodleindex = mBoardMap[col][row];
			// Cycles the cell through every doodle and back to empty: -1, 0, ..., size-1, -1. With
			// an empty list, -1 becomes 0, which is not below size 0, so the cell stays -1.
			doodleindex++;
			if (doodleindex >= mDoodlesList.size()) 
				doodleindex = -1;
			mBoardMap[col][row] = doodleindex;
		} else 
			mSaveBoard = mSaveBt.touchUp(screenX, mScreenHeight-screenY);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		mSaveBt.touchDragged(x, mScreenHeight-y);
		return false;
	}
	
	protected void initDoodles() {
		try {
			Json json = new Json();
			// The file must be a JSON array of objects, each read as a JsonValue; the order of
			// entries fixes the tap cycle order in touchUp.
			ArrayList<?> doodles = json.fromJson(ArrayList.class , Gdx.files.internal("data/doodles.jsn"));
			for (JsonValue doodle : (ArrayList<JsonValue>) doodles) { 
				DoodleAsset doodleasset = new DoodleAsset();
				doodleasset.mId = json.readValue("id", int.class, doodle);
				// type must exactly match a DoodleType constant name, or valueOf throws and the
				// catch below runs.
				doodleasset.mType = Doodle.DoodleType.valueOf(json.readValue("type", String.class, doodle));
				doodleasset.mWidth = json.readValue("width", float.class, doodle);
				doodleasset.mHeight = json.readValue("height", float.class, doodle);
				doodleasset.mImage = new Sprite(
						mTextures.findRegion(json.readValue("image", String.class, doodle)));
				// shape falls back to "box" when the entry has none.
				doodleasset.mShape = json.readValue("shape", String.class, "box", doodle);
				doodleasset.mImage.setSize(
						doodleasset.mWidth * mPpuX, 
						doodleasset.mHeight * mPpuY);
				mDoodlesList.add(doodleasset);
			}						
		} catch (Exception e) {
			mDoodlesList.clear();
		}
	}
	
	private void saveBoard() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
		String name = sdf.format(new Date());
		JSONArray jLevel = new JSONArray();
		// The file holds a one-element JSON array containing the board object.
		jLevel.put(getJSONBoard());
		// The name carries a local timestamp to the second and the file goes to local storage;
		// writeString with false replaces any file of the same name.
		FileHandle file = Gdx.files.local("level_"+name+".jsn");
		file.writeString(jLevel.toString(), false);
	}
	
	private JSONObject getJSONBoard() {
		StringBuilder rowAsString = new StringBuilder();
		JSONArray jRows = new JSONArray();
		JSONObject jBoard = new JSONObject();
		// Rows run from bottom (r = 0) to top, and each becomes a "row" string of 10 column
		// entries.
		for (int r=0;r<14;r++) {
			rowAsString.setLength(0);
			for (int c=0;c<10;c++) {
				// Entries are comma-separated and padded by %02d to at least two digits, so id 3
				// between two empty cells gives "00,03,00".
				if (c!=0) rowAsString.append(",");
				int index = mBoardMap[c][r];
				/*
				 * if index == -1 , then the place is empty, so value = 00
				 * mDoodlesList.get(index) gets the Asset at index, and there we have Id
				 * that is appended to generate JSON representation of the level.
				 */
				rowAsString.append(String.format("%02d", (-1!=index) ? mDoodlesList.get(index).mId : 0 ));
			}	
			JSONObject jRow = new JSONObject();
			jRow.put("row", rowAsString.toString());
			jRows.put(jRow);
		}
		// The level and board numbers are always written as 0.
		jBoard.put("level", 0);
		jBoard.put("board", 0);
		jBoard.put("layout", jRows);
		return jBoard;
	}
}
