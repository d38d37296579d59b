package cn.ralvotor.ad.action;

/**
 * Factory for create correspond ActionHandler.
 */
public class ActionFactory {

	/**
	 * create a correspond handler implement ActionHandler.
	 *
	 * @param schemeName the scheme name
	 * @return ActionHandler
	 */
	public static ActionHandler createAction(String schemeName) {
		if (schemeName.equalsIgnoreCase("call")) {
			return new CallAction();
		}else if (schemeName.equalsIgnoreCase("open")) {
			return new UrlAction();
		}else if (schemeName.equalsIgnoreCase("sms")) {
			return new SmsAction();
		} else {
			return new NoopAction();
		}
	}
}
