/*
 * Posted to the chat list by onNewMessageReceived; smooth-scrolls to the last message when the
 * list runs it.
 */
package vn.ca.hope.candidate.chat;

final class ScrollToBottomRunnable implements Runnable
{
    final ChatActivity activity;

    ScrollToBottomRunnable(ChatActivity outer)
    {
        this.activity = outer;
    }

    @Override
    public final void run()
    {
        this.activity.recyclerView.smoothScrollToPosition(this.activity.messages.size() - 1);
    }
}
