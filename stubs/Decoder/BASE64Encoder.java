// Stand-in for Decoder.BASE64Encoder (a repackaged sun.misc copy): java.util.Base64 underneath.
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] b) {
		return Base64.getEncoder().encodeToString(b);
	}
}
