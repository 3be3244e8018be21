// Stand-in for Google's Play Billing library (not served here): the purchase to consume.
package q0;

public class d_2 {
    public final String token;

    private d_2(String token) {
        this.token = token;
    }

    public static Builder b() { return new Builder(); }

    public static class Builder {
        private String token;

        /** Sets the purchase token. */
        public Builder b(String purchaseToken) { token = purchaseToken; return this; }

        public d_2 a() { return new d_2(token); }
    }
}
