/*
 * A Runnable built from a path string; running it returns at once without touching any state.
 */
package vn.ca.hope.candidate.base;

final class UrlPingTask implements Runnable
{
    UrlPingTask(String path)
    {
    }

    @Override
    public final void run()
    {
        // Luôn ném NullPointerException rồi bỏ qua
        try
        {
            throw null;
        }
        catch (Exception error)
        {
            return;
        }
    }
}
