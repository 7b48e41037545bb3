/*
 * Loads LastConnect rows from the local SQLite database and returns them as a list of LastConnect
 * objects. Each object also carries its sender and receiver users, each user's resource, the
 * connect group, the linked service connect and that connect's message. The constructor finishes
 * the SQL text once per instance by appending an optional WHERE clause, an ORDER BY and an
 * optional LIMIT. Get then runs that text, walks the cursor and builds one object graph per row.
 * Joined parts whose row is missing are left out or set to null, except the sender and its
 * resource, which are always built. Errors are shown through MessageBox and yield an empty or
 * partial list instead of an exception.
 */
package ideal.DataAccess.Select;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ideal.Common.ConnectGroup;
import ideal.Common.LastConnect;
import ideal.Common.Message;
import ideal.Common.Resource;
import ideal.Common.ServiceConnect;
import ideal.Common.User;
import ideal.DataAccess.DataAccessBase;
import ideal.IDE.Utility.MessageBox;

import java.util.ArrayList;

public class LastConnectSelectAllIncludes extends DataAccessBase {
	/**
	 * Every selected column is aliased as Table_Column, for example Sender_Username, because User
	 * and Resource are each joined twice and several tables share names like OADate and Des. Get
	 * looks columns up by these aliases, so a renamed alias must be renamed there too. LEFT JOINs
	 * keep a LastConnect row even when a joined row is missing, leaving those aliases NULL.
	 * ConnectGroup is joined on ReceiverID, so it matches only when the receiver ID is also a
	 * GroupID. [Order] is bracket-quoted because ORDER is an SQL keyword.
	 */
	private String QUERY = 
			"SELECT  "
		    +" LastConnect.SenderID AS LastConnect_SenderID, LastConnect.ReceiverID AS LastConnect_ReceiverID, LastConnect.IsGroup AS LastConnect_IsGroup, LastConnect.OADate AS LastConnect_OADate, LastConnect.ServiceConnectID AS LastConnect_ServiceConnectID,"
		    +" Sender.UserID AS Sender_UserID, Sender.ResourceTypeID AS Sender_ResourceTypeID, Sender.ResourceID AS Sender_ResourceID, Sender.Username AS Sender_Username, Sender.Password AS Sender_Password, Sender.Enable AS Sender_Enable, Sender.ExpireDate AS Sender_ExpireDate, Sender.Des AS Sender_Des, Sender.LastHeartbeat AS Sender_LastHeartbeat, Sender.ConnectionID AS Sender_ConnectionID, Sender.IsOnline AS Sender_IsOnline,"
		    +" Receiver.UserID AS Receiver_UserID, Receiver.ResourceTypeID AS Receiver_ResourceTypeID, Receiver.ResourceID AS Receiver_ResourceID, Receiver.Username AS Receiver_Username, Receiver.Password AS Receiver_Password, Receiver.Enable AS Receiver_Enable, Receiver.ExpireDate AS Receiver_ExpireDate, Receiver.Des AS Receiver_Des, Receiver.LastHeartbeat AS Receiver_LastHeartbeat, Receiver.ConnectionID AS Receiver_ConnectionID, Receiver.IsOnline AS Receiver_IsOnline,"
		    +" ConnectGroup.GroupID AS ConnectGroup_GroupID, ConnectGroup.GroupName AS ConnectGroup_GroupName, ConnectGroup.Icon AS ConnectGroup_Icon, ConnectGroup.CreateDate AS ConnectGroup_CreateDate, ConnectGroup.OACreateDate AS ConnectGroup_OACreateDate, ConnectGroup.OwnerID AS ConnectGroup_OwnerID, ConnectGroup.Des AS ConnectGroup_Des, ConnectGroup.Status AS ConnectGroup_Status, ConnectGroup.CurriculumID AS ConnectGroup_CurriculumID, ConnectGroup.OAModifyDate AS ConnectGroup_OAModifyDate, ConnectGroup.IsDelete AS ConnectGroup_IsDelete, ConnectGroup.[Order] AS ConnectGroup_Order, ConnectGroup.GroupType AS ConnectGroup_GroupType,"
		    +" ServiceConnect.ConnectID AS ServiceConnect_ConnectID, ServiceConnect.SenderID AS ServiceConnect_SenderID, ServiceConnect.ReceiverID AS ServiceConnect_ReceiverID, ServiceConnect.MessageID AS ServiceConnect_MessageID, ServiceConnect.ContentID AS ServiceConnect_ContentID, ServiceConnect.Date AS ServiceConnect_Date, ServiceConnect.OADate AS ServiceConnect_OADate, ServiceConnect.TypeID AS ServiceConnect_TypeID, ServiceConnect.ParentID AS ServiceConnect_ParentID, ServiceConnect.Geo AS ServiceConnect_Geo, ServiceConnect.Status AS ServiceConnect_Status, ServiceConnect.GroupID AS ServiceConnect_GroupID, ServiceConnect.CalendarID AS ServiceConnect_CalendarID, ServiceConnect.OAModifyDate AS ServiceConnect_OAModifyDate, ServiceConnect.IsDelete AS ServiceConnect_IsDelete,"
		    +" Receiver_Resource.ResourceID AS Receiver_Resource_ResourceID, Receiver_Resource.ShareCode AS Receiver_Resource_ShareCode, Receiver_Resource.ResourceName AS Receiver_Resource_ResourceName, Receiver_Resource.NickName AS Receiver_Resource_NickName, Receiver_Resource.Icon AS Receiver_Resource_Icon, Receiver_Resource.Tags AS Receiver_Resource_Tags, Receiver_Resource.TypeID AS Receiver_Resource_TypeID, Receiver_Resource.RegisterDate AS Receiver_Resource_RegisterDate, Receiver_Resource.Gender AS Receiver_Resource_Gender, Receiver_Resource.BirthDate AS Receiver_Resource_BirthDate, Receiver_Resource.Des AS Receiver_Resource_Des, Receiver_Resource.ResourceCode AS Receiver_Resource_ResourceCode, Receiver_Resource.CalendarText AS Receiver_Resource_CalendarText, Receiver_Resource.IsActive AS Receiver_Resource_IsActive, Receiver_Resource.OAModifyDate AS Receiver_Resource_OAModifyDate, Receiver_Resource.IsDelete AS Receiver_Resource_IsDelete, Receiver_Resource.ConnectNumber AS Receiver_Resource_ConnectNumber,"
		    +" Sender_Resource.ResourceID AS Sender_Resource_ResourceID, Sender_Resource.ShareCode AS Sender_Resource_ShareCode, Sender_Resource.ResourceName AS Sender_Resource_ResourceName, Sender_Resource.NickName AS Sender_Resource_NickName, Sender_Resource.Icon AS Sender_Resource_Icon, Sender_Resource.Tags AS Sender_Resource_Tags, Sender_Resource.TypeID AS Sender_Resource_TypeID, Sender_Resource.RegisterDate AS Sender_Resource_RegisterDate, Sender_Resource.Gender AS Sender_Resource_Gender, Sender_Resource.BirthDate AS Sender_Resource_BirthDate, Sender_Resource.Des AS Sender_Resource_Des, Sender_Resource.ResourceCode AS Sender_Resource_ResourceCode, Sender_Resource.CalendarText AS Sender_Resource_CalendarText, Sender_Resource.IsActive AS Sender_Resource_IsActive, Sender_Resource.OAModifyDate AS Sender_Resource_OAModifyDate, Sender_Resource.IsDelete AS Sender_Resource_IsDelete, Sender_Resource.ConnectNumber AS Sender_Resource_ConnectNumber,"
		    +" Message.MessageID AS Message_MessageID, Message.Subject AS Message_Subject, Message.Text AS  Message_Text "
		    +" FROM [LastConnect] "
		    +" LEFT JOIN [User] "
		    +"  [Receiver] ON [LastConnect].[ReceiverID] =[Receiver].[UserID] "
		    +" LEFT JOIN [ServiceConnect] ON [ServiceConnect].[ConnectID] =[LastConnect].[ServiceConnectID] "
		    +" LEFT JOIN [Message] ON [Message].[MessageID] =[ServiceConnect].[MessageID] "
		    +" LEFT JOIN [ConnectGroup] ON [LastConnect].[ReceiverID] =[ConnectGroup].[GroupID] "
		    +" LEFT JOIN [User] "
		    +" [Sender] ON [Sender].[UserID] =[LastConnect].[SenderID] "
		    +" LEFT JOIN [Resource] "
		    +" [Sender_Resource] ON [Sender].[ResourceID] =[Sender_Resource].[ResourceID] "
		    +" LEFT JOIN [Resource] "
		    +" [Receiver_Resource] ON [Receiver].[ResourceID] =[Receiver_Resource].[ResourceID]";

