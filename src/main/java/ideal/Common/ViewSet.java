package ideal.Common;

import java.util.ArrayList;

/**
 * A titled row of contents in the showcase.
 */
public class ViewSet {
    public String getTitle() {
        return title;
    }

    private String title;

    public ArrayList<Content> contents = new ArrayList<Content>();
}
