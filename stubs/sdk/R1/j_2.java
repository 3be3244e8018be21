// Stand-in for Google's Mobile Ads SDK (not served here): an ad load error.
package R1;

public class j_2 extends a_2 {
    public j_2(String message) {
        super(message);
    }
}
