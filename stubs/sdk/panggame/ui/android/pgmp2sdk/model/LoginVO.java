/*
 * Stand-in for the publisher SDK's login record: the signed-in account as the SDK hands it out.
 */
package sdk.panggame.ui.android.pgmp2sdk.model;

public class LoginVO {
    private final long guid;
    private final String id;
    private final int idsort;
    private final String email;
    private final int attendance;
    private final int is_guest;

    public LoginVO(long guid, String id, int idsort, String email, int attendance, int is_guest) {
        this.guid = guid;
        this.id = id;
        this.idsort = idsort;
        this.email = email;
        this.attendance = attendance;
        this.is_guest = is_guest;
    }

    public long getGuid() {
        return guid;
    }

    public String getId() {
        return id;
    }

    public int getIdsort() {
        return idsort;
    }

    public String getEmail() {
        return email;
    }

    public int getAttendance() {
        return attendance;
    }

    public int getIs_guest() {
        return is_guest;
    }
}
