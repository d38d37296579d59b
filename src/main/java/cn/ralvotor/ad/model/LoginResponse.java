package cn.ralvotor.ad.model;

/**
 * The server's answer to a login: status 0 is success and gives the uid.
 * 
 */
public class LoginResponse {

	private final int status;
	/**
	 * Read uid only after checking that the status is 0.
	 */
	private final String uid;

	public LoginResponse(int status, String uid) {
		this.status = status;
		this.uid = uid;
	}

	public int getStatus() {
		return status;
	}

	public String getUid() {
		return uid;
	}
}
