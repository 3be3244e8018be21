// Stand-in for Play Games services (not served here): data loaded from the server.
package P2;

public class b_2 {
    private final Object data;

    public b_2(Object data) {
        this.data = data;
    }

    /** The data. */
    public Object a() { return data; }
}
