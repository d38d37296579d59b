package cn.ralvotor.ad.model;

import java.util.Map;

/**
 * One action of an Event: its type ("call", "open", "sms") and its arguments.
 * 
 */
public class Action {

	private final String type;
	/**
	 * The map is stored and returned as given, so callers share it.
	 */
	private final Map<String, String> args;

	public Action(String type, Map<String, String> args) {
		this.type = type;
		this.args = args;
	}

	public String getType() {
		return type;
	}

	public Map<String, String> getArgs() {
		return args;
	}
}