	/**
	 * Kept so MessageBox can show query and mapping errors against it.
	 */
	Context context;
	
	/**
	 * Clauses are appended in the order SQL requires: WHERE, then ORDER BY, then LIMIT. filter and
	 * order are raw SQL text, so they must use the table aliases above, such as Sender.IsOnline,
	 * because bare names like OADate exist in several joined tables and would be ambiguous.
	 * Example: filter "LastConnect.IsGroup = 1", order null and limit 20 produce "... WHERE
	 * LastConnect.IsGroup = 1 ORDER BY LastConnect.OADate LIMIT 20".
	 */
	public LastConnectSelectAllIncludes(Context context, String filter, String order,int limit)
	{
		super(context);
		this.context = context;
		// A null, empty or whitespace-only filter adds no WHERE clause, so every LastConnect row
		// is selected.
		if(filter != null && filter.trim().isEmpty() == false)
		{
			QUERY += " WHERE " + filter;
		}
		
		if(order != null && order.trim().isEmpty() == false)
		{
			QUERY += " ORDER BY " + order;
		}
		else
		{
			// With no explicit order, rows come back by LastConnect.OADate in SQL's default
			// ascending direction.
			QUERY += " ORDER BY LastConnect.OADate";
		}
		// Zero or a negative limit adds no LIMIT clause, so every matching row is returned.
		if(limit > 0)
		{
			QUERY += " LIMIT " + limit;
		}
	}
	
