/* Part of the backend replacement (stubs/server): one command of a service; returns the envelope's "data". */
package server;

public interface Command {
	Object run(Req r) throws Exception;
}
