package vn.ca.hope.candidate.objects.inbox;

import vn.ca.hope.candidate.base.ErrorLogger;

/**
 * Chat room summary with package-private fields and no constructor; every value starts null until
 * set.
 */
public class Room {
    String room_id;             // ID phòng chat
    String newMessage;          // Tin nhắn mới nhận
    String last_message;        // Tin nhắn cuối cùng của phòng
    String last_message_time;   // Thời gian của tin nhắn cuối cùng
    String userList;
    ChattingUserInfo user;
    /**
     * A count held as a string: parse it before doing arithmetic, and expect null when it was
     * never set.
     */
    String countNewMessage;     // Số tin nhắn mới trong một phòng
    /**
     * Kept apart from last_message_time; nothing here derives one from the other, so each must be
     * set on its own.
     */
    String formated_date;

    public String getCountNewMessage() {
        return countNewMessage;
    }

    /**
     * The unread count as a number; null or non-numeric text is logged and counts as zero.
     */
    public int getUnreadCount() {
        try {
            return Integer.parseInt(countNewMessage);
        } catch (NumberFormatException e) {
            ErrorLogger.log(e);
            return 0;
        }
    }

    public String getFormated_date() {
        return formated_date;
    }

    public String getLast_message() {
        return last_message;
    }

    public String getLast_message_time() {
        return last_message_time;
    }

    public String getNewMessage() {
        return newMessage;
    }

    public String getRoom_id() {
        return room_id;
    }

    public ChattingUserInfo getUser() {
        return user;
    }

    public String getUserList() {
        return userList;
    }

    public void setCountNewMessage(String countNewMessage) {
        this.countNewMessage = countNewMessage;
    }

    public void setFormated_date(String formated_date) {
        this.formated_date = formated_date;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    public void setLast_message_time(String last_message_time) {
        this.last_message_time = last_message_time;
    }

    public void setNewMessage(String newMessage) {
        this.newMessage = newMessage;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setUser(ChattingUserInfo user) {
        this.user = user;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }
}
