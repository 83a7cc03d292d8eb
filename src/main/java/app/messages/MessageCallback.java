package app.messages;

import java.util.ArrayList;

/**
 * Receives the messages that ChristmasMessageLoader parsed.
 */
public interface MessageCallback {
    void setMessages(ArrayList<String> messages);
}
