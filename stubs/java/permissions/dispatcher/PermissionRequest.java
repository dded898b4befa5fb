// Stand-in for PermissionsDispatcher's PermissionRequest (2.x API; the served 4.8.0 lacks the members
// the app calls): not the real library.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
