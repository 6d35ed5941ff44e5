// Stand-in for Decoder.BASE64Decoder (a repackaged sun.misc copy): java.util.Base64 underneath.
package Decoder;

import java.util.Base64;

public class BASE64Decoder {

	public byte[] decodeBuffer(String s) {
		return Base64.getMimeDecoder().decode(s);
	}
}
