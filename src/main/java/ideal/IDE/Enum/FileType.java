/*
 * Names seven broad file categories, with Unknown as the first constant.
 */
package ideal.IDE.Enum;

public enum FileType {
    Unknown,
    Image,
    Audio,
    Video,
    TextDocument,
    Application,
    Archive
}
