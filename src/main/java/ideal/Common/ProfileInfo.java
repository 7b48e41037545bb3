package ideal.Common;

/**
 * The back end's profile of a resource (ClientService.getProfile). No member of it is read by the app.
 */
public class ProfileInfo {
}
