// Stand-in for the agent's response interface.
package valvadex.agent.api.trace;

public interface Response {
    boolean setNewClientCookie(long wclientid);

    boolean sendRedirect(String url);

    boolean sendMessage(String message);

    boolean sendHtml(String html);

    int getStatus();

    String getHeader(String key);
}
