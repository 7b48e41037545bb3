/*
 * Loads Message records via MessageSelectAll with the filter as set; the list is kept for
 * getMessageList, and Invoke returns false only when it is null.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Message;
import ideal.DataAccess.Select.MessageSelectAll;

import java.util.ArrayList;

public class ProcessGetAllMessage implements IBusinessLogic {
    Context context;
    /**
     * Null before the first Invoke; an empty list after Invoke still counts as success.
     */
    ArrayList<Message> messageList = null;
    private String filter;

    public ProcessGetAllMessage(Context _CONTEXT) {
        this.context = _CONTEXT;
    }

    public ArrayList<Message> getMessageList() {
        return  messageList;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String _Filter) {
        this.filter = _Filter;
    }

    @Override
    public Boolean Invoke() {
        MessageSelectAll messageSelectAll = new MessageSelectAll(this.context,this.filter);
        messageList = messageSelectAll.Get();
        if (messageList == null) {
            return false;
        } else {
            return true;
        }
    }
}
