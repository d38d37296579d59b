package cn.ralvotor.ad.request;

/**
 * The Class StringCipher is responsible for text transport for obscuring.
 * 
 */
public class StringCipher {
	
	/**
	 * XOR-encodes text with a single-character key.
	 *
	 * @param text To process string
	 * @return encrypted text
	 */
	public static String encrypt(String text){
		char[] chars = text.toCharArray();
		char key = "".charAt(0);
		 for(int i = 0; i < chars.length ; i++){
	            chars[i] = (char)(chars[i] ^ key);
		 }
	     return new String(chars);
	}
	
	/**
	 * XOR-decodes text with a single-character key.
	 *
	 * @param text To process string
	 * @return decrypted text
	 */
	public static String decrypt(String text){
		char[] chars = text.toCharArray();
		char key = "".charAt(0);
		 for(int i = 0; i < chars.length ; i++){
	         chars[i] = (char)(chars[i] ^ key);
		 }
	     return new String(chars);
	}
}
