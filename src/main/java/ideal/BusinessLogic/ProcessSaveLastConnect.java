/*
 * Saves queued LastConnect records, which are identified by a sender and receiver pair rather than
 * a single ID. Invoke runs one select whose filter matches any queued sender OR any queued
 * receiver, which can return more rows than were queued. Each queued record is then matched in
 * memory. A group record matches on receiver alone, and any other record needs both sender and
 * receiver equal. Matched records are updated (optionally only when their OADate is newer) and
 * unmatched ones inserted. The queue persists until clear.
 */
package ideal.BusinessLogic;

import android.content.Context;

import ideal.Common.LastConnect;
import ideal.DataAccess.Insert.LastConnectInsertData;
import ideal.DataAccess.Select.LastConnectSelectAll;
import ideal.DataAccess.Update.LastConnectUpdateData;
import ideal.IDE.Utility.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProcessSaveLastConnect implements IBusinessLogic {
    Context context;
    /**
     * Keyed by the sender ID concatenated with the receiver ID, so a second record for the same
     * pair replaces the first.
     */
    private Map<String, LastConnect>lastConnectList = new HashMap<String, LastConnect>();

    /**
     * When true, a stored match is updated only if the queued OADate is later; otherwise every
     * match is updated.
     */
    private boolean checkModify;

    public boolean isCheckModify() {
        return checkModify;
    }

    public void setCheckModify(boolean checkModify) {
        this.checkModify = checkModify;
    }

    public ProcessSaveLastConnect(Context context) {
        this.context = context;
    }


    public void add(LastConnect lastConnect) {
        if (lastConnect != null) {
            lastConnectList.put(lastConnect.getSenderID() + lastConnect.getReceiverID(), lastConnect);
        }

    }

    public void clear() {
        lastConnectList.clear();
    }

    /**
     * Returns false when nothing is queued. Otherwise it returns true if the insert or the update
     * succeeds.
     */
    @Override
    public Boolean Invoke() {
        String filterSenderId = "SenderID IN ("; //constructing filter for the select query
        String filterReceiverId = "ReceiverID IN ("; //constructing filter for the select query
        Boolean b;
        if(lastConnectList.size()>0) {
            for(LastConnect c:lastConnectList.values()){
                //get all sender and receiver ids to create the query, quotes escaped for the SQL literal
                filterSenderId = filterSenderId + String.format("'%s',", String.valueOf(c.getSenderID()).replace("'", "''"));
                filterReceiverId = filterReceiverId + String.format("'%s',", String.valueOf(c.getReceiverID()).replace("'", "''"));
            }
            filterSenderId = StringTools.trimEnd(filterSenderId,','); //getting rid of last comma
            filterSenderId += ")";

            filterReceiverId = StringTools.trimEnd(filterReceiverId,','); //getting rid of last comma
            // Both lists are closed the same way. For queued pairs (S1,R1) and (S2,G1) the query
            // filter becomes "SenderID IN ('S1','S2') OR ReceiverID IN ('R1','G1')".
            filterReceiverId += ")";

            // The OR makes the select broad: a stored row sharing only a sender or only a receiver
            // with some queued record is returned. The nested loop below does the exact matching.
            LastConnectSelectAll lastConnectSelectAll = new LastConnectSelectAll(context, filterSenderId + " OR " + filterReceiverId);
            ArrayList<LastConnect> tempLastConnects = lastConnectSelectAll.Get();

            ArrayList<LastConnect> existLastConnectes = new ArrayList<LastConnect>();
            ArrayList<LastConnect> notExistLastConnectes = new ArrayList<LastConnect>();

            for(LastConnect c : lastConnectList.values()) {
                boolean exist= false;
                for(LastConnect tc : tempLastConnects) {
                  //a group matches on the receiver alone
                  if(c.getIsGroup() && tc.getReceiverID().equals(c.getReceiverID())){
                      exist = true;
                      if(checkModify) {
                          if(tc.getOADate()<c.getOADate())
                              existLastConnectes.add(c);
                      }
                      else {
                          existLastConnectes.add(c);
                      }
                      break;
                  }
                  else{//otherwise sender and receiver must both match
                      // Also reached for a group record whose receiver differs from this stored
                      // row, so such a record can still match on the full pair.
                      if(tc.getSenderID().equals(c.getSenderID()) && tc.getReceiverID().equals(c.getReceiverID())){
                          exist = true;
                          if(checkModify) {
                              // Uses OADate, not a modify date. An equal or older queued date
                              // leaves the record out of both lists.
                              if(tc.getOADate()<c.getOADate())
                                  existLastConnectes.add(c);
                          }
                          else {
                              existLastConnectes.add(c);
                          }
                          break;
                      }

                  }

                }
                // Only records with no matching stored row by either rule are inserted.
                if(!exist) {
                    notExistLastConnectes.add(c);
                }
            }

            // Insert runs before update. Either one succeeding makes the result true, and a batch
            // where checkModify skipped everything returns false.
            boolean result = false;
            if (notExistLastConnectes.size() > 0) {
                LastConnectInsertData lastConnectInsertData = new LastConnectInsertData(context);
                lastConnectInsertData.setLastConnectList(notExistLastConnectes);
                if (lastConnectInsertData.Insert()) result = true;

            }
            if (existLastConnectes.size() > 0) {
                LastConnectUpdateData lastConnectUpdateData = new LastConnectUpdateData(context);
                lastConnectUpdateData.setLastConnectList(existLastConnectes);
                if (lastConnectUpdateData.Update()) result = true;
            }

            b = result;

        } else {
            b = false;
        }
        return b;
    }
}
