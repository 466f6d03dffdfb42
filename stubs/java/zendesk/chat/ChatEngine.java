/* Stand-in for Zendesk Chat's messaging engine (see zendesk.chat.Chat). */
package zendesk.chat;

public class ChatEngine {

    public static ChatEngine engine() {
        return new ChatEngine();
    }
}
