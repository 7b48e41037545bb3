package com.belrenor.vitrin;

import android.content.Context;

import com.belrenor.port.ClientService;
import com.belrenor.port.WebAddresses;

import ideal.BusinessLogic.ProcessGetContentByID;
import ideal.Common.Content;
import ideal.Common.ContentValue;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class Util {

    /**
     * The local content when the store has it, else the server's, or null.
     */
    public static Content getContentFromServerORdb(Context context, String contentID) {
        ProcessGetContentByID process = new ProcessGetContentByID(context, contentID);
        process.Invoke();
        Content content = process.getContent();
        if (content == null) {
            ArrayList<Content> contents = ClientService.getContent(context, String.format("ContentID=Guid(\"%s\")", contentID),
                    null, null, 0, 1, MainApplication.getUser_2(), new AtomicReference<>());
            if (contents != null && !contents.isEmpty())
                content = contents.get(0);
        }
        return content;
    }

    /**
     * The value of the content's property, or "" when the content has none.
     */
    public static String getContentValueByProperty(Content content, int propertyID) {
        if (content.contentValues != null)
            for (ContentValue contentValue : content.contentValues)
                if (contentValue.getPropertyID() == propertyID)
                    return contentValue.getValue();
        return "";
    }

    /**
     * The file's place under the app's own folders (MainApplication.ROOT_PATH), by its type.
     */
    public static String createFilePath(String filePath) {
        return com.belrenor.port.Util.createFilePath(filePath).replace(WebAddresses.ROOT_PATH, MainApplication.ROOT_PATH);
    }
}
