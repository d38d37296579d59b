package cn.ralvotor.ad.model;

/**
 * A named event of an ad (such as "click") and the actions it runs.
 * 
 */
public class Event {

	private final Action[] actions;

	/**
	 * The array is kept as given. ClickHandler runs its actions in this order.
	 */
	public Event(Action[] actions) {
		this.actions = actions;
	}

	public Action[] getActions() {
		return actions;
	}
}
