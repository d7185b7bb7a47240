package dravato.amazing;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Array;

import dravato.amazing.doodles.Doodle;

/*
 * Images and metadata of a doodle used on a board.
 */
public class DoodleAsset {
	
	/**
	 * Public fields, set and read directly by other code, with no accessors.
	 */
	public int mId;
	public Doodle.DoodleType mType;
	public Sprite mImage;
	public Array<Sprite> mImages;
	public String mShape;
	public float mWidth;
	public float mHeight;

}
