// Replacement of the workbenched.llibrary class of this name: the beginner/expert switch of the GUIs.
package workbenched.llibrary.gui;

public final class ExpertMode
{
    // Beginner mode at start; the flag lives for as long as the game runs.
    private static boolean enabled;

    private ExpertMode()
    {
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static void toggle()
    {
        enabled = !enabled;
    }
}
