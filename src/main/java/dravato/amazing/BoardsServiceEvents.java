package dravato.amazing;

/**
 * Answers of BoardsService to whoever asked it for new levels.
 */
public interface BoardsServiceEvents {

	public enum BoardsServiceEventResponseType {
		GetNewLevels
	}

	/**
	 * One callback for every answer; type names which kind the params belong to.
	 */
	public void onEvent(BoardsServiceEventResponseType type, Object... params);
}
