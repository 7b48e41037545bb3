/*
 * Saves queued Message objects by string ID, inserting new messages and overwriting stored ones
 * with no date check. Invoke loads stored messages through a quoted "MessageID IN (...)" filter
 * and uses that loaded list directly as the update list. Each loaded row whose ID matches a queued
 * message is replaced by the queued object. Queued messages with no stored row are collected for
 * insert. Invoke leaves the queue intact, so clear is required before another batch.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.Message;
import ideal.DataAccess.Insert.MessageInsertData;
import ideal.DataAccess.Select.MessageSelectAll;
import ideal.DataAccess.Update.MessageUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveMessage implements IBusinessLogic {
    Context context;
    /**
     * Keyed by message ID, so adding a message with an existing ID replaces the queued one.
     */
    private Map<String, Message>messageMap = new HashMap<String, Message>();


    public ProcessSaveMessage(Context context) {
        this.context = context;
    }


    public void add(Message message) {
        if (message != null) {
            messageMap.put(message.getMessageID(), message);
        }

    }

    public void clear() {
        messageMap.clear();
    }

    /**
     * Returns false for an empty queue without querying. Otherwise it returns true when either
     * write succeeds.
     */
    @Override
    public Boolean Invoke() {
        String filter = "MessageID IN ("; //constructing filter for the select query
        Boolean b;
        if(messageMap.size()>0) {
            for(Message m:messageMap.values()){
                //get all message ids to create the query, quotes escaped for the SQL literal
                filter = filter + String.format("'%s',", String.valueOf(m.getMessageID()).replace("'", "''"));
            }
            filter = StringTools.trimEnd(filter,','); //getting rid of last comma
            // For IDs M1 and M'3 the result is "MessageID IN ('M1','M''3')".
            filter += ")";

            MessageSelectAll messageSelectAll = new MessageSelectAll(context, filter);
            ArrayList<Message> existMessages = messageSelectAll.Get();

            ArrayList<Message> notExistMessages = new ArrayList<Message>();

            for(Message e : messageMap.values()) {
                boolean exist= false;
                // Both reading and set happen on the same list. Because set is not a structural
                // change and the loop breaks immediately, the iteration stays valid.
                for(Message te : existMessages) {
                  if(te.getMessageID().equals(e.getMessageID())){
                      exist = true;
                      existMessages.set(existMessages.indexOf(te), e); // the update writes the queued values
                      break;
                  }

                }
                if(!exist) {
                    notExistMessages.add(e);
                }
            }

            // False unless the insert or the update reports success.
            boolean result = false;
            if (notExistMessages.size() > 0) {
                MessageInsertData messageInsertData = new MessageInsertData(context);
                messageInsertData.setMessageList(notExistMessages);
                if (messageInsertData.Insert()) result = true;
            }
            if (existMessages.size() > 0) {
                MessageUpdateData messageUpdateData = new MessageUpdateData(context);
                messageUpdateData.setMessageList(existMessages);
                if (messageUpdateData.Update()) result = true;
            }

            b = result;

        } else {
            b = false;
        }
        return b;
    }
}
