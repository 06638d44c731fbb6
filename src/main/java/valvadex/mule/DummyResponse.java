/*
 * Implements Response with no behavior: every action returns false, the status is 0 and every
 * header lookup gives null.
 */
package valvadex.mule;

import valvadex.agent.api.trace.Response;

public class DummyResponse implements Response {
	@Override
	public boolean setNewClientCookie(long wclientid) {
		return false;
	}

	@Override
	public boolean sendRedirect(String url) {
		return false;
	}

	@Override
	public boolean sendMessage(String message) {
		return false;
	}

	@Override
	public boolean sendHtml(String html) {
		return false;
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public String getHeader(String key) {
		return null;
	}
}
