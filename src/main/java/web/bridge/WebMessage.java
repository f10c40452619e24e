package web.bridge;

import java.util.Objects;

public final class WebMessage {
    public final String text;
    // 0 for a text message, 1 for a byte array message
    public final int kind;

    public WebMessage(String text) {
        this.text = text;
        this.kind = 0;
    }

    /**
     * The byte array is only checked for null and then dropped; this message carries kind 1 and no
     * text.
     */
    public WebMessage(byte[] data) {
        Objects.requireNonNull(data);
        this.text = null;
        this.kind = 1;
    }
}
