/*
 * Runs a coin purchase of new boards as a deal record kept as JSON under one preference key. Each
 * stage is saved before the next step, so an interrupted purchase can be seen after a restart.
 * buyBoards records the start, takes the coins, records the payment, then asks BoardsService for
 * the levels. An immediate success finishes the deal at once; otherwise the deal waits for
 * onEvent. finishUnclosedDeal requests the missing levels again for a deal left waiting.
 */
package dravato.amazing;

import com.badlogic.gdx.Preferences;

import java.util.Date;

import org.json.JSONObject;

public class ShopService implements BoardsServiceEvents
{
	private static final String PREF_ACTIVE_DEAL = "active_deal";
	private static final String ACTIVE_DEAL_TIME = "time";
	private static final String ACTIVE_DEAL_TYPE = "type";
	private static final String ACTIVE_DEAL_STAGE = "stage";
	
	private static final int PAYMENT_FOR_BOARDS = 200;
	private static final int NUM_NEW_LEVELS = 2;

	protected GameStateInfo mGameStateInfo;
	protected Preferences mSettings;
	protected BoardsService mBoardsService;
	protected JSONObject mActiveDeal;
	
	private enum DealStage
    {
    	None,
    	Started,
    	Payed,
    	BeginRecievingGood,
    	DoneRecievingGood,
    	Done
    }

    private enum DealType
    {
    	None,
    	Boards,
    	Coins,
    	NoAds,
    	BoardMaker
    }
	
	public ShopService(GameStateInfo gameStateInfo, Preferences settings, BoardsService service)
	{
		mGameStateInfo = gameStateInfo;
		mSettings = settings;
		mBoardsService = service;
	}
	
	public void finishUnclosedDeal()
	{
		// An empty string means no deal was ever stored; a finished deal stays stored with stage
		// Done, which this method leaves alone.
		String activeDeal = mSettings.getString(PREF_ACTIVE_DEAL, "");
		
		if (activeDeal.length() > 0)
		{
			mActiveDeal = new JSONObject(activeDeal);
			String dealStage = mActiveDeal.optString(ACTIVE_DEAL_STAGE, "");

			DealStage stage = DealStage.valueOf(dealStage);

			// A deal still waiting for its goods asks for them again.
			if (DealStage.BeginRecievingGood == stage)
				mBoardsService.getMissingLevels(this);
		}
	}
		
	public void buyBoards()
	{
		mActiveDeal = new JSONObject();
		// Milliseconds since the epoch.
		mActiveDeal.put(ACTIVE_DEAL_TIME, (new Date()).getTime());
		mActiveDeal.put(ACTIVE_DEAL_TYPE, DealType.Boards.toString());
		mActiveDeal.put(ACTIVE_DEAL_STAGE, DealStage.Started.toString());
		
		// Saved before the coins are taken and again after, so the stored stage shows whether
		// payment has already happened.
		mSettings.putString(PREF_ACTIVE_DEAL, mActiveDeal.toString());
		mSettings.flush();
	
		mGameStateInfo.removeCoins(PAYMENT_FOR_BOARDS);
		
		mActiveDeal.put(ACTIVE_DEAL_STAGE, DealStage.Payed.toString());
		
		mSettings.putString(PREF_ACTIVE_DEAL, mActiveDeal.toString());
		mSettings.flush();

		// True means the levels arrived during the call; false leaves the deal at
		// BeginRecievingGood until onEvent or the next finishUnclosedDeal.
		boolean done = mBoardsService.getNewLevelsForPlayer(NUM_NEW_LEVELS, this);

		if (!done)
		{
			mActiveDeal.put(ACTIVE_DEAL_STAGE, DealStage.BeginRecievingGood.toString());

			mSettings.putString(PREF_ACTIVE_DEAL, mActiveDeal.toString());
			mSettings.flush();
		}
		else
			dealDone();
	}

	private void dealDone()
	{
		mActiveDeal.put(ACTIVE_DEAL_STAGE, DealStage.DoneRecievingGood.toString());
		mActiveDeal.put(ACTIVE_DEAL_STAGE, DealStage.Done.toString());

		mSettings.putString(PREF_ACTIVE_DEAL, mActiveDeal.toString());
		mSettings.flush();

		// Sets the new-levels flag in GameStateInfo's stored settings.
		mGameStateInfo.setPlayerHasNewLevels(true);
	}

	@Override
	public void onEvent(BoardsServiceEventResponseType response, Object... eventParams)
	{
		// Any response type completes the deal.
		dealDone();
	}
}
