// Stand-in for Google's Mobile Ads SDK (not served here): an ad error.
package R1;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
