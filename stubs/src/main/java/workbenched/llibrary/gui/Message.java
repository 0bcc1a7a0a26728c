// Replacement of the workbenched.llibrary class of this name: a translated message shown on a screen until it expires.
package workbenched.llibrary.gui;

public record Message(Message.MessageType type, String text, long expiresAt)
{
    public enum MessageType
    {
        INFO(0xFFFFFFFF),
        SUCCESS(0xFF55FF55),
        WARNING(0xFFFFAA00),
        ERROR(0xFFFF5555);

        public final int color;

        MessageType(int color)
        {
            this.color = color;
        }
    }
}
