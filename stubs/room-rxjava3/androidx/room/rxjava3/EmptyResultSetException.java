// Stand-in for room-rxjava3's EmptyResultSetException (room-rxjava3 is not served by the registry here).
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
