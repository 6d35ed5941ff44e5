/* Part of the backend replacement (stubs/server): a command's refusal, sent as the envelope's resultcode and resultmsg. */
package server;

public class Fault extends Exception {
	public final int code;

	public Fault(int code, String msg) {
		super(msg);
		this.code = code;
	}
}