	/**
	 * Runs the prepared query and maps each cursor row to a LastConnect. It always returns a
	 * non-null list: empty if the query cannot be run, or holding the rows read so far if mapping
	 * a later row throws. The database is closed on every path.
	 */
	public ArrayList<LastConnect> Get() {
		ArrayList<LastConnect> lastConnectList = new ArrayList<LastConnect>();
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
        	// A failure here, such as a syntax error from a bad filter or order string, is shown
        	// to the user and ends the call with the empty list. The database is closed by hand on
        	// this path because the finally block below does not cover it.
        	cursor = db.rawQuery(QUERY, null);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception from showing the message box is swallowed so the method still returns
			// normally.
			try {
				MessageBox.show(this.context, ex.getMessage());
			} catch (Exception m) {
			}
			db.close();
			return lastConnectList;
		}

		try {
			// The cursor starts before the first row, so an empty result skips the loop and
			// returns an empty list.
			while (cursor.moveToNext()) {
				LastConnect lastConnect = new LastConnect();
				lastConnect.setSenderID(cursor.getString(cursor.getColumnIndex("LastConnect_SenderID")));
				lastConnect.setReceiverID(cursor.getString(cursor.getColumnIndex("LastConnect_ReceiverID")));
				// Booleans are stored as integers; any value above zero, e.g. 1, becomes true, and
				// 0 or a negative value becomes false.
				lastConnect.setIsGroup(cursor.getInt(cursor.getColumnIndex("LastConnect_IsGroup")) > 0 ? true : false);
				lastConnect.setOADate(cursor.getLong(cursor.getColumnIndex("LastConnect_OADate")));
				lastConnect.setServiceConnectID(cursor.getString(cursor.getColumnIndex("LastConnect_ServiceConnectID")));
			
				// The sender is built without a null check, so when SenderID matches no User row
				// the object still exists, with fields read from the NULL columns of the failed
				// join.
				User sender = new User();
				sender.setUserID(cursor.getString(cursor.getColumnIndex("Sender_UserID")));				
				sender.setUsername(cursor.getString(cursor.getColumnIndex("Sender_Username")));
				sender.setPassword(cursor.getString(cursor.getColumnIndex("Sender_Password")));
				sender.setEnable(cursor.getInt(cursor.getColumnIndex("Sender_Enable")) > 0 ? true : false);
				sender.setExpireDate(cursor.getString(cursor.getColumnIndex("Sender_ExpireDate")));
				sender.setDes(cursor.getString(cursor.getColumnIndex("Sender_Des")));
				sender.setLastHeartbeat(cursor.getString(cursor.getColumnIndex("Sender_LastHeartbeat")));
				sender.setResourceID(cursor.getString(cursor.getColumnIndex("Sender_ResourceID")));
				sender.setResourceTypeID(cursor.getLong(cursor.getColumnIndex("Sender_ResourceTypeID")));
				sender.setConnectionID(cursor.getString(cursor.getColumnIndex("Sender_ConnectionID")));
				sender.setIsOnline(cursor.getInt(cursor.getColumnIndex("Sender_IsOnline")) > 0 ? true : false);
				lastConnect.sender = sender;
				
				// The sender's resource is likewise always attached to sender, even when the
				// Sender_Resource join found no row.
				Resource resource = new Resource();
				resource.setResourceID(cursor.getString(cursor.getColumnIndex("Sender_Resource_ResourceID")));
				resource.setShareCode(cursor.getString(cursor.getColumnIndex("Sender_Resource_ShareCode")));
				resource.setResourceName(cursor.getString(cursor.getColumnIndex("Sender_Resource_ResourceName")));
				resource.setNickName(cursor.getString(cursor.getColumnIndex("Sender_Resource_NickName")));
				resource.setIcon(cursor.getString(cursor.getColumnIndex("Sender_Resource_Icon")));
				resource.setTags(cursor.getString(cursor.getColumnIndex("Sender_Resource_Tags")));
				resource.setTypeID(cursor.getLong(cursor.getColumnIndex("Sender_Resource_TypeID")));
				resource.setRegisterDate(cursor.getString(cursor.getColumnIndex("Sender_Resource_RegisterDate")));
				resource.setGender(cursor.getInt(cursor.getColumnIndex("Sender_Resource_Gender")));
				resource.setBirthDate(cursor.getString(cursor.getColumnIndex("Sender_Resource_BirthDate")));
				resource.setDes(cursor.getString(cursor.getColumnIndex("Sender_Resource_Des")));
				resource.setResourceCode(cursor.getString(cursor.getColumnIndex("Sender_Resource_ResourceCode")));
				resource.setCalendarText(cursor.getString(cursor.getColumnIndex("Sender_Resource_CalendarText")));
				resource.setIsActive(cursor.getInt(cursor.getColumnIndex("Sender_Resource_IsActive")) > 0 ? true : false);
				resource.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("Sender_Resource_OAModifyDate")));
				resource.setIsDelete(cursor.getInt(cursor.getColumnIndex("Sender_Resource_IsDelete")) > 0 ? true : false);
				resource.setConnectNumber(cursor.getString(cursor.getColumnIndex("Sender_Resource_ConnectNumber")));
				sender.resource = resource;
				
