/*
 * Reports one received chat message as read, on a background thread started by ChatActivity's
 * child listener. It uses the activity's apiService and senderId, and any failure is only logged.
 */
package vn.ca.hope.candidate.chat;

import vn.ca.hope.candidate.base.ErrorLogger;
import vn.ca.hope.candidate.objects.Message;

final class MarkReadRunnable implements Runnable
{
    final ChatActivity activity;
    final Message message;

    MarkReadRunnable(ChatActivity activity, Message message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run()
    {
        try
        {
            activity.apiService.markMessageRead(
                activity.senderId,
                this.message.getRoomId(),
                this.message.getMessage_id());
        }
        catch (Exception error)
        {
            ErrorLogger.log(error);
        }
    }
}
