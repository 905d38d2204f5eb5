package app.text;

/**
 * Joins the parts of a message, such as a log line or a store URI, in the order they are given.
 */
public final class MessageBuilder {
    public final StringBuilder text;

    /**
     * A null start throws NullPointerException, while a null part appends the text "null".
     */
    public MessageBuilder(final String start) {
        this.text = new StringBuilder(start);
    }

    public static MessageBuilder of(final String start) {
        return new MessageBuilder(start);
    }

    public MessageBuilder append(final String part) {
        this.text.append(part);
        return this;
    }

    @Override
    public String toString() {
        return this.text.toString();
    }
}