				User receiver = new User();
				receiver.setUserID(cursor.getString(cursor.getColumnIndex("Receiver_UserID")));
				// The check relies on a NULL Receiver_UserID reading as null, which happens when
				// the LEFT JOIN found no User for ReceiverID. In that case the receiver fields and
				// its resource are skipped, and lastConnect.receiver is set to null rather than to
				// an empty User.
				if(receiver.getUserID() != null) {
					receiver.setUsername(cursor.getString(cursor.getColumnIndex("Receiver_Username")));
					receiver.setPassword(cursor.getString(cursor.getColumnIndex("Receiver_Password")));
					receiver.setEnable(cursor.getInt(cursor.getColumnIndex("Receiver_Enable")) > 0 ? true : false);
					receiver.setExpireDate(cursor.getString(cursor.getColumnIndex("Receiver_ExpireDate")));
					receiver.setDes(cursor.getString(cursor.getColumnIndex("Receiver_Des")));
					receiver.setLastHeartbeat(cursor.getString(cursor.getColumnIndex("Receiver_LastHeartbeat")));
					receiver.setResourceID(cursor.getString(cursor.getColumnIndex("Receiver_ResourceID")));
					receiver.setResourceTypeID(cursor.getLong(cursor.getColumnIndex("Receiver_ResourceTypeID")));
					receiver.setConnectionID(cursor.getString(cursor.getColumnIndex("Receiver_ConnectionID")));
					receiver.setIsOnline(cursor.getInt(cursor.getColumnIndex("Receiver_IsOnline")) > 0 ? true : false);
					
					Resource r_resource = new Resource();
					r_resource.setResourceID(cursor.getString(cursor.getColumnIndex("Receiver_Resource_ResourceID")));
					r_resource.setShareCode(cursor.getString(cursor.getColumnIndex("Receiver_Resource_ShareCode")));
					r_resource.setResourceName(cursor.getString(cursor.getColumnIndex("Receiver_Resource_ResourceName")));
					r_resource.setNickName(cursor.getString(cursor.getColumnIndex("Receiver_Resource_NickName")));
					r_resource.setIcon(cursor.getString(cursor.getColumnIndex("Receiver_Resource_Icon")));
					r_resource.setTags(cursor.getString(cursor.getColumnIndex("Receiver_Resource_Tags")));
					r_resource.setTypeID(cursor.getLong(cursor.getColumnIndex("Receiver_Resource_TypeID")));
					r_resource.setRegisterDate(cursor.getString(cursor.getColumnIndex("Receiver_Resource_RegisterDate")));
					r_resource.setGender(cursor.getInt(cursor.getColumnIndex("Receiver_Resource_Gender")));
					r_resource.setBirthDate(cursor.getString(cursor.getColumnIndex("Receiver_Resource_BirthDate")));
					r_resource.setDes(cursor.getString(cursor.getColumnIndex("Receiver_Resource_Des")));
					r_resource.setResourceCode(cursor.getString(cursor.getColumnIndex("Receiver_Resource_ResourceCode")));
					r_resource.setCalendarText(cursor.getString(cursor.getColumnIndex("Receiver_Resource_CalendarText")));
					r_resource.setIsActive(cursor.getInt(cursor.getColumnIndex("Receiver_Resource_IsActive")) > 0 ? true : false);
					r_resource.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("Receiver_Resource_OAModifyDate")));
					r_resource.setIsDelete(cursor.getInt(cursor.getColumnIndex("Receiver_Resource_IsDelete")) > 0 ? true : false);
					r_resource.setConnectNumber(cursor.getString(cursor.getColumnIndex("Receiver_Resource_ConnectNumber")));
					receiver.resource = r_resource;
				}else{
					receiver = null;
				}
				lastConnect.receiver = receiver;
				
				// A group is attached only when ReceiverID matched a GroupID; otherwise
				// connectGroup is null. Together with the receiver check above, a row can carry a
				// receiver, a group, both or neither, depending on which table the ID is found in.
				ConnectGroup connectGroup = new ConnectGroup();
				connectGroup.setGroupID(cursor.getString(cursor.getColumnIndex("ConnectGroup_GroupID")));
				if(connectGroup.getGroupID() != null) {
					connectGroup.setGroupName(cursor.getString(cursor.getColumnIndex("ConnectGroup_GroupName")));
					connectGroup.setIcon(cursor.getString(cursor.getColumnIndex("ConnectGroup_Icon")));
					connectGroup.setOACreateDate(cursor.getLong(cursor.getColumnIndex("ConnectGroup_OACreateDate")));
					connectGroup.setOwnerID(cursor.getString(cursor.getColumnIndex("ConnectGroup_OwnerID")));
					connectGroup.setStatus(cursor.getInt(cursor.getColumnIndex("ConnectGroup_Status")));
					connectGroup.setCreateDate(cursor.getString(cursor.getColumnIndex("ConnectGroup_CreateDate")));
					connectGroup.setDes(cursor.getString(cursor.getColumnIndex("ConnectGroup_Des")));
					connectGroup.setCurriculumID(cursor.getLong(cursor.getColumnIndex("ConnectGroup_CurriculumID")));
					connectGroup.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("ConnectGroup_OAModifyDate")));
					connectGroup.setIsDelete(cursor.getInt(cursor.getColumnIndex("ConnectGroup_IsDelete")) > 0 ? true : false);
					connectGroup.setOrder(cursor.getInt(cursor.getColumnIndex("ConnectGroup_Order")));
					connectGroup.setGroupType(cursor.getInt(cursor.getColumnIndex("ConnectGroup_GroupType")));
				}else {
					connectGroup = null;
				}
				lastConnect.connectGroup = connectGroup;
				
				ServiceConnect serviceConnect = new ServiceConnect();
				serviceConnect.setConnectID(cursor.getString(cursor.getColumnIndex("ServiceConnect_ConnectID")));
				// Without a matching ServiceConnect row, nothing is assigned to
				// lastConnect.serviceConnect. The message is then not read either, because Message
				// is joined through ServiceConnect.MessageID.
				if(serviceConnect.getConnectID() != null) {
					serviceConnect.setSenderID(cursor.getString(cursor.getColumnIndex("ServiceConnect_SenderID")));
					serviceConnect.setReceiverID(cursor.getString(cursor.getColumnIndex("ServiceConnect_ReceiverID")));
					serviceConnect.setMessageID(cursor.getString(cursor.getColumnIndex("ServiceConnect_MessageID")));
					serviceConnect.setContentID(cursor.getString(cursor.getColumnIndex("ServiceConnect_ContentID")));
					serviceConnect.setDate(cursor.getString(cursor.getColumnIndex("ServiceConnect_Date")));
					serviceConnect.setOADate(cursor.getLong(cursor.getColumnIndex("ServiceConnect_OADate")));
					serviceConnect.setTypeID(cursor.getInt(cursor.getColumnIndex("ServiceConnect_TypeID")));
					serviceConnect.setParentID(cursor.getString(cursor.getColumnIndex("ServiceConnect_ParentID")));
					serviceConnect.setGeo(cursor.getString(cursor.getColumnIndex("ServiceConnect_Geo")));
					serviceConnect.setStatus(cursor.getInt(cursor.getColumnIndex("ServiceConnect_Status")));
					serviceConnect.setGroupID(cursor.getString(cursor.getColumnIndex("ServiceConnect_GroupID")));
					serviceConnect.setCalendarID(cursor.getLong(cursor.getColumnIndex("ServiceConnect_CalendarID")));
					serviceConnect.setOAModifyDate(cursor.getLong(cursor.getColumnIndex("ServiceConnect_OAModifyDate")));
					serviceConnect.setIsDelete(cursor.getInt(cursor.getColumnIndex("ServiceConnect_IsDelete")) > 0 ? true : false);
					
					lastConnect.serviceConnect = serviceConnect;
					
					// The message is attached to serviceConnect, not to lastConnect, and only when
					// Message_MessageID is non-null; otherwise serviceConnect.message is not
					// assigned.
					Message message = new Message();
					message.setMessageID(cursor.getString(cursor.getColumnIndex("Message_MessageID")));
					if(message.getMessageID() != null) {
						message.setSubject(cursor.getString(cursor.getColumnIndex("Message_Subject")));
						message.setText(cursor.getString(cursor.getColumnIndex("Message_Text")));
						
						serviceConnect.message = message;
					}
				}
				lastConnectList.add(lastConnect);
			}
			// Returning inside try still runs the finally block, so the cursor and database are
			// closed before the caller gets the list.
			return lastConnectList;
		} catch (Exception ex) {
			// A mapping failure keeps the objects already added, so the list returned below may
			// hold fewer rows than the query matched.
			ex.printStackTrace();
			try {
				MessageBox.show(this.context, ex.getMessage());
			} catch (Exception m) {

			}

		} finally {
			// cursor is non-null here, since a failed rawQuery has already returned above.
			cursor.close();
			db.close();
		}

		return lastConnectList;
	}
}
