/*
 * The private constructor forces every instance through the three factories, and all fields are
 * final, so a Resource never changes after it is made. Only error carries a message; success and
 * loading leave it null.
 */
package app.valrefen.com.data.model;

/**
 * A value with its loading status, as handed from the repositories to the screens.
 */
public class Resource<T> {

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    public final Status status;
    public final T data;
    public final String message;

    private Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * Message comes first and data second, the reverse of the field order; Login shows this
     * message in a Toast.
     */
    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(Status.ERROR, data, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }
}
